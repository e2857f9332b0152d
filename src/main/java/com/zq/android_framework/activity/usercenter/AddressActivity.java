/*
 * Lists the signed-in user's delivery addresses as tappable rows and sends a tap either back to
 * the caller as a pick or on to the edit screen. AddressTask loads the list off the UI thread and
 * rebuilds layout_content, storing each AddressInfo on its row under R.id.OBJ so onClick can read
 * it back. onActivityResult reloads the list whenever a screen started from here returns, which is
 * how additions, edits and deletions show up; if user is null at that point, the screen closes
 * instead.
 */
package com.zq.android_framework.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.usercenter.AddressInfo;
import com.zq.android_framework.model.usercenter.AddressListResult;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 收货地址: lists the user's addresses. With extra flag "prize" a tapped address goes back to the
 * caller (result 0, "infosString"); otherwise it opens for editing.
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener {
	LinearLayout layout_content;
	MyProgressDialog dialog;
	/**
	 * True when the "flag" extra is "prize", meaning the caller wants an address picked.
	 */
	boolean isPrize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_address_layout);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		isPrize = "prize".equals(getIntent().getStringExtra("flag"));
		((TextView) findViewById(R.id.layout_tv_title)).setText(isPrize ? "选择收货地址" : "收货地址");
		layout_content = (LinearLayout) findViewById(R.id.layout_content);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		findViewById(R.id.layout_btn_add).setOnClickListener(this);
		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
		// user comes from the base activity; without it the login screen opens and loading waits
		// for onActivityResult.
		if (user == null) {
			IntentUtil.ShowLogin(this);
		} else {
			new AddressTask().execute();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();
		} else if (id == R.id.layout_btn_add) {
			IntentUtil.ShowAddressAdd(this, true);
		} else if (id == R.id.layout_address_item) {
			AddressInfo info = (AddressInfo) v.getTag(R.id.OBJ);
			if (isPrize) {
				Intent intent = new Intent();
				// The AddressInfo object itself travels in the extra; the update screen reads the
				// same kind of extra back with getSerializableExtra.
				intent.putExtra("infosString", info);
				setResult(0, intent);
				finishActivity();
			} else {
				IntentUtil.ShowAddressUpdate(this, info);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning screen, whatever its result code, triggers a reload while user is set.
		if (user == null) {
			finishActivity();
		} else {
			new AddressTask().execute();
		}
	}

	class AddressTask extends AsyncTask<Void, Integer, AddressListResult> {

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected AddressListResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateUser().GetAddressList(user.getUserID());
		}

		@Override
		protected void onPostExecute(AddressListResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(AddressActivity.this, getResources().getString(R.string.str_error));
				return;
			}
			// Rows are cleared before the empty check, so an empty answer leaves a blank list with
			// a hint.
			layout_content.removeAllViews();
			if (result.getAddrlist() == null || result.getAddrlist().size() == 0) {
				Toast.ToastMessage(AddressActivity.this, "您还没有收货地址，请新增");
				return;
			}
			LayoutInflater inflater = LayoutInflater.from(AddressActivity.this);
			for (AddressInfo data : result.getAddrlist()) {
				View convertView = inflater.inflate(R.layout.usercenter_address_item, null);
				RelativeLayout item = (RelativeLayout) convertView.findViewById(R.id.layout_address_item);
				((TextView) convertView.findViewById(R.id.item_tv_name)).setText(data.getName() + "  " + data.getPhone());
				((TextView) convertView.findViewById(R.id.item_tv_addr)).setText(ZQFactory.Instance()
						.CreateAddress(AddressActivity.this).GetWholeAddress(data.getArea()) + data.getAddr());
				// The check mark is hidden in both modes.
				convertView.findViewById(R.id.item_check).setVisibility(View.GONE);
				item.setTag(R.id.OBJ, data);
				item.setOnClickListener(AddressActivity.this);
				layout_content.addView(convertView);
			}
		}
	}
}
