/*
 * Shows the signed-in user's cars as a dropdown list above a detail panel for one car, with next
 * and last maintenance, insurance and annual-inspection figures. onCreate reads optional push
 * extras, then InitControlsAndBind wires the views and starts DoTask, which fetches the car list
 * for the user's ID, moves the user's current car to the front, fills the shared adapter and picks
 * a car for SetCarInfo. Tapping a row moves that car to the front and shows it. A confirmed
 * cancel-follow runs CancelAttentionTask, which reloads through DoTask on success. Before most
 * reloads the user object is written back to preferences under "JSlogin2014".
 */
package com.zq.android_framework.activity.car.user;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.adapter.car.user.CarAdapter;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.Current;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.car.user.CarDetailInfo;
import com.zq.android_framework.model.car.user.CarInfo;
import com.zq.android_framework.model.car.user.CarInfoResult;
import com.zq.android_framework.push.PushSqlite;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.date.DateUtil;
import com.zq.common.other.ShowCarTypeUtils;
import com.zq.common.other.StringUtils;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.NetImageView;
import com.zq.controls.dialog.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class MyCarsActivity extends BaseActivity implements View.OnClickListener{
	
	TextView tv_tip;
	NetImageView layout_default_img;
	TextView layout_tv_carmodel,layout_tv_modelname2,layout_tv_carmaster,
	layout_tv_downkeeptime,layout_tv_upkeeptime
	,layout_tv_keepmiles,layout_tv_downinsuretime,
	layout_tv_upinsuretime,layout_tv_insuremiles,
	layout_tv_downmottime,layout_tv_buydate,
	layout_tv_munit,layout_tv_iunit,layout_tv_yunit;
    LinearLayout layout_mycar; //我的爱车
    Button layout_btn_service; //保养
	RelativeLayout layout_service,layout_load;
	
	ListView listView;
	ScrollView scrollView;
	
	/**
	 * One-shot flag. DoTask clears it the first time it picks a car to show, so later reloads fall
	 * back to the current or first car.
	 */
	private boolean isPushJump;
	/**
	 * Car ID carried by the push intent. When it is empty, DoTask shows the current car, or the
	 * first car if there is no current car.
	 */
	private String pushJumpCarID;
	
	MyProgressDialog dialog;
	
    User user;
    
    /**
     * Replaced by each successful DoTask result and reordered in place by row taps. SetCarInfo
     * searches this list by ID.
     */
    List<CarInfo> carInfos = new ArrayList<CarInfo>();
    
    CarAdapter adapter ;
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.usercenter_car_my);
		
		isPushJump = this.getIntent().
				getBooleanExtra("carpushjump_istrue2014", false);
		pushJumpCarID = this.getIntent().
				getStringExtra("carpushjump_carid2014");
		
		InitControlsAndBind();	
	}
	
	 /**
	  * Needs setContentView to have run first. The adapter and dialog must exist before DoTask
	  * starts, because its onPreExecute and onPostExecute use them.
	  */
	 private void InitControlsAndBind(){
		 
		 user = ConfigHelper.GetUserInfo(this);
	     findViewById(R.id.layout_btn_car_help).setOnClickListener(this);
	     findViewById(R.id.layout_btn_back).setOnClickListener(this);
	     findViewById(R.id.layout_btn_add).setOnClickListener(this);
		 //显示加号
	     ((ImageButton) findViewById(R.id.layout_btn_add)).setImageResource(R.drawable.icon_jia);
		 findViewById(R.id.layout_btn_more).setOnClickListener(this);
		 layout_btn_service = (Button)findViewById(R.id.layout_btn_service);
		 layout_btn_service.setOnClickListener(this);
		 ((TextView)findViewById(R.id.layout_tv_title)).setText("我的爱车");
		 tv_tip=(TextView)findViewById(R.id.tv_tip);
		 layout_tv_modelname2 = (TextView)findViewById(R.id.layout_tv_modelname2);
		 layout_mycar = (LinearLayout)findViewById(R.id.layout_mycar);
		 layout_service = (RelativeLayout)findViewById(R.id.layout_service);
		 layout_load = (RelativeLayout)findViewById(R.id.layout_load);
		 dialog = new MyProgressDialog(this, 
				 getResources().getString(R.string.str_loading));
		 listView = (ListView)findViewById(R.id.layout_listview);
		 scrollView = (ScrollView)findViewById(R.id.layout_scrollview);
		 layout_default_img = (NetImageView)findViewById(R.id.layout_default_img);
		 layout_tv_carmodel = (TextView)findViewById(R.id.layout_tv_carmodel);
		 layout_tv_carmaster = (TextView)findViewById(R.id.layout_tv_carmaster);
		 layout_tv_downkeeptime = (TextView)findViewById(R.id.layout_tv_downkeeptime);
		 layout_tv_upkeeptime = (TextView)findViewById(R.id.layout_tv_upkeeptime);
		 layout_tv_keepmiles = (TextView)findViewById(R.id.layout_tv_keepmiles);
		 layout_tv_downinsuretime = (TextView)findViewById(R.id.layout_tv_downinsuretime);
		 layout_tv_upinsuretime = (TextView)findViewById(R.id.layout_tv_upinsuretime);
		 layout_tv_insuremiles = (TextView)findViewById(R.id.layout_tv_insuremiles);
		 layout_tv_downmottime = (TextView)findViewById(R.id.layout_tv_downmottime);
		 layout_tv_buydate = (TextView)findViewById(R.id.layout_tv_buydate);
		 layout_tv_munit=(TextView)findViewById(R.id.layout_tv_munit);
		 layout_tv_iunit=(TextView)findViewById(R.id.layout_tv_iunit);
		 layout_tv_yunit=(TextView)findViewById(R.id.layout_tv_yunit);
		 findViewById(R.id.layout_btn_down).setOnClickListener(this);
		 adapter = new CarAdapter(this);
		 layout_mycar.setOnClickListener(this);
		 //获取车辆信息
		 new DoTask().execute();
	 }
	 
	 /**
	  * 展示指定车辆的型号、车牌号、车主及保养、保险、年检信息
	  */
	 private void SetCarInfo(String id){
		 // Linear search by ID. If no car matches, nothing is updated and the panel keeps whatever
		 // it showed before.
		 CarInfo info = null;
		 for(CarInfo obj : carInfos){
			 if(obj.getId().equals(id)){
				 info = obj;
				 break;
			 }
		 }
		 if(info != null){    
			 layout_default_img.setImageUrl(ZQParams.GetCarImageParam(info.getCarimg()));
			 layout_tv_carmodel.setText(info.getCarcode()); //车牌照
			 // This fixed attention code marks a trial car and shows the trial label instead of an
			 // owner. Otherwise the owner name is shown, or the owner-type text only when it is
			 // exactly "车主".
			 if(info.getAttentioncode().equals("12345678")){
				 layout_tv_carmaster.setText("试用");
			 }else if(StringUtils.isNotEmpty(info.getCarownername())){
				 layout_tv_carmaster.setText(info.getCarownername()); //车主姓名
			 }else{
				 layout_tv_carmaster.setText((info.getCarowner().equals("车主")) ? "车主" : ""); //车用户性质  车主  非车主
			 }
			 ShowCarTypeUtils.showCarType(layout_tv_modelname2, info.getModel()); //车型
		    //保养
		     String dayM = DateUtil.newGetCount(info.getDatenow(), info.getNextmaintaindate());
		     System.out.println("保养	info.getNextmaintaindate() = "
		    		 +info.getNextmaintaindate() + "; " 
		    		 +"info.getDatenow() = " + info.getDatenow());
		     if(dayM == null){
		    	 layout_tv_munit.setText("--");
		    	 layout_tv_munit.setVisibility(View.VISIBLE);
		    	 layout_tv_downkeeptime.setVisibility(View.INVISIBLE);
		    	 layout_tv_munit.setTextColor(getResources().getColor(R.color.black));
		     }else if(dayM.equals("text")){
				if(StringUtils.isEmpty(info.getNextmaintaindate())){
	    	 		layout_tv_munit.setText("--");
					layout_tv_munit.setTextColor(getResources().getColor(R.color.black));
	    	 	}else{
	    	 		layout_tv_munit.setText(info.getNextmaintaindate());
	    	 		layout_tv_munit.setTextColor(getResources().getColor(R.color.red3));
	    	 	}
				layout_tv_munit.setVisibility(View.VISIBLE);
				layout_tv_downkeeptime.setVisibility(View.INVISIBLE);
		     }else{
		    	 layout_tv_downkeeptime.setText(dayM); //下次保养
			     setUnit(layout_tv_munit);
			     layout_tv_munit.setVisibility(View.VISIBLE);
			     layout_tv_downkeeptime.setVisibility(View.VISIBLE);
			     layout_tv_munit.setTextColor(getResources().getColor(R.color.black));
		     }
		     // An empty last-maintenance date shows as "--". A non-empty mileage on the next line
		     // gets the kilometre suffix.
		     layout_tv_upkeeptime.setText(info.getLastmaintaindate().equals("") ? "--" : info.getLastmaintaindate()); //上次保养 
		     layout_tv_keepmiles.setText(info.getLastmaintainmilleage().equals("") ? "--" : info.getLastmaintainmilleage()+"公里");//上次保养的里程
		     
		     //保险
		     String dayI = DateUtil.newGetCount(info.getDatenow(), info.getNextinsurancedate());
		     System.out.println("保险	info.getNextinsurancedate() = "
		    		 +info.getNextinsurancedate() + "; " 
		    		 +"info.getDatenow() = " + info.getDatenow());
		     if(dayI == null){
		    	 layout_tv_iunit.setText("--");
		    	 layout_tv_iunit .setTextColor(getResources().getColor(R.color.black));
		    	 layout_tv_iunit.setVisibility(View.VISIBLE);
		    	 layout_tv_downinsuretime.setVisibility(View.INVISIBLE);
		    	 layout_tv_iunit.setTextColor(getResources().getColor(R.color.black));
		     	}else if(dayI.equals("text")){
		     		if(StringUtils.isEmpty(info.getNextinsurancedate())){
		     			layout_tv_iunit.setText("--");
		     			layout_tv_iunit .setTextColor(getResources().getColor(R.color.black));
		     		}else{
		     			layout_tv_iunit.setText(info.getNextinsurancedate());
		     			layout_tv_iunit .setTextColor(getResources().getColor(R.color.red3));
		     		}
		     		layout_tv_iunit.setVisibility(View.VISIBLE);
		     		layout_tv_downinsuretime.setVisibility(View.INVISIBLE);
		     	}else{
				layout_tv_downinsuretime.setText(dayI);
				setUnit(layout_tv_iunit);
				layout_tv_iunit.setVisibility(View.VISIBLE);
		    	layout_tv_downinsuretime.setVisibility(View.VISIBLE);
		    	layout_tv_iunit.setTextColor(getResources().getColor(R.color.black));
		     }
		     
		     layout_tv_upinsuretime.setText(info.getLastinsuredate().equals("") ? "--" : info.getLastinsuredate()); //上次保险
		     layout_tv_insuremiles.setText(info.getLastinsuremilleage().equals("") ? "--" : info.getLastinsuremilleage()+"公里"); //保险里程公里
		
		     //年检
		     String dayY = DateUtil.newGetCount(info.getDatenow(), info.getNextyearcheckday());
		     System.out.println("年检	info.getNextyearcheckday() = "
		    		 +info.getNextyearcheckday() + "; " 
		    		 +"info.getDatenow() = " + info.getDatenow());
		     if(dayY == null){
		    	 layout_tv_yunit.setText("--");
		    	 layout_tv_yunit.setVisibility(View.VISIBLE);
				 layout_tv_downmottime.setVisibility(View.INVISIBLE);
				 layout_tv_yunit.setTextColor(getResources().getColor(R.color.black));
			 }else if(dayY.equals("text")){
				if(StringUtils.isEmpty(info.getNextyearcheckday())){
					layout_tv_yunit.setText("--");
	    		 	layout_tv_yunit.setTextColor(getResources().getColor(R.color.black));
	    	 	}else{
	    	 		layout_tv_yunit.setText(info.getNextyearcheckday());
	    	 		layout_tv_yunit.setTextColor(getResources().getColor(R.color.red3));
	    	 	}
				layout_tv_yunit.setVisibility(View.VISIBLE);
				layout_tv_downmottime.setVisibility(View.INVISIBLE);
			 }else{
		    	 layout_tv_downmottime.setText(dayY);
			     setUnit(layout_tv_yunit);
			     layout_tv_yunit.setVisibility(View.VISIBLE);
			     layout_tv_downmottime.setVisibility(View.VISIBLE);
			     layout_tv_yunit.setTextColor(getResources().getColor(R.color.black));
		     }
		     
		     layout_tv_buydate.setText(info.getBuydate().equals("") ? "--" : info.getBuydate());
		     
		     // Tags the service button with the shown car's ID. The layout_btn_service branch of
		     // onClick reads this tag to open that car's service record.
		     layout_btn_service.setTag(R.id.CAR_ID, info.getId());
		 }
	 }
	
	 /**
	  * Maps the static DateUtil.Type to a unit: 1 gives days, 2 months and 3 years. Any other
	  * value leaves the view's previous text in place.
	  */
	 private void setUnit(TextView v)
	{
		switch(DateUtil.Type)
		{
		 case 1:
			 v.setText("天");
			 break;
		 case 2:
			 v.setText("个月");
			 break;
		 case 3:
			 v.setText("年");
			 break;
		}
	}
	
	 @Override
	public void onClick(View v) {
		// Dispatches by view ID. item_btn_ok, layout_img and relation_logo are not registered in
		// this class; their clicks arrive with car data already stored in view tags such as CAR_ID
		// and CAR_LIST_ID.
		int viewId = v.getId();
		if(viewId == R.id.layout_btn_car_help){
			 Intent mycargudieIntent = new Intent(this, MyCarGuideView.class);
			 mycargudieIntent.putExtra("carguide_isremove_head2014", true);
			 startActivity(mycargudieIntent);
		}else if(viewId == R.id.layout_btn_back){
			 finishActivity();
		}else if(viewId == R.id.item_btn_ok){
			 // The CAR_TYPE tag selects the action. "车主" opens the car editor, "关注" offers to
			 // cancel following, and any other value does nothing.
			 String type = v.getTag(R.id.CAR_TYPE).toString();
			 String carId = v.getTag(R.id.CAR_ID).toString();
			 v.getTag(R.id.CAR_MODE).toString();
			 String carUserId = v.getTag(R.id.CAR_USERID).toString();
			 String Carcode = v.getTag(R.id.CAR_CARCODE).toString();
			 if(type.equals("车主")){  
				 // Copies the row's tags into a serializable detail object for CarInfoActivity.
				 // MOBILE is the only tag checked for null before use.
				 CarDetailInfo carDetailInfo = new CarDetailInfo();  //修改车信息
				 carDetailInfo.setModel(v.getTag(R.id.CAR_MODE).toString());
				 carDetailInfo.setCarcode(v.getTag(R.id.CAR_CARCODE).toString());
				 carDetailInfo.setBuydate(v.getTag(R.id.CAR_BUYDATE).toString());
				 carDetailInfo.setUsetype(v.getTag(R.id.CAR_USERTYPE).toString());
				 carDetailInfo.setEnginecode(v.getTag(R.id.CAR_ENGINECODE).toString());
				 carDetailInfo.setCarsign(v.getTag(R.id.CAR_CARSIGN).toString());
				 carDetailInfo.setAttentioncode(v.getTag(R.id.CAR_ATTENTIONCODE).toString());
				 carDetailInfo.setUsername(v.getTag(R.id.USERNAEM).toString());
				 carDetailInfo.setCarOwner(v.getTag(R.id.CAROWNER).toString());
				 if(v.getTag(R.id.MOBILE) != null){
					 carDetailInfo.setMobile(v.getTag(R.id.MOBILE).toString());
			     }
				 Intent intent = new Intent(this, CarInfoActivity.class);  //跳转到车详情的activity
				    Bundle bundle = new Bundle();
				    bundle.putSerializable(
				      "etcardetailkey", carDetailInfo);  //bundle里放入车详情数据
				    intent.putExtras(bundle);
				    startActivity(intent);   //跳转页面   
			     }else if(type.equals("关注")){
			    	 final MyAlertDialog dialog = new MyAlertDialog(this);
			    	 dialog.setCancelable(true);
			    	 dialog.setCanceledOnTouchOutside(true);
			    	 dialog.setMessage("您确定要取消对" + Carcode + "的关注？");
					 dialog.setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						 });
					 // Confirming passes the user ID and car ID, in that order, to
					 // CancelAttentionTask.
					 dialog.setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								new CancelAttentionTask().execute(carUserId, carId);
							   }
							});
			     }
		}else if(viewId == R.id.layout_btn_down){
			 // Shows the dropdown car list again, scrolled to its first row.
			 layout_mycar.setVisibility(View.VISIBLE);
			 listView.setSelection(0);
		}else if(viewId == R.id.layout_btn_add){
			 // The 0x65 code is also the result code that onActivityResult acts on.
			 Intent intent = new Intent(this, AttentionCarActivity.class);
		    intent.putExtra("classname", "MyCarsActivity");
		    this.startActivityForResult(intent, 0x65);
		}else if(viewId == R.id.layout_img || viewId == R.id.relation_logo){
			 // Hides the dropdown and shows the tapped car. The user object is saved without
			 // changes, so the stored current car stays the same. The tapped car then moves to the
			 // front: with [A,B,C] and a CAR_LIST_ID tag of "2", C is removed and reinserted at 0,
			 // giving [C,A,B]. A non-numeric tag falls back to index 0 and leaves the order as it
			 // was.
			 layout_mycar.setVisibility(View.GONE);
			 SetCarInfo(v.getTag(R.id.CAR_ID).toString());  //收起菜单，设置车信息
			 //当前车不变
			 String userValue = ConfigHelper.SetUserInfo(user);
		     ConfigHelper.SetSharePReferencesValue("JSlogin2014", 
		    		 userValue, MODE_PRIVATE,MyCarsActivity.this);
		     //当前车置顶
		     CarInfo selectCar=carInfos.get(StringUtils.SafeInt(v.getTag(R.id.CAR_LIST_ID).toString(), 0));
		     carInfos.remove(StringUtils.SafeInt(v.getTag(R.id.CAR_LIST_ID).toString(),0));
		     carInfos.add(0,selectCar);
		     // The adapter is cleared and refilled so the list matches the reordered carInfos.
		     adapter.ClearData();
			 adapter.AddMoreData(carInfos);
			 adapter.notifyDataSetChanged();
		}else if(viewId == R.id.layout_btn_service){
		     // Uses the car ID tagged by SetCarInfo.
		     IntentUtil.ShowCarServerRecord(this, v.getTag(R.id.CAR_ID).toString(), UserTypeEnum.User.GetTypeValue(), null, null, null, null);
		}else if(viewId == R.id.layout_mycar){
			 layout_mycar.setVisibility(View.GONE);  //隐藏下拉
		}
	 }
	 
	   @Override
	protected void onActivityResult(int requestCode, int resultCode, 
			Intent data) {
		   // Switches on resultCode, not requestCode. Only a 0x65 result with non-null data saves
		   // the user, reloads the list and hides the dropdown.
		   switch(resultCode){
		     case 0x65:
             if(data != null){
	         data.getStringExtra("carID");
	         String userValue = ConfigHelper.SetUserInfo(user);
		     ConfigHelper.SetSharePReferencesValue("JSlogin2014", userValue, MODE_PRIVATE,
		    		 MyCarsActivity.this);
		     new DoTask().execute();
		     layout_mycar.setVisibility(View.GONE);
             }
		    break;
	     }
	    super.onActivityResult(requestCode, resultCode, data);
	}

        /**
         * params[0] is the user ID and params[1] the car ID. Both are kept in fields so
         * onPostExecute can delete the matching push log.
         */
        class CancelAttentionTask extends AsyncTask<String, Integer, Current>{
        	
        	private String uid;
        	private String pushID;

			@Override
			protected Current doInBackground(String... params) {
				this.uid = params[0];
				this.pushID = params[1];
				return ZQFactory.Instance().CreateCarControl().
						CancelAttention(params[0],params[1]);
			}
			@Override
			protected void onPostExecute(Current result) {
				//请求网络完成之后
				if(result != null){
					if(result.getRet().equals("0")){
						String userValue = ConfigHelper.SetUserInfo(user);
						 ConfigHelper.SetSharePReferencesValue("JSlogin2014", userValue, MODE_PRIVATE,MyCarsActivity.this);
						 new DoTask().execute();
					}
					PushSqlite.delPushLogByPushId(uid, pushID);
					Toast.makeText(MyCarsActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
					super.onPostExecute(result);
				}
			} 
        }
	
    /**
     * Loads the car list for the saved user's ID. Starting it shows a blocking progress dialog,
     * and the result decides which screen state appears.
     */
    class DoTask extends AsyncTask<Void, Integer, CarInfoResult>{
		
		@Override
		protected CarInfoResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateCarControl()
					.GetCarInfoList(user.getUserID());
		}
		@Override
		 protected void onPreExecute() {
			super.onPreExecute();
			// Shows the loading layout and the progress dialog; onPostExecute cancels the dialog.
			layout_load.setVisibility(View.VISIBLE);
			dialog.setBackClick(dialog,this, false);
			dialog.show();
		}
		@Override
		protected void onPostExecute(CarInfoResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			adapter.ClearData();
			// No cars, or a null result, opens AttentionCarActivity with isClose set and request
			// code 0. The loading layout stays visible and the adapter stays cleared.
			if(result == null||result.getList() == null||
					result.getList().size() == 0){
	  				 Intent intent = new Intent(MyCarsActivity.this, AttentionCarActivity.class);
	 		   	     intent.putExtra("classname", "MyCarsActivity");
	 		   	     intent.putExtra("isClose", true);
	 		   	     MyCarsActivity.this.startActivityForResult(intent, 0);
			}else{
				layout_load.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				layout_service.setVisibility(View.VISIBLE);
              
			    carInfos = result.getList();
			    
			    //当前车置顶
			    int x = -1;
			     for(CarInfo info : carInfos){
			    	 if(info.getId().equals(user.getCarID())){
			    		 x = carInfos.indexOf(info);
			    	 }
			     }
			     if(x != -1){
			     CarInfo carInfo = carInfos.get(x);
			     carInfos.remove(x);
			     carInfos.add(0, carInfo);
			     }
				 adapter.AddMoreData(carInfos);
				 listView.setAdapter(adapter);
				 // If a current car is set and was found, the push car is preferred on the first
				 // load, otherwise the current car. If not, the user is saved and the push car or
				 // the first car is shown instead.
				 if(StringUtils.isNotEmpty(user.getCarID()) && x != -1){
		            //如果是Push跳转过来的，则优先展示Push指定的车
		            if (isPushJump) {
		                isPushJump = false;
		                // An empty push ID falls back to the user's current car.
		                String id = pushJumpCarID.isEmpty() ? user.getCarID() : pushJumpCarID;
		                SetCarInfo(id); //型号，车牌号，车主姓名，保养、保险、年检相关
		            } else {
		                SetCarInfo(user.getCarID()); //型号，车牌号，车主姓名，保养、保险、年检相关
					}
				 }else{
					 String userValue = ConfigHelper.SetUserInfo(user);
				     ConfigHelper.SetSharePReferencesValue("JSlogin2014", 
				    		 userValue, MODE_PRIVATE,MyCarsActivity.this);
					 //处理Push过来的信息，未指定车时展示第一辆车
			        if (isPushJump) {
			            isPushJump = false;
			            // With no current car in the list, an empty push ID falls back to the
			            // first car.
			            String id = pushJumpCarID.isEmpty() ? carInfos.get(0).getId() : pushJumpCarID;
			            SetCarInfo(id);
			            return;
			        }
					// Because no car was moved to the front here, index 0 is the first car in the
					// server's order.
					SetCarInfo(carInfos.get(0).getId());
				}
			}
		}
	}
}
