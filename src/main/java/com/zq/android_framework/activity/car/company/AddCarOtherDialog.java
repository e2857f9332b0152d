/*
 * Collects one free-text value for a caller that started this screen for a result. The "title"
 * extra is shown as the message, and its wording chooses both the input length limit (6 or 35
 * characters) and the result extra: "outV" after a pattern check, or "carType". A text watcher
 * toggles the OK button's enabled state and background as the trimmed input becomes empty or not.
 * Results go back on the launching intent with RESULT_OK, and the screen closes through the
 * application's finishActivity.
 */
package com.zq.android_framework.activity.car.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.common.other.Toast;
import com.zq.common.pattern.SpecialSignUtils;

/**
 * 添加其他排量/车型
 *
 */
public class AddCarOtherDialog extends Activity {

	private MyApplication application;

	private Button btnCancel, btnOK;
	private EditText ed_content;
	private String showTitle;
	private TextView tv_message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_car_other_dialog);
		application = (MyApplication) getApplication();
		application.addActivity(this);
		tv_message = (TextView) findViewById(R.id.message);
		ed_content = (EditText) findViewById(R.id.ed_content);
		btnOK = (Button) findViewById(R.id.btnOK);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		// The caller must supply "title"; a missing extra leaves showTitle null, and the
		// contains() checks below and in onClick would throw.
		showTitle = getIntent().getStringExtra("title");
		tv_message.setText(showTitle);
		// setFilters replaces the whole filter list, so a title matching neither phrase leaves the
		// input without a length limit.
		if (showTitle.contains("添加其他排量")) {
			ed_content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					6) });
		}
		if (showTitle.contains("添加其他车型")) {
			ed_content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					35) });
		}
		ed_content.addTextChangedListener(watcher);
		btnCancel.setOnClickListener(clickListener);
		btnOK.setOnClickListener(clickListener);
	}

	/**
	 * 输入框监听
	 */
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Trimming means whitespace-only input, for example three spaces, still counts as
			// empty and keeps OK disabled.
			if (s.toString().trim().length() <= 0) {
				btnOK.setEnabled(false);
				btnOK.setBackgroundResource(R.drawable.btn_circle_gray);
			} else {
				btnOK.setEnabled(true);
				btnOK.setBackgroundResource(R.drawable.btn_circle_style);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btnOK) {
				// The two title checks are separate ifs, so a title matching neither phrase makes
				// OK do nothing.
				if (showTitle.contains("添加其他排量")) {
					// 排量输入验证
					if (SpecialSignUtils.isOutVolumePattern(ed_content
							.getText().toString())) {
						// The launching intent is reused as the result, so the caller's extras,
						// including "title", come back alongside the new value.
						Intent intent = getIntent();
						intent.putExtra("outV", ed_content.getText().toString()
								.trim());
						setResult(RESULT_OK, intent);
						application.finishActivity(AddCarOtherDialog.this);
					} else {
						Toast.ToastMessage(AddCarOtherDialog.this,
								"排量输入仅支持 数字、英文、小数点、空格");
					}
				}
				if (showTitle.contains("添加其他车型")) {

					Intent intent = getIntent();
					intent.putExtra("carType", ed_content.getText().toString()
							.trim());
					setResult(RESULT_OK, intent);
					application.finishActivity(AddCarOtherDialog.this);

				}
			} else if (id == R.id.btnCancel) {
				application.finishActivity(AddCarOtherDialog.this);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key means the dialog closes only through Cancel or a successful OK.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
