/*
 * Shows a merchant's authorization request taken from push extras and lets the user accept or
 * refuse it. Each button starts AuthorizeAsyn with "1" or "0", and the task sends that answer
 * together with the message id. On ret "0" it disables both buttons and, if the application's
 * service is connected, reports the answer with type "5", the rID and the receiver id. Whatever
 * task was started last is cancelled in onDestroy.
 */
package com.zq.android_framework.activity.car.user;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.UserResult;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

public class AuthorizeServiceActivity extends BaseActivity implements View.OnClickListener {
	
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	AuthorizeAsyn at;
	Button btn_authorize,btn_unauthorize;
	/**
	 * Taken from the webPushId extra; it identifies the request being answered.
	 */
	String msgID = "";
	String rID = "";
	TextView tv_remark;
	String msg ="";
	MyProgressDialog dialog;
	MyApplication application;
	/**
	 * Written in doInBackground and read in onPostExecute, so the answer that was sent is the one
	 * reported through the service.
	 */
	String wresult;
	String receiveid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_authorize_service);
		application = (MyApplication)this.getApplication();
		initView();
	}

	private void initView() {
		dialog = new MyProgressDialog(this, "正在提交...");
		layout_btn_back = (ImageButton)findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView)findViewById(R.id.layout_tv_title);
		tv_remark = (TextView)findViewById(R.id.tv_remark);
		btn_authorize = (Button) findViewById(R.id.btn_authorize);
		btn_unauthorize = (Button) findViewById(R.id.btn_unauthorize);
		layout_tv_title.setText("商家申请授权");
		layout_btn_back.setOnClickListener(this);
		btn_authorize.setOnClickListener(this);
		btn_unauthorize.setOnClickListener(this);
		msgID = getIntent().getStringExtra("webPushId");
		msg = getIntent().getStringExtra("pushContent");
		// The receiver id and rID are only used when reporting a successful answer through the
		// service.
		receiveid=getIntent().getStringExtra("pushUserID");
		rID = getIntent().getStringExtra("rID");
		tv_remark.setText(msg);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();
		} else if (id == R.id.btn_authorize) {
			// A new task is created on every click; at keeps only the latest one, which is the
			// task onDestroy cancels.
			at = new AuthorizeAsyn();
			at.execute("1");
		} else if (id == R.id.btn_unauthorize) {
			at = new AuthorizeAsyn();
			at.execute("0");
		}
	}
	
	class AuthorizeAsyn extends AsyncTask<String, Void, UserResult>{

		@Override
		protected UserResult doInBackground(String... params) {
			// Stored before the request so onPostExecute can reuse the same "1" or "0" after the
			// background work.
			wresult = params[0];
			return ZQFactory.Instance().CreateCarControl().AnswerForAuthor(msgID,wresult);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			// Closes the dialog first, so it also goes away when the result is null.
			dialog.cancel();
			if(result == null){
				com.zq.common.other.Toast.ToastMessage(AuthorizeServiceActivity.this, getResources().getString(R.string.str_error));
			}else{
				// Only ret "0" locks both buttons, preventing a second answer. Any other ret
				// leaves them enabled, and the server message is shown either way.
				if(result.getRet().equals("0")){
					btn_authorize.setEnabled(false);
					btn_unauthorize.setEnabled(false);
					// The service report is skipped without notice if no service exists or it is
					// not connected.
					if (application.getService()!=null&&application.getService().isConnected()) {
						application.getService().result("5", rID, wresult, receiveid);
					}
				} 
				Toast.makeText(AuthorizeServiceActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				super.onPostExecute(result);
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}
	}
	@Override
	protected void onDestroy() {
		if (at != null) {
			// Cancelling means onPostExecute does not run for a task still in progress, so the
			// views are not touched after destroy.
			at.cancel(true);
		}
		super.onDestroy();
	}
	
}
