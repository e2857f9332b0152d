/*
 * Dialog-style screen that returns one new service name to the caller. A watcher enables OK and
 * changes its background only while the trimmed text is non-empty. OK checks the untrimmed text
 * with PatternUtil.CheckNormalWord. On success, it puts the text in the launching intent as
 * "newServiceName", sets RESULT_OK and closes through the application. The back key is consumed,
 * so the screen closes only through Cancel or a successful OK.
 */
package com.zq.android_framework.activity.car.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.common.other.Toast;
import com.zq.common.pattern.PatternUtil;

/**
 * 添加服务其它
 *
 */
public class AddServiceOtherDialog extends Activity {

	private MyApplication application;

	private Button btnCancel, btnOK;
	private EditText ed_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_service_other_dialog);
		application = (MyApplication) getApplication();
		application.addActivity(this);
		ed_content = (EditText) findViewById(R.id.ed_content);
		btnOK = (Button) findViewById(R.id.btnOK);
		btnCancel = (Button) findViewById(R.id.btnCancel);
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
			// For example, "  " trims to length 0 and disables OK, while " a " enables it.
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
				String serviceName = ed_content.getText().toString();
				// A failed check keeps the dialog open with a toast; the raw text, spaces
				// included, is what gets checked and returned.
				if(!PatternUtil.CheckNormalWord(serviceName)){
					Toast.ToastMessage(getApplicationContext(), "请输入正确的项目名称");
				}else{
					// The launching intent is reused as the result data, so its original extras go
					// back too.
					Intent intent = getIntent();
					intent.putExtra("newServiceName", serviceName);
					setResult(RESULT_OK, intent);
					application.finishActivity(AddServiceOtherDialog.this);
				}
			} else if (id == R.id.btnCancel) {
				application.finishActivity(AddServiceOtherDialog.this);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
