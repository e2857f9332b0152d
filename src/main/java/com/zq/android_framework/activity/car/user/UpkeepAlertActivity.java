/*
 * Shows one vehicle-service reminder built from intent extras: the service type picks the title
 * and the detail button, the content text fills the remark, and the company shows in the info
 * line. When only a company id arrives, GetCompanyInfo looks up the name on a background thread
 * and writes it into tv_info afterwards. The detail button opens CarServerDetailActivity with the
 * push id and user type read here.
 */
package com.zq.android_framework.activity.car.user;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.enums.CarServerEnum;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.usercenter.PersonImg;
import com.zq.common.other.StringUtils;

/**
 * 保养提醒
 */
public class UpkeepAlertActivity extends BaseActivity implements View.OnClickListener {
	
	ImageButton layout_btn_back,layout_btn_more;
	TextView layout_tv_title;
	TextView tv_info;
	TextView tv_remark_title;
	TextView tv_remark;
	/**
	 * Filled from the intent in Init; pushId is forwarded to the detail screen and type selects
	 * the title.
	 */
	String pushId = "";
	String type = "";
	Button btn_detail;
	private MyApplication application;
	/**
	 * Falls back to UserTypeEnum.User's value when the sender put no int under this key.
	 */
	int userType;
	String companyId;
	String companyName;
	String info ="";
	String remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_upkeep_alert);
		Init();
	}
	
	private void Init() {
		application = (MyApplication) this.getApplication();
		// Registers with the application so that application.finishActivity can close this screen
		// from the back button.
		application.addActivity(this);
		layout_btn_back = (ImageButton) this.findViewById(R.id.layout_btn_back);
		layout_btn_more = (ImageButton) this.findViewById(R.id.layout_btn_more);
		layout_tv_title = (TextView) this.findViewById(R.id.layout_tv_title);
		tv_info = (TextView) this.findViewById(R.id.tv_info);
		tv_remark_title = (TextView) this.findViewById(R.id.tv_remark_title);
		tv_remark = (TextView) this.findViewById(R.id.tv_remark);
		btn_detail = (Button) this.findViewById(R.id.btn_detail);
		
		layout_btn_back.setOnClickListener(this);
		btn_detail.setOnClickListener(this);
		
		// These keys must match the ones the sending code uses; a missing extra is passed through
		// SafeString before use.
		companyId = StringUtils.SafeString(getIntent().getStringExtra("STcompanyidkey2014"));
		companyName = StringUtils.SafeString(getIntent().getStringExtra("etcompanynamekey2014"));
		pushId = StringUtils.SafeString(getIntent().getStringExtra("etcarserveridkey"));
		type = StringUtils.SafeString(getIntent().getStringExtra("etcarservertypekey"));
		userType = getIntent().getIntExtra("etcartypekey",UserTypeEnum.User.GetTypeValue());
		
		// A name already in the intent wins, and the network lookup runs only when the name is
		// empty but an id exists. With both empty, tv_info keeps its layout text.
		if(StringUtils.isNotEmpty(companyName)){
			tv_info.setText(companyName);
		} else if (StringUtils.isNotEmpty(companyId)) {
			new GetCompanyInfo().execute();
		}
		
		// 只显示第一个逗号（半角或全角）之后的内容
		String contentString = StringUtils.SafeString(getIntent().getStringExtra("content"));
		// The ASCII comma is searched first wherever it sits, so "x，y,z" becomes "z" and not
		// "y,z". A full-width comma is used only when no ASCII comma exists, and text with neither
		// is shown whole.
		if (contentString.indexOf(",")!=-1) {
			contentString = contentString.substring(contentString.indexOf(",")+1);
		}else if (contentString.indexOf("，")!=-1) {
			contentString = contentString.substring(contentString.indexOf("，")+1);
		}
		
		tv_remark.setText(contentString);
		// type arrives as a string, so each enum's int value is turned into text for the
		// comparison; an unmatched type keeps the layout's title and a visible button.
		if(type.equals(CarServerEnum.Keep.GetCarValue() + "")){
			layout_tv_title.setText("车辆保养提醒");
			btn_detail.setText("查看保养详情");
		} else if(type.equals(CarServerEnum.Insure.GetCarValue() + "")){
			layout_tv_title.setText("车辆保险提醒");
			btn_detail.setText("查看保险详情");
		} else if(type.equals(CarServerEnum.Check.GetCarValue() + "")){
			// Annual-check and licence reminders hide the button, so the detail screen cannot be
			// opened for them.
			layout_tv_title.setText("年检到期提醒");
			btn_detail.setVisibility(View.GONE);
		} else if(type.equals(CarServerEnum.Driver.GetCarValue() + "")){
			layout_tv_title.setText("驾驶证到期提醒");
			btn_detail.setVisibility(View.GONE);
		}
	}
	
	private class GetCompanyInfo extends AsyncTask<String, Integer, PersonImg>{

		@Override
		protected PersonImg doInBackground(String... params) {
			// Runs off the main thread and reads the companyId field set in Init before execute().
			return ZQFactory.Instance().CreateUser().GetPersonImg(companyId);
		}
		
		@Override
		protected void onPostExecute(PersonImg result) {
			// A null result, ret "-1" or missing info leaves tv_info unchanged. Only ret "0"
			// replaces it with the looked-up name.
			if (result != null && !result.getRet().equals("-1") && result.getInfo() != null) {
				if (result.getRet().equals("0")) {
					tv_info.setText(result.getInfo().getName());
				}
				super.onPostExecute(result);
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			// Closes through the application so its activity list stays in step with the
			// registration in Init.
			application.finishActivity(this);
		} else if (id == R.id.btn_detail) {
				Intent intent = new Intent(this,CarServerDetailActivity.class);
				// Uses the same extra keys this screen read, so the detail screen receives the
				// values unchanged.
				intent.putExtra("etcarserveridkey", pushId);
				intent.putExtra("etcartypekey", userType);
				this.startActivity(intent);
		}
	}
	
	
}
