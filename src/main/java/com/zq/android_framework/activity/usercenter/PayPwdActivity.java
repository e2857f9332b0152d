/*
 * Sets the user's consumption password. onClick checks the fields in a fixed order. When
 * UserCenterActivity.hasPwd says a login password exists, CheckLoginPwd verifies it and chains
 * straight into SetPayPwd; otherwise SetPayPwd runs alone. The two tasks share one progress
 * dialog, which stays up across the chain and closes only when SetPayPwd finishes or the check
 * fails.
 */
package com.zq.android_framework.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.BindResult;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 设置消费密码 (extra STloginflag2014, 0 = consumption password, echoed back on success). A user with
 * a login password confirms it first (VerifyLgnCon type 1); the spend password, which must differ
 * from it, is saved with GSUpdateLgnCon type 2.
 */
public class PayPwdActivity extends BaseActivity implements View.OnClickListener {
	EditText layout_et_loginpwd, layout_et_paypwd, layout_et_paypwd2;
	MyProgressDialog dialog;
	int loginFlag;
	/**
	 * Read in onClick and used later by SetPayPwd on its background thread, so it holds the value
	 * from the last submit.
	 */
	String payPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_paypwd_layout);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		loginFlag = getIntent().getIntExtra("STloginflag2014", 0);
		((TextView) findViewById(R.id.layout_tv_title)).setText("设置消费密码");
		Button layout_btn_more = (Button) findViewById(R.id.layout_btn_more);
		layout_btn_more.setText("提交");
		layout_btn_more.setOnClickListener(this);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		layout_et_loginpwd = (EditText) findViewById(R.id.layout_et_loginpwd);
		layout_et_paypwd = (EditText) findViewById(R.id.layout_et_paypwd);
		layout_et_paypwd2 = (EditText) findViewById(R.id.layout_et_paypwd2);
		// Without a login password the field is hidden, and its empty text skips the
		// login-password check in onClick.
		if (!UserCenterActivity.hasPwd) {
			layout_et_loginpwd.setVisibility(View.GONE);
		}
		dialog = new MyProgressDialog(this, "请稍后");
		// The login screen opens without a user, and the submit branch in onClick also needs a
		// user.
		if (user == null) {
			IntentUtil.ShowLogin(this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();
		} else if (id == R.id.layout_btn_more && user != null) {
			String loginPwd = layout_et_loginpwd.getText().toString().trim();
			payPwd = layout_et_paypwd.getText().toString().trim();
			// The order sets which message appears first: login password, then empty spend
			// password, then mismatch, then equal to the login password.
			if (UserCenterActivity.hasPwd && StringUtils.isEmpty(loginPwd)) {
				Toast.ToastMessage(this, "请输入登录密码");
			} else if (StringUtils.isEmpty(payPwd)) {
				Toast.ToastMessage(this, "请输入消费密码");
			} else if (!payPwd.equals(layout_et_paypwd2.getText().toString().trim())) {
				Toast.ToastMessage(this, "两次密码输入不一致");
			} else if (payPwd.equals(loginPwd)) {
				Toast.ToastMessage(this, "消费密码不能与登录密码相同");
			} else if (UserCenterActivity.hasPwd) {
				// The password goes only to the check; SetPayPwd later reads payPwd from the field
				// stored here.
				new CheckLoginPwd().execute(loginPwd);
			} else {
				new SetPayPwd().execute();
			}
		}
	}

	class CheckLoginPwd extends AsyncTask<String, Integer, BindResult> {

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected BindResult doInBackground(String... params) {
			// Integer.parseInt throws on a non-numeric user id; type 1 names the login password.
			return ZQFactory.Instance().CreateUser().VerifyLgnCon(Integer.parseInt(user.getUserID()), 1, params[0]);
		}

		@Override
		protected void onPostExecute(BindResult result) {
			super.onPostExecute(result);
			// On success the dialog stays open for SetPayPwd; only the failure path closes it
			// here.
			if (result != null && "0".equals(result.getRet())) {
				new SetPayPwd().execute();
			} else {
				dialog.cancel();
				Toast.ToastMessage(PayPwdActivity.this, result == null ? getResources().getString(R.string.str_error) : result.getMsg());
			}
		}
	}

	class SetPayPwd extends AsyncTask<Void, Integer, BindResult> {

		@Override
		protected void onPreExecute() {
			// Shows the dialog only if no chained CheckLoginPwd left it open, so it is not shown
			// twice.
			if (!dialog.isShowing()) {
				dialog.setBackClick(dialog, this, false);
				dialog.show();
			}
			super.onPreExecute();
		}

		@Override
		protected BindResult doInBackground(Void... params) {
			// Type 2 names the spend password; the last argument is sent empty.
			return ZQFactory.Instance().CreateUser().GSUpdateLgnCon(user.getToken(), Integer.parseInt(user.getUserID()), 2, payPwd, "");
		}

		@Override
		protected void onPostExecute(BindResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(PayPwdActivity.this, getResources().getString(R.string.str_error));
			} else if ("0".equals(result.getRet())) {
				Toast.ToastMessage(PayPwdActivity.this, "消费密码设置成功");
				Intent intent = new Intent();
				// The incoming flag is echoed so the caller can tell which password was set.
				intent.putExtra("STloginflag2014", loginFlag);
				setResult(RESULT_OK, intent);
				finishActivity();
			} else {
				Toast.ToastMessage(PayPwdActivity.this, result.getMsg());
			}
		}
	}
}
