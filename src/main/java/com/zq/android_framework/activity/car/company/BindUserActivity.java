/*
 * A screen where a fleet company registers a user by mobile number, binds that user as owner of a
 * car, and then optionally records the user's real name and a remark. At creation the intent
 * extras are read, and either a profile panel or a completion panel is shown; for company users
 * BindTask then registers the mobile, calls AddCarOwner and picks the panel from the server reply.
 * On the profile panel, a text watcher enables the bind button, and a click validates the input
 * before BindNameTask saves the remark and/or the name. Both tasks share the progress dialog, the
 * userId field and the mobile number, and leaving the screen goes through doBack.
 */
package com.zq.android_framework.activity.car.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.enums.ValidEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserLoginResult;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.car.company.CarResult;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.pattern.PatternUtil;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 车队新增用户
 */
public class BindUserActivity extends Activity implements View.OnClickListener {
	Button sure;
	Button btn_bind;
	Button btn_nobind;
	ImageButton layout_btn_back; // 返回
	Button layout_btn_more;// 更多
	TextView layout_tv_title;// 显示标题
	/**
	 * One progress dialog shared by both tasks: each shows it in onPreExecute and dismisses it in
	 * onPostExecute.
	 */
	MyProgressDialog dialog;
	String ownername = ""; // 车主实名
	RelativeLayout progressBar;
	RelativeLayout relation_notbindname;
	RelativeLayout relation_bindname;
	LinearLayout layout_no_user;
	String mobile; // 手机号
	String carId;// 车辆ID
	TextView hints; // 绑定成功提示
	EditText et_name;
	EditText et_remark;
	TextView layout_tv_remark_count;
	/**
	 * Written from doInBackground of whichever task runs, from the registration reply.
	 */
	String userId; // 用户ID
	TextView tv_temp1;
	TextView tv_temp2;
	TextView tv_line;
	/**
	 * Together with flaString, this picks which text the hints view shows after a success.
	 */
	String classname = "";
	String flaString;
	MyApplication application;
	/**
	 * Decides both whether BindTask runs at start and which activity class doBack puts into its
	 * result intent.
	 */
	int validType;
	User user;//用户信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_binduser_layout);
		InitControlsAndBind();
	}

	/**
	 * 初始化
	 */
	private void InitControlsAndBind() {
		application = ((MyApplication) this.getApplication());
		// Paired with application.finishActivity in doBack, which closes this screen.
		application.addActivity(this);
		user=ConfigHelper.GetUserInfo(this);
		validType = getIntent().getIntExtra(
				"ETAETIONKEY2014", 0);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_more = (Button) findViewById(R.id.layout_btn_more);
		sure = (Button) findViewById(R.id.sure);
		btn_bind = (Button) findViewById(R.id.btn_bind);
		btn_nobind = (Button) findViewById(R.id.btn_nobind);
		hints = (TextView) findViewById(R.id.hints);
		et_name = (EditText) findViewById(R.id.et_name);
		et_remark = (EditText) findViewById(R.id.et_remark);
		layout_no_user = (LinearLayout) findViewById(R.id.layout_no_user);
		layout_tv_remark_count = (TextView) findViewById(R.id.layout_tv_remark_count);
		layout_btn_more.setVisibility(View.INVISIBLE);
		// The back and more buttons stay hidden, and onClick has no branch for either.
		layout_btn_back.setVisibility(View.INVISIBLE);
		tv_temp1 = (TextView) findViewById(R.id.tv_temp1);
		tv_temp2 = (TextView) findViewById(R.id.tv_temp2);
		tv_line = (TextView) findViewById(R.id.tv_line);
		// 绑定事件
		btn_bind.setOnClickListener(this);
		btn_nobind.setOnClickListener(this);
		layout_btn_back.setOnClickListener(this);
		layout_btn_more.setOnClickListener(this);
		sure.setOnClickListener(this);
		progressBar = (RelativeLayout) findViewById(R.id.progressBar);
		relation_notbindname = (RelativeLayout) findViewById(R.id.relation_notbindname);
		relation_bindname = (RelativeLayout) findViewById(R.id.relation_bindname);
		dialog = new MyProgressDialog(BindUserActivity.this, "正在创建...");
		layout_btn_more.setVisibility(View.INVISIBLE);
		ownername = getIntent().getStringExtra("ownername");// 实名
		classname = getIntent().getStringExtra("classname");
		flaString = getIntent().getStringExtra("flag");

		// This is only the starting panel; when BindTask runs, its reply may switch to the other
		// one.
		if (StringUtils.isNotEmpty(ownername)) { // 表示有真实姓名不需要完善资料
			relation_bindname.setVisibility(View.VISIBLE);
			layout_tv_title.setText("完成");
		} else {
			relation_notbindname.setVisibility(View.VISIBLE);
			layout_tv_title.setText("完善资料");
		}
		et_name.addTextChangedListener(watcher);
		et_remark.addTextChangedListener(watcher);
		// The button starts disabled and is enabled only by the watcher once either field holds
		// text.
		btn_bind.setEnabled(false);
		mobile = StringUtils
				.SafeString(getIntent().getStringExtra("stmobilekey2014"));
		carId = getIntent().getStringExtra("etcaridkey2014");
		// For other values no server call happens here, and userId stays unset until BindNameTask
		// registers the mobile itself.
		if(validType == ValidEnum.CompanyUser.GetValidValue())
		{
			new BindTask().execute();
		}
	}

	@Override
	public void onClick(View v) {
		// 返回与更多按钮不做处理
		int id = v.getId();
		if (id == R.id.sure) {
			doBack();
		} else if (id == R.id.btn_bind) { // 绑定（完成）
			String name = et_name.getText().toString().trim();
			String remark = et_remark.getText().toString().trim();
			// The watcher counts untrimmed length, so a field of only spaces enables the button,
			// yet this click then does nothing.
			if (TextUtils.isEmpty(name) && TextUtils.isEmpty(remark)) {
				return;
			} else if (StringUtils.isNotEmpty(name)
					&& !PatternUtil.CheckChinaAndEnlishWord(name)) {
				Toast.ToastMessage(BindUserActivity.this,
						"真实姓名只能输入中英文");
				return;
			} else if (StringUtils.isNotEmpty(remark)
					&& !PatternUtil.CheckNormalWord(remark)) {
				Toast.ToastMessage(BindUserActivity.this,
						"备注仅支持中英文与数字");
				return;
			} else {
				// A name triggers a confirmation, because the message warns that a filled-in name
				// counts as verification and cannot be changed; with only a remark the save starts
				// at once.
				if (StringUtils.isNotEmpty(name)) { // 保存名称至名片库
					// This local dialog shadows the progress-dialog field of the same name.
					final MyAlertDialog dialog = new MyAlertDialog(BindUserActivity.this);
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setMessage(String.format("%s",
							"姓名一经填写即视为认证，认证后的信息无法修改。\n您的姓名： "
									+ et_name.getText().toString()));
					// The button set through setPositiveButton only dismisses; the one set through
					// setNegativeButton starts the save.
					dialog.setPositiveButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});

					dialog.setNegativeButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							InputMethodManager imm = (InputMethodManager) BindUserActivity.this
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							// The keyboard is hidden before the task starts, so it does not cover
							// the progress dialog.
							imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
							new BindNameTask().execute();
							dialog.dismiss();
						}
					});
				} else {
					new BindNameTask().execute();
				}
			}
		} else if (id == R.id.btn_nobind) { // 暂不完善资料
			// Switches to the completion panel without any server call.
			layout_btn_more.setVisibility(View.INVISIBLE);
			layout_tv_title.setText("完成");
			relation_notbindname.setVisibility(View.GONE);
			relation_bindname.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 注册用户并绑定为车主
	 */
	class BindTask extends AsyncTask<Void, Integer, CarResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}

		@Override
		protected CarResult doInBackground(Void... arg0) {
			// AddCarOwner is reached only when registration returns a non-empty userid; a null
			// reply or an empty id yields null, which onPostExecute reports as the generic error
			// string.
			UserLoginResult modelResult = ZQFactory.Instance().CreateUser()
					.CompanyRegUser(mobile, user.getUserID());
			if (modelResult != null) {
				userId = modelResult.getUserid();
				if (StringUtils.isNotEmpty(userId)) {
					return ZQFactory.Instance().CreateCompanyCar()
							.AddCarOwner(userId, carId);
				}
			}
			return null;

		}

		@Override
		protected void onPostExecute(CarResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (result == null) {
				Toast.ToastMessage(getApplicationContext(), getResources()
						.getString(R.string.str_error));
				return;
			} else {
				// An empty owner name on the returned info sends the user to the profile panel and
				// stops; a null info goes straight to the completion panel.
				if (result.getInfo() != null
						&& StringUtils.isEmpty(result.getInfo().getOwnername())) { // 需要去修改姓名
					layout_btn_more.setVisibility(View.INVISIBLE);
					layout_tv_title.setText("完善资料");
					relation_notbindname.setVisibility(View.VISIBLE);
					return;
				} else {
					relation_notbindname.setVisibility(View.GONE);
					relation_bindname.setVisibility(View.VISIBLE);
				}
				// A "-1" reply hides the no-user layout and shows the server message in hints
				// instead of the success text.
				if (result.getRet().equals("-1")) {
					layout_no_user.setVisibility(View.INVISIBLE);
					hints.setText(result.getMsg());
				} else {
					// When the caller was AddUserActivity, hints is made visible with its layout
					// text; otherwise it states that an account was created for the mobile and
					// that the password was sent by SMS.
					if (StringUtils.isNotEmpty(classname)
							&& classname.equals("AddUserActivity")) {
						hints.setVisibility(View.VISIBLE);
					} else {
						hints.setVisibility(View.VISIBLE);
						hints.setText(String.format(
								"已为手机号码为：%s的用户创建了帐号，帐号的密码已通过短信的方式发送。", mobile));
					}
				}
			}
		}
	}

	/**
	 * 从绑定(完善资料)
	 */
	class BindNameTask extends AsyncTask<Void, Integer, UserResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}

		@Override
		protected UserResult doInBackground(Void... arg0) {
			// The mobile is registered again here rather than reusing BindTask's userId, so this
			// task also works when BindTask never ran.
			UserLoginResult modelResult = ZQFactory.Instance().CreateUser()
					.CompanyRegUser(mobile,user.getUserID());
			if (modelResult == null) {
				return null;
			}
			userId = modelResult.getUserid();
			if (!StringUtils.isNotEmpty(userId)) {
				return null;
			}
			UserResult result = null;
			if (!TextUtils.isEmpty(et_remark.getText().toString().trim())) { // 备注
				result = ZQFactory
						.Instance()
						.CreateCompanyCar()
						.SetUserRemark(
								StringUtils.SafeInt(userId, 0),
								StringUtils.SafeInt(user.getUserID(),
										0), et_remark.getText().toString()
										.trim());
			}
			// The name check and the sent name both use the trimmed text. When both remark and
			// name are filled, a failed remark result is kept; otherwise the name save's result
			// reaches onPostExecute.
			if (!TextUtils.isEmpty(et_name.getText().toString().trim())) { // 姓名
				UserResult nameResult = ZQFactory
						.Instance()
						.CreateUser()
						.GSSavePersonNameCard(
								null,
								userId,
								et_name.getText().toString().trim(),
								null);
				// If SetUserRemark returned null, that null is kept even when the name save
				// succeeded, so the user sees the generic error.
				if (TextUtils.isEmpty(et_remark.getText().toString().trim())
						|| (result != null && !"-1".equals(result.getRet()))) {
					result = nameResult;
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (result == null) {
				Toast.ToastMessage(getApplicationContext(), getResources()
						.getString(R.string.str_error));
				return;
			}
			// Only a "-1" result stays on the profile panel with the server message; any other
			// value switches to the completion panel.
			if (result.getRet().equals("-1")) {
				Toast.ToastMessage(getApplicationContext(), result.getMsg());
			} else {
				layout_btn_more.setVisibility(View.INVISIBLE);
				layout_tv_title.setText("完成");
				relation_notbindname.setVisibility(View.GONE);
				relation_bindname.setVisibility(View.VISIBLE);
				if (StringUtils.isNotEmpty(classname)
						&& classname.equals("AddUserActivity")) {
					hints.setVisibility(View.VISIBLE);
				} else if (StringUtils.isNotEmpty(flaString)
						&& flaString.equals("y")) {
					hints.setVisibility(View.VISIBLE);
				} else {
					hints.setVisibility(View.VISIBLE);
					hints.setText(String.format(
							"已为手机号码为：%s的用户创建了帐号，帐号的密码已通过短信的方式发送。", mobile));
				}
			}
		}
	}

	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Untrimmed lengths are checked, so whitespace alone turns the button blue and
			// enabled.
			if (et_name.getText().toString().length() != 0 || et_remark.getText().toString().length() != 0) {
				btn_bind.setEnabled(true);
				btn_bind.setBackgroundResource(R.drawable.button_blue_style);
			} else {
				btn_bind.setEnabled(false);
				btn_bind.setBackgroundResource(R.drawable.button_gray_style);
			}
			// The counter shows the remark length against 30; for example, twelve characters show
			// "12/30". Nothing in this watcher stops longer input.
			layout_tv_remark_count.setText(et_remark.getText().toString()
					.length() + "/30");
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * 返回上一页面
	 */
	public void doBack() {
		Intent data = null;
		if(validType == ValidEnum.CompanyUser.GetValidValue()){
			data = new Intent(BindUserActivity.this, AddUserActivity.class);
		}else{
			data = new Intent(BindUserActivity.this, AddNewUserActivity.class);
		}
		// Result code 101 goes back to the caller; the intent only carries data and is not started
		// here.
		this.setResult(101, data);
		application.finishActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key is consumed, so leaving goes through the sure button and doBack,
		// which sets the result first.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
