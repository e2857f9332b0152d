/*
 * Shows a car search screen: the user types a plate, owner name or phone and presses Enter, and
 * the key listener calls SearchContent. SearchContent checks the text and the network state, then
 * starts NewsTask. NewsTask asks the company-car service for the current user's cars that match
 * the text, and either refills the grid through CarManagerAdapter or shows the server's message in
 * the no-data panel. Taps on back, add and a car logo are all routed through onClick.
 */
package com.zq.android_framework.activity.car.company;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.adapter.car.company.CarManagerAdapter;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.car.company.GetComCarResult;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.pattern.PatternUtil;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 车辆搜索
 * @desc CarSearchActivity
 */
public class CarSearchActivity extends BaseActivity implements View.OnClickListener{
	CarManagerAdapter adapter;
	LinearLayout layoutContent,layout_tv_notdata;
	MyProgressDialog dialog;
	EditText layout_et_search;
	ImageButton btnBack;
	GridView layout_gridview;
	TextView tv_noorder,layout_tv_title;
	Button layout_btn_add;
	User user;
	/**
	 * The Enter key starts a search only while this is false.
	 */
	boolean searchFlag = false;
	boolean refresh = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.car_search_layout);
		InitControlsAndBind();
	}
	/**
	 * 初始化视图
	 */
	private void InitControlsAndBind() {
		user = ConfigHelper.GetUserInfo(this);
		layoutContent = (LinearLayout) findViewById(R.id.layout_content);
		dialog = new MyProgressDialog(this, getString(R.string.str_loading));
		layout_tv_notdata = (LinearLayout) findViewById(R.id.layout_noorder);
		layout_et_search = (EditText) findViewById(R.id.layout_et_search);
		btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_gridview = (GridView) findViewById(R.id.layout_gridview);
		tv_noorder = (TextView) findViewById(R.id.tv_noorder);
		layout_btn_add = (Button) findViewById(R.id.layout_btn_add);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("车辆搜索");
		layout_btn_add.setOnClickListener(this);
		layout_et_search.setFocusable(true);
		layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);		    
		// Toggles the soft keyboard as the screen opens, so the search field can be typed into
		// without tapping it first.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		layout_et_search.setOnClickListener(this);
		layout_et_search.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter sends both a down and an up event, so testing ACTION_DOWN runs one search
				// per press. Returning false lets the EditText still handle the key.
				if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && !searchFlag){
					// Hides the no-data panel left by an earlier search before the new request
					// starts.
					layout_tv_notdata.setVisibility(View.GONE);
					SearchContent();
				}
				return false;
			}
		});
		
		// Built once and reused; each successful search clears it and refills it rather than
		// creating a new adapter.
		adapter = new CarManagerAdapter(this);
		
		btnBack.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.layout_btn_back){
			this.finishActivity();
		}else if(id == R.id.layout_btn_add){
			Intent i = new Intent(this,CarAddActivity.class);
			startActivity(i);
		}else if(id == R.id.relation_logo){
			Intent i = new Intent(this,CarDetailActivity.class);
			i.putExtra("carInfos",v.getTag(R.id.CAR_ID).toString());
			startActivity(i);
		}
	}
	
	/**
	 * 执行查询
	 */
	private void SearchContent() {
		InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
		String content = layout_et_search.getText().toString().trim();
		// Checks run in order: empty text, then text rejected by PatternUtil.CheckNormalWord, each
		// showing a toast and refocusing the field. Only when CheckNetworkState returns true does
		// a task start; otherwise nothing more happens here.
		if(StringUtils.isEmpty(content)){
			layout_et_search.requestFocus();
			Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
		}else if(PatternUtil.CheckNormalWord(content)==false){
			layout_et_search.requestFocus();
			Toast.makeText(this, "请输入正确的车牌、车主名或手机", Toast.LENGTH_SHORT).show();
		}else if(AppUtil.CheckNetworkState(this)){
			new NewsTask().execute();
		}
	}
	/**
	 * 搜索逻辑
	 */
	class NewsTask extends AsyncTask<User, Integer, GetComCarResult>{
		
		@Override
		protected GetComCarResult doInBackground(User... params) {
			// The search text is read from the field again here, on the background thread, so the
			// request uses whatever the field holds at that moment; execute() passes no User
			// argument.
			return ZQFactory.Instance().CreateCompanyCar().GetCompanyCarList(user.getUserID(),layout_et_search.getText().toString().trim(), 0, 0);
		}
		@Override
		protected void onPostExecute(GetComCarResult result) {
			super.onPostExecute(result);
			// The progress dialog is closed for every outcome, including a null result.
			dialog.cancel();
			if(result == null){
				Toast.ToastMessage(CarSearchActivity.this, getResources().getString(R.string.str_error));
			}else if(result.getRet().equals("-1")){
				layout_tv_notdata.setVisibility(View.VISIBLE);
				tv_noorder.setText(result.getMsg());
			}else{
				// ClearData before AddMoreData replaces the previous results instead of appending
				// to them; the adapter is then rebound to the grid.
				adapter.ClearData();
				adapter.AddMoreData(result.getList());
				layout_gridview.setAdapter(adapter);
				System.out.println("数据加载完成!");
			}
			
		}
		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, false);
			// Runs on the UI thread before doInBackground, so the dialog is up for the whole
			// request.
			dialog.show();
			super.onPreExecute();
		}
	}
}
