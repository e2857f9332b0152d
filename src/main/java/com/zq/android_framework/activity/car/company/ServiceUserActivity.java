/*
 * Lists the users linked to a car and registers the chosen service items for the user that is
 * tapped. UsersLoad fills the list. A tap stores the row's AttentionUser in aUser, which
 * RegisterService reads in the background. A user without a mobile number is first sent to
 * MobileVaildActivity, and registration runs when that screen returns the BindUser value. Success
 * opens ServiceFinishActivity, whose result makes this screen report ST_SERVICEREGISTER and close.
 */
package com.zq.android_framework.activity.car.company;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.server.ServiceRegisterMainActivity;
import com.zq.android_framework.activity.usercenter.MobileVaildActivity;
import com.zq.android_framework.adapter.car.company.CompanyServiceUserAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.SendControlEnum;
import com.zq.android_framework.enums.ValidEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.company.AttentionResult;
import com.zq.android_framework.model.company.AttentionUser;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

public class ServiceUserActivity extends Activity  implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	ListView lst_users;
	
	/**
	 * Encoded as type:ids pairs joined by ';' and sent unchanged to AddCarService.
	 */
	String service;
	String carID;
	
	/**
	 * Read with ConfigHelper.GetUserInfo; its id is the first argument of AddCarService.
	 */
	User user;
	
	/**
	 * Set on each tap and read later by RegisterService, including when the registration runs
	 * after the phone-binding screen returns.
	 */
	AttentionUser aUser;
	
	CompanyServiceUserAdapter adapter;
	LayoutInflater inflater;
	MyProgressDialog dialog;
	MyProgressDialog loaDialog;
	MyApplication application;
	
	UsersLoad ul;
	
	RegisterService rs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_service_user);
		application = (MyApplication)this.getApplication();
		application.addActivity(this);
		service = StringUtils.SafeString(getIntent().getStringExtra("stserviceentirykey2014"));
		carID = StringUtils.SafeString(getIntent().getStringExtra("stservicecarkey2014"));
		user = ConfigHelper.GetUserInfo(this);
		inflater = LayoutInflater.from(this);
		layout_btn_back = (ImageButton)findViewById(R.id.layout_btn_back);
		lst_users = (ListView)findViewById(R.id.lst_users);
		layout_tv_title=(TextView)findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("选择服务用户");
		layout_btn_back.setOnClickListener(this);
		lst_users.setOnItemClickListener(this);
		adapter = new CompanyServiceUserAdapter(this);
		dialog = new MyProgressDialog(this, "正在登记...");
		loaDialog = new MyProgressDialog(this, this.getResources().getString(R.string.str_loading));
		ul = new UsersLoad();
		ul.execute();
	}	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(this);
			break;

		default:
			break;
		}
	}	
	
	@Override
	public void onItemClick(AdapterView<?> view, View item, int position,  long id) {
		if(view.equals(lst_users))	{
			// The row view's tag is expected to hold its AttentionUser; a row without one is
			// ignored.
			aUser = (AttentionUser)item.getTag();
			if(aUser !=null){
				//绑定手机
				String phone = aUser.getMobile();
				// A null or empty mobile number sends the user to bind a phone first; registration
				// then waits for onActivityResult.
				if(phone ==null || phone.equals("")){
        			Intent intent = new Intent(this, MobileVaildActivity.class);
        			intent.putExtra("ETAETIONKEY2014", ValidEnum.BindUser.GetValidValue());
        			intent.putExtra("stvaliduserkey2014", aUser.getUserid());
        			intent.putExtra("STSENDKEY2014", SendControlEnum.Bind.GetTypeValue());
        			startActivityForResult(intent, 101);
        			return ;
	        	}
				//根据车辆id，用户id和服务设置进行登记
				rs = new RegisterService();
				rs.execute();	
			}			
		}
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both child screens use request 101, so the result code tells them apart: ST_SERVICEUSER
		// comes from ServiceFinishActivity, the BindUser value from MobileVaildActivity.
		if(requestCode == 101 && resultCode == ZQConfig.ST_SERVICEUSER) {
			// ServiceRegisterActivity waits for ST_SERVICEREGISTER to close itself as well.
			this.setResult(ZQConfig.ST_SERVICEREGISTER);
			application.finishActivity(this);
		}
		else if(requestCode == 101 && resultCode == ValidEnum.BindUser.GetValidValue()){
			//验证成功后操作
			rs = new RegisterService();
			rs.execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}			
	
	/**
	 *物理键返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		switch(keyCode)
	    {
	    	case KeyEvent.KEYCODE_BACK:	    		
	    		// The back key closes this screen through the application; the event is still
	    		// passed on to the superclass.
	    		application.finishActivity(this);
	    		break;	    		
	    	default:
	    		break;	    	
	    }		
		return super.onKeyDown(keyCode, event);		
	}
	
	class RegisterService extends AsyncTask<Void, Integer, UserResult>{

		@Override
		protected UserResult doInBackground(Void... params) {
			// Arguments are the current user's id, the chosen user's id, the car id and the
			// encoded service items.
			return ZQFactory.Instance().CreateCompanyCar().AddCarService(user.getUserID(), aUser.getUserid(), carID, service);
		}
		
		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(UserResult result) {
			dialog.cancel();
			if(result == null)
				Toast.ToastMessage(ServiceUserActivity.this, ServiceUserActivity.this.getResources().getString(R.string.str_error));
			else{
				//返回0,则关闭
				if(result.getRet().equals("0")){							
							// On ret "0", the ServiceRegisterMainActivity held by the application
							// is closed before the finish screen opens.
							application.finishActivity(ServiceRegisterMainActivity.class);
							Intent intent = new Intent(ServiceUserActivity.this, ServiceFinishActivity.class);
							// Started with request 101 so its ST_SERVICEUSER result reaches
							// onActivityResult.
							startActivityForResult(intent, 101);
						}
						else{
							Toast.makeText(ServiceUserActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
						}
					
				super.onPostExecute(result);
			}
		}
		
	}
	
	
	/**
	 * 用户关注列表
	 * 
	 * */
	class UsersLoad extends AsyncTask<Void, Void, AttentionResult>{

		@Override
		protected AttentionResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateCompanyCar().GetAttentionUsers(carID);
		}
		
		@Override
		protected void onPreExecute() {
			loaDialog.setBackClick(loaDialog, this, false);
			loaDialog.show();
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(AttentionResult result) {
			loaDialog.cancel();
			if(result == null)
				Toast.ToastMessage(ServiceUserActivity.this, ServiceUserActivity.this.getResources().getString(R.string.str_error));
			else{
				if(result.getRet().equals("0")){							
							// The adapter is cleared before the new list is set, and it is
							// attached to the list only once data has arrived.
							adapter.clear();
							adapter.setList(result.getList());
							lst_users.setAdapter(adapter);
						}
						else{
							Toast.makeText(ServiceUserActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
						}
					
				super.onPostExecute(result);
			}
		}
		
	}
}
