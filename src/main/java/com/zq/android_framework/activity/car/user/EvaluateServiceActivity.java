/*
 * Lets a user rate a finished car service with one to five whole stars plus optional text, and
 * submits the rating in a background task. On success it returns the star count as the activity
 * result code and closes itself through MyApplication, where it registers on creation. When opened
 * from a push, which is the default when no "from" extra is given, it also fetches a summary by
 * webPushId and fills three text lines with the date, company, car and project. onClick copies the
 * rating and text into the fields level and content before EvaluateAsyn reads them. CarServiceID
 * comes from the intent.
 */
package com.zq.android_framework.activity.car.user;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.enums.CarServerEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.car.user.ReviewTopResult;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

///用户评价服务
public class EvaluateServiceActivity extends Activity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

	MyApplication application;
	ImageButton layout_btn_back;
	Button layout_btn_more;
	
	TextView tv_remark,tv_car,tv_service;
	RatingBar ratingBar;
	EditText edit_content;
	User user;
	
	MyProgressDialog dialog;
	EvaluateAsyn et;
	ReviewTopAsyn rt;
	String[] types = new String[]{"保养","维修","保险"};
	
	/**
	 * from starts as "push", so a missing or empty "from" extra is treated as a push.
	 */
	String CarServiceID,level,content,webPushId = "",from = "push";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_evaluate_service);
		InitView();
	}
	
	private void InitView(){
		user = ConfigHelper.GetUserInfo(this);
		application = (MyApplication)getApplication();
		// Registration is needed so that application.finishActivity can close this screen in
		// Doback and after a successful submit.
		application.addActivity(this);
		dialog = new MyProgressDialog(this, null);
		layout_btn_back = (ImageButton)findViewById(R.id.layout_btn_back);
		layout_btn_more = (Button)findViewById(R.id.layout_btn_more);
		tv_remark = (TextView)findViewById(R.id.tv_remark);
		tv_car = (TextView)findViewById(R.id.tv_car);
		tv_service = (TextView)findViewById(R.id.tv_service);
		ratingBar = (RatingBar)findViewById(R.id.ratingBar);
		// The rating starts at five stars.
		ratingBar.setRating(5);
		edit_content = (EditText)findViewById(R.id.edit_content);
		
		ratingBar.setOnRatingBarChangeListener(this);
		layout_btn_back.setOnClickListener(this);
		layout_btn_more.setOnClickListener(this);
		if(StringUtils.isNotEmpty(getIntent().getStringExtra("from")))
			from = getIntent().getStringExtra("from");
		CarServiceID = getIntent().getStringExtra("CarServiceID");
		// The summary lines are shown and filled only on the push path, because only there is a
		// webPushId read.
		if(from != null && from.equals("push")){
			webPushId = getIntent().getStringExtra("webPushId");
			tv_remark.setVisibility(View.VISIBLE);
			tv_car.setVisibility(View.VISIBLE);
			tv_service.setVisibility(View.VISIBLE);
			rt = new ReviewTopAsyn();
			rt.execute();
		}
	}
	@Override
	protected void onDestroy() {
		if(rt != null)rt.cancel(true);
		if(et != null)et.cancel(true);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			Doback();
		} else if (id == R.id.layout_btn_more) {
			// A rating of 0 blocks submission and shows a prompt instead.
			if(ratingBar.getRating() > 0)
			{
				// onRatingChanged keeps the rating whole, so the cast loses nothing: a rating of
				// 3.0 becomes "3".
				level = String.valueOf((int)ratingBar.getRating());
				content = edit_content.getText().toString();
				// The keyboard is hidden before the progress dialog appears.
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edit_content.getWindowToken(), 0);
				et = new EvaluateAsyn();
				et.execute();
			}
			else
			{
				Toast.makeText(this, "请选择评分", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Rounds a fractional rating up to the next whole star: 2.5 becomes 3 and 0.5 becomes 1. A
		// rating of 0 is left unchanged.
		if(rating > 0 && rating <= 1)
			ratingBar.setRating(1);
		else if(rating > 1 && rating <= 2)
			ratingBar.setRating(2);
		else if(rating > 2 && rating <= 3)
			ratingBar.setRating(3);
		else if(rating > 3 && rating <= 4)
			ratingBar.setRating(4);
		else if(rating > 4 && rating <= 5)
			ratingBar.setRating(5);
	}
	
	class EvaluateAsyn extends AsyncTask<Void, Integer, UserResult>
	{
		@Override
		protected UserResult doInBackground(Void... params) {
			// SafeInt falls back to 0, so a non-numeric service ID, level or user ID is sent as 0.
			return ZQFactory.Instance().CreateCarControl().AddReviewNew(
					StringUtils.SafeInt(CarServiceID, 0),
					StringUtils.SafeInt(level, 0),
					content,
					StringUtils.SafeInt(user.getUserID(), 0));
		}

		@Override
		protected void onPostExecute(UserResult result) {
			dialog.dismiss();
			if(result==null){
				Toast.ToastMessage(EvaluateServiceActivity.this,getResources().getString(R.string.str_error));
			}else {
				// A ret value of "0" means success, and any other value shows the server's
				// message.
				if (result.getRet().equals("0"))
				{
					// The result code carries the star count, which CarServerRecordActivity reads
					// as the rating for the tapped row.
					setResult(StringUtils.SafeInt(level, 0));
					application.finishActivity(EvaluateServiceActivity.class);
				}
				else{
					Toast.makeText(EvaluateServiceActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();		
					super.onPostExecute(result);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Doback();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void Doback(){
		// The keyboard is hidden before closing, using the text field's window token.
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit_content.getWindowToken(), 0);
		application.finishActivity(this);
	}
	
	class ReviewTopAsyn extends AsyncTask<Void,Void,ReviewTopResult>
	{
		@Override
		protected ReviewTopResult doInBackground(Void... params) {
			// The summary is looked up by the push ID read in InitView.
			return ZQFactory.Instance().CreateCarControl().GetReviewTopCon(webPushId);
		}
		
		@Override
		protected void onPostExecute(ReviewTopResult result) {
			if(result==null){
				Toast.ToastMessage(EvaluateServiceActivity.this,getResources().getString(R.string.str_error));
			}else {
				if (result.getRet().equals("0"))
				{
					// A missing or non-numeric service type becomes 0. The label chosen below is
					// "保养" for the Keep value, "维修" for the Repair value, and "保险" for any other
					// value.
					int type = StringUtils.SafeInt(result.getInfo().getServicetype(), 0);
					tv_remark.setText("您于"+result.getInfo().getServicedate()+"在 "+result.getInfo().getCompany_name()+" 进行了"
							+ "车辆"+(type == CarServerEnum.Keep.GetCarValue() ? "保养" : type == CarServerEnum.Repair.GetCarValue() ? "维修" : "保险")+"服务");
					tv_car.setText((type == CarServerEnum.Keep.GetCarValue() ? "保养" : type == CarServerEnum.Repair.GetCarValue() ? "维修" : "保险")+"车辆："+result.getInfo().getCarcode());
					tv_service.setText((type == CarServerEnum.Keep.GetCarValue() ? "保养" : type == CarServerEnum.Repair.GetCarValue() ? "维修" : "保险")+"项目："+result.getInfo().getProjectname());
				}
				else{
					Toast.makeText(EvaluateServiceActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();		
				}
				super.onPostExecute(result);
			}
		}
	}
}
