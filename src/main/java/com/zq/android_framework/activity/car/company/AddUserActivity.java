/*
 * Lets the user type a username or mobile number and attach that account to the current car. A tap
 * on "添加" runs IsUserTask, which looks the account up in the background. If it is found, its id
 * goes into userId and BindTask sends it with carId to AddCarOwner. If it is not found, the user
 * is routed to a screen for creating or verifying an account. Every child screen starts with
 * request code 101. When a child returns result 101, this screen reports 102 to its caller and
 * closes. Both tasks share the single progress dialog field.
 */
package com.zq.android_framework.activity.car.company;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddUserActivity extends Activity implements View.OnClickListener {

	ImageButton layout_btn_back;
	TextView layout_tv_title;
	Button layout_btn_more;
	EditText consumer;

	MyApplication application;

	MyProgressDialog dialog;
	final String TAG = "AddUserActivity";
	User user;

	String carId;
	/**
	 * Set by IsUserTask only after a successful lookup, just before BindTask starts, so BindTask
	 * always reads the id of the latest lookup.
	 */
	String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.car_adduser_layout);

		InitControlsAndBind();
	}

	/**
	 * Must run after setContentView, because every findViewById here depends on the inflated
	 * layout.
	 */
	private void InitControlsAndBind() {

		application = (MyApplication) this.getApplication();
		application.addActivity(this);

		user = ConfigHelper.GetUserInfo(this);

		carId = StringUtils.SafeString(getIntent().getStringExtra("etcaridkey2014")); // 车牌编号

		layout_btn_back = (ImageButton) this.findViewById(R.id.layout_btn_back);

		layout_tv_title = (TextView) this.findViewById(R.id.layout_tv_title);
		layout_btn_more = (Button) this.findViewById(R.id.layout_btn_more);

		consumer = (EditText) this.findViewById(R.id.consumer);

		layout_btn_back.setOnClickListener(this);
		layout_btn_more.setOnClickListener(this);
		dialog = new MyProgressDialog(this, "正在添加...");
		layout_tv_title.setText("添加用户");
		layout_btn_more.setText("添加");
		
		// Requests focus after a delay so the input field takes focus once the layout is up.
		getPoint(consumer);
	}

	// 延迟让输入框获取焦点
	public void getPoint(final EditText editText) {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				editText.setFocusable(true);
				editText.setFocusableInTouchMode(true);
				editText.requestFocus();
				editText.requestFocusFromTouch();
			}
		};

		// The 300 ms delay is what lets focus land. The message code 1 is never read, because
		// handleMessage reacts to any message.
		handler.sendEmptyMessageDelayed(1, 300);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_more) {

			// An empty entry stops here with a centred toast and starts no network task.
			if (StringUtils.isEmpty(consumer.getText().toString())) {
				Toast.makeText(this, "请输入用户名/手机号码", Toast.LENGTH_SHORT).show();
				Toast.setGravity(Gravity.CENTER, 0, 0);
				return;
			}
			
			new IsUserTask().execute();
		} else if (id == R.id.layout_btn_back) {
			application.finishActivity(this);
		}
	}

	/**
	 * Accepts 11 digits that begin with 13x, 15x (x any digit but 4), 180 or 185–189. For example,
	 * "13812345678" matches, while "15412345678" fails and so does "1381234567" with ten digits.
	 */
	public boolean isMobileNO(String mobiles) {
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so a result of 101 from any child screen closes this
		// one and passes 102 back up.
		if (resultCode == 101) {
			setResult(102);
			application.finishActivity(this);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Closes through the application's activity list, then still lets the default back
		// handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			application.finishActivity(this);
		}

		return super.onKeyDown(keyCode, event);
	}

	class BindTask extends AsyncTask<Void, Integer, CarResult> {

		@Override
		protected CarResult doInBackground(Void... params) {
			// Runs off the UI thread, using the userId stored by IsUserTask and the carId from the
			// launching intent.
			return ZQFactory.Instance().CreateCompanyCar().AddCarOwner(userId, carId);
		}

		@Override
		protected void onPostExecute(CarResult result) {
			super.onPostExecute(result);
			dialog.dismiss();

			if (result == null) {
				Toast.ToastMessage(AddUserActivity.this, AddUserActivity.this.getResources().getString(R.string.str_error));
			} else {
				// "0" means the bind succeeded, so it opens the confirmation screen with the
				// entered text, the car id and the owner name from the result. Return codes other
				// than "0" and "-1" show nothing.
				if (result.getRet().equals("0")) {
					Intent intent = new Intent(AddUserActivity.this, BindUserActivity.class);
					intent.putExtra("stmobilekey2014", StringUtils.SafeString(consumer.getText()));
					intent.putExtra("etcaridkey2014", carId); // 车牌编号
					intent.putExtra("classname", "AddUserActivity");
					intent.putExtra("ownername", result.getInfo().getOwnername());
					startActivityForResult(intent, 101);
				}

				if (result.getRet().equals("-1")) {
					Toast.makeText(AddUserActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
					Toast.setGravity(Gravity.CENTER, 0, 0);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("正在绑定...");
			dialog.setBackClick(dialog, this, false);
			// The guard keeps the shared dialog from being shown a second time if it is already
			// visible.
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	class IsUserTask extends AsyncTask<Void, Integer, UserLoginResult> {

		@Override
		protected UserLoginResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateUser().GetUserID(StringUtils.SafeString(consumer.getText()));

		}

		@Override
		protected void onPostExecute(UserLoginResult result) {
			super.onPostExecute(result);
			dialog.dismiss();

			if (result == null) {
				Toast.ToastMessage(AddUserActivity.this, AddUserActivity.this.getResources().getString(R.string.str_error));
			} else {

				// "-1" means no account matches the entered text.
				if (result.getRet().equals("-1")) {

					if (isMobileNO(StringUtils.SafeString(consumer.getText()))) {

						// This local dialog hides the progress-dialog field inside these
						// listeners.
						final MyAlertDialog dialog = new MyAlertDialog(AddUserActivity.this);
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);

						dialog.setMessage(String.format("找不到该账户，为%s创建新账号？", StringUtils.SafeString(consumer.getText())));

						// "重新输入" clears the field so the user can type again without starting any
						// screen.
						dialog.setPositiveButton("重新输入", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								consumer.setText("");
								consumer.clearComposingText();
							}
						});

						dialog.setNegativeButton("创建账号", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();

								// If the company's powers include one of type "2", the screen goes
								// straight to BindUserActivity. If they do not, or the list is
								// null, it falls through to mobile verification.
								List<Power> companyPower = application.getCompanyPower();
								if (companyPower != null) {
									boolean isChecked = false;
									for (Power p : companyPower) {
										if (p.getType().equals("2")) {
											isChecked = true;
											break;
										}
									}
									if (isChecked) {
										Intent intent = new Intent(AddUserActivity.this, BindUserActivity.class);
										intent.putExtra("ETAETIONKEY2014", ValidEnum.CompanyUser.GetValidValue());
										intent.putExtra("stmobilekey2014", StringUtils.SafeString(consumer.getText()));
										intent.putExtra("etcaridkey2014", carId); // 车牌编号
										startActivityForResult(intent, 101);
										// Returning here stops the verification screen below from
										// also being started.
										return;
									}
								}

								Intent intent = new Intent(AddUserActivity.this, MobileVaildActivity.class);
								intent.putExtra("etcaridkey2014", carId);

								intent.putExtra("ETAETIONKEY2014", ValidEnum.CompanyUser.GetValidValue());
								intent.putExtra("stcompanyuserkey2014", SendControlEnum.CompanyUser.GetTypeValue());

								intent.putExtra("stmobilekey2014", StringUtils.SafeString(consumer.getText()));

								startActivityForResult(intent, 101);
							}
						});

					} else {
						// Text that is not a mobile number, such as a plain username, goes to
						// AddNewUserActivity, which gets only the car id.
						Intent intent = new Intent(AddUserActivity.this, AddNewUserActivity.class);
						intent.putExtra("etcaridkey2014", carId);
						startActivityForResult(intent, 101);
					}
				} else {
					// The account exists, so binding starts at once. BindTask runs after this
					// task's onPostExecute has dismissed the dialog.
					userId = result.getUserid();
					new BindTask().execute();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}
}
