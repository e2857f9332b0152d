/*
 * Shows the signed-in user's favorited products in a pull-to-refresh list that loads ten rows per
 * page, with a category filter and a multi-select delete. When the activity is created, the
 * fragment either sends the user to the login screen with request 101, or binds its views and runs
 * TypeTask, whose completion fills the filter choices and starts NewsTask for page one. Header
 * pulls and filter picks reset paging through FirstLoad, while footer pulls ask for the next page
 * through DoLoad. Checked rows are kept in maps keyed by item id. DelTask sends those ids joined
 * by commas and, on a "0" result, removes them from the adapter.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.adapter.user.ProCollectedAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.OperateResult;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.usercenter.CollectTypeInfo;
import com.zq.android_framework.model.usercenter.CollectTypeResult;
import com.zq.android_framework.model.usercenter.EventFavoriteResult;
import com.zq.android_framework.model.usercenter.EventInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.dialog.CommonDialog;
import com.zq.common.dialog.DialogEntity;
import com.zq.common.dialog.ICommonDialogResultListener;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.PullToRefreshView;
import com.zq.controls.PullToRefreshView.OnFooterRefreshListener;
import com.zq.controls.PullToRefreshView.OnHeaderRefreshListener;
import com.zq.controls.dialog.MyProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectShopFragment extends Fragment implements OnHeaderRefreshListener, OnItemClickListener,
		OnFooterRefreshListener {
	TextView layout_tv_title;
	RelativeLayout tv_type;
	RelativeLayout layout_empty;
	TextView layout_tv_notdata;
	ListView ListView;
	CheckBox checkBox;
	ProCollectedAdapter adapter;
	User user;
	MyApplication myApplication;
	MyProgressDialog dialog;
	PullToRefreshView refreshView;
	RelativeLayout layout_2;
	ImageButton btndel;
	EventInfo freshData;
	int typeId = 0;
	String searchWord;
	/**
	 * Checked items keyed by getId(), so checking the same item twice keeps one entry; the map's
	 * size decides whether the bottom delete bar is shown and which confirm wording is used.
	 */
	Map<String, EventInfo> maps = new HashMap<String, EventInfo>();
	/**
	 * Choices for the category dialog; entry "0" is always placed first and means all categories.
	 */
	List<DialogEntity> dialogEntities = new ArrayList<DialogEntity>();// 选择信息
	/**
	 * Holds the rows of the last non-empty page returned by NewsTask.
	 */
	List<EventInfo> list;

	int page = 1;// 当前页
	/**
	 * A value below 10 means the last request returned a short page, which makes DoLoad stop
	 * asking for more.
	 */
	int preLoadSize = 0;// 上一页加载数据大小
	int nowLoadSize = 0;// 已加载数据总数
	boolean firstAsynFlag = true;// 是否为第一次异步加载的标志

	// 初始化为首次加载
	private void InitVariable() {
		// Resets paging so the next NewsTask fetches page 1, and setting firstAsynFlag makes its
		// result attach the adapter to the ListView again.
		page = 1;// 当前页
		preLoadSize = 0;// 上一页加载数据大小
		nowLoadSize = 0;// 已加载数据总数
		firstAsynFlag = true;// 是否为第一次异步加载的标志
		if (adapter != null && adapter.getCount() > 0) {
			adapter.ClearData();// 清空原数据
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates with a null parent, so the layout root's own layout params are not applied
		// against the container.
		return inflater.inflate(R.layout.usercenter_collect_shop_layout, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Binding waits until here because InitControlsAndBind uses getView() and getActivity()
		// throughout.
		InitControlsAndBind();
	}

	/**
	 * Reads the stored user first; without one it launches login with request code 101 and returns
	 * before any view is bound, so onActivityResult calls it again after login. Arguments can
	 * preset the category id and search word that NewsTask sends.
	 */
	public void InitControlsAndBind() {
		user = ConfigHelper.GetUserInfo(getActivity());
		if (user == null) {
			Intent intent = new Intent(getActivity(), LoginWoShareActivity.class);
			startActivityForResult(intent, 101);
			return;
		}
		myApplication = (MyApplication) getActivity().getApplication();
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			typeId = bundle.getInt("ETproducttype2014", 0);
			searchWord = bundle.getString("STproductid2014");
		}

		tv_type = (RelativeLayout) getView().findViewById(R.id.tv_type);
		layout_tv_title = (TextView) getView().findViewById(R.id.type_name);
		layout_empty = (RelativeLayout) getView().findViewById(R.id.layout_empty);
		layout_tv_notdata = (TextView) getView().findViewById(R.id.layout_tv_notdata);
		refreshView = (PullToRefreshView) getView().findViewById(R.id.layout_pull_refresh_view);
		dialog = new MyProgressDialog(getActivity(), getActivity().getResources().getString(R.string.str_loading));
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		ListView = (ListView) getView().findViewById(R.id.layout_listview);
		checkBox = (CheckBox) getView().findViewById(R.id.item_chk);
		// The adapter's rows receive a ClickListener, so item checkboxes and row taps are routed
		// to the onClick below.
		adapter = new ProCollectedAdapter(getActivity(), new ClickListener());
		layout_2 = (RelativeLayout) getView().findViewById(R.id.layout_bottom);
		layout_2.setVisibility(View.GONE);
		btndel = (ImageButton) getView().findViewById(R.id.layout_btn_ivbuy);
		btndel.setOnClickListener(new ClickListener());
		tv_type.setOnClickListener(new ClickListener());

		// Runs after the adapter exists; the list itself is filled only when TypeTask finishes and
		// starts NewsTask.
		InitVariable();
		layout_tv_notdata.setText("您还没有收藏商品。");
		new TypeTask().execute();
	}

	/**
	 * Rebuilds the choices from scratch, so repeated results do not duplicate entries; a list of
	 * {5,A},{7,B} gives [0 全部, 5 A, 7 B].
	 */
	private void initDatas(List<CollectTypeInfo> typelist) {
		dialogEntities.clear();
		DialogEntity et1 = new DialogEntity();
		et1.setId("0");
		et1.setValue("全部");
		dialogEntities.add(et1);
		for (CollectTypeInfo typeDetail : typelist) {
			DialogEntity et = new DialogEntity();
			et.setId(typeDetail.getId());
			et.setValue(typeDetail.getValue());
			dialogEntities.add(et);
		}
	}

	/**
	 * Dispatches every click by view id and shares fragment state such as maps, adapter and
	 * freshData.
	 */
	class ClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.layout_btn_back) {
				getActivity().onBackPressed();
			} else if (id == R.id.tv_type) {
				// Stays empty until TypeTask returns categories, so taps before that do nothing.
				if (dialogEntities.size() == 0) {
					return;
				}
				CommonDialog dialog = new CommonDialog(getActivity(), R.style.psDialog, 5, 0);
				dialog.AddData(dialogEntities);
				dialog.SetDialogListener(new ICommonDialogResultListener() {
					@Override
					public void returnDialogResult(DialogEntity obj) {
						if (obj != null) {
							UpdateCustomerView(obj);
						}
					}
				});
				dialog.show();
			} else if (id == R.id.layout_btn_ivbuy) {
				if (maps.size() == 0) {
					Toast.makeText(getActivity(), "请选中一件商品", Toast.LENGTH_SHORT).show();
					return;
				}
				// The confirm dialog appears only while the network is available; offline taps do
				// nothing.
				if (AppUtil.CheckNetworkState(getActivity())) {
					final MyAlertDialog dialog = new MyAlertDialog(getActivity());
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(true);
					if (maps.size() > 1) {
						dialog.setMessage(String.format("您确定要取消收藏这些商品？", " "));
					} else {
						dialog.setMessage(String.format("您确定要取消收藏这个商品？", " "));
					}
					// The positive button is labelled cancel and only closes the dialog; the
					// negative button labelled confirm runs the delete.
					dialog.setPositiveButton("取消", new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.setNegativeButton("确定", new OnClickListener() {
						@Override
						public void onClick(View v) {
							// GetIDs is read at confirm time, so it reflects the selection as it
							// stands when the user confirms.
							new DelTask().execute(GetIDs());
							dialog.dismiss();
						}
					});
				}
			} else if (id == R.id.item_chk) {
				CheckBox chk = (CheckBox) v;
				EventInfo data = (EventInfo) chk.getTag(R.id.OBJ);
				if (data != null) {
					// Checking adds the item by id and unchecking removes it; the bottom delete
					// bar is shown exactly while at least one item is selected.
					if (chk.isChecked()) {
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
				}
			} else if (id == R.id.item_layout) {
				RelativeLayout img = (RelativeLayout) v;
				// freshData remembers the opened item so focushandler can remove that row later.
				freshData = (EventInfo) img.getTag(R.id.OBJ);
				String id1 = v.getTag(R.id.PRODUCT_ID).toString();
				String cid = v.getTag(R.id.COMPANY_ID).toString();
				IntentUtil.ShowCompanyActivity(getActivity(), CollectShopFragment.this, cid, id1,
						CompanyActivityEnum.ProductDetail, "CollectShopFragment");
				// While this flag is true, onActivityResult skips reloading the list after the
				// user returns.
				myApplication.isCollectShop = true;// 收藏商家开关
			}
		}
	}

	/**
	 * Id "0" shows the generic filter title and any other id shows its name; an id SafeInt cannot
	 * parse becomes typeId 0, then paging restarts.
	 */
	public void UpdateCustomerView(DialogEntity data) {
		if (data.getId().equals("0")) {
			layout_tv_title.setText("分类筛选");
		} else {
			layout_tv_title.setText(data.getValue());
		}
		typeId = StringUtils.SafeInt(data.getId(), 0);
		FirstLoad();
	}

	/**
	 * Joins the selected ids with commas and drops the trailing one: keys 12 and 30 give "12,30"
	 * in HashMap order; with nothing selected the result is an empty string.
	 */
	private String GetIDs() {
		StringBuffer sb = new StringBuffer();
		Iterator<String> it = maps.keySet().iterator();
		while (it.hasNext()) {
			sb.append(it.next()).append(",");
		}
		return sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1) : sb.toString();
	}

	/**
	 * Removes every checked item held in maps from the adapter, including rows that are not
	 * currently attached to the ListView.
	 */
	private void DelProduct() {
		// ClearCheckBox runs once per removed item, so all check marks are reset by the end of the
		// loop.
		for (EventInfo data : maps.values()) {
			if (data != null) {
				adapter.ClearCheckBox();// 清空checkBox选中状态
				adapter.RemoveData(data);
			}
		}
		// Once the removals leave the list empty, the empty-state layout is shown.
		if (ListView.getCount() <= 0) {
			layout_empty.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载下一页收藏商品
	 */
	private void DoLoad() {
		// Requests the next page only if the previous one was full: with pages of 10 and then 4,
		// the next pull shows the finished toast instead of requesting page 3. Without network
		// nothing happens.
		boolean isNetwork = AppUtil.CheckNetworkState(getActivity());
		if (isNetwork) {
			if (this.preLoadSize >= 10) {
				// page is advanced before the request; NewsTask rolls it back if that page comes
				// back empty or fails.
				page++;
				new NewsTask().execute(user);
			} else {
				Toast.makeText(getActivity(), "内容已全部加载完成", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits half a second, closes the footer spinner, then loads; NewsTask shows its own
		// progress dialog.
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
				FirstLoad();
			}
		}, 500);
	}

	/**
	 * Also clears the selection and hides the delete bar, because the old rows are removed from
	 * the adapter; the task is asynchronous, so this clearing happens before its result arrives.
	 */
	private void FirstLoad() {
		InitVariable();
		new NewsTask().execute(user);
		maps.clear();
		layout_2.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	/**
	 * Fetches product categories, then always starts the first NewsTask, even when the fetch
	 * returned null, so the list still loads without filter choices.
	 */
	class TypeTask extends AsyncTask<Void, Integer, CollectTypeResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected CollectTypeResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateIndex().GetProductType();
		}

		@Override
		protected void onPostExecute(CollectTypeResult result) {
			super.onPostExecute(result);
			new NewsTask().execute(user);
			if (result != null) {
				if (result.getTypelist() != null && result.getTypelist().size() != 0) {
					getView().findViewById(R.id.tv_type).setOnClickListener(new ClickListener());
					initDatas(result.getTypelist());

				}
			}
		}
	}

	/**
	 * 加载收藏的商品
	 * 
	 */
	class NewsTask extends AsyncTask<User, Integer, EventFavoriteResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}

		@Override
		protected EventFavoriteResult doInBackground(User... params) {
			// Sends the current typeId, searchWord and page with a page size of 10; params[0] must
			// be a user with an id.
			return ZQFactory.Instance().CreateUser().EventFavorite(params[0].getUserID(), 1, searchWord, typeId, page, 10);
		}

		@Override
		protected void onPostExecute(EventFavoriteResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// A non-empty page is appended to the adapter rather than replacing it; InitVariable
			// clears the old rows before a fresh load.
			if (result != null && result.getList() != null && result.getList().size() != 0) {
				layout_empty.setVisibility(View.GONE);
				adapter.AddMoreData(result.getList());
				list = result.getList();
				// The adapter is attached only on the first successful page after a reset; later
				// pages only notify it of the change.
				if (firstAsynFlag) {// 如果为第一次加载数据，则设置适配器
					ListView.setAdapter(adapter);
					ListView.setOnItemClickListener(CollectShopFragment.this);// 设置项点击监听
					firstAsynFlag = false;// 设置第一次加载标志为false
				} else {
					adapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				preLoadSize = result.getList().size();// 上页加载数据集合大小
				nowLoadSize += preLoadSize;// 当前加载的总数据大小

			} else {
				// Empty or failed page: undoes the page++ from DoLoad, and shows the empty view
				// only when nothing has been loaded since the last reset.
				if (page > 1) {
					page--;
				}
				if (nowLoadSize == 0) {
					layout_empty.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 删除选中商品
	 * 
	 */
	class DelTask extends AsyncTask<String, Integer, OperateResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}

		@Override
		protected OperateResult doInBackground(String... params) {
			// params[0] is the comma-joined id list built by GetIDs.
			return ZQFactory.Instance().CreateUser().SetFavorite(user.getUserID(), "1", params[0]);
		}

		@Override
		protected void onPostExecute(OperateResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (result == null) {
				Toast.ToastMessage(getActivity(), getResources().getString(R.string.str_error));
			} else {
				// Rows are removed locally only when the server reports ret "0"; the server's
				// message is shown in either case.
				if (result.getRet().equals("0")) {
					DelProduct();
					maps.clear();
					layout_2.setVisibility(View.GONE);
				}
				Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 100 with non-null data is handled here; every result is still passed to
		// the superclass.
		if (resultCode == 100 && data != null) {
			// 登录后返回：此前未初始化
			if (user == null) {
				InitControlsAndBind();
			// isCollectShop 为 false 时重新加载数据
			} else if (!myApplication.isCollectShop) {
				FirstLoad();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Removes freshData, the item last opened from the list, when a message arrives, then hides
	 * the delete bar and shows the empty view if no rows remain.
	 */
	Handler focushandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			adapter.ClearCheckBox();// 清空checkBox选中状态
			adapter.RemoveData(freshData);
			layout_2.setVisibility(View.GONE);
			if (ListView.getCount() <= 0) {
				layout_empty.setVisibility(View.VISIBLE);
			}
		}
	};
}
