/*
 * Runs the result of a third-party login that the inherited WoShareActivity screen reports through
 * the overridden success, fail, bindSuccess and bindFail callbacks. On success, GetUserInfo calls
 * GSLogin with the token on a worker thread, then hands the answer to setLoginResult on the UI
 * thread. A null answer or ret "-1" logs the user out. Any other answer is saved as a User under
 * "JSlogin2014", starts and binds push, and lets LoadDataTask stop push if the server lists type
 * 99. The screen then returns result code 100. A bind returns code 404 with a ThredObjInfo
 * instead.
 */
package com.zq.android_framework.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zq.android_framework.R;
import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.enums.ZQProjectEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.Power;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserLoginResult;
import com.zq.android_framework.model.usercenter.ThredObjInfo;
import com.zq.android_framework.push.PushServiceTask;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.Toast;
import com.zq.push.model.PushInfo;
import com.zq.push.model.PushInfoResult;
import com.zq.push.service.ZQPush;
import com.zenleren.woshare.activity.WoShareActivity;

public class LoginWoShareActivity extends WoShareActivity {
	private MyApplication application;
	private final String TAG = "LoginWoShareActivity ";
	/**
	 * Read from the "stopenflag" extra (-1 when absent) and passed straight to InitWoShareView.
	 */
	private int openType = -1;
	/**
	 * Overwritten in onCreate from the "STloginflag2014" extra (-1 when absent) and sent back
	 * unchanged under the same key, so the caller can match the result to its request.
	 */
	private int LoginFlag = 0;
	/**
	 * Starts as "n" and only ever becomes "y", when a company login (ret "-2") carries a Power of
	 * type "1"; it is stored on the User via setPower.
	 */
	private String isAorth = "n";

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int i = v.getId();
			if (i == R.id.GSBtnGoback) {
				DoBack();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyApplication) getApplication();
		application.addActivity(this);
		Intent intent = getIntent();// 获取Intent
		openType = intent.getIntExtra("stopenflag", -1);
		LoginFlag = intent.getIntExtra("STloginflag2014", -1);
		// Only the Shantou and Etui projects build the login view, and Shantou also passes "jzst";
		// for any other project neither call runs.
		if (ZQConfig.zqProjectEnum == ZQProjectEnum.Shantou) {
			InitWoShareView(openType, "jzst");
		} else if (ZQConfig.zqProjectEnum == ZQProjectEnum.Etui) {
			InitWoShareView(openType);
		}
		goBackButton.setOnClickListener(clickListener);
	}

	@Override
	public void success(String token, String userCode) {
		// The lookup runs in the background, so super.success runs before setLoginResult has the
		// server's answer.
		new GetUserInfo().execute(token, userCode);
		super.success(token, userCode);
	}

	@Override
	public void fail() {
		finish();
		super.fail();
	}

	@Override
	public void bindSuccess(String openId, String nickName, String headImg) {
		System.out.println("openId = " + openId);
		System.out.println("nickName = " + nickName);
		System.out.println("headImg = " + headImg);
		ThredObjInfo th=new ThredObjInfo();
		th.setOpenid(openId);
		th.setName(nickName);
		th.setHeadimg(headImg);
		Intent intent = new Intent();
		intent.putExtra("stthrobjkey2014", th);
		// Code 404 with the ThredObjInfo under "stthrobjkey2014" marks a bind outcome, apart from
		// the 100 used for a finished login.
		setResult(404, intent);
		finish();
		super.bindSuccess(openId, nickName, headImg);
	}

	@Override
	public void bindFail() {
		finish();
		super.bindFail();
	}
	 

	/**
	 * Maps ret to user type: "0" gives User, "-2" gives Company, and any other value not "-1"
	 * still saves the user with a null type.
	 */
	protected void setLoginResult(String token, String ucode,
			UserLoginResult result) {
		if (result == null) {// 获取用户操作信息异常
			AppUtil.DoLogout(this, false);
			Toast.ToastMessage(this, this.getResources().getString(
					R.string.str_error));
			finish();
		} else {
			if (result.getRet().equals("-1")) {
				AppUtil.DoLogout(this, false);
				Intent intent = new Intent(this,
						LoginWoShareReusltActivity.class);
				intent.putExtra("result", result.getMsg());
				startActivity(intent);
				finish();
			} else {
				if (result.getRet().equals("-2")) {
					// Example: ret "-2" with power types "2" and "1" sets isAorth to "y"; with
					// only "2" it stays "n".
					for (Power power : result.getPowers()) {
						if (power.getType().equals("1")) {
							isAorth = "y";
						}
					}
				}
				User user = new User();
				user.setUserType(result.getRet().equals("0") ? UserTypeEnum.User
						: (result.getRet().equals("-2") ? UserTypeEnum.Company
								: null));
				user.setToken(token);
				user.setUserCode(ucode);
				user.setUserNickName(result.getNickname());
				user.setUserTrueName(result.getTruename());
				user.setUserName(result.getUsername());
				user.setUserID(result.getUserid());
				user.setHeadimg(result.getHeadimg());
				user.setPower(isAorth);
				ConfigHelper
						.SetSharePReferencesValue(
								"JSlogin2014", ConfigHelper
										.SetUserInfo(user), 0, this);

				// Only an already running STMainActivity is re-initialised; none is started here.
				Activity mainActivity = application
						.GetExistActivity(STMainActivity.class);
				if (mainActivity != null) {
					((STMainActivity)mainActivity).initReceiverAndService();
				}
				//启动推送服务
				new PushServiceTask(this).execute();
				//系统用户绑定推送通道
				ZQPush.devBind(this, result.getUsername());
				// userid is parsed with Integer.parseInt inside LoadDataTask, so it must be
				// numeric text.
				new LoadDataTask().execute(result.getUserid());
				application.setUserLoginResult(result);
				Log.i("loginwoshare", "resultCode=100");
				Intent intent = new Intent();
				intent.putExtra("STloginflag2014", LoginFlag);
				intent.putExtra("JSloginsuccess2014", 1);
				// The caller gets code 100 with JSloginsuccess2014 = 1 and the original login
				// flag.
				setResult(100, intent);
				// This local shadows the field of the same name.
				MyApplication application = (MyApplication) this
						.getApplication();
				application.setMustTurnUserCenter(true);
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		DoBack();
	}

	private void DoBack() {
		finish();
	}

	@Override
	protected void onDestroy() {
		System.out.println("-----------clearCache");
		// Runs on every exit (login, failure, bind, back), so the web login's cookies never
		// outlive this screen.
		clearCookies();
		super.onDestroy();
	}

	private class GetUserInfo extends AsyncTask<String, Integer, UserLoginResult> {

		private String token;
		private String ucode;

		@Override
		protected UserLoginResult doInBackground(String... args) {
			// token and ucode are kept on the task so onPostExecute can pass both on; only the
			// token is sent to GSLogin.
			token = args[0];
			ucode = args[1];
			return ZQFactory.Instance().CreateUser().GSLogin(token);
		}

		@Override
		protected void onPostExecute(UserLoginResult uinfo) {
			// onPostExecute runs on the UI thread, which lets setLoginResult show toasts, start
			// activities and finish.
			setLoginResult(token, ucode, uinfo);
			super.onPostExecute(uinfo);
		}
	}
	class LoadDataTask extends AsyncTask<String, Integer, PushInfoResult> {

		@Override
		protected PushInfoResult doInBackground(
				String... userID) {
			return ZQFactory.Instance().CreatePush()
					.GetList(Integer.parseInt(userID[0]));
		}

		@Override
		protected void onPostExecute(PushInfoResult userResult) {
			// A null result or ret "-1" leaves push running. Push stops only when some entry has
			// type 99, the same code MsgSettingActivity sends when the new-message switch is
			// turned off.
			if (userResult != null) {
				if (userResult.getRet().equals("-1")) {// 数据异常：返回值小于0，userResult参数可以忽略不计
					
				} else {
					boolean isStart=true;
					if(userResult.getList() != null){
						for(PushInfo p:userResult.getList()){
							 if(p.getPushtype()==99){
								 isStart=false;
							 }
						}
					}
					if(!isStart){
						//应用未选择开启通知功能，关闭推送
						ZQPush.stopPushService();
					}
				}
			}
		}
	}
}
