/*
 * Collects a new delivery address and submits it with AddTask. The region lives in pcd, which
 * stays null until the picker returns a result in onActivityResult. The save button checks the
 * fields in order and only then starts AddTask, which reads the form and pcd off the UI thread. On
 * success it sets the result code and closes, so the list screen that started it reloads.
 */
package com.zq.android_framework.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 新增收货地址. With extra isAdd the region picker (AddressPCDActivity) opens first, and backing
 * out of it (its result 1) closes this screen too. A saved address returns ST_ADD_ADDRESS_SUCCESS.
 */
public class AddressAddActivity extends BaseActivity implements View.OnClickListener {
	EditText layout_et_name, layout_et_mobile, layout_et_postcode, layout_et_addr, layout_et_email;
	TextView tv_pcd;
	MyProgressDialog dialog;
	/** Province code and name, city code and name, district code and name, as AddressPCDActivity returns them. */
	String[] pcd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_address_add);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		((TextView) findViewById(R.id.layout_tv_title)).setText("新增收货地址");
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		findViewById(R.id.layout_btn_more).setOnClickListener(this);
		findViewById(R.id.relative_pcd).setOnClickListener(this);
		layout_et_name = (EditText) findViewById(R.id.layout_et_name);
		layout_et_mobile = (EditText) findViewById(R.id.layout_et_mobile);
		layout_et_postcode = (EditText) findViewById(R.id.layout_et_postcode);
		layout_et_addr = (EditText) findViewById(R.id.layout_et_addr);
		layout_et_email = (EditText) findViewById(R.id.layout_et_email);
		tv_pcd = (TextView) findViewById(R.id.tv_pcd);
		dialog = new MyProgressDialog(this, "请稍后");
		if (getIntent().getBooleanExtra("isAdd", false)) {
			// Opening the picker at once means a region is normally chosen before the form is
			// filled.
			IntentUtil.ShowAddressPCD(this, true);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();
		} else if (id == R.id.relative_pcd) {
			IntentUtil.ShowAddressPCD(this, false);
		} else if (id == R.id.layout_btn_more) {
			// Checked in the order name, mobile, region, street address; postcode and e-mail may
			// be empty. The first missing field is reported and nothing is sent.
			if (StringUtils.isEmpty(layout_et_name.getText().toString().trim())) {
				Toast.ToastMessage(this, "请输入收货人姓名");
			} else if (StringUtils.isEmpty(layout_et_mobile.getText().toString().trim())) {
				Toast.ToastMessage(this, "请输入手机号码");
			} else if (pcd == null) {
				Toast.ToastMessage(this, "请选择所在地区");
			} else if (StringUtils.isEmpty(layout_et_addr.getText().toString().trim())) {
				Toast.ToastMessage(this, "请输入详细地址");
			} else {
				new AddTask().execute();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker answer is "code:name:code:name:code:name"; example "1:A:2:B:3:C" gives
		// province 1 A, city 2 B, district 3 C and the label "ABC". An answer with fewer than six
		// parts leaves the current choice untouched.
		if (resultCode == 0 && data != null && data.getStringExtra("addressInfo") != null) {
			String[] parts = data.getStringExtra("addressInfo").split(":");
			if (parts.length >= 6) {
				pcd = parts;
				tv_pcd.setText(pcd[1] + pcd[3] + pcd[5]);
			}
		} else if (resultCode == 1 && pcd == null) {
			finishActivity();
		}
	}

	class AddTask extends AsyncTask<Void, Integer, UserResult> {

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected UserResult doInBackground(Void... params) {
			// Region codes go as ints, with non-numeric codes sent as 0, and the joined region
			// names go as one text.
			return ZQFactory.Instance().CreateUser().AddAddress(user.getUserID(),
					layout_et_name.getText().toString().trim(), layout_et_mobile.getText().toString().trim(),
					layout_et_postcode.getText().toString().trim(), StringUtils.SafeInt(pcd[0], 0),
					StringUtils.SafeInt(pcd[2], 0), StringUtils.SafeInt(pcd[4], 0), pcd[1] + pcd[3] + pcd[5],
					layout_et_addr.getText().toString().trim(), layout_et_email.getText().toString().trim());
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(AddressAddActivity.this, getResources().getString(R.string.str_error));
			} else if ("0".equals(result.getRet())) {
				Toast.ToastMessage(AddressAddActivity.this, StringUtils.GetNullEmptyValue(result.getMsg(), "添加成功"));
				setResult(ZQConfig.ST_ADD_ADDRESS_SUCCESS);
				finishActivity();
			} else {
				// Any other code shows the service message and keeps the form for another try.
				Toast.ToastMessage(AddressAddActivity.this, result.getMsg());
			}
		}
	}
}
