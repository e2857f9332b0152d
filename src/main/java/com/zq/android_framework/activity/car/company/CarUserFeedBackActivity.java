/*
 * Shows and saves the follow-up visit note for one record, whose id arrives as the string extra
 * "crid". On open, GetReviewVisitTask loads any saved note into the text box, and about 300 ms
 * later getPoint gives that box focus. Save sends the trimmed text through AddReviewVisitTask and
 * closes the screen only when the server answers ret "0". Both tasks share one progress dialog,
 * and the activity registers with MyApplication, which also closes it.
 */
package com.zq.android_framework.activity.car.company;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.car.company.ReviewVisitInfo;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 功能描述：                       车主详情--回访功能
 *
 */
public class CarUserFeedBackActivity extends Activity implements
		View.OnClickListener {

	TextView layout_tv_title,tv_temp;
	Button btnAdd;
	EditText etContent;
	MyApplication application;
	MyProgressDialog dialog;
	String content;
	/**
	 * Both tasks turn this into an int with Integer.parseInt, so a missing or non-numeric extra
	 * throws on the background thread.
	 */
	private String crid;
	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.idea_feedback_layout);
		InitControlsAndBind();
	}

	/**
	 * 初始化视图
	 */
	private void InitControlsAndBind() {
		tv_temp = (TextView) findViewById(R.id.tv_temp);
		tv_temp.setVisibility(View.VISIBLE);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("回访记录");
		ImageButton btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		btnAdd = (Button) findViewById(R.id.layout_btn_ok);
		btnAdd.setText("保存");
		dialog = new MyProgressDialog(this, null);
		etContent = (EditText) findViewById(R.id.layout_et_content);
		application = (MyApplication) getApplication();
		application.addActivity(this);
		user = ConfigHelper.GetUserInfo(this);
		etContent.setHint("");
		crid = getIntent().getStringExtra("crid");
		
		btnBack.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		
		// The note fetch and the delayed focus request run independently; neither waits for the
		// other.
		new GetReviewVisitTask().execute();
		getPoint(etContent); 
	}
	
	public void getPoint(final EditText editText) {  
        // The Handler is created on the main thread in onCreate, so handleMessage runs there about
        // 300 ms later. The message number 1 is never read.
        new Handler() { 
            @Override   
            public void handleMessage(Message msg) {    
            	editText.setFocusable(true); 
            	editText.setFocusableInTouchMode(true);   
            	editText.requestFocus();  
                editText.requestFocusFromTouch(); 
            }   
        }.sendEmptyMessageDelayed(1, 300); 
    } 

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			application.finishActivity(this);
		} else if (id == R.id.layout_btn_ok) {
			content = etContent.getText().toString().trim();
			// Empty text only shows a toast, and no request is sent.
			if(StringUtils.isEmpty(content.trim())){
				Toast.makeText(this, "请填写您的回访情况说明", Toast.LENGTH_SHORT).show();
			}else{
				new AddReviewVisitTask().execute();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * 添加回访记录
	 */
	class AddReviewVisitTask extends AsyncTask<Void, Integer, UserResult>{

		@Override
		protected UserResult doInBackground(Void... params) {
			// content was set in onClick just before execute, and the background thread reads it
			// from that field.
			return ZQFactory.Instance().CreateCarControl().AddReviewVisit(Integer.parseInt(crid), content);
		}
		
		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// Save is disabled in onPreExecute to block a second submit, and enabled again here
			// whatever the outcome.
			btnAdd.setEnabled(true);
			// Only ret "0" counts as success. A null result or any other ret shows a fixed failure
			// toast and keeps the screen open, so the text can be sent again.
			if(result != null && result.getRet().equals("0")){
				Toast.makeText(CarUserFeedBackActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				application.finishActivity(CarUserFeedBackActivity.this);
			}else{
				Toast.makeText(CarUserFeedBackActivity.this, "意見提交失敗！", Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
			btnAdd.setEnabled(false);
		}
	}
	/**
	 * 获取回访记录
	 */
	class GetReviewVisitTask extends AsyncTask<Void, Integer, ReviewVisitInfo>{

		@Override
		protected ReviewVisitInfo doInBackground(Void... params) {
			return ZQFactory.Instance().CreateCarControl().GetReviewVisit(Integer.parseInt(crid));
		}
		
		@Override
		protected void onPostExecute(ReviewVisitInfo result) {
			super.onPostExecute(result);
			dialog.cancel();
			if(result == null){
				Toast.ToastMessage(CarUserFeedBackActivity.this, getResources().getString(R.string.str_error));
			}else{
				etContent.setText(result.getContent());
				// Puts the cursor after the loaded text, so typing continues the saved note.
				etContent.setSelection(result.getContent().length());
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}
}
