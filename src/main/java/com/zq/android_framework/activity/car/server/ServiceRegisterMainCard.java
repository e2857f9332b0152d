/*
 * Shows one tab's list of selectable services: a background task loads the service catalogue, from
 * a cached copy in preferences or from the server when the remote version changed. It then adds
 * one checkbox row per item of this tab's type, sorted by the pinyin of the name, followed by a
 * footer. Checking or unchecking a row reports the item to ServiceRegisterMainActivity under key
 * position+1. The footer opens AddServiceOtherDialog, and its result is added as an extra row that
 * starts checked. Loading is triggered from setUserVisibleHint, which does nothing until
 * onActivityCreated has prepared the views.
 */
package com.zq.android_framework.activity.car.server;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.company.AddServiceOtherDialog;
import com.zq.android_framework.enums.CarConfigEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.CommonResult;
import com.zq.android_framework.model.car.company.CarVersionResult;
import com.zq.android_framework.model.car.user.CarConfigInfo;
import com.zq.android_framework.model.car.user.CarServerConfig;
import com.zq.android_framework.model.car.user.CarServerConfigResult;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.tool.Cn2Spell;
import com.zq.controls.dialog.MyProgressDialog;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 保养登记
 * 
 */
public class ServiceRegisterMainCard extends Fragment implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * Request code used both to start AddServiceOtherDialog and to recognise its result in
	 * onActivityResult.
	 */
	private static final int REQUEST_ADD_OTHER = 1;
	private static final String ARG_POSITION = "position";
	private MyProgressDialog dialog;
	/**
	 * Stays true until InitControlAndBind runs, so visibility calls that arrive before the view
	 * and dialog exist are ignored.
	 */
	private boolean isFirst = true;
	private LayoutInflater inflater;
	private LinearLayout layout_parent;
	private UpkeepLoad upkeepLoad;

	private int position;

	public static ServiceRegisterMainCard newInstance(int position) {
		ServiceRegisterMainCard f = new ServiceRegisterMainCard();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Position is 0 or 1 from newInstance, matching the pager tabs.
		position = getArguments().getInt(ARG_POSITION);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.company_service_register, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		InitControlAndBind();
	}

	private void InitControlAndBind() {
		dialog = new MyProgressDialog(getActivity(), null);
		layout_parent = (LinearLayout) getView()
				.findViewById(R.id.layout_parent);
		inflater = LayoutInflater.from(getActivity());
		// The flag is cleared before the call below, so that call is not ignored and starts the
		// load.
		isFirst = false;

		// Forces the first load from here, because the pager's own visibility call may come before
		// onActivityCreated and is dropped while isFirst is true.
		this.setUserVisibleHint(true);
	}

	// 将中文转为拼音后再比较,使排序顺序与中文拼音顺序一致
	Comparator<CarServerConfig> comparator = new Comparator<CarServerConfig>() {
		Collator collator = Collator.getInstance();

		@Override
		public int compare(CarServerConfig lhs, CarServerConfig rhs) {
			// Keys are built from getProjectname only. Collections.sort is stable, so items with the
			// same name keep the server's order.
			CollationKey c1 = collator.getCollationKey(Cn2Spell
					.converterToSpell(lhs.getProjectname()));
			CollationKey c2 = collator.getCollationKey(Cn2Spell
					.converterToSpell(rhs.getProjectname()));
			return c1.compareTo(c2); // 升序
		}

	};

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Once loaded, layout_parent has children, so later visibility changes return early and no
		// duplicate rows are added. That early return also skips super.setUserVisibleHint.
		if (!isFirst) {
			if (layout_parent != null && layout_parent.getChildCount() > 0)
				return;
			if (isVisibleToUser) {

				System.err.println("InitControlAndBind position = " + position);
				// Tab 0 loads catalogue items of type "1" and tab 1 loads items of type "2". Other
				// positions start no task.
				switch (position) {
				case 0:
					upkeepLoad = new UpkeepLoad("1");
					upkeepLoad.execute();
					break;
				case 1:
					upkeepLoad = new UpkeepLoad("2");
					upkeepLoad.execute();
					break;
				}

			}
			super.setUserVisibleHint(isVisibleToUser);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_ADD_OTHER:
			if (resultCode == Activity.RESULT_OK) {
				// A custom row is added only after the list has loaded, because the footer must
				// already be the last child.
				if (layout_parent != null && layout_parent.getChildCount() > 0) {
					RelativeLayout layout_item = (RelativeLayout) inflater
							.inflate(R.layout.company_service_register_item,
									null);

					// Inserting at childCount-1 keeps the footer last. For example, with three
					// rows plus the footer, there are 4 children and the new row goes in at index
					// 3.
					layout_parent.addView(layout_item,
							layout_parent.getChildCount() - 1);

					TextView tv_name = (TextView) layout_item
							.findViewById(R.id.tv_name);
					CheckBox chk_project = (CheckBox) layout_item
							.findViewById(R.id.chk_project);

					tv_name.setText(data.getStringExtra("newServiceName"));

					// "-1" is the id for a user-entered service that has no catalogue id. It
					// appears as "-1|name" in the activity's serialized string.
					chk_project.setTag(R.id.SERVICEID, "-1");
					chk_project.setTag(R.id.SERVICENAME,
							data.getStringExtra("newServiceName"));
					chk_project.setOnCheckedChangeListener(this);
					// The listener is attached before setChecked, so checking the row also reports
					// it through onCheckedChanged to AddService.
					chk_project.setChecked(true);
				}

			} else {
				System.err.println("REQUEST_ADD_OTHER IS NOT OK");
			}

			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {

		// Cancelling with interrupt means onPostExecute is not run, so the task does not touch
		// views after the fragment is destroyed.
		if (upkeepLoad != null)
			upkeepLoad.cancel(true);

		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The id and name come from the tags set when the row was built, so the removal match in
		// RemoveService sees the same values that AddService stored.
		String serviceId = StringUtils.SafeString(buttonView
				.getTag(R.id.SERVICEID));
		String serviceName = StringUtils.SafeString(buttonView
				.getTag(R.id.SERVICENAME));
		CommonResult cr = new CommonResult();
		cr.setRet(serviceId);
		cr.setMsg(serviceName);
		// position+1 makes tab 0 use key 1 and tab 1 use key 2, the keys that appear in the
		// serialized selection.
		if (isChecked) {
			((ServiceRegisterMainActivity) getActivity())
					.AddService(position + 1, cr);
		} else {
			((ServiceRegisterMainActivity) getActivity()).RemoveService(
					position + 1, cr);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the footer row registers this click listener.
		if (id == R.id.layout_foot) {
			Intent intent = new Intent(getActivity(),
					AddServiceOtherDialog.class);
			startActivityForResult(intent, REQUEST_ADD_OTHER);
		}
	}

	class UpkeepLoad extends
			AsyncTask<Void, Void, CarServerConfigResult> {

		private String type;

		public UpkeepLoad(String type) {
			this.type = type;
		}

		@Override
		protected CarServerConfigResult doInBackground(Void... params) {
			// Reads the cached catalogue with its version, then asks the server for the current
			// version so it can decide whether the cache is still valid.
			CarConfigInfo cc = ConfigHelper.GetCarServices(
					"etcarservicekey2014", 0, getActivity());
			CarVersionResult cvr = ZQFactory.Instance().CreateCarControl()
					.GetVersion(CarConfigEnum.CarServer);
			// Without a server version the task returns null, and onPostExecute shows the generic
			// error toast.
			if (cvr == null)
				return null;

			CarServerConfigResult carServerConfigResult = null;
			if (cc == null) {
				cc = new CarConfigInfo();
			}
			// The catalogue is refetched when there is no cached version or it differs from the
			// server's version.
			if (cc.getVersion() == null || !cc.getVersion().equals(cvr.getVersion())) {
				String json = ZQFactory.Instance().CreateCarControl()
						.GetServices();// 远程保养列表
				cc.setVersion(cvr.getVersion());

				carServerConfigResult = JSON.parseObject(json,
						CarServerConfigResult.class);
				// A reply whose ret is not "0" is returned at once without being cached, so an
				// error reply never replaces the stored catalogue.
				if (carServerConfigResult != null
						&& !carServerConfigResult.getRet().equals("0")) {
					return carServerConfigResult;
				}
				// 不能缓存出现网络，500错误
				if (carServerConfigResult != null) {
					// Only a reply that parsed with ret "0" reaches here. It is saved together
					// with its version under the same preferences key that is read above.
					cc.setJson(json);
					String z_json = ConfigHelper.SetServiceJson(
							cc.getVersion(), cc.getJson());
					ConfigHelper.SetSharePReferencesValue(
							"etcarservicekey2014", z_json, 0,
							getActivity());
				}
			}
			// Reached when the versions match, or when the fresh JSON failed to parse. In both
			// cases the cached JSON is parsed instead.
			if (carServerConfigResult == null) {
				carServerConfigResult = JSON.parseObject(cc.getJson(),
						CarServerConfigResult.class);
			}

			return carServerConfigResult;
		}

		@Override
		protected void onPostExecute(CarServerConfigResult result) {
			// The progress dialog shown in onPreExecute is closed before any result handling.
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(getActivity(), getResources().getString(R.string.str_error));
			} else {
				if (result.getRet().equals("0")) {
					List<CarServerConfig> list = result.getList();
					// An empty catalogue adds neither rows nor the footer, so no custom service
					// can be added on that tab.
					if (list.size() > 0) {
						// The whole list is sorted and then filtered by type, so each tab's rows
						// come out in pinyin order.
						Collections.sort(list, comparator);
						for (int i = 0; i < list.size(); i++) {
							CarServerConfig item = list.get(i);
							if (!item.getType().equals(type))
								continue;
							RelativeLayout layout_item = (RelativeLayout) inflater
									.inflate(
											R.layout.company_service_register_item,
											null);

							layout_parent.addView(layout_item);
							TextView tv_name = (TextView) layout_item
									.findViewById(R.id.tv_name);
							CheckBox chk_project = (CheckBox) layout_item
									.findViewById(R.id.chk_project);

							tv_name.setText(item.getProjectname());

							chk_project.setTag(R.id.SERVICEID, item.getId());
							chk_project.setTag(R.id.SERVICENAME,
									item.getProjectname());
							chk_project.setOnCheckedChangeListener(ServiceRegisterMainCard.this);
						}

						LinearLayout layout_foot = (LinearLayout) inflater
								.inflate(R.layout.pager_sliding_tab_foot, null);
						// Only tab 0 changes the footer label. Tab 1 keeps the text from the
						// footer layout.
						if (position == 0) {
							TextView textView1 = (TextView) layout_foot
									.findViewById(R.id.textView1);
							textView1.setText("添加保养项目");
						}
						layout_foot
								.setOnClickListener(ServiceRegisterMainCard.this);
						layout_parent.addView(layout_foot);
					}
				} else {
					// For a non-"0" ret, the server's message is shown as the toast.
					Toast.makeText(getActivity(), result.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}

		@Override
		protected void onPreExecute() {

			// The dialog stays up while the task runs and is closed in onPostExecute.
			dialog.setBackClick(dialog, this, false);
			dialog.show();

			super.onPreExecute();
		}
	}
}
