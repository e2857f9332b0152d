/*
 * Lets a signed-in user either change an existing login password or set one for the first time,
 * and the static UserCenterActivity.hasPwd flag picks the mode. onClick checks the three fields,
 * then starts ConfirmOldPwd, which verifies the old password and on success starts SetNewPwd; with
 * no password yet, SetNewPwd starts directly. Both tasks share the one progress dialog and the
 * cached user, and they read the EditText fields while running in the background. A successful
 * save sets hasPwd to true, so the next time this screen opens it starts in change mode.
 */
package com.zq.android_framework.activity.usercenter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.BindResult;
import com.zq.android_framework.model.User;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.SuperRedDotUtils;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.dialog.MyProgressDialog;

public class UpdatePwdActivity extends  Activity implements View.OnClickListener{
	TextView layout_tv_title;
	Button layout_btn_more;	
	EditText etOldPwd,etPwd,etPwd2;
	String pwd;
	MyProgressDialog dialog;
	User user;
	MyAlertDialog customDialog;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_updatepwd_layout);
		System.gc();
		InitControlsAndBind();
	}
	
	@Override
	protected void onDestroy() {
		System.gc();	
		super.onDestroy();
	}
	
	private void InitControlsAndBind()
	{
		layout_tv_title = (TextView)findViewById(R.id.layout_tv_title);
		layout_btn_more = (Button)findViewById(R.id.layout_btn_more);
		layout_btn_more.setText("提交");
		layout_btn_more.setOnClickListener(this);
		dialog = new MyProgressDialog(this,null);
		ImageButton btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		etOldPwd = (EditText)findViewById(R.id.layout_et_oldpwd);
		etPwd = (EditText)findViewById(R.id.layout_et_newpwd);
		etPwd2 = (EditText)findViewById(R.id.layout_et_pwd2);
		// Without an existing password, the old-password field and its divider are hidden. The
		// title then starts with the set-password prefix, which onPostExecute later checks to
		// choose its success message.
		if(UserCenterActivity.hasPwd){
			layout_tv_title.setText("修改登录密码");
		}else{
			layout_tv_title.setText("设置登录密码");
			etPwd.setHint("登录密码");
			etPwd2.setHint("确认密码");
			etOldPwd.setVisibility(View.GONE);
			findViewById(R.id.tv_line1).setVisibility(View.GONE);
			SuperRedDotUtils.WriteRedDot(this, null, SuperRedDotUtils.IS_ENTER_PWD);
		}
		// With no stored user, the login screen is opened for a result and the back button gets no
		// listener; onClick reads the user again before it submits.
		user = ConfigHelper.GetUserInfo(this);
		if(user==null){ 
			IntentUtil.ShowActivityForResult(this, LoginWoShareActivity.class);
		}else{
			btnBack.setOnClickListener(this);
		}
	}
	private void DoBack()	{		
		this.finish();
	}
	
	
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        	// Back is handled here and the event still goes on to the default handling.
        	if (keyCode == KeyEvent.KEYCODE_BACK) {
        		DoBack();
        	}  
        	return super.onKeyDown(keyCode, event);  
    }  
	

	class SetNewPwd extends AsyncTask<User,Integer,BindResult>{
		
		@Override
		protected BindResult doInBackground(User... params) {
			// Sends the confirmation field trimmed, as onClick checked it against the new password.
			BindResult bdrlt = ZQFactory.Instance().CreateUser().GSUpdateLgnCon(user.getToken(), Integer.parseInt(user.getUserID()), 1, etPwd2.getText().toString().trim(), "");
			return bdrlt;
		}
		@Override
		protected void onPostExecute(BindResult result) {
			// The dialog closes before the result is read, so it closes on both the chained path
			// and the direct set path.
			dialog.cancel();
			if(result!=null){
				if(result.getRet().equals("-1")){
					Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_LONG).show();
				}
				if(result.getRet().equals("0")){ 
					UserCenterActivity.hasPwd = true;
					// The title prefix set in InitControlsAndBind tells the two modes apart: set
					// mode shows a toast and closes, and change mode shows an alert whose button
					// closes the screen.
					if(layout_tv_title.getText().toString().startsWith("设置")){
		    			Toast.ToastMessage(UpdatePwdActivity.this, "设置密码成功，以后可使用手机+密码登录");
						finish();
					}else if(layout_tv_title.getText().toString().startsWith("修改")){
						customDialog = new MyAlertDialog(UpdatePwdActivity.this);
		    			customDialog.setTitle("设置成功");
		    			customDialog.setMessage("新的登录密码已经成功设置，请使用新密码登录！");
		    			customDialog.setNegativeButton("确定", new View.OnClickListener(){
		    				@Override
		    				public void onClick(View v) {
		    					customDialog.dismiss();
		    					finish();
		    				}});
					}

				}		
			}else{
				Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_LONG).show();
			}					
			super.onPostExecute(result);
		}
		
		@Override
		protected void onPreExecute() {
			// When started from ConfirmOldPwd the dialog is still showing, so it is not shown a
			// second time.
			if(!dialog.isShowing())
			{
				dialog.setBackClick(dialog, this, false);
				dialog.show();
			}
			super.onPreExecute();
		}
		
	}
	
	class ConfirmOldPwd extends AsyncTask<User,Integer,BindResult>{
		
		@Override
		protected BindResult doInBackground(User... params) {
			BindResult bdrlt = ZQFactory.Instance().CreateUser().VerifyLgnCon(Integer.parseInt(user.getUserID()), 1, etOldPwd.getText().toString().trim());
			return bdrlt;
		}
		@Override
		protected void onPostExecute(BindResult result) {
			if(result!=null){
				if(result.getRet().equals("-1")){
					Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_LONG).show();
					dialog.cancel();
				}
				// The progress dialog stays open here, and SetNewPwd closes it once the save
				// returns.
				if(result.getRet().equals("0")){   
					new SetNewPwd().execute(user);
				}		
			}else{
				Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_LONG).show();
				dialog.cancel();
			}					
			super.onPostExecute(result);
		}
		
		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}
		
	}


	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.layout_btn_back){
			DoBack();
		}else if(v.getId()==R.id.layout_btn_more||
				v.getId()==R.id.layout_btn_add){
			String oldpwd = etOldPwd.getText().toString().trim();
			// The checks run in a fixed order, and each failure shows a toast and returns; the old
			// password is only required in change mode.
			if(StringUtils.isEmpty(oldpwd)&&UserCenterActivity.hasPwd){
				Toast.ToastMessage(this, "请输入当前密码");
				return;
			}
			pwd = etPwd.getText().toString().trim();
			if(StringUtils.isEmpty(pwd)){
				if(UserCenterActivity.hasPwd){
					Toast.ToastMessage(this, "请输入新密码");
				}else{
					Toast.ToastMessage(this, "请输入登录密码");
				}
				return;
			}
			// The length is taken from the trimmed text: " abcde " trims to 5 characters and is
			// rejected, while 6 to 16 characters pass.
			if(pwd.length()<6||pwd.length()>16){
				Toast.ToastMessage(this, "新密码长度为6-16个字符");
				return;
			}
			String pwd2 = etPwd2.getText().toString().trim();
			if(StringUtils.isEmpty(pwd2)){
				if(UserCenterActivity.hasPwd){
					Toast.ToastMessage(this, "请输入确认新密码");
				}else{
					Toast.ToastMessage(this, "请输入确认密码");
				}
				return;
			}
			if(!pwd2.equals(pwd)){
				Toast.ToastMessage(this, "两次密码输入不一致");
				return;
			}
			// An old password equal to the new one is refused only in change mode.
			if(oldpwd.equals(pwd)&&UserCenterActivity.hasPwd){
				Toast.ToastMessage(this, "新密码不可与原密码相同");
				return;
			}
			// The user may have been null at start while the login screen was open, so it is read
			// again here.
			if(user==null){
				user = ConfigHelper.GetUserInfo(this);
			}
			if(user==null){
				IntentUtil.ShowActivityForResult(this, LoginWoShareActivity.class);
				return;
			}
			if(UserCenterActivity.hasPwd)
				new ConfirmOldPwd().execute(user);
			else
				new SetNewPwd().execute(user);
		}
		
	}
}
