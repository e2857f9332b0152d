/*
 * Shows the stored user's favorited events or draws in a pull-to-refresh list and lets the user
 * check rows and remove them from favorites in bulk. NewsTask loads ten items per page, and the
 * "ETAETIONKEY2014" argument chooses the kind: 1 asks the server for source 3, any other value for
 * source 4. Checked rows are collected in maps, which drives whether the bottom delete bar is
 * visible, the ID string that DelTask sends and the local removal done by DelCompany. If no user
 * is stored, the login screen opens first, and setup runs again from onActivityResult once a user
 * exists. InitVariable resets the paging fields before every fresh load.
 */
package com.zq.android_framework.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.adapter.user.EventsCollectedAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.usercenter.EventFavoriteResult;
import com.zq.android_framework.model.usercenter.EventInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.Toast;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.PullToRefreshView;
import com.zq.controls.dialog.MyProgressDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏的活动或抽奖
 */
public class CollectEventsFragment extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Checked rows keyed by EventInfo id; checking a second row with the same id replaces the
	 * first, so each id is sent once.
	 */
	Map<String, EventInfo> maps = new HashMap<String, EventInfo>();

	MyProgressDialog dialog;

	/**
	 * Bottom bar with the delete button; click handling keeps it visible only while maps is
	 * non-empty.
	 */
	RelativeLayout layout_2;

	ListView listView;
	EventsCollectedAdapter adapter;
	PullToRefreshView refreshView;
	RelativeLayout layout_empty;
	TextView layout_tv_notdata;
	Button layout_btn_look;
	ImageButton btndel;
	/**
	 * Row most recently tapped; focushandler removes exactly this item when it receives a message.
	 */
	EventInfo freshData;

	MyApplication application;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.usercenter_collect_my_layout, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Setup runs here rather than in onCreateView because it finds views through getView(),
		// which returns the view only after onCreateView has returned it.
		InitControlsAndBind();
	}

	/**
	 * 
	 * @Title: InitVariable
	 * @Description: 数据初始化
	 */
	private void InitVariable() {
		// Back to page 1 with nothing counted, and firstAsynFlag set so the next successful load
		// attaches the adapter to the list again.
		this.page = 1;
		this.preLoadSize = 0;
		this.nowLoadSize = 0;
		this.firstAsynFlag = true;
		if (adapter != null && adapter.getCount() > 0) {
			adapter.ClearData();
		}
	}

	/**
	 * 
	 * @Title: InitControlsAndBind
	 * @Description: 数据及控件初始化
	 */
	public void InitControlsAndBind() {
		application = (MyApplication) getActivity().getApplication();
		user = ConfigHelper.GetUserInfo(getActivity());
		// With no stored user nothing is loaded. onActivityResult checks user rather than the
		// request code, and reruns this method once ConfigHelper returns a user.
		if (user == null) {
			Intent intent = new Intent(getActivity(), LoginWoShareActivity.class);
			startActivityForResult(intent, 101);
		} else {
			Bundle bundle = this.getArguments();
			if (bundle != null) {
				// A missing key gives 1, and with no arguments eventType keeps its initial 1, so
				// only an explicit other value selects draws.
				this.eventType = bundle
						.getInt("ETAETIONKEY2014", 1);
			}
			layout_empty = (RelativeLayout) this.getView().findViewById(
					R.id.layout_empty);
			layout_tv_notdata = (TextView) this.getView().findViewById(
					R.id.layout_tv_notdata);
			layout_btn_look = (Button) this.getView().findViewById(
					R.id.layout_btn_look);
			refreshView = (PullToRefreshView) getView().findViewById(
					R.id.layout_pull_refresh_view);
			refreshView.setOnHeaderRefreshListener(this);
			refreshView.setOnFooterRefreshListener(this);
			listView = (ListView) getView().findViewById(R.id.layout_listview);
			dialog = new MyProgressDialog(getActivity(), getActivity()
					.getResources().getString(R.string.str_loading));
			layout_2 = (RelativeLayout) this.getView().findViewById(
					R.id.layout_bottom);
			layout_2.setVisibility(View.GONE);
			btndel = (ImageButton) this.getView().findViewById(
					R.id.layout_btn_ivbuy);
			// One listener serves the delete button, the browse button and, through the adapter,
			// each row's checkbox and layout, choosing its action by view id.
			clickListener listener = new clickListener();
			btndel.setOnClickListener(listener);
			layout_btn_look.setOnClickListener(listener);
			adapter = new EventsCollectedAdapter(getActivity(), listener);
			InitVariable();
			if (this.eventType == 1) {
				this.eventValue = "活动";
			} else {
				this.eventValue = "抽奖";
			}

			layout_tv_notdata.setText("您还没有收藏" + this.eventValue + "，快查看近期的"
					+ this.eventValue + "吧！");
			layout_btn_look.setText("查看" + this.eventValue);
			ImageView layout_img_error = (ImageView) this.getView()
					.findViewById(R.id.layout_img_error);
			layout_img_error.setImageResource(R.drawable.icon_meiyouhuodong2);
			// This first load passes no parameters; doInBackground reads the user field, not
			// params.
			new NewsTask().execute();
		}
	}

	/**
	 * 从列表中移除选中的项
	 */
	private void DelCompany() {
		// Every selected item is removed from the adapter, whether or not its row is on screen.
		adapter.ClearCheckBox();
		for (EventInfo data : maps.values()) {
			if (data != null) {
				adapter.RemoveData(data);
			}
		}

		// The empty layout is shown only once no rows are left.
		if (listView.getCount() <= 0) {
			layout_empty.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 批量取消收藏的ID串，格式为 类型|ID，以逗号分隔
	 */
	private String GetIDs() {
		// Builds type|id pairs: two selections with source types 1 and 2 and ids 7 and 9 give
		// "1|7,2|9", in HashMap order. The trailing comma is trimmed, and an empty map gives "".
		StringBuffer sb = new StringBuffer();
		for (String id : maps.keySet()) {
			EventInfo info = maps.get(id);
			sb.append(info.getSourcetype()).append("|").append(info.getId())
					.append(",");
		}
		return sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1)
				: sb.toString();
	}

	int page = 1;
	int preLoadSize = 0;
	int nowLoadSize = 0;
	boolean firstAsynFlag = true;
	int eventType = 1;
	String eventValue = "活动";
	User user;

	private void DoLoad() {
		if (AppUtil.CheckNetworkState(getActivity())) {
			// Only a full page of 10 asks for the next one. For example, 10 rows last time
			// requests page 2, while 7 rows shows the all-loaded toast. Without network nothing
			// happens.
			if (this.preLoadSize >= 10) {
				this.page++;
				new NewsTask().execute();
			} else {
				Toast.makeText(getActivity(), "内容已全部加载完成",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The footer spinner is closed after 500 ms, before loading starts, so the progress dialog
		// takes over.
		refreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				DoLoad();
			}
		}, 500);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		refreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshView.onHeaderRefreshComplete();
				refresh();
			}
		}, 500);
	}

	public void refresh() {
		// Clears the adapter and reloads page 1. The selection is dropped because the rows it
		// pointed at are gone.
		InitVariable();
		new NewsTask().execute(new User[] { user });

		maps.clear();
		layout_2.setVisibility(View.GONE);
	}

	/*
	 * 消息处理
	 */
	Handler focushandler = new Handler() {
		// Removes freshData whatever the message holds, resets selection and the bar, and shows
		// the empty layout if that was the last row.
		public void handleMessage(Message msg) {
			adapter.ClearCheckBox();
			adapter.RemoveData(freshData);
			maps.clear();
			layout_2.setVisibility(View.GONE);
			if (listView.getCount() <= 0) {
				layout_empty.setVisibility(View.VISIBLE);
			}
		};
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// While no user is set, any returning result retries setup if login stored one. Otherwise
		// resultCode 100 with data reloads the list, unless isCollectDraw was set when a draw
		// screen was opened.
		if (user == null) {
			if (ConfigHelper.GetUserInfo(getActivity()) != null) {
				InitControlsAndBind();
			}
		} else if (resultCode == 100 && data != null) {
			if (!application.isCollectDraw) {
				refresh();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class NewsTask extends
			AsyncTask<User, Integer, EventFavoriteResult> {

		@Override
		protected EventFavoriteResult doInBackground(User... params) {
			EventFavoriteResult result;
			// eventType 1 asks for source 3 and anything else for source 4. Both request the
			// current page with a page size of 10, which DoLoad's full-page check relies on.
			if (eventType == 1) {
				result = ZQFactory
						.Instance()
						.CreateUser()
						.EventFavorite(user.getUserID(), 3, "", 0, page, 10);
			} else {
				result = ZQFactory
						.Instance()
						.CreateUser()
						.EventFavorite(user.getUserID(), 4, "", 0, page, 10);
			}
			return result;
		}

		@Override
		protected void onPostExecute(EventFavoriteResult result) {

			super.onPostExecute(result);
			dialog.cancel();
			// A failed or empty page sets preLoadSize to 0, so DoLoad stops paging. The empty
			// layout appears only if nothing has loaded since the last reset, so an empty later
			// page keeps the existing rows.
			if (result == null || result.getList() == null
					|| result.getList().size() == 0) {
				preLoadSize = 0;
				if (nowLoadSize == 0) {
					layout_empty.setVisibility(View.VISIBLE);
					layout_btn_look.setVisibility(View.VISIBLE);
				}
				return;
			}
			layout_empty.setVisibility(View.GONE);
			
			adapter.AddMoreData(result.getList());
			// The adapter is attached only on the first successful load after a reset; later pages
			// are appended and the list is notified.
			if (firstAsynFlag) {
				listView.setAdapter(adapter);
				firstAsynFlag = false;
			} else {
				adapter.notifyDataSetChanged();
			}
			System.out.println("数据加载完成!");
			// Pages of 10 and then 4 give nowLoadSize 14 and preLoadSize 4, which ends paging.
			preLoadSize = result.getList().size();
			nowLoadSize += preLoadSize;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}

	class DelTask extends AsyncTask<String, Integer, UserResult> {

		@Override
		protected UserResult doInBackground(String... params) {
			// params[0] is the comma-separated type|id string built by GetIDs.
			return ZQFactory.Instance().CreateUser()
					.SetFavorites(user.getUserID(), params[0]);
		}

		@Override
		protected void onPostExecute(UserResult result) {

			super.onPostExecute(result);

			dialog.dismiss();

			// A null result shows a generic error and leaves the selection in place, so the user
			// can retry.
			if (result == null) {
				Toast.ToastMessage(getActivity(),
						getResources().getString(R.string.str_error));
				return;
			}
			// Only ret "0" removes the rows and clears the selection; any other value keeps the
			// rows and only shows the server's message.
			if (result.getRet().equals("0")) {
				DelCompany();
				maps.clear();
				layout_2.setVisibility(View.GONE);
			}
			Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}

	class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.layout_btn_back) {

			} else if (id == R.id.layout_btn_ivbuy) {
				// With nothing checked, the user is only prompted to select one; without network
				// the click does nothing.
				if (maps.size() == 0) {
					Toast.makeText(getActivity(),
							"请选中一个" + eventValue,
							Toast.LENGTH_SHORT).show();
				} else {
					if (AppUtil.CheckNetworkState(getActivity())) {
						final MyAlertDialog dialog = new MyAlertDialog(
								getActivity());
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);
						dialog.setMessage(String.format("您确定要取消收藏选中的"
								+ eventValue + "？"));
						// The positive button, labelled cancel, only closes the dialog; the
						// negative button, labelled confirm, sends the delete.
						dialog.setPositiveButton("取消",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
						dialog.setNegativeButton("确定",
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										new DelTask().execute(GetIDs());
										dialog.dismiss();
									}
								});
					}
				}
			} else if (id == R.id.layout_btn_look) {
				if (eventType == 1) {
					IntentUtil.ShowCompanyActivity(getActivity(), null, null,
							CompanyActivityEnum.CompanyActivityList);
				} else {
					IntentUtil.ShowCompanyLotteryList(getActivity(),
							CollectEventsFragment.this, null, null,
							"CollectEventsFragment");
					// Setting this flag makes onActivityResult skip refresh when that screen
					// returns.
					application.isCollectDraw = true;
				}

			} else if (id == R.id.item_chk) {
				CheckBox chk = (CheckBox) v;
				EventInfo data = (EventInfo) chk.getTag(R.id.OBJ);
				if (chk.isChecked()) {
					// Selection is tracked by item id in maps and also by row position in
					// adapter.isSelected.
					maps.put(data.getId(), data);
				} else {
					maps.remove(data.getId());
				}
				if (maps.size() == 0) {
					layout_2.setVisibility(View.GONE);
				} else {
					layout_2.setVisibility(View.VISIBLE);
				}
				int row = (Integer) chk.getTag(R.id.ROW_ID);
				adapter.isSelected.put(row, chk.isChecked());
			} else if (id == R.id.item_layout) {
				RelativeLayout relativeLayout = (RelativeLayout) v;
				freshData = (EventInfo) relativeLayout.getTag(R.id.OBJ);
				// Source type "1" opens draw details using the row's DRAW_ID tag and sets
				// isCollectDraw. Type "2" opens the item's murl in a web view. Any other type does
				// nothing.
				if (freshData.getSourcetype().equals("1")) {
					String drawid = v.getTag(R.id.DRAW_ID).toString();
					IntentUtil.ShowCompanyActivity(getActivity(),
							CollectEventsFragment.this,
							freshData.getFirmid(), drawid,
							CompanyActivityEnum.DrawDetail,
							"CollectEventsFragment");
					application.isCollectDraw = true;
				} else if (freshData.getSourcetype().equals("2")) {
					IntentUtil.ShowWebViewAndParams(getActivity(),
							freshData.getMurl(), freshData.getTitle(),
							freshData.getFirmid(), user,
							freshData.getFaceimg());
				}
			}
		}
	}

}
