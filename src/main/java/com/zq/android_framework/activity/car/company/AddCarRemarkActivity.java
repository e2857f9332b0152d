/*
 * Edits a car remark passed in as the "content" extra and returns it as "carRemark" with RESULT_OK
 * when the save button is tapped with non-empty text. A watcher keeps a "length/200" counter in
 * step with the field. The back button and the back key both close the screen through the
 * application without setting a result.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;

public class AddCarRemarkActivity extends Activity {

	private MyApplication application;

	private ImageButton layout_btn_back;
	private Button layout_btn_more;
	private TextView layout_tv_title, tv_input_count;
	private EditText ed_remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_car_remark);
		application = (MyApplication) getApplication();
		application.addActivity(this);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		tv_input_count = (TextView) findViewById(R.id.tv_input_count);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_more = (Button) findViewById(R.id.layout_btn_more);
		ed_remark = (EditText) findViewById(R.id.ed_remark);

		layout_tv_title.setText("车辆备注");
		layout_btn_more.setText("保存");

		layout_btn_more.setOnClickListener(clickListener);
		layout_btn_back.setOnClickListener(clickListener);
		// The watcher is registered before the setText below, so the counter already reflects the
		// preloaded remark.
		ed_remark.addTextChangedListener(watcher);

		ed_remark.setText(getIntent().getStringExtra("content"));

	}

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.layout_btn_back) {
				application.finishActivity(AddCarRemarkActivity.this);
			} else if (id == R.id.layout_btn_more) {
				// The remark is returned exactly as typed, without trimming.
				if (StringUtils.isEmpty(ed_remark.getText().toString())) {
					Toast.ToastMessage(AddCarRemarkActivity.this, "请填写车辆备注");
				} else {
					Intent intent = getIntent();
					intent.putExtra("carRemark", ed_remark.getText()
							.toString());
					setResult(RESULT_OK, intent);
					application.finishActivity(AddCarRemarkActivity.this);
				}
			}
		}
	};

	// 后退键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The screen is finished through the application, and the event is still passed to the
			// default handler afterwards.
			application.finishActivity(AddCarRemarkActivity.this);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// For example, a 12-character remark shows "12/200".
			tv_input_count.setText(s.length() + "/200");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Also writes "0/200" once the field is cleared.
			if (s.length() <= 0) {
				tv_input_count.setText("0/200");
			}
		}
	};
}
