/*
 * Displays a vehicle's details and the owner's contact. If the launching intent carries a
 * serialized CarDetailInfo, the fields are filled from it at once. Otherwise, when a non-empty
 * from extra is present, PageTask loads the record from the company car control using the company
 * id and car id extras. Tapping the mobile number opens the dialer unless the number is empty or
 * the passed detail's owner value is "车主". Any running PageTask is cancelled when the activity is
 * destroyed.
 */
package com.zq.android_framework.activity.car.user;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.car.company.GetCarInfoModelResult;
import com.zq.android_framework.model.car.user.CarDetailInfo;
import com.zq.android_framework.model.car.user.CarInfo;
import com.zq.android_framework.model.car.user.CarInfoResult;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.ShowCarTypeUtils;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

public class CarInfoActivity extends BaseActivity implements View.OnClickListener {

	TextView layout_tv_carmodel,layout_tv_carno,layout_tv_buytime,layout_tv_use,
	layout_tv_enginecode,layout_tv_carmark,layout_tv_attentioncode;
	TextView layout_tv_name,layout_tv_mobile;
	PageTask pt;
	MyProgressDialog dialog;
	User user;
	/**
	 * Filled from the stcaridkey2014 extra; only PageTask uses it.
	 */
	String CarId;
	String from = "";
	/**
	 * Set when the caller passes a detail object; a non-null value both fills the views and
	 * restricts dialing in onClick.
	 */
	CarDetailInfo carDetailInfo;
	/**
	 * Filled from the STcompanyidkey2014 extra and sent with CarId in PageTask.
	 */
	String comId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_car_info);
		
		InitControlsAndBind();
		
	}
	
	private void InitControlsAndBind(){
		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
		
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		findViewById(R.id.layout_btn_more).setOnClickListener(this);
		layout_tv_carmodel = (TextView)findViewById(R.id.layout_tv_carmodel);
		layout_tv_carno = (TextView)findViewById(R.id.layout_tv_carno);
		layout_tv_buytime = (TextView)findViewById(R.id.layout_tv_buytime);
		layout_tv_use = (TextView)findViewById(R.id.layout_tv_use);
		layout_tv_enginecode = (TextView)findViewById(R.id.layout_tv_enginecode);
		layout_tv_carmark = (TextView)findViewById(R.id.layout_tv_carmark);
		layout_tv_attentioncode = (TextView)findViewById(R.id.layout_tv_attentioncode);
		layout_tv_name = (TextView)findViewById(R.id.layout_tv_name);
		layout_tv_mobile = (TextView)findViewById(R.id.layout_tv_mobile);
		layout_tv_mobile.setOnClickListener(this);
		((TextView)findViewById(R.id.layout_tv_title)).setText("车辆信息");
		
		user = ConfigHelper.GetUserInfo(this);
		CarId = getIntent().getStringExtra("stcaridkey2014");
		from = getIntent().getStringExtra("from");
		comId = getIntent().getStringExtra("STcompanyidkey2014");
		carDetailInfo = (CarDetailInfo)getIntent().getSerializableExtra("etcardetailkey");
		
		//初始化赋值
		if(carDetailInfo!=null){
			ShowCarTypeUtils.showCarType(layout_tv_carmodel, carDetailInfo.getModel());
			layout_tv_name.setText(carDetailInfo.getUsername());
			layout_tv_mobile.setText(carDetailInfo.getMobile());
			layout_tv_carno.setText(carDetailInfo.getCarcode());
			layout_tv_buytime.setText(carDetailInfo.getBuydate());
			// Usage type "1" is shown as 营运; any other value, for example "2", is shown as 非营运.
			layout_tv_use.setText(carDetailInfo.getUsetype().equals("1") ? "营运" : "非营运");
			layout_tv_enginecode.setText(carDetailInfo.getEnginecode());
			layout_tv_carmark.setText(carDetailInfo.getCarsign());
			layout_tv_attentioncode.setText(carDetailInfo.getAttentioncode());
		}
		
		//无车辆详情且有来源参数时加载车辆信息
		else if(StringUtils.isNotEmpty(from)){
			// With neither a detail object nor a from value, no request is made and the fields
			// stay empty.
			pt = new PageTask();
			pt.execute();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();
		} else if (id == R.id.layout_tv_mobile) { //拨打电话
			// Dialing requires a non-empty number and either no passed detail (as when the data
			// came from PageTask) or an owner value other than "车主".
			if(StringUtils.isNotEmpty(layout_tv_mobile.getText().toString()) && (carDetailInfo == null || !"车主".equals(carDetailInfo.getCarOwner()))){
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// ACTION_VIEW with a tel: URI opens the dialer with the number filled in; it does
				// not place the call itself.
				intent.setData(Uri.parse("tel:"+layout_tv_mobile.getText().toString()));
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (pt != null) {
			// A cancelled AsyncTask skips onPostExecute, so a late result does not update views or
			// the dialog after destroy.
			pt.cancel(true);
		}
		super.onDestroy();
	}
	
	class DoTask extends AsyncTask<Void, Integer, CarInfo>{

		@Override
		protected CarInfo doInBackground(Void... params) {
			CarInfoResult result = ZQFactory.Instance().CreateCarControl().GetCarInfoList(user.getUserID());
			// Only the first car in the list is returned; a null result or an empty list gives
			// null, which onPostExecute reports as an error.
			if(result!=null && result.getList().size()!=0){
				return result.getList().get(0);
			}else{				
				return null;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(CarInfo result) {
			super.onPostExecute(result);
			if(result == null){
				Toast.ToastMessage(CarInfoActivity.this, getResources().getString(R.string.str_error));
			}else{
				//配置属性
				layout_tv_name.setText(result.getUsername());
				layout_tv_mobile.setText(result.getMobile());
				layout_tv_carno.setText(result.getCarcode());
				layout_tv_buytime.setText(result.getBuydate());
				layout_tv_use.setText(result.getUsetype());
				layout_tv_enginecode.setText(result.getEnginecode());
				layout_tv_carmark.setText(result.getCarsign());
				layout_tv_attentioncode.setText(result.getAttentioncode());
				ShowCarTypeUtils.showCarType(layout_tv_carmodel,result.getMobile());
			}
		}
		
	}
	
	class PageTask extends AsyncTask<Void, Integer, GetCarInfoModelResult>{

		@Override
		protected GetCarInfoModelResult doInBackground(Void... params) {
			// Looks the car up by the company id and car id read from the intent extras.
			return ZQFactory.Instance().CreateCompanyCar().GetCarInfoModel(comId, CarId);
		}

		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(GetCarInfoModelResult result) {
			super.onPostExecute(result);
			// Closed before branching, so the dialog ends on a null result, a ret of "-1" and a
			// success alike.
			dialog.cancel();
			if(result == null){
				Toast.ToastMessage(CarInfoActivity.this, getResources().getString(R.string.str_error));
			}else{
				
				// ret "-1" shows only the server message; any other ret fills every view from
				// getInfo().
				if(result.getRet().equals("-1")){
					Toast.makeText(CarInfoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}else{
					//配置属性
					layout_tv_name.setText(result.getInfo().getUsername());
					layout_tv_mobile.setText(result.getInfo().getMobile());
					layout_tv_carno.setText(result.getInfo().getCarcode());
					layout_tv_buytime.setText(result.getInfo().getBuydate());
					// The usage type is shown as the server returns it, without the 营运/非营运 mapping
					// applied to a passed detail.
					layout_tv_use.setText(result.getInfo().getUsetype());
					layout_tv_enginecode.setText(result.getInfo().getEnginecode());
					layout_tv_carmark.setText(result.getInfo().getCarsign());
					layout_tv_attentioncode.setText(result.getInfo().getAttentioncode());
					// The car type text comes from the car model value through ShowCarTypeUtils,
					// the same helper used for a passed detail.
					ShowCarTypeUtils.showCarType(layout_tv_carmodel,result.getInfo().getCarmodel());
				}
				
			}
		}
		
	}
	
}
