/*
 * Collects user feedback text and posts it for the logged-in user. Submit trims the text, rejects
 * empty input, re-reads the stored user and requires an id before starting DoTask. DoTask disables
 * submit during the request and re-enables it afterwards. On ret "0" it builds a confirmation
 * dialog whose button closes the screen; otherwise it shows a failure toast.
 */
package com.zq.android_framework.activity.usercenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.dialog.MyProgressDialog;

public class IdeaFeedbackActivity extends BaseActivity implements OnClickListener {
	private final String TAG = IdeaFeedbackActivity.class.getSimpleName();
	private Button btnAdd;
	private EditText etContent;
	private MyProgressDialog dialog;
	private TextView layout_tv_title;
	private User user;
	/**
	 * The trimmed text is captured on the UI thread at submit time, and DoTask reads it in the
	 * background.
	 */
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.idea_feedback_layout);
		System.gc();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("意见反馈");
		ImageButton btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		btnAdd = (Button) findViewById(R.id.layout_btn_ok);
		btnAdd.setText("提交");
		dialog = new MyProgressDialog(this, null);
		etContent = (EditText) findViewById(R.id.layout_et_content);
		user = ConfigHelper.GetUserInfo(IdeaFeedbackActivity.this);
		btnBack.setOnClickListener(IdeaFeedbackActivity.this);
		btnAdd.setOnClickListener(IdeaFeedbackActivity.this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			application.finishActivity(this);
		} else if (id == R.id.layout_btn_ok) {
			content = etContent.getText().toString().trim();
			if (StringUtils.isEmpty(content)) {
				Toast.makeText(this, "请填写您遇到的问题或建议", Toast.LENGTH_SHORT).show();
				return;
			}
			// The user is re-read on each submit, so a login made after onCreate is picked up;
			// without an id only a log line is written and nothing is sent.
			user = ConfigHelper.GetUserInfo(IdeaFeedbackActivity.this);
			if (user == null || StringUtils.isEmpty(user.getUserID())) {
				Log.e(TAG, "用户名不存在，需要先登录！");
				return;
			}
			new DoTask().execute(user);
		}
	}

	class DoTask extends AsyncTask<User, Integer, UserResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, true);
			dialog.show();
			// Submit stays disabled until onPostExecute, so repeated taps cannot start a second
			// request meanwhile.
			btnAdd.setEnabled(false);
		}

		@Override
		protected UserResult doInBackground(User... params) {
			// The stored user id is parsed with Integer.valueOf, so a non-numeric id throws
			// NumberFormatException on the background thread.
			return ZQFactory.Instance().CreateAppEnter().AddFeedback(Integer.valueOf(params[0].getUserID()), content);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			btnAdd.setEnabled(true);
			// A null result, or any ret other than "0", is treated as a failure.
			if (result != null && result.getRet().equals("0")) {
				final MyAlertDialog dialog = new MyAlertDialog(IdeaFeedbackActivity.this);
				dialog.setMessage("提交成功，谢谢您的反馈！");
				// Its confirm button dismisses the dialog and then closes this activity.
				dialog.setNegativeButton("确定", new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						application.finishActivity(IdeaFeedbackActivity.this);
					}
				});
			} else {
				Toast.makeText(IdeaFeedbackActivity.this, "意見提交失敗！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
}
