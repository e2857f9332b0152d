/*
 * A settings screen. On create it wires every row to one click handler, starts a server version
 * check (DoUpdate), and, when a user ID is stored, loads the user's push subscriptions
 * (LoadDateTask), which switches the local push service on or off. Clicks go through a network
 * check before the handler acts, and logout, cache cleaning and pay password are each confirmed in
 * a dialog. The version check result reaches the setVersion overloads, which set islast or prepare
 * an UpdateManager that the update row later uses. onResume refreshes the red dots and password
 * texts from application state and the static UserCenterActivity.hasPwd.
 */
package com.zq.android_framework.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.fragment.company.CompanyCenterIndexActivity;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.VersionInfoResult;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.SuperRedDotUtils;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.tool.DataCleanManager;
import com.zq.common.update.MyAlertDialog;
import com.zq.common.update.UpdateManager;
import com.zq.common.update.VersionInfo;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.push.model.PushInfo;
import com.zq.push.model.PushInfoResult;
import com.zq.push.service.ZQPush;
import com.zq.push.utils.PushState;

public class SettingActivity extends BaseActivity implements
		OnClickListener {
	private final String TAG = "SettingActivity";
	private TextView layout_tv_update;
	/**
	 * Created lazily by setVersion(VersionInfo), so it is non-null only once a newer server
	 * version was found; the update row then shows its notice dialog.
	 */
	private UpdateManager manager = null;
	/**
	 * Set to true by setVersion(boolean) when the server reports nothing newer or returns no
	 * entry; the update row then does nothing.
	 */
	private boolean islast = false;
	boolean isExit = false;

	private MyProgressDialog dialog;
	LoadDateTask ldt;
	/**
	 * pushType and status are read by UpdateDateTask.doInBackground, so both must be set, and
	 * status must be non-null, before that task runs.
	 */
	int pushType;
	String status;
	UpdateDateTask udt;
	MyAlertDialog myAlertDialog;
	private User user;
	/**
	 * Holds the pushtype values from LoadDateTask joined with a trailing comma each, for example
	 * "5,12,".
	 */
	private StringBuilder typesStringBuilder;
	private String typesString;
	/**
	 * Cleared once LoadDateTask finishes, whether or not it got a result.
	 */
	boolean isFirst = true;
	boolean isOpen = true;
	private TextView tv_loginPwd;//登录密码文字显示
    /**
     * Public static so other classes can show or hide this dot; onDestroy releases it.
     */
    public static  ImageView layout_red_dot;//设置红点
	public RelativeLayout layout_paypwd;//消费密码布局
   /**
    * Public static, released in onDestroy like layout_red_dot.
    */
   public static ImageView setting_dot;//推送红点
	public ImageView layout_red_dot_pwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_setting_layout);
		System.gc();
		InitControlsAndBind();
	}

	@Override
	protected void onDestroy() {
		// Identity comparison against this instance's view: if a newer SettingActivity has already
		// replaced the static field, destroying an older one leaves the newer view in place.
		if (layout_red_dot != null && layout_red_dot == findViewById(R.id.layout_red_dot)) {
			layout_red_dot = null;
		}
		if (setting_dot != null && setting_dot == findViewById(R.id.setting_dot)) {
			setting_dot = null;
		}
		super.onDestroy();
	}

	private void InitControlsAndBind() {
		// One progress dialog shared by DoUpdate and UpdateDateTask; each shows it before work and
		// cancels it in onPostExecute.
		dialog = new MyProgressDialog(SettingActivity.this, null);
		layout_tv_update = (TextView) findViewById(R.id.layout_tv_update);
		TextView layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("设置");
		Button layout_btn_exit = (Button) findViewById(R.id.layout_btn_exit);
		layout_red_dot = (ImageView) findViewById(R.id.layout_red_dot);
		ImageButton layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		RelativeLayout layout_sysmsg = (RelativeLayout) findViewById(R.id.layout_sysmsg);
		RelativeLayout layout_loginpwd = (RelativeLayout) findViewById(R.id.layout_loginpwd);
		layout_paypwd = (RelativeLayout) findViewById(R.id.layout_paypwd);
		RelativeLayout layout_update = (RelativeLayout) findViewById(R.id.layout_update);
		RelativeLayout layout_version = (RelativeLayout) findViewById(R.id.layout_version);
		RelativeLayout layout_agreement = (RelativeLayout) findViewById(R.id.layout_agreement);
		RelativeLayout layout_feedback=(RelativeLayout) findViewById(R.id.layout_feedback);
		layout_red_dot_pwd = (ImageView) findViewById(R.id.layout_red_dot_pwd);
		this.tv_loginPwd = (TextView) findViewById(R.id.tv_loginPwd);
		findViewById(R.id.layout_clean).setOnClickListener(this);
		setting_dot = (ImageView) findViewById(R.id.setting_dot);
		layout_btn_exit.setOnClickListener(this);

		layout_btn_back.setOnClickListener(this);
		layout_btn_exit.setOnClickListener(this);
		layout_sysmsg.setOnClickListener(this);
		layout_loginpwd.setOnClickListener(this);
		layout_paypwd.setOnClickListener(this);
		layout_update.setOnClickListener(this);
		layout_version.setOnClickListener(this);
		layout_agreement.setOnClickListener(this);
		layout_feedback.setOnClickListener(this);
		// The user is read before the tasks start; the version check below runs even when nobody
		// is logged in.
		user = ConfigHelper.GetUserInfo(this);
		new DoUpdate().execute();

		// LoadDateTask parses this ID with Integer.parseInt, so it must be numeric as well as
		// non-empty.
		if (user != null && StringUtils.isNotEmpty(user.getUserID())) {
			ldt = new LoadDateTask();
			ldt.execute(user);
		} else {
			Log.e(TAG, "用户名不存在，需要先登录！");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Login success closes this screen whatever the user type; failure passes ST_LOGIN_FAIL to
		// the caller and closes; any other result code only reaches super.
		if (resultCode == ZQConfig.ST_LOGIN_SUCCESS) {
			Log.e(TAG, "person");
			User user = ConfigHelper.GetUserInfo(SettingActivity.this);

			if (user.getUserType().equals(UserTypeEnum.User)) {

			} else if (user.getUserType().equals(UserTypeEnum.Company)) {
			}
			finishActivity();

		} else if (resultCode == ZQConfig.ST_LOGIN_FAIL){
			setResult(ZQConfig.ST_LOGIN_FAIL);
			finishActivity();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void DoBack() {
		this.finishActivity();
	}

	@Override
	public void onClick(View v) {
		// resource ids are not compile-time constants here, so no switch
		int id = v.getId();
		// Every row except back and cache cleaning does nothing while the network check fails.
		if (id != R.id.layout_btn_back && id != R.id.layout_clean
				&& !AppUtil.CheckNetworkState(this)) {
			return;
		}
		if (id == R.id.layout_btn_back) {
			DoBack();
		} else if (id == R.id.layout_btn_exit) {
			// The negative button carries the confirming label and performs the logout, while the
			// positive one only dismisses.
			final MyAlertDialog dialog = new MyAlertDialog(SettingActivity.this);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setMessage("是否退出当前帐号？");
			dialog.setPositiveButton("取消", new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setNegativeButton("确定", new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					AppUtil.DoLogout(SettingActivity.this, true);
					// Uses the user captured in onCreate or the last onResume to close the
					// matching center screen; with a null user only this screen is closed.
					if(user != null && user.getUserType().equals(UserTypeEnum.User)){
						application.finishActivity(UserCenterActivity.class);

					}else if (user != null && user.getUserType().equals(UserTypeEnum.Company)){
						application.finishActivity(CompanyCenterIndexActivity.class);
					}
					finishActivity();
				}

			});
		} else if (id == R.id.layout_clean) {
			// Confirming clears the external cache, internal cache and files directory, in that
			// order, before the success toast.
			final MyAlertDialog dialog2 = new MyAlertDialog(SettingActivity.this);
			dialog2.setCancelable(true);
			dialog2.setCanceledOnTouchOutside(true);
			dialog2.setMessage("清除缓存将清除图片、数据等资料，您确定要清除缓存吗？");
			dialog2.setPositiveButton("取消", new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog2.dismiss();
				}
			});
			dialog2.setNegativeButton("确定", new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog2.dismiss();
					DataCleanManager.cleanExternalCache(getApplicationContext());
					DataCleanManager.cleanInternalCache(getApplicationContext());
					DataCleanManager.cleanFiles(getApplicationContext());
					Toast.ToastMessage(SettingActivity.this, "成功清除缓存");

				}

			});
		} else if (id == R.id.layout_sysmsg) {
			IntentUtil.ShowActivity(this, MsgSettingActivity.class);
		} else if (id == R.id.layout_loginpwd) {
			IntentUtil.ShowActivity(this, UpdatePwdActivity.class);

		} else if (id == R.id.layout_paypwd) {
			// This dialog has only a confirm button, which opens the pay password screen with
			// argument 0.
			final MyAlertDialog cdialog = new MyAlertDialog(SettingActivity.this);
			cdialog.setTitle("设置消费密码");
			cdialog.setMessage("消费密码是您在本地消费，使用易惠卡的重要安全凭证，不能与登录密码相同。");
			cdialog.setNegativeButton("确定", new OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtil.ShowPayPwd(SettingActivity.this, 0);
					cdialog.dismiss();
				}
			});
		} else if (id == R.id.layout_update) {
			// With manager still null and islast false the check has not yet found anything, so it
			// is run again; once islast is true the row does nothing.
			if (!islast && manager == null) {
				new DoUpdate().execute();
			} else if (!islast && manager != null) {
				manager.showNoticeDialog();
			}
		} else if (id == R.id.layout_version) {
			IntentUtil.ShowActivity(this, VersionExplainActivity.class);
		} else if (id == R.id.layout_agreement) {
			IntentUtil.ShowActivity(this, UserAgreementActivity.class);
		} else if (id == R.id.layout_feedback) {
			IntentUtil.ShowActivity(this, IdeaFeedbackActivity.class);
		}
	}

	/**
	 * Copies the server entry into the shared UpdateManager; compulsory "1" marks a forced update,
	 * and the row shows the server's version name.
	 */
	public void setVersion(VersionInfo version) {

		if (manager == null) {
			manager = new UpdateManager(SettingActivity.this);
		}
		manager.newVersionName = version.getVersion();
		manager.downApkUrl = version.getUrl();
		manager.IsMustUpdate = version.getCompulsory().equals("1") ? true
				: false;
		manager.versionExplain = version.getRemark();
		layout_tv_update.setText(version.getVersionname());
		findViewById(R.id.layout_img_update).setVisibility(View.GONE);

	}

	public void setVersion(boolean version) {
		islast = version;
		layout_tv_update.setText("已是最新版");
		findViewById(R.id.layout_img_update).setVisibility(View.GONE);
	}

	class DoUpdate extends AsyncTask<Void, Integer, VersionInfo> {
		/**
		 * Asks the server for versions with arguments 1 and "", and returns the first entry whose
		 * type is "1", or null when the list is missing, empty or has no such entry.
		 */
		protected VersionInfo doInBackground(Void... arg0) {
			VersionInfoResult result = ZQFactory.Instance().CreateAppEnter()
					.GetAppVersion(1, "");
			if (result != null && result.getVersioninfolist() != null
					&& result.getVersioninfolist().size() != 0) {
				for (VersionInfo version : result.getVersioninfolist()) {
					if (version.getType().equals("1")) {
						return version;
					}
				}
			}
			return null;
		}

		protected void onPreExecute() {
			dialog.setBackClick(dialog, DoUpdate.this, false);
			dialog.show();
			super.onPreExecute();
		};

		protected void onPostExecute(VersionInfo result) {
			super.onPostExecute(result);
			dialog.cancel();

			// A null result is treated as already up to date.
			if (result == null) {
				setVersion(true);
			} else {

				// Every ".0" is removed before parsing, with 0 as the fallback argument: "3.0"
				// becomes 3, which beats an installed code of 2 and calls setVersion(result).
				int serverCode = StringUtils.SafeInt(
						result.getVersion().replace(".0", ""), 0);

				int versionCode = AppUtil.getPackageCode(SettingActivity.this);
				if (serverCode > versionCode) {
					setVersion(result);
				} else {
					setVersion(true);
				}

			}

		}
	}

	@Override
	protected void onResume() {

		MyApplication application = (MyApplication) getApplication();

		// The settings dot follows the application's unread-agreement flag on every resume.
		if(application.isUnreadAgree()){
			layout_red_dot.setVisibility(View.VISIBLE);
		}else{
			layout_red_dot.setVisibility(View.GONE);
		}

		// Re-read on each resume so that a login or logout done elsewhere changes the rows below.
		user = ConfigHelper.GetUserInfo(this);

		if(user != null && user.getUserType()!=null){
			// Company users never see the pay password row. For other users the password dot hides
			// once hasPwd is true or the IS_ENTER_PWD flag is set, and the login password row
			// reads change or set according to hasPwd.
			if(user.getUserType() == UserTypeEnum.Company){
				layout_paypwd.setVisibility(View.GONE);
			}else{
				if(UserCenterActivity.hasPwd||SuperRedDotUtils.isEnterFlag(this,null,SuperRedDotUtils.IS_ENTER_PWD)){
					layout_red_dot_pwd.setVisibility(View.GONE);
				}else{
					layout_red_dot_pwd.setVisibility(View.VISIBLE);
				}
				if(UserCenterActivity.hasPwd){
					tv_loginPwd.setText("修改登录密码");
				}else{
					tv_loginPwd.setText("设置登录密码");
				}
			}

		}

		super.onResume();
	}

	class LoadDateTask extends AsyncTask<User, Integer, PushInfoResult> {

		protected PushInfoResult doInBackground(User... params) {
			// Runs on a worker thread and returns the server's push subscription list for the
			// numeric user ID.
			return ZQFactory.Instance().CreatePush()
					.GetList(Integer.parseInt(params[0].getUserID()));
		}

		protected void onPostExecute(PushInfoResult userResult) {
			if (userResult == null) {
				isFirst = false;
			} else {

				typesStringBuilder = new StringBuilder();
				// A ret of "-1" or a null list leaves the joined string empty, which counts as
				// type 99 being absent.
				if (!userResult.getRet().equals("-1") && userResult.getList() != null) {
					for (PushInfo p : userResult.getList()) {
						typesStringBuilder.append(p.getPushtype()).append(",");
					}
				}
				typesString = StringUtils.SafeString(typesStringBuilder
						.toString());
				// Substring search on the joined list: "5,12," has no "99", so state is true and
				// the service starts; "99," gives false and stops it.
				boolean state = typesString.indexOf("99") == -1 ? true : false;
				
		    	// The state for type 99 is stored before the service is started or stopped, so the
		    	// stored value matches what the next lines do.
		    	PushState.writeState(getApplicationContext(), ZQPush.typeToName(99), state);
		    	if (state) {
		    		ZQPush.startPushService(SettingActivity.this, true);
		    	} else {
		    		ZQPush.stopPushService();
		    	}
		    	
		    	isFirst = false;

			}
		}

	}

	class UpdateDateTask extends AsyncTask<User, Integer, UserResult> {

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, UpdateDateTask.this, false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected UserResult doInBackground(User... params) {

    		// The local state is written and, for type 99 with status "1", the service is started
    		// before the server call, so both happen even if Switch then fails.
    		PushState.writeState(getApplicationContext(), ZQPush.typeToName(pushType), status.equals("1") ? true: false);
    		if (pushType == 99) {
        		if (status.equals("1")) {
        			ZQPush.startPushService(SettingActivity.this, true);        		
        		} 
        	}
			return ZQFactory
					.Instance()
					.CreatePush()
					.Switch(Integer.parseInt(params[0].getUserID()), pushType,
							status);
		}

		@Override
		protected void onPostExecute(UserResult userResult) {
			// A null result shows the generic error string, ret "-1" shows the server's message,
			// and "0" or any other code shows nothing.
			dialog.cancel();
			if (userResult == null) {
				Toast.ToastMessage(SettingActivity.this, getResources().getString(R.string.str_error));
			} else if (!userResult.getRet().equals("0")) {
				if (userResult.getRet().equals("-1")) {
					Toast.makeText(SettingActivity.this, userResult.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

}
