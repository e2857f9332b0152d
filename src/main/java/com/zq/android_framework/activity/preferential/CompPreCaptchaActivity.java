/*
 * Lets a signed-in user type a consumption verification code and submit it. The submit button is
 * enabled only while the field holds text. Submitting swaps the button for a progress view and
 * runs Captcha with the code and user id. A null response shows an error and restores the button.
 * Any other response opens CompanyWaitConfirm with a success flag, plus the first preferential
 * when ret is "0", then closes this screen. With no user id at creation it opens login and
 * finishes.
 */
package com.zq.android_framework.activity.preferential;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.fragment.company.CompanyWaitConfirm;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;

import java.io.Serializable;

public class CompPreCaptchaActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout layout_btn_progress;
	private TextView layout_tv_title;
	private ImageButton layout_btn_back;
	private EditText layout_et_code;
	private Button layout_btn_take;

	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comp_pre_captcha);
		layout_btn_progress = (LinearLayout) findViewById(R.id.layout_btn_progress);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_et_code = (EditText) findViewById(R.id.layout_et_code);
		layout_btn_take = (Button) findViewById(R.id.layout_btn_take);

		layout_tv_title.setText("消费验证码验证");
		layout_btn_back.setOnClickListener(this);
		layout_btn_take.setOnClickListener(this);
		// Stays disabled until the watcher sees at least one character.
		layout_btn_take.setEnabled(false);
		layout_et_code.addTextChangedListener(watcher);
		
		user = ConfigHelper.GetUserInfo(this);
		// A missing user or an empty user id sends the user to login. The listeners above are
		// already attached by then.
		if (user == null || StringUtils.isEmpty(user.getUserID())) {
			IntentUtil.ShowLogin(this);
			finishActivity();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();
		} else if (id == R.id.layout_btn_take) {
			String code = layout_et_code.getText().toString();
			// Typing enables the button, but the text is checked again here before sending.
			if (StringUtils.isEmpty(code)) {
				Toast.ToastMessage(this, "请输入消费验证码");
			} else {
				// The button is hidden while the request runs, so it cannot be tapped again until
				// onPostExecute restores it.
				layout_btn_progress.setVisibility(View.VISIBLE);
				layout_btn_take.setVisibility(View.GONE);
				new Captcha().execute(code);
			}
		}
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			// Deleting the last character disables the button and greys it; typing one character
			// enables it and turns it blue.
			if (arg0.length() > 0) {
				layout_btn_take.setBackgroundResource(R.drawable.button_blue_style);
				layout_btn_take.setEnabled(true);
			} else {
				layout_btn_take.setBackgroundResource(R.drawable.button_gray_style);
				layout_btn_take.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {
		}
	};

	private class Captcha extends
			AsyncTask<String, Integer, CompanyPreferentInfo2> {

		@Override
		protected CompanyPreferentInfo2 doInBackground(String... arg0) {
			// Sends the typed code exactly as entered, together with the stored user id.
			return ZQFactory
					.Instance()
					.CreateCompany()
					.UsePreByCaptcha(arg0[0],
							user.getUserID());
		}

		@Override
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			// The button comes back in both outcomes, so a failed request can be resubmitted.
			layout_btn_progress.setVisibility(View.GONE);
			layout_btn_take.setVisibility(View.VISIBLE);
			if (result == null) {
				Toast.ToastMessage(CompPreCaptchaActivity.this,
						getString(R.string.str_error));
			} else {
				Intent intent = new Intent(CompPreCaptchaActivity.this,
						CompanyWaitConfirm.class);
				intent.putExtra("isFromYanzhenma", true);
				// A ret of "0" counts as success; any other value opens the confirm screen with
				// the flag set to false.
				intent.putExtra("isSuccess", result.getRet().equals("0") ? true
						: false);
				intent.putExtra("STwaitconfirmtype2014", 0);
				intent.putExtra("STwaitconfirmid2014", "-100");
				if (result.getRet().equals("0")) {
					Bundle bundle = new Bundle();
					// On success the first preferential of the result is passed as a Serializable
					// extra, so the list must hold at least one item.
					bundle.putSerializable("ETPREFERENTSER",
							(Serializable) result.getPreferential().get(0));
					intent.putExtras(bundle);
				}
				startActivity(intent);
				// Finishing here means going back from the confirm screen skips the code entry.
				finishActivity();
			}
		}
	}
}
