/*
 * Shows the logged-in user's followed companies in a pull-to-refresh list and lets the user
 * unfollow a selection of them. NewsTask fetches pages of 10 and appends them to the adapter.
 * Checkbox clicks collect the chosen items in maps, keyed by id, and DelTask sends those ids
 * comma-joined. After the server reports success, DelCompany drops them from the adapter. The
 * paging counters (page, preLoadSize, nowLoadSize and firstAsynFlag) are shared by both pull
 * directions and reset by InitVariable. If no user is stored, only the login screen is started and
 * no view is bound.
 */
package com.zq.android_framework.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.adapter.user.CompCollectedAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.OperateResult;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.usercenter.EventFavoriteResult;
import com.zq.android_framework.model.usercenter.EventInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.Toast;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshListView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectCompanyActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * typeId and searchWord are passed unchanged into every list request made by NewsTask.
	 */
	int typeId = 0;
	/** 搜索关键字 */
	String searchWord;

	/** 登录用户数据 */
	User user;

	// 删除按钮
	ImageButton btndel;
	/**
	 * Bottom bar holding the delete button; it is visible only while maps holds at least one
	 * selected item.
	 */
	RelativeLayout layout_2;

	String idString;

	/**
	 * Used only by DoBack. It is assigned after InitControlsAndBind, which is still before any
	 * click can reach DoBack.
	 */
	MyApplication application;

	CompCollectedAdapter adapter;

	/**
	 * Progress dialog shared by both tasks: shown in onPreExecute and closed in onPostExecute.
	 */
	MyProgressDialog dialog;
	/**
	 * Holds only the most recently received page, not the whole list.
	 */
	List<EventInfo> list;

	/**
	 * Selected items keyed by id, so re-checking the same id replaces the entry rather than
	 * duplicating it. HashMap order is unspecified, so the id order sent by GetIDs is too.
	 */
	Map<String, EventInfo> maps = new HashMap<String, EventInfo>();

	/** 当前点击的商家对象 */
	EventInfo freshData;
	Button layout_btn_look;

	/**
	 * One-based page number, raised by one on each pull-up that follows a full page.
	 */
	int page = 1;
	
	//0表示没有数据
	int preLoadSize = 0;
	/**
	 * Running total of items loaded since the last reset; zero decides whether an empty result
	 * shows the empty view.
	 */
	int nowLoadSize = 0;
	
	/**
	 * The adapter is attached to the list on the first non-empty result after a reset; later
	 * results only notify it.
	 */
	boolean firstAsynFlag = true;
	//移除当前点击的商家并重置选中状态
	Handler focushandler = new Handler() {
		// Any message, whatever its content, clears all selection, hides the bar and removes
		// freshData, the row last opened.
		@Override
		public void handleMessage(Message msg) {
			adapter.ClearCheckBox();
			adapter.RemoveData(freshData);
			maps.clear();
			layout_2.setVisibility(View.GONE);
			if(listView.getCount()<=0){
				layout_empty.setVisibility(View.VISIBLE);
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_collect_company_layout);
		InitControlsAndBind();
		application = (MyApplication) getApplication();
	}

	/**
	 * Resets paging to page 1 and empties the adapter, so the next NewsTask result replaces rather
	 * than appends.
	 */
	private void InitVariable(){
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if(adapter!=null && adapter.getCount()>0){
			adapter.ClearData();
		}
	}
	
	RelativeLayout layout_empty;
	TextView layout_tv_notdata;
	ListView listView;
	public void InitControlsAndBind() {
		user = ConfigHelper.GetUserInfo(this);
		if (user == null) {
			Intent intent = new Intent(this, LoginWoShareActivity.class);
			startActivityForResult(intent, 101);
		} else {
			findViewById(R.id.layout_btn_more).setVisibility(View.INVISIBLE);
			layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
			layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
			layout_btn_look = (Button) findViewById(R.id.layout_btn_look);
			
			pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.layout_pull_refresh_view);
//			动作监听实现
			pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Pull-down restarts from page 1 and drops the selection, because the selected
					// rows are about to be cleared.
					InitVariable();
					new NewsTask().execute(user);
					maps.clear();
		   			layout_2.setVisibility(View.GONE);
				}
				
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					if(AppUtil.CheckNetworkState(CollectCompanyActivity.this)){
						// A full page of 10 means more may exist. If the last page returned 7, no
						// request is made and both spinners are stopped with no more data.
						// Offline, only the pull-up spinner is stopped.
						if(preLoadSize>=10){
							page++;
							new NewsTask().execute(user);
						}else{
							pullToRefreshListView.setHasMoreData(false);
				    		pullToRefreshListView.onPullDownRefreshComplete();
				    		pullToRefreshListView.onPullUpRefreshComplete();
						}
					}else{
						pullToRefreshListView.onPullUpRefreshComplete();
					}
				}
			});
			listView = pullToRefreshListView.getRefreshableView();
			//丢弃被点击的高亮颜色
			listView.setSelector(R.color.transparent);
			//丢弃滑动条
			listView.setVerticalScrollBarEnabled(false);
			dialog = new MyProgressDialog(this, "");

			((TextView) findViewById(R.id.layout_tv_title)).setText("关注");
			layout_2 = (RelativeLayout) findViewById(R.id.layout_bottom);
			layout_2.setVisibility(View.GONE);
			btndel = (ImageButton) findViewById(R.id.layout_btn_ivbuy);
			btndel.setOnClickListener(this);
			layout_btn_look.setVisibility(View.GONE);

			findViewById(R.id.layout_btn_back).setOnClickListener(this);
			dialog = new MyProgressDialog(this, getResources().getString(
					R.string.str_loading));
			adapter = new CompCollectedAdapter(this);
			// Resets the counters, then fetches page 1 for the freshly created adapter.
			InitVariable();
			layout_tv_notdata.setText("您还没有关注商家，赶快行动吧！");
			new NewsTask().execute(user);
		}
	}

	/**
	 * 根据所选ID删除本Activity对应的数据
	 */
	private void DelCompany() {
		// Every selected item is removed from the adapter, whether or not its row is on screen.
		adapter.ClearCheckBox();
		for (EventInfo data : maps.values()) {
			if (data != null) {
				adapter.RemoveData(data);
			}
		}
		// The empty view is shown once removal leaves no rows.
		if(listView.getCount()<=0){
			layout_empty.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 关闭本界面
	 */
	private void DoBack() {
		application.finishActivity(this);
	}

	private PullToRefreshListView pullToRefreshListView;
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			DoBack();
		} else if (id == R.id.layout_btn_ivbuy) {
			// Deleting needs at least one selection, and the confirmation appears only when the
			// network check passes.
			if (maps.size() == 0) {
				Toast.makeText(this, "请选中一个商家", Toast.LENGTH_SHORT).show();
			} else {
				if (AppUtil.CheckNetworkState(this)) {
					final MyAlertDialog dialog = new MyAlertDialog(this);
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(true);
					if (maps.size() > 1) {
						dialog.setMessage(String.format("您确定要取消关注这些商家？", " "));
					} else {
						dialog.setMessage(String.format("您确定要取消关注这个商家？", " "));
					}
					// The button labelled cancel only dismisses. The one labelled confirm sends
					// the joined ids to DelTask.
					dialog.setPositiveButton("取消", new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.setNegativeButton("确定", new OnClickListener() {
						@Override
						public void onClick(View v) {
							new DelTask().execute(GetIDs());
							dialog.dismiss();
						}
					});
				}
			}
		} else if (id == R.id.layout_btn_look) {
			// 返回结果并关闭界面
			Intent resultIntent = new Intent();
			setResult(ZQConfig.REQUEST_SEARCH_COMPANY_LIST, resultIntent);
			finish();
		} else if (id == R.id.item_chk) {
			// Checking adds the item under its id and unchecking removes it. The row index is also
			// written into adapter.isSelected so the check state stays with its row.
			CheckBox chk = (CheckBox) v;
			EventInfo data = (EventInfo) chk.getTag(R.id.OBJ);
			if (chk.isChecked()) {
				maps.put(data.getId(), data);
			} else {
				maps.remove(data.getId());
			}
			if(maps.size()==0){
				layout_2.setVisibility(View.GONE);
			}else{
				layout_2.setVisibility(View.VISIBLE);
			}
			int row = (Integer)chk.getTag(R.id.ET_ROW_ID);
			adapter.isSelected.put(row, chk.isChecked());
		} else if (id == R.id.item_layout) {
			RelativeLayout relativeLayout = (RelativeLayout) v;
			// freshData is kept for focushandler, then the company page opens with the id from the
			// COMPANY_ID tag.
			freshData = (EventInfo) relativeLayout.getTag(R.id.OBJ);
			String cid = v.getTag(R.id.COMPANY_ID).toString();
			IntentUtil.ShowCompanyActivity(this, cid, null, CompanyActivityEnum.CompanyIndex);
		}
	}

	/**
	 * 得到所有选中的id，以逗号分隔
	 */
	private String GetIDs() {
		// Ids a and b give "a,b," and the trailing comma is cut to "a,b". An empty map returns "".
		StringBuffer sb = new StringBuffer();
		Iterator<String> row = maps.keySet().iterator();
		while (row.hasNext()) {
			sb.append(row.next()).append(",");
		}
		return sb.length()>0?sb.toString().substring(0, sb.length()-1):sb.toString();
	}

	class DelTask extends AsyncTask<String, Integer, OperateResult> {
		@Override
		protected OperateResult doInBackground(String... params) {
			// The selected ids are sent with type "2", the same type value the list request uses.
			return ZQFactory.Instance().CreateUser()
					.SetFavorite(user.getUserID(), "2", params[0]);
		}

		@Override
		protected void onPostExecute(OperateResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (result == null) {
				Toast.ToastMessage(CollectCompanyActivity.this, getResources()
						.getString(R.string.str_error));
			} else {
				// Ret "0" counts as success: the rows are removed and the selection cleared. The
				// server message is toasted whether or not the call succeeded.
				if (result.getRet().equals("0")) {
					DelCompany();
					maps.clear();
					layout_2.setVisibility(View.GONE);
				}
				Toast.makeText(CollectCompanyActivity.this, result.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}

	/**
	 * 加载关注的商家列表
	 */
	class NewsTask extends
			AsyncTask<User, Integer, EventFavoriteResult> {
		@Override
		protected EventFavoriteResult doInBackground(User... params) {
			// Requests the current page with a page size of 10, which is the size the pull-up
			// check compares against.
			return ZQFactory.Instance()
					.CreateUser()
					.EventFavorite(params[0].getUserID(), 2, searchWord,
							typeId, page,
							10);
		}

		@Override
		protected void onPostExecute(EventFavoriteResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			
			pullToRefreshListView.onPullDownRefreshComplete();
    		pullToRefreshListView.onPullUpRefreshComplete();
			// More data is assumed until a result comes back empty. An empty later page keeps the
			// rows already loaded, and the empty view appears only when nothing was loaded since
			// the reset.
			pullToRefreshListView.setHasMoreData(true);
			if (result == null || result.getList()==null || result.getList().size()==0) {
				pullToRefreshListView.setHasMoreData(false);
				if(nowLoadSize==0){
					layout_empty.setVisibility(View.VISIBLE);
				}
				return;
			}
			layout_empty.setVisibility(View.GONE);
			
			list = result.getList();
			adapter.AddMoreData(result.getList());
			if(firstAsynFlag){
				listView.setAdapter(adapter);
				firstAsynFlag = false;
			}else{
				adapter.notifyDataSetChanged();
			}
			
			System.out.println("数据加载完成!");
			// Pages of 10 and then 4 give nowLoadSize 14 and preLoadSize 4, so the next pull-up
			// stops instead of asking for page 3.
			preLoadSize = result.getList().size();
			nowLoadSize = nowLoadSize + preLoadSize;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}

	}

	/**
	 * Resets paging and starts a list load only when the network check passes; offline nothing
	 * happens.
	 */
	private void DoFirstLoad() {
		if (AppUtil.CheckNetworkState(this)) {
			InitVariable();
			new NewsTask().execute();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only delegates to the superclass; the login request with code 101 gets no further
		// handling here.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
