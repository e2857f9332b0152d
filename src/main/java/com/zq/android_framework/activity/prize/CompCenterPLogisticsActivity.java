/*
 * Lets the user enter a logistics company and a tracking number for one prize and sends them to
 * the server. The prize id comes in as the "cid" extra. Tapping the name row opens
 * CompCenterLogisticsItemActivity, and its result fills codeString and the shown name. Tapping the
 * number row switches between a label and an edit box. The Enter key or layout_btn_more saves the
 * typed number through getInputStr and starts UpdateTask. That task sends cid, the shown name,
 * codeString and numString to Dispatch, and on ret "0" it sets result 0 and closes the screen.
 */
package com.zq.android_framework.activity.prize;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.UserResult;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

public class CompCenterPLogisticsActivity extends BaseActivity implements
		View.OnClickListener {
	ImageButton layout_btn_back, layout_btn_more;
	TextView layout_tv_title, show_num, tv_num;
	ImageView img_num;
	RelativeLayout relative_name, relative_num;
	EditText et_num;
	TextView show_name;
	MyProgressDialog dialog;
	MyApplication application;
	/**
	 * These three strings are the whole payload for UpdateTask. codeString is set by
	 * onActivityResult, numString by getInputStr, and cidString once from the intent, and all
	 * start empty.
	 */
	String codeString = "", numString = "", cidString = "";
	/**
	 * Tracks whether the number edit box is showing, so that taps on relative_num alternate
	 * between opening the editor and saving its text.
	 */
	boolean isPress = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compcenter_prize_wuliu);
		InitControlsAndBind();
	}
	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		application.addActivity(this);
		dialog = new MyProgressDialog(this, "正在派发...");
		layout_btn_more = (ImageButton) findViewById(R.id.layout_btn_more);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		show_num = (TextView) findViewById(R.id.show_num);
		tv_num = (TextView) findViewById(R.id.tv_num);
		img_num = (ImageView) findViewById(R.id.img_num);
		relative_name = (RelativeLayout) findViewById(R.id.relative_name);
		relative_num = (RelativeLayout) findViewById(R.id.relative_num);
		et_num = (EditText) findViewById(R.id.et_num);
		show_name = (TextView) findViewById(R.id.show_name);
		
		cidString =StringUtils.SafeString(getIntent().getStringExtra("cid"));
		layout_btn_back.setOnClickListener(this);
		relative_name.setOnClickListener(this);
		relative_num.setOnClickListener(this);
		layout_btn_more.setOnClickListener(this);
		
		et_num.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// A key press arrives as a down event and an up event, so checking only
				// ACTION_DOWN starts one dispatch per Enter press. Returning false still lets the
				// EditText handle the key itself.
				if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
					// The typed text has to go into numString before the task starts, because
					// doInBackground reads numString and not the edit box.
					getInputStr();
					isPress = false;
					new UpdateTask().execute();
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			application.finishActivity(this);
		} else if (id == R.id.relative_name) {
			Intent intent = new Intent(CompCenterPLogisticsActivity.this,
					CompCenterLogisticsItemActivity.class);
			// Request code 0. onActivityResult ignores both the request code and the result code
			// and only checks whether data is non-null.
			startActivityForResult(intent, 0);
		}else if (id == R.id.relative_num) {
			if(isPress){
				getInputStr();
				isPress = false;
			}else{
				showEditView(v);
				isPress =true;
			}
		}else if (id == R.id.layout_btn_more) {
			getInputStr();
			isPress = false;
			new UpdateTask().execute();
		}
	}
	/**
	 * If the box holds text, it becomes numString and the label and the box is cleared. If the box
	 * is empty, the earlier numString is kept, so confirming an empty box does not wipe a saved
	 * number. Either way the view returns to label mode.
	 */
	public void getInputStr() {
		//判断输入框是否为空，为空则获取原来输入值，否则取输入框的值
			if (StringUtils
					.isNotEmpty(et_num.getText().toString())) {
				numString = et_num.getText().toString();
				show_num
						.setText(numString);
				et_num.setText("");
			} 
			show_num.setVisibility(View.VISIBLE);
			tv_num.setVisibility(View.VISIBLE);
			et_num.setVisibility(View.GONE);
	}

	public void showEditView(View v) {
		// 判断点击的形象id，显示相应的编辑框，并弹出软键盘
		if (v.getId() == R.id.relative_num) {
			// Prefills the box with the last saved number, so editing continues from it instead of
			// starting blank.
			if (StringUtils.isNotEmpty(numString.toString())) {
				et_num.setText(numString.toString());	
			}
			tv_num.setVisibility(View.GONE);
			show_num.setVisibility(View.GONE);
			et_num.setVisibility(View.VISIBLE);
			et_num.setFocusable(true);
			et_num.setFocusableInTouchMode(true);
			et_num.requestFocus();
			et_num.requestFocusFromTouch();
			InputMethodManager inputManager = (InputMethodManager) et_num
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(et_num, 0);
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Leaving the picker without choosing gives null data, which keeps the previous code and
		// name.
		if(data!=null){
			codeString = data.getStringExtra("code");
			show_name.setText(data.getStringExtra("name"));
		}
	
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 派发奖品
	 */
	 class UpdateTask extends AsyncTask<Void, Integer, UserResult> {

			@Override
			protected UserResult doInBackground(Void... params) {
				
				// Dispatch gets the prize id as an int, the company name as it appears on screen,
				// the company code from the picker and the tracking number.
				UserResult mResult = ZQFactory
						.Instance().CreateCompanyEvent()
						.Dispatch(Integer.parseInt(cidString), show_name.getText().toString(),codeString,numString);
				return mResult;
			}

			@Override
			protected void onPostExecute(UserResult result) {
				super.onPostExecute(result);
				dialog.cancel();
				if (result == null) {
					Toast.ToastMessage(
							CompCenterPLogisticsActivity.this,
							CompCenterPLogisticsActivity.this.getResources()
									.getString(R.string.str_error));
				} else {
					// Only ret "0" sets the result and finishes. For any other ret the screen
					// stays open. The server message is toasted in both cases.
					if(result.getRet().equals("0")){
						Intent intent = new Intent();
						CompCenterPLogisticsActivity.this.setResult(0, intent);
						application.finishActivity(CompCenterPLogisticsActivity.this);
					}										
					Toast.ToastMessage(
							CompCenterPLogisticsActivity.this, result.getMsg());
				}
			}

			@Override
			protected void onPreExecute() {
				dialog.setBackClick(dialog, this,false);
				dialog.show();
				super.onPreExecute();
			}

		}
}
