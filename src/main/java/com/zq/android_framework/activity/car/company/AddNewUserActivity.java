/*
 * Lets a manager enter a mobile number, look it up through the user service and attach that user
 * to the car whose id arrives as "etcaridkey2014". IsUserTask queries the number. A ret of "-1"
 * sends the flow to BindUserActivity or MobileVaildActivity, depending on a company power. Any
 * other ret stores the returned id in userId and builds a confirmation dialog whose "直接添加" button
 * starts BindTask, which calls AddCarOwner with userId and carId. Both tasks share one progress
 * dialog. When a child screen returns result code 101, this screen passes 101 to its own caller
 * and closes.
 */
package com.zq.android_framework.activity.car.company;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.usercenter.MobileVaildActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.enums.SendControlEnum;
import com.zq.android_framework.enums.ValidEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.Power;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserLoginResult;
import com.zq.android_framework.model.car.company.CarResult;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.dialog.MyProgressDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 客户经理-添加用户  -> 功能：查询用户，绑定用户
 * 
 * 
 */
public class AddNewUserActivity extends Activity implements OnClickListener {
	final String TAG = "AddNewUserActivity";
	MyApplication application;

	ImageButton layout_btn_back;
	TextView layout_tv_title;
	Button layout_btn_more;
	EditText consumer;
	LinearLayout layout_user;
	LinearLayout layout_no_user;

	String userId;
	User user;
	String carId;
	MyProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_addnewuser_layout);
        InitControlsAndBind();
	}
	
	
	
	/**
	 * 手机号验证
	 */
	public boolean isMobileNO(String mobiles){    
	  // Examples: 15812345678 matches, 15412345678 does not (the third digit after 15 can't be 4),
	  // and 12812345678 does not (12 is not an allowed prefix); an allowed prefix is followed by
	  // exactly 8 digits.
	  String telRegex = "^((13[0-9])|(15[^4,\\D])|(18[0,0-9])|(17[0,0-9]))\\d{8}$";//验证手机号码  
	  Pattern p = Pattern.compile(telRegex);  
	  Matcher m = p.matcher(mobiles);  
	  return m.matches();
	 }  
	 
	 
	 
 private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		application.addActivity(this);
		user = ConfigHelper.GetUserInfo(this);
		// carId is forwarded to every child screen and to AddCarOwner.
		carId = StringUtils
				.SafeString(getIntent().getStringExtra("etcaridkey2014"));

		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_more = (Button) findViewById(R.id.layout_btn_more);
		consumer = (EditText) findViewById(R.id.number);
		layout_btn_back.setOnClickListener(this);
		layout_btn_more.setOnClickListener(this);
		layout_tv_title.setText("添加用户");
		// One progress dialog is shared by both tasks; BindTask later changes its message and
		// reuses it.
		dialog = new MyProgressDialog(AddNewUserActivity.this, "正在验证...");
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		if (id == R.id.layout_btn_more) {
			if(StringUtils.isEmpty(consumer.getText().toString())){
				Toast.makeText(AddNewUserActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			}else{
				// The format is checked only after the emptiness check; a valid number starts the
				// lookup on a background thread.
				if(isMobileNO(StringUtils.SafeString(consumer.getText()))){
					new IsUserTask().execute();
				}else{
					Toast.makeText(AddNewUserActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
				}
				
			}
		} else if (id == R.id.layout_btn_back) {
			application.finishActivity(this);
		}
	}

	/**
	 * 用户验证和查询
	 * 
	 *
	 */
	class IsUserTask extends AsyncTask<Void, Integer, UserLoginResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}

		@Override
		protected UserLoginResult doInBackground(Void... arg0) {
			UserLoginResult userresult = ZQFactory.Instance().CreateUser()
					.GetUserID(StringUtils.SafeString(consumer.getText()));
			return userresult;
		}

		@Override
		protected void onPostExecute(UserLoginResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// A null result is treated as a failed request and shows the generic error string.
			if (result == null) {
				Toast.ToastMessage(AddNewUserActivity.this, getResources()
						.getString(R.string.str_error));
			} else {
				// Both branches start the child with request code 101 and pass the same car id and
				// mobile number.
				if (result.getRet().equals("-1")) {
					// If the company holds the type-"2" power, the number goes straight to
					// BindUserActivity; otherwise it goes to MobileVaildActivity with the
					// company-user send type.
					if (isJumpVerification()) {
						Intent intent = new Intent(AddNewUserActivity.this,
								BindUserActivity.class);
						intent.putExtra("ETAETIONKEY2014", ValidEnum.CompanyUser.GetValidValue());
						intent.putExtra("stmobilekey2014", consumer.getText().toString());
						intent.putExtra("etcaridkey2014", carId);
						startActivityForResult(intent, 101);
					} else {
						Intent intent = new Intent(AddNewUserActivity.this,
								MobileVaildActivity.class);
						intent.putExtra("etcaridkey2014", carId);
						intent.putExtra("ETAETIONKEY2014", ValidEnum.CompanyUser.GetValidValue());
						intent.putExtra("stcompanyuserkey2014", SendControlEnum.CompanyUser.GetTypeValue());
						intent.putExtra("stmobilekey2014", StringUtils.SafeString(consumer.getText()));
						startActivityForResult(intent, 101);
					}
				} else {
					// Any ret other than "-1" is taken as an existing user; the id is kept for
					// BindTask.
					userId = result.getUserid();
				
					// This local variable shadows the progress-dialog field, so the dismiss calls
					// in both buttons close this alert, not the progress dialog.
					final MyAlertDialog dialog = new MyAlertDialog(AddNewUserActivity.this);
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setMessage("您输入的手机号码已存在，直接添加用户？");
					dialog.setPositiveButton("重新输入", new android.view.View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							  dialog.dismiss();
							  // Clearing the field lets the user retype the number; userId keeps
							  // the old value until the next lookup.
							  consumer.setText("");
							  consumer.clearComposingText();
						}
					});
					dialog.setNegativeButton("直接添加", new android.view.View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
							new BindTask().execute();
						}
					});
				}
			}
		}
	}
	
	
	/**
	 * 查询公司权限中是否可跳过短信校验
	 */
	private boolean isJumpVerification(){
		boolean isJump = false;
		// Returns true on the first power whose type equals "2"; a null list or no match gives
		// false.
		if (application.getCompanyPower() != null) {
			for (Power pow : application.getCompanyPower()) {
				Log.e(TAG, "power = " + pow.getType());
				if (pow != null) {
					if (pow.getType().equals("2")) {
						isJump = true;
						return isJump;
					}
				}
			}
		}else{
			Log.e(TAG, "power = null");
		}
		return isJump;
	}

	class BindTask extends AsyncTask<Void, Integer, CarResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The shared dialog is shown only if it is not already visible, so it is never shown
			// twice.
			dialog.setMessage("正在绑定...");
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}

		@Override
		protected CarResult doInBackground(Void... arg0) {
			CarResult result = ZQFactory.Instance().CreateCompanyCar()
					.AddCarOwner(userId, carId);
			return result;
		}

		@Override
		protected void onPostExecute(CarResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (result == null) {
				Toast.ToastMessage(AddNewUserActivity.this, getResources()
						.getString(R.string.str_error));
			} else {
				// ret "0" opens BindUserActivity with the owner name and flag "y" under request
				// code 0; ret "-1" shows the server's message; any other value does nothing.
				if (result.getRet().equals("0")) {
					Intent intent = new Intent(AddNewUserActivity.this,
							BindUserActivity.class);
					intent.putExtra("ownername", result.getInfo().getOwnername());
					intent.putExtra("stmobilekey2014", StringUtils.SafeString(consumer.getText()));
					intent.putExtra("etcaridkey2014", carId);
					intent.putExtra("flag", "y");
					startActivityForResult(intent, 0);
				}
				if (result.getRet().equals("-1")) {
					Toast.makeText(AddNewUserActivity.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 101 is passed on, whatever the requestCode, so both child flows end
		// this screen the same way.
		if (resultCode == 101) {
			setResult(101);
			application.finishActivity(this);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 后退键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes through the application and still passes the key to the default
			// handler.
			application.finishActivity(AddNewUserActivity.this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
