/*
 * Verifies a mobile number or e-mail address with a code sent by the server, then binds it or
 * hands it back. The action extra sets the title, whether the field takes an e-mail, whose user id
 * is sent and, once a code is entered, whether BindTask or CheckTask runs. SendTask requests the
 * code and starts a countdown that keeps the send button disabled for the code's lifetime. The
 * timer is shared state that onDestroy cancels. Results leave through DoBack, or for a company
 * user through BindUserActivity, whose 101 result is passed up.
 */
package com.zq.android_framework.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.activity.car.company.BindUserActivity;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.enums.ValidEnum;
import com.zq.android_framework.model.BindResult;
import com.zq.android_framework.model.UserResult;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 手机/邮箱验证: sends a code to the mobile or e-mail (GenVerifyCode) and checks the code typed in.
 * Bind actions bind the value (GSBindUnBlund, type 6) and return result 0 with "stmobilekey2014" or
 * "etemailkey2014"; BindUser binds the mobile to user "stvaliduserkey2014" and returns the BindUser
 * value; CompanyUser checks the code and goes on to BindUserActivity, passing its result 101 back;
 * any other action checks the code (GSCheckCode) and returns 0 with "stmobilekey2014".
 */
public class MobileVaildActivity extends BaseActivity implements View.OnClickListener {
	EditText layout_et_mobile, layout_et_code;
	Button layout_btn_get_validnumber;
	MyProgressDialog dialog;
	/**
	 * Set only after a code is sent, so it stays null until then; onDestroy checks for that.
	 */
	CountDownTimer timer;
	/** A ValidEnum value. */
	int action;
	/** A SendControlEnum value. */
	int sendType;
	/**
	 * True for BindMail and UpdateMail. It picks the e-mail hint and pattern, target type 2 in the
	 * server calls and the e-mail return key.
	 */
	boolean isMail;
	/** The user the code is for: the user to bind for BindUser, else the signed-in user. */
	int busiId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_mobilevalid_layout);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		Intent it = getIntent();
		// Action comes from STAETIONKEY2014, else ETAETIONKEY2014, else -1. An action matching
		// none of the named values gets the default title and the check-only path.
		action = it.getIntExtra("STAETIONKEY2014", it.getIntExtra("ETAETIONKEY2014", -1));
		// The first of the four send-type keys that is present wins; 0 when none is set.
		sendType = it.getIntExtra("STSENDKEY2014", it.getIntExtra("STSENDKMAILEY2014",
				it.getIntExtra("STSENDFPWDKEY2014", it.getIntExtra("stcompanyuserkey2014", 0))));
		isMail = action == ValidEnum.BindMail.GetValidValue() || action == ValidEnum.UpdateMail.GetValidValue();
		// For BindUser the id comes from the extra, with 0 as the SafeInt default for a missing or
		// non-numeric value. Otherwise it is the signed-in user's id, or 0 with no user.
		busiId = action == ValidEnum.BindUser.GetValidValue()
				? StringUtils.SafeInt(it.getStringExtra("stvaliduserkey2014"), 0)
				: (user == null ? 0 : StringUtils.SafeInt(user.getUserID(), 0));

		TextView layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		if (action == ValidEnum.BindMobile.GetValidValue()) {
			layout_tv_title.setText("绑定手机");
		} else if (action == ValidEnum.UpdateMobile.GetValidValue()) {
			layout_tv_title.setText("更改绑定手机");
		} else if (action == ValidEnum.BindMail.GetValidValue()) {
			layout_tv_title.setText("绑定邮箱");
		} else if (action == ValidEnum.UpdateMail.GetValidValue()) {
			layout_tv_title.setText("更改绑定邮箱");
		} else {
			layout_tv_title.setText("验证手机号码");
		}
		layout_et_mobile = (EditText) findViewById(R.id.layout_et_mobile);
		layout_et_code = (EditText) findViewById(R.id.layout_et_code);
		layout_btn_get_validnumber = (Button) findViewById(R.id.layout_btn_get_validnumber);
		// Mail mode changes only the hint and keyboard; the field keeps its mobile id and is still
		// prefilled from stmobilekey2014 below.
		if (isMail) {
			layout_et_mobile.setHint("请输入邮箱地址");
			layout_et_mobile.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}
		layout_et_mobile.setText(StringUtils.SafeString(it.getStringExtra("stmobilekey2014")));
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		layout_btn_get_validnumber.setOnClickListener(this);
		findViewById(R.id.layout_btn_validnumber).setOnClickListener(this);
		dialog = new MyProgressDialog(this, "请稍后");
	}

	/** The typed mobile or e-mail, or null after telling the user what is wrong with it. */
	private String GetTarget() {
		String target = layout_et_mobile.getText().toString().trim();
		if (StringUtils.isEmpty(target)) {
			Toast.ToastMessage(this, isMail ? "请输入邮箱地址" : "请输入手机号码");
			return null;
		}
		if (isMail ? !target.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$") : !target.matches("^1\\d{10}$")) {
			Toast.ToastMessage(this, isMail ? "请输入正确的邮箱地址" : "请输入正确的手机号码");
			return null;
		}
		return target;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();
		} else if (id == R.id.layout_btn_get_validnumber) {
			String target = GetTarget();
			if (target != null) {
				new SendTask().execute(target);
			}
		} else if (id == R.id.layout_btn_validnumber) {
			String target = GetTarget();
			String code = layout_et_code.getText().toString().trim();
			// A bad target stops here after GetTarget has already shown why.
			if (target == null) {
				return;
			}
			if (StringUtils.isEmpty(code)) {
				Toast.ToastMessage(this, "请输入验证码");
			} else if (action == ValidEnum.BindMobile.GetValidValue() || action == ValidEnum.UpdateMobile.GetValidValue()
					|| isMail || action == ValidEnum.BindUser.GetValidValue()) {
				new BindTask().execute(target, code);
			} else {
				new CheckTask().execute(target, code);
			}
		}
	}

	/** Returns the verified value to the caller with the given result code. */
	private void DoBack(int resultCode, String target) {
		Intent data = new Intent();
		// The return key follows isMail, so callers read the value under the key for what was
		// verified.
		data.putExtra(isMail ? "etemailkey2014" : "stmobilekey2014", target);
		// className is copied through from the starting intent unchanged.
		data.putExtra("className", getIntent().getStringExtra("className"));
		setResult(resultCode, data);
		finishActivity();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A 101 from BindUserActivity is passed straight up and closes this screen too; other
		// results are ignored.
		if (resultCode == 101) {
			setResult(101);
			finishActivity();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from touching the button after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	class SendTask extends AsyncTask<String, Integer, UserResult> {

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, true);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected UserResult doInBackground(String... params) {
			// Target type is 1 for a mobile and 2 for an e-mail. params[0] is the value GetTarget
			// has already checked.
			return ZQFactory.Instance().CreateUser().GenVerifyCode(isMail ? 2 : 1, busiId, sendType, params[0]);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(MobileVaildActivity.this, getResources().getString(R.string.str_error));
			} else if ("0".equals(result.getRet())) {
				Toast.ToastMessage(MobileVaildActivity.this, StringUtils.GetNullEmptyValue(result.getMsg(), "验证码已发送"));
				// The button stays disabled for getVerifyCodeUseful() seconds; e.g. 60 gives 60000
				// ms with a tick each second. The 1000L keeps the product in long arithmetic.
				layout_btn_get_validnumber.setEnabled(false);
				timer = new CountDownTimer(application.getVerifyCodeUseful() * 1000L, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						// Integer division truncates, e.g. 59500 ms left shows 59.
						layout_btn_get_validnumber.setText(millisUntilFinished / 1000 + "秒后重新获取");
					}

					@Override
					public void onFinish() {
						layout_btn_get_validnumber.setText("获取验证码");
						layout_btn_get_validnumber.setEnabled(true);
					}
				}.start();
			} else {
				Toast.ToastMessage(MobileVaildActivity.this, result.getMsg());
			}
		}
	}

	/** Binds the mobile (bindType 1) or e-mail (2) with the code; the server checks the code. */
	class BindTask extends AsyncTask<String, Integer, BindResult> {
		String target;

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected BindResult doInBackground(String... params) {
			// Kept so onPostExecute can return the value that was bound.
			target = params[0];
			// Operation 6 with the code as the last argument. For BindUser, busiId is the user
			// being bound rather than the signed-in one.
			return ZQFactory.Instance().CreateUser().GSBindUnBlund(user.getToken(), busiId, isMail ? 2 : 1, target, 6, params[1]);
		}

		@Override
		protected void onPostExecute(BindResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(MobileVaildActivity.this, getResources().getString(R.string.str_error));
			} else if ("0".equals(result.getRet())) {
				Toast.ToastMessage(MobileVaildActivity.this, result.getMsg());
				// BindUser returns its own action value as the result code; the other bind actions
				// return 0.
				DoBack(action == ValidEnum.BindUser.GetValidValue() ? action : 0, target);
			} else {
				Toast.ToastMessage(MobileVaildActivity.this, result.getMsg());
			}
		}
	}

	class CheckTask extends AsyncTask<String, Integer, UserResult> {
		String target;

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected UserResult doInBackground(String... params) {
			target = params[0];
			// The code lifetime is sent as a string. The code is sent as an int, with -1 as the
			// SafeInt default for a non-numeric entry.
			return ZQFactory.Instance().CreateUser().GSCheckCode(String.valueOf(busiId), 1, sendType,
					String.valueOf(application.getVerifyCodeUseful()), StringUtils.SafeInt(params[1], -1), target);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(MobileVaildActivity.this, getResources().getString(R.string.str_error));
			} else if (!"0".equals(result.getRet())) {
				Toast.ToastMessage(MobileVaildActivity.this, result.getMsg());
			} else if (action == ValidEnum.CompanyUser.GetValidValue()) {
				Intent intent = new Intent(MobileVaildActivity.this, BindUserActivity.class);
				intent.putExtra("ETAETIONKEY2014", action);
				intent.putExtra("stmobilekey2014", target);
				intent.putExtra("etcaridkey2014", getIntent().getStringExtra("etcaridkey2014"));
				// Request code 101 matches the result code that onActivityResult passes up.
				startActivityForResult(intent, 101);
			} else {
				DoBack(0, target);
			}
		}
	}
}
