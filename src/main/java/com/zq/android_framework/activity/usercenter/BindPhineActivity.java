/*
 * Phone-number counterpart of the email binding screen. It reads "stbindmobile", gets the verified
 * number back under "stmobilekey2014", and returns result ST_BINDMOBILE with a "phine" extra. As
 * with email, the field type picks between update mode (show the new number) and bind mode (return
 * at once). Update mode also writes the new number into the cached User and saves the serialized
 * user to preferences. The nested unbind task passes 1 as its type argument and shows no progress
 * dialog.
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

public class BindPhineActivity extends BaseActivity implements
		View.OnClickListener {
	LinearLayout bindLayout;
	TextView tv_phone;
	EditText et_mobile;
	Button btnupdatebind;
	ImageButton btnback;
	Intent intent;
	User user;
	/**
	 * phine is the fallback number returned when tv_phone is empty. chkCode starts as null and is
	 * sent unchanged with the unbind call.
	 */
	String phine,chkCode = null;
	int chkType=6;
	int type=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_bind_myphone);
		System.gc();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		// 获取用户信息
		user = ConfigHelper.GetUserInfo(BindPhineActivity.this);
		TextView layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("修改绑定手机");
		bindLayout=(LinearLayout)findViewById(R.id.layout_bind);
		btnupdatebind = (Button) findViewById(R.id.layout_btn_update);
		btnback = (ImageButton) findViewById(R.id.layout_btn_back);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		et_mobile=(EditText)findViewById(R.id.et_mobile);
		Intent intent = getIntent();
		// Here the shown number goes into a local variable, so the field phine keeps its prior
		// value (null at this point) until a change flow or a result sets it.
		if(StringUtils.isNotEmpty(intent.getStringExtra("stbindmobile"))){
				bindLayout.setVisibility(View.VISIBLE);
				//获取上一个Activity传过来的手机值，并封装在Intent里面
				String phine = intent.getStringExtra("stbindmobile");
				tv_phone.setText(phine);
		} else{
			// No bound number: verification opens at once in BindMobile mode. This send-control
			// extra uses the key "STSENDKEY2014", unlike the email screen's "STSENDKMAILEY2014".
			Intent it = new Intent(BindPhineActivity.this, MobileVaildActivity.class);
			type=ValidEnum.BindMobile.GetValidValue();
			it.putExtra("STAETIONKEY2014", type);
			it.putExtra("STSENDKEY2014", SendControlEnum.Bind.GetTypeValue());
			startActivityForResult(it, ZQConfig.ST_REQUEST_CODE);
			chkType=6;
			phine="";
		}
		//绑定控件事件
		btnupdatebind.setOnClickListener(this);
		btnback.setOnClickListener(this);
	}

	/**
	 * 控件事件触发
	 */
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_update) { // 更改绑定手机按键
			// Change flow: verification opens in UpdateMobile mode, and the current number is kept
			// as the fallback in case no new one comes back.
			intent = new Intent(BindPhineActivity.this, MobileVaildActivity.class);
			type=ValidEnum.UpdateMobile.GetValidValue();
			intent.putExtra("STAETIONKEY2014", type);
			intent.putExtra("STSENDKEY2014", SendControlEnum.Bind.GetTypeValue());
			startActivityForResult(intent, ZQConfig.ST_REQUEST_CODE);
			chkType=6;
			phine=tv_phone.getText().toString();
		} else if (id == R.id.layout_btn_back) {  // 返回按键
			DoBack(tv_phone.getText().toString());
		}
	}

	/**
	 * 返回用户资料界面
	 */
	private void DoBack(String strPhine){
		Intent intent = new Intent(BindPhineActivity.this, UserInfoActivity.class);
        // An empty argument falls back to the field. For example, with "" shown and phine "138",
        // the caller receives "138".
        intent.putExtra("phine", StringUtils.isEmpty(strPhine)?phine:strPhine);
        setResult(ZQConfig.ST_BINDMOBILE, intent);
		finishActivity();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(BindPhineActivity.this,
					UserInfoActivity.class);
			if(StringUtils.isEmpty( tv_phone.getText().toString())){
				intent.putExtra("phine", phine);
			}
			// This second putExtra replaces any value under "phine", so the result always carries
			// the text view's content, even when it is empty.
			intent.putExtra("phine",  tv_phone.getText().toString());
			setResult(ZQConfig.ST_BINDMOBILE, intent);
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
		// Only result code 0 with data is handled. The new number arrives under "stmobilekey2014".
		if (resultCode == 0 && data != null) {
			String strPhine=data.getStringExtra("stmobilekey2014");
			if(type==ValidEnum.UpdateMobile.GetValidValue()){
				phine=strPhine;
				tv_phone.setText(phine);
				// The updated User is serialized and stored under the preference key "JSlogin2014"
				// with mode 0.
				user.setPhone(phine);
				String value = ConfigHelper.SetUserInfo(user);
				ConfigHelper.SetSharePReferencesValue("JSlogin2014", value, 0,BindPhineActivity.this);
			}else if( type==ValidEnum.BindMobile.GetValidValue()){
				  //绑定手机回到用户中心
				DoBack(strPhine);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class BindUnBlundTask extends AsyncTask<Void, Integer, BindResult> {

		@Override
		protected BindResult doInBackground(Void... params) {
			// Type 1 identifies the phone binding. The ID is parsed with Integer.parseInt, which
			// throws on a non-numeric user ID.
			return tv_phone.getText()!=null?ZQFactory.Instance().CreateUser().GSBindUnBlund(user.getToken(),
					Integer.parseInt(user.getUserID()),1, phine,chkType,chkCode):null;

		}
		@Override
		protected void onPostExecute(BindResult result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(BindPhineActivity.this,
						getResources().getString(R.string.str_error),
						Toast.LENGTH_SHORT).show();
			} else{
				Toast.makeText(BindPhineActivity.this,result.getMsg(), Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(BindPhineActivity.this,UserInfoActivity.class);
				// Check type 7 marks an unbind, so the caller is sent an empty number.
				if(chkType==7){
					phine="";
				}
				intent.putExtra("phine",phine);
				setResult(ZQConfig.ST_BINDMOBILE, intent);
				finishActivity();

			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}
}
