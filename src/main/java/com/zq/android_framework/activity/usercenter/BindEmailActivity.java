/*
 * Shows the user's bound email address and sends binding, changing and unbinding through the
 * verification screen MobileVaildActivity. On create, a non-empty "stbindemail" extra is shown in
 * the bind layout; without one, verification starts at once in BindMail mode. The field type
 * records which mode was last requested, so onActivityResult either shows the returned address
 * (update) or returns straight to the caller (bind). The back button, the back key and a
 * successful unbind task all set result ST_BINDEMAIL with an "email" extra. When the text view is
 * empty, the email field is used instead.
 */
package com.zq.android_framework.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.SendControlEnum;
import com.zq.android_framework.enums.ValidEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.BindResult;
import com.zq.android_framework.model.User;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.dialog.MyProgressDialog;

public class BindEmailActivity extends BaseActivity implements
		View.OnClickListener {
	LinearLayout bindLayout;
	TextView tv_email;
	EditText  et_email;
	Button btnupdate;
	ImageButton btnback;
	Intent intent;
	User user;
	String  chkCode;
	/**
	 * Check type passed to GSBindUnBlund: the bind and change flows set 6, and confirming an
	 * unbind sets 7, which onPostExecute uses to clear the returned address.
	 */
	int chkType=6;
	/**
	 * Fallback address returned when tv_email is empty. It is set from tv_email before a change or
	 * unbind, from the verification result in update mode, and cleared to "" after an unbind.
	 */
	String email;
	MyProgressDialog dialog;
	/**
	 * Last verification mode requested, -1 until one is. onActivityResult compares it with
	 * ValidEnum values to decide what to do with the returned address.
	 */
	int type=-1;
	/**
	 * 绑定电子邮件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_bind_email);
		System.gc();
		InitControlsAndBind();
	}
    /**
     * 初始化控件绑定BIND值
     */
	@SuppressWarnings("deprecation")
	private void InitControlsAndBind() {
		// The stored user supplies the token and user ID that the background unbind call sends.
		user = ConfigHelper.GetUserInfo(BindEmailActivity.this);
		dialog=new MyProgressDialog(BindEmailActivity.this, "请稍后");
		TextView layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		et_email=(EditText)findViewById(R.id.et_email);
		layout_tv_title.setText("修改绑定电子邮箱");
		bindLayout=(LinearLayout)findViewById(R.id.layout_bind);
		btnupdate = (Button) findViewById(R.id.layout_btn_bind);
		btnback = (ImageButton) findViewById(R.id.layout_btn_back);
		tv_email = (TextView) findViewById(R.id.tv_email);

		Intent intent = getIntent();
		// A non-empty extra means an address is already bound, so it is displayed. Otherwise
		// nothing is bound: verification opens immediately, and its result sends this activity
		// straight back.
		if(StringUtils.isNotEmpty(intent.getStringExtra("stbindemail"))){
				bindLayout.setVisibility(View.VISIBLE);
				//获取上一个Activity传过来的邮箱值，并封装在Intent里面
				tv_email.setText(intent.getStringExtra("stbindemail"));
			
		}else {
			Intent it = new Intent(BindEmailActivity.this, MobileVaildActivity.class);
			type=ValidEnum.BindMail.GetValidValue();
			it.putExtra("STAETIONKEY2014", type);
			it.putExtra("STSENDKMAILEY2014", SendControlEnum.Bind.GetTypeValue());
			startActivityForResult(it, ZQConfig.ST_REQUEST_CODE);
			chkType=6;
			email="";
		}
		//绑定控件事件
		btnupdate.setOnClickListener(this);
		btnback.setOnClickListener(this);
		btnback.setOnClickListener(this);
		
	}

	/**
	 * 控件事件触发
	 */
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_bind) {  // 更改绑定邮箱按键
			// Change flow: verification opens in UpdateMail mode. The current address is kept in
			// email so it can still be returned if no new one arrives.
			intent = new Intent(BindEmailActivity.this, MobileVaildActivity.class);
			type=ValidEnum.UpdateMail.GetValidValue();
			intent.putExtra("STAETIONKEY2014", type);
			intent.putExtra("STSENDKMAILEY2014", SendControlEnum.Bind.GetTypeValue());
			startActivityForResult(intent, ZQConfig.ST_REQUEST_CODE);
			chkType=6;
			email=tv_email.getText().toString();
		} else if (id == R.id.layout_btn_back) {  // 返回按键
			DoBack(tv_email.getText().toString());
		}
	}
	/**
	 * 返回用户资料界面
	 */
	private void DoBack(String StrEmail){
		Intent intent = new Intent(BindEmailActivity.this,
				UserInfoActivity.class);
		// An empty argument falls back to the email field. For example, with "" shown and email
		// "a@b", the caller receives "a@b".
		intent.putExtra("email",StringUtils.isEmpty(StrEmail)?email:StrEmail);
		setResult(ZQConfig.ST_BINDEMAIL, intent);
		finishActivity();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This only sets the result. The super call then performs the back navigation, so the
		// extra must be in place before it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent intent = new Intent(BindEmailActivity.this,
					UserInfoActivity.class);
			if(StringUtils.isEmpty(tv_email.getText().toString())){
				intent.putExtra("email", email);
			}else{
				intent.putExtra("email", tv_email.getText().toString());
			}
			setResult(ZQConfig.ST_BINDEMAIL, intent);
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();

	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 0 with data is acted on. The verified address comes back under
		// "etemailkey2014".
		if (resultCode == 0 && data != null) {
			String StrEmail=data.getStringExtra("etemailkey2014");
			// In update mode the new address replaces the displayed one. In bind mode the activity
			// returns at once with it.
			if(type==ValidEnum.UpdateMail.GetValidValue()){
				email=StrEmail;
				tv_email.setText(StrEmail);
			}else if( type==ValidEnum.BindMail.GetValidValue()){
			    DoBack(StrEmail);

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 解除用户绑定后台服务
	 */
	private void showDialog() {
		ImageLoader.getInstance().clearMemoryCache();

		final MyAlertDialog dialog = new MyAlertDialog(BindEmailActivity.this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		String message = String.format(
				"解除绑定邮箱将失去服务，您确定要解除绑定？",
				null);

		dialog.setMessage(message);
		dialog.setPositiveButton("取消", new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Confirm sets check type 7 and captures the shown address before starting the task,
		// because doInBackground reads both fields.
		dialog.setNegativeButton("确定", new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				chkType=7;
				email=tv_email.getText().toString();
				BindUnBlundTask bind=new BindUnBlundTask();
				bind.execute();
			}
		});
	}

	class BindUnBlundTask extends AsyncTask<Void, Integer, BindResult> {

		@Override
		protected BindResult doInBackground(Void... params) {
			// Passes 2 as the third argument, where the phone activity passes 1. The user ID
			// string is parsed to int, so a non-numeric ID throws NumberFormatException on the
			// background thread.
			return  tv_email.getText()!=null?ZQFactory.Instance().CreateUser().GSBindUnBlund(user.getToken(),
					Integer.parseInt(user.getUserID()),2,email,chkType,chkCode):null;

		}

		@Override
		protected void onPostExecute(BindResult result) {
			super.onPostExecute(result);
			// The progress dialog shown in onPreExecute is closed whether or not the call returned
			// a result.
			if(dialog!=null){
				dialog.dismiss();
			}
			if (result == null) {
				Toast.makeText(BindEmailActivity.this,
						getResources().getString(R.string.str_error),
						Toast.LENGTH_SHORT).show();
			} else{
				Toast.makeText(BindEmailActivity.this,result.getMsg(), Toast.LENGTH_SHORT).show();
				// After an unbind (type 7) the caller receives an empty address; otherwise it
				// receives the one that was sent.
				if(chkType==7){
					email="";
				}
				Intent intent = new Intent(BindEmailActivity.this,
						UserInfoActivity.class);
				intent.putExtra("email",email);
				setResult(ZQConfig.ST_BINDEMAIL, intent);
				finishActivity();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(dialog!=null){
				dialog.setBackClick(dialog,this, true);
				dialog.show();
			}
		}
	}
}
