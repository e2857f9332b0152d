/*
 * Shows a grid of area first words and opens CarAddNumActivity for the one tapped, forwarding that
 * screen's result to its own caller. DoTask loads the list from the same versioned preference
 * cache as CarAddNumActivity, downloading and saving it when the server version differs. Once the
 * number screen returns, this activity finishes whatever the result was.
 */
package com.zq.android_framework.activity.car.company;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zq.android_framework.R;
import com.zq.android_framework.adapter.car.company.CarAscriptionAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.enums.CarConfigEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.car.company.CarVersionResult;
import com.zq.android_framework.model.car.user.AreaShort;
import com.zq.android_framework.model.car.user.AreaShortResult;
import com.zq.android_framework.model.car.user.CarConfigInfo;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.controls.dialog.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class CarAscriptionActivity extends Activity implements View.OnClickListener {
	CarAscriptionAdapter adapter;
	MyApplication application;
	MyProgressDialog dialog;

	ImageButton layout_btn_back;
	LinearLayout layout_content;
	TextView layout_tv_title;
	GridView layout_gridview;

	List<AreaShortResult> ascription = new ArrayList<AreaShortResult>();

	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_ascription_layout);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		application = ((MyApplication) getApplication());
		application.addActivity(this);

		user = ConfigHelper.GetUserInfo(this);

		layout_btn_back = ((ImageButton) findViewById(R.id.layout_btn_back));
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);

		layout_content = (LinearLayout) findViewById(R.id.layout_content);

		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));

		layout_gridview = (GridView) findViewById(R.id.layout_gridview);
		adapter = new CarAscriptionAdapter(this, 1);
		// Square cells one eighth of the screen width, e.g. 135 px on a 1080 px screen.
		adapter.setItemWidthAndHeight(getResources().getDisplayMetrics().widthPixels / 8);
		layout_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped AreaShort comes from the view tag the adapter sets; its name and id
				// become the launch extras.
				AreaShort area = (AreaShort) view.getTag(R.id.OBJ);
				CarAddNumActivity.actionLaunch(CarAscriptionActivity.this, area.getArea(), area.getId());
			}
		});

		layout_btn_back.setOnClickListener(this);

		layout_tv_title.setText("选择车辆所属地");
		new DoTask().execute();
	}

	class DoTask extends AsyncTask<Void, Integer, AreaShortResult> {

		@Override
		protected AreaShortResult doInBackground(Void... arg0) {

			CarConfigInfo info = ConfigHelper.GetCarServices("etcarareakey2014", 0, CarAscriptionActivity.this);

			CarVersionResult cversion = ZQFactory.Instance().CreateCarControl().GetVersion(CarConfigEnum.AreaShort);

			if (info == null) {
				info = new CarConfigInfo();
			}

			if (cversion == null
					|| (info.getVersion() != null && info
							.getVersion()
							.equals(StringUtils.SafeString(cversion.getVersion())))) {
			} else {
				String json = ZQFactory.Instance().CreateCarControl().GetCarArea();
				info.setVersion(cversion.getVersion());
				info.setJson(json);
				AreaShortResult result = JSON.parseObject(info.getJson(), AreaShortResult.class);
				// A failed or "-1" download is returned without saving, so the old cache stays.
				if (result == null || result.getRet().equals("-1")) {
					return result;
				} else {
					ConfigHelper.SetSharePReferencesValue("etcarareakey2014", ConfigHelper.SetServiceJson(info.getVersion(), info.getJson()),
							0, CarAscriptionActivity.this);
				}
			}

			return JSON.parseObject(info.getJson(), AreaShortResult.class);
		}

		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(AreaShortResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null || result.getRet().equals("-1")) {
				Toast.makeText(CarAscriptionActivity.this, "获取地区简称配置失败", Toast.LENGTH_SHORT).show();
			} else {
				// Copies the server list as is; unlike the number screen, no "无" entry is added
				// here.
				ArrayList<AreaShort> list = new ArrayList<AreaShort>();
				for (AreaShort areaShort : result.getList()) {
					list.add(areaShort);
				}

				// Clears old items first so that a repeated load does not duplicate the grid.
				if (adapter != null && adapter.getCount() > 0) {
					adapter.ClearData();
				}
				adapter.AddMoreData(list);
				layout_gridview.setAdapter(adapter);
			}
		}

	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();

		if (id == R.id.layout_btn_back) {
			application.finishActivity(this);
		} else if (id == R.id.relation_logo) {
			CarAddNumActivity.actionLaunch(CarAscriptionActivity.this, StringUtils.SafeString(arg0.getTag(R.id.CAR_ASCRIPTION_CODE)), StringUtils.SafeString(arg0.getTag(R.id.CAR_ID)));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// requestCode is not checked. Only RESULT_OK forwards the returned intent, but this
		// activity finishes in every case, so cancelling the number screen also leaves this one.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String city = bundle.getString("number");
			Log.i("TAG", "*******************************"+city);
			setResult(RESULT_OK, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
		application.finishActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes through the application and still passes the key on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			application.finishActivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
