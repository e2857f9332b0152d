/*
 * Edits or deletes one delivery address passed in by the list screen. InitControlsAndBind fills
 * the form from the AddressInfo. It also rebuilds the six-part pcd array by walking the bundled
 * region database up from the district code, so the region can be sent again unchanged or handed
 * to the picker as a starting point. onActivityResult replaces pcd when the picker returns a
 * region. UpdateTask and DelTask call the user service off the UI thread and both end in
 * ShowResult, which closes the screen with the same success code when the call succeeds.
 */
package com.zq.android_framework.activity.usercenter;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.interfaces.IAddress;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.usercenter.AddressInfo;
import com.zq.android_framework.utils.DBManager;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 修改收货地址 (extra "infosString"): saves name, phone, postcode, region, e-mail and the default flag
 * with UpdateAddress, or deletes the address. The region picker starts at the address's city.
 */
public class AddressUpdateActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The address being edited, from the "infosString" extra; its id identifies the address for
	 * both the update and the delete.
	 */
	AddressInfo info;
	EditText layout_et_name, layout_et_mobile, layout_et_postcode, layout_et_email;
	TextView tv_pcd, layout_tv_addr;
	CheckBox chk_default;
	MyProgressDialog dialog;
	/** Province code and name, city code and name, district code and name. */
	String[] pcd = new String[6];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_address_update);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		info = (AddressInfo) getIntent().getSerializableExtra("infosString");
		((TextView) findViewById(R.id.layout_tv_title)).setText("修改收货地址");
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		findViewById(R.id.layout_btn_more).setOnClickListener(this);
		findViewById(R.id.relative_pcd).setOnClickListener(this);
		findViewById(R.id.layout_btn_del).setOnClickListener(this);
		layout_et_name = (EditText) findViewById(R.id.layout_et_name);
		layout_et_mobile = (EditText) findViewById(R.id.layout_et_mobile);
		layout_et_postcode = (EditText) findViewById(R.id.layout_et_postcode);
		layout_et_email = (EditText) findViewById(R.id.layout_et_email);
		layout_tv_addr = (TextView) findViewById(R.id.layout_tv_addr);
		tv_pcd = (TextView) findViewById(R.id.tv_pcd);
		chk_default = (CheckBox) findViewById(R.id.chk_default);
		dialog = new MyProgressDialog(this, "请稍后");

		layout_et_name.setText(info.getName());
		layout_et_mobile.setText(info.getPhone());
		layout_et_postcode.setText(info.getZipcode());
		layout_tv_addr.setText(info.getAddr());
		IAddress address = ZQFactory.Instance().CreateAddress(this);
		// Order matters, because each lookup needs the code found by the one before it. Example:
		// area d gives the district name; the district row's pcode c is the city code and gives
		// the city name; the city row's pcode p is the province code and gives the province name.
		pcd[4] = info.getArea();
		pcd[5] = address.GetDistrict(pcd[4]);
		pcd[2] = ParentCode("district", pcd[4]);
		pcd[3] = address.GetCity(pcd[2]);
		pcd[0] = ParentCode("city", pcd[2]);
		pcd[1] = address.GetProvince(pcd[0]);
		// The label is built from the area code by the address helper, not from the names just
		// looked up.
		tv_pcd.setText(address.GetWholeAddress(info.getArea()));
	}

	/** The pcode of the region row with this code, from the bundled region database, or "". */
	private String ParentCode(String table, String code) {
		// The database is opened and closed on every call; ParentCode runs twice while the screen
		// is built.
		DBManager dbm = new DBManager(this);
		dbm.openDatabase();
		SQLiteDatabase db = dbm.getDatabase();
		String pcode = "";
		// A missing database, a null code or no matching row yields "", and the next lookup then
		// gets "" as its code.
		if (db != null && code != null) {
			Cursor cursor = db.rawQuery("select pcode from " + table + " where code=?", new String[] { code });
			if (cursor.moveToFirst()) {
				pcode = StringUtils.SafeString(cursor.getString(0));
			}
			cursor.close();
		}
		dbm.closeDatabase();
		return pcode;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();
		} else if (id == R.id.relative_pcd) {
			Intent intent = new Intent(this, AddressPCDActivity.class);
			// Only province and city are handed over, as "code:name:code:name".
			intent.putExtra("addrInfo", pcd[0] + ":" + pcd[1] + ":" + pcd[2] + ":" + pcd[3]);
			startActivityForResult(intent, ZQConfig.ST_REQUEST_CODE);
		} else if (id == R.id.layout_btn_more) {
			// Only name and mobile are required here; the region already comes from the stored
			// address or the picker.
			if (StringUtils.isEmpty(layout_et_name.getText().toString().trim())) {
				Toast.ToastMessage(this, "请输入收货人姓名");
			} else if (StringUtils.isEmpty(layout_et_mobile.getText().toString().trim())) {
				Toast.ToastMessage(this, "请输入手机号码");
			} else {
				new UpdateTask().execute();
			}
		} else if (id == R.id.layout_btn_del) {
			final MyAlertDialog delDialog = new MyAlertDialog(this);
			delDialog.setMessage("确定删除该收货地址？");
			// The positive button carries 取消 and only dismisses; the negative button carries 确定
			// and starts the deletion.
			delDialog.setPositiveButton("取消", new View.OnClickListener() {
				public void onClick(View view) {
					delDialog.dismiss();
				}
			});
			delDialog.setNegativeButton("确定", new View.OnClickListener() {
				public void onClick(View view) {
					delDialog.dismiss();
					new DelTask().execute();
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Same six-part "code:name" format as the add screen; an answer with fewer than six parts
		// keeps the current region.
		if (resultCode == 0 && data != null && data.getStringExtra("addressInfo") != null) {
			String[] parts = data.getStringExtra("addressInfo").split(":");
			if (parts.length >= 6) {
				pcd = parts;
				tv_pcd.setText(pcd[1] + pcd[3] + pcd[5]);
			}
		}
	}

	/**
	 * Shared by update and delete: service code "0" counts as success, the service message or the
	 * given default is shown, and ST_ADD_ADDRESS_SUCCESS is returned so the list screen reloads.
	 * Otherwise the screen stays open with the service message.
	 */
	private void ShowResult(UserResult result, String ok) {
		dialog.cancel();
		if (result == null) {
			Toast.ToastMessage(this, getResources().getString(R.string.str_error));
		} else if ("0".equals(result.getRet())) {
			Toast.ToastMessage(this, StringUtils.GetNullEmptyValue(result.getMsg(), ok));
			setResult(ZQConfig.ST_ADD_ADDRESS_SUCCESS);
			finishActivity();
		} else {
			Toast.ToastMessage(this, result.getMsg());
		}
	}

	class UpdateTask extends AsyncTask<Void, Integer, UserResult> {

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected UserResult doInBackground(Void... params) {
			// Region codes go as ints (non-numeric as 0), the default box as 1 or 0, and the
			// address id last.
			return ZQFactory.Instance().CreateUser().UpdateAddress(user.getUserID(),
					layout_et_name.getText().toString().trim(), layout_et_mobile.getText().toString().trim(),
					layout_et_postcode.getText().toString().trim(), StringUtils.SafeInt(pcd[0], 0),
					StringUtils.SafeInt(pcd[2], 0), StringUtils.SafeInt(pcd[4], 0), pcd[1] + pcd[3] + pcd[5],
					layout_et_email.getText().toString().trim(), chk_default.isChecked() ? 1 : 0, info.getId());
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			ShowResult(result, "修改成功");
		}
	}

	class DelTask extends AsyncTask<Void, Integer, UserResult> {

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected UserResult doInBackground(Void... params) {
			// The delete call takes the user id as an int, with 0 when it is not numeric.
			return ZQFactory.Instance().CreateUser().DelAddress(info.getId(), StringUtils.SafeInt(user.getUserID(), 0));
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			ShowResult(result, "删除成功");
		}
	}
}
