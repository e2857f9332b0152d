/*
 * Lists a company's members in a two-column grid, ten per page. The first load, a pull-down, and a
 * new type choice from TypeListActivity all call InitVariable to reset to page 1 and empty the
 * adapter, then start a PageTask. Scrolling to the end loads the next page only when the previous
 * page came back full. PageTask's result handler adjusts page, preLoadSize and firstAsynFlag, and
 * the refresh listener reads them to decide what to do next. Tapping a member opens its URL in
 * WebViewActivity, or MemberDetailFragment when no URL is set.
 */
package com.zq.android_framework.fragment.unitmember;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.android_framework.adapter.company.UnitAdapter;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.fragment.company.BaseCompanyFragment;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.android_framework.fragment.company.CompanyIndexFragment;
import com.zq.android_framework.fragment.company.CompanyMenuFragment;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.UnitOrMenberInfos;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.screen.ScreenUtils;
import com.zq.common.ui.UIHelper;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

public class MemberListFragment extends BaseCompanyFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	// 变量
	String companyID;
	String className;// 上一个页面的类名
	String title;
	String url;// 跳转WebViewActivity的链接

	/**
	 * Sent with every page request; it is replaced by the type chosen in TypeListActivity.
	 */
	String typeID = "";
	/**
	 * Fixed at "n" and passed to both the adapter and the type picker.
	 */
	String isCenter = "n";
	/**
	 * page is 1-based. preLoadSize is the size of the last page received and decides whether a
	 * pull-up fetches more. nowLoadSize is the running total of items. firstAsynFlag makes the
	 * first successful load attach the adapter.
	 */
	int page = 1;
	int preLoadSize = 0;
	int nowLoadSize = 0;
	boolean firstAsynFlag = true;

	// 视图
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	RelativeLayout layout_type;
	RelativeLayout layout_empty;

	PullToRefreshGridView layout_pull_refresh_view;
	GridView layout_gridview;

	TextView tv_typename;

	MyProgressDialog dialog;
	UnitAdapter adapter;
	User user;

	/**
	 * Must run before any load that starts over; otherwise new results would be appended to the
	 * old ones and paging would continue from a stale page.
	 */
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		// The null check covers a call made before the adapter exists.
		if (adapter != null) {
			adapter.ClearData();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.unit_member_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {

		// 页面参数
		Bundle bundle = getArguments();
		if (null != bundle) {
			companyID = bundle.getString("STproductcompany2014");
			className = bundle.getString("STclassname2014");
			title = bundle.getString("sttitlekey2014");
		}

		dialog = new MyProgressDialog(getActivity(), getResources().getString(R.string.str_loading));

		// 头部控件
		layout_btn_back = (ImageButton) getView().findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) getView().findViewById(R.id.layout_tv_title);
		tv_typename = (TextView) getView().findViewById(R.id.tv_typename);
		layout_type = (RelativeLayout) getView().findViewById(R.id.layout_type);
		layout_empty = (RelativeLayout) getView().findViewById(R.id.layout_empty);

		layout_pull_refresh_view = (PullToRefreshGridView) getView().findViewById(R.id.layout_pull_refresh_view);
		layout_pull_refresh_view.setOnRefreshListener(listener);
		layout_pull_refresh_view.setPullLoadEnabled(false);
		// Pull-up by gesture is off, but scroll loading is on, so reaching the end of the grid
		// drives onPullUpToRefresh.
		layout_pull_refresh_view.setScrollLoadEnabled(true);

		layout_gridview = layout_pull_refresh_view.getRefreshableView();
		layout_gridview.setNumColumns(2);
		layout_gridview.setVerticalScrollBarEnabled(false);
		layout_gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		layout_gridview.setVerticalSpacing(ScreenUtils.dip2px(getActivity(), 12));
		layout_gridview.setHorizontalSpacing(ScreenUtils.dip2px(getActivity(), 12));
		layout_gridview.setSelector(R.color.transparent);

		// className must be non-null. The title and grid height are set only when the list was
		// opened from one of the two company fragments.
		if (className.equals(CompanyMenuFragment.class.getSimpleName())
				|| className.equals(CompanyIndexFragment.class.getSimpleName())) {
			if (StringUtils.isNotEmpty(title)) {
				layout_tv_title.setText(title);
			} else {
				layout_tv_title.setText("成员");
			}
			UIHelper.setGridViewHeight(getActivity(), layout_gridview, 142);
		}

		layout_btn_back.setOnClickListener(this);
		layout_type.setOnClickListener(this);
		layout_gridview.setOnItemClickListener(this);

		adapter = new UnitAdapter(getActivity(), isCenter);
		InitVariable();
		new PageTask().execute();
	}

	private void DoBack() {
		getActivity().onBackPressed();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			DoBack();
		} else if (id == R.id.layout_type) {
			// The chosen type comes back through onActivityResult with result code 100.
			Intent intentType = new Intent(getActivity(), TypeListActivity.class);
			intentType.putExtra("classname", "MemberListActivity");
			intentType.putExtra("companyid", companyID);
			intentType.putExtra("isCenter", isCenter);
			startActivityForResult(intentType, 0);
		} else if (id == R.id.item_layout) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
		// The adapter must tag each item view with its URL, id and image URL; the toString calls
		// expect those tags to be present.
		url = v.getTag(R.id.ST_UNIT_MEMBER_URL).toString();
		if (StringUtils.isNotEmpty(url)) {
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("stloadurl2014", url);
			intent.putExtra("sttitlekey2014", "成员详情");
			intent.putExtra("companyid", companyID);
			intent.putExtra("detailID", StringUtils.SafeString(v.getTag(R.id.ST_UNIT_MEMBER_ID).toString()));
			intent.putExtra("accessType", "10");
			intent.putExtra("what", "member");
			intent.putExtra("shareLogo", StringUtils.SafeString(v.getTag(R.id.ST_UNIT_MEMBER_IMG_URL).toString()));
			startActivity(intent);
		} else if (className.equals(CompanyMenuFragment.class.getSimpleName())
				|| className.equals(CompanyIndexFragment.class.getSimpleName())) {
			Bundle bundle = new Bundle();
			bundle.putString("stjobidkey2014", v.getTag(R.id.ST_UNIT_MEMBER_ID).toString());
			bundle.putString("STcompanyidkey2014", companyID);
			((CompanyActivity) getActivity()).TurnFragment(new MemberDetailFragment(),
					MemberDetailFragment.class.getSimpleName(), bundle);
		}
	}

	class PageTask extends AsyncTask<Void, Integer, UnitOrMenberInfos> {

		@Override
		protected UnitOrMenberInfos doInBackground(Void... params) {
			UnitOrMenberInfos unitOrMenberInfos = null;
			// Other callers get null, which onPostExecute reports as an error.
			if (className.equals(CompanyMenuFragment.class.getSimpleName())
					|| className.equals(CompanyIndexFragment.class.getSimpleName())) {
				unitOrMenberInfos = ZQFactory.Instance()
						.CreateCompanyUnitAndMember()
						.GetCLList(companyID, "", typeID, 1, page, 10);
			}
			return unitOrMenberInfos;

		}

		@Override
		protected void onPostExecute(UnitOrMenberInfos result) {
			super.onPostExecute(result);
			dialog.cancel();
			layout_pull_refresh_view.onPullDownRefreshComplete();
			layout_pull_refresh_view.onPullUpRefreshComplete();
			// More data is assumed on every result; only a ret of "-1" switches it off below.
			layout_pull_refresh_view.setHasMoreData(true);
			if (result == null) {
				Toast.makeText(getActivity(), getResources().getString(R.string.str_error), Toast.LENGTH_SHORT).show();
				// The failed page number is rolled back so the next pull-up retries it. For
				// example, if page 3 fails, page goes back to 2 and the next pull-up asks for 3
				// again.
				if (page > 1)
					page--;
			} else {
				if (result.getRet().equals("-1")) {
					// The empty view appears only when nothing has been loaded yet; a "-1" on a
					// later page only ends paging.
					if (adapter.getCount() <= 0) {
						layout_empty.setVisibility(View.VISIBLE);
					}
					layout_pull_refresh_view.setHasMoreData(false);
				} else {
					layout_empty.setVisibility(View.GONE);
					adapter.AddMoreData(result.getList());
					// The adapter is attached to the grid on the first successful load only; after
					// that, refreshing is enough.
					if (firstAsynFlag) {
						layout_gridview.setAdapter(adapter);
						firstAsynFlag = false;
					} else {
						adapter.notifyDataSetChanged();
					}

					System.out.println("数据加载完成!");
					// A full page (10) allows the next pull-up to fetch more; for example, 7 marks
					// the last page.
					preLoadSize = result.getList().size();
					nowLoadSize = nowLoadSize + preLoadSize;
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}

	PullToRefreshBase.OnRefreshListener<GridView> listener = new PullToRefreshBase.OnRefreshListener<GridView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			// When offline, the spinner is stopped and the current list is kept.
			if (AppUtil.CheckNetworkState(getActivity())) {
				InitVariable();
				new PageTask().execute();
			} else {
				layout_pull_refresh_view.onPullDownRefreshComplete();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			if (AppUtil.CheckNetworkState(getActivity())) {
				// Asks for the next page only when the last one was full. With 10 items page goes
				// from 1 to 2; with fewer, paging is marked finished.
				if (preLoadSize >= 10) {
					page++;
					new PageTask().execute();
				} else {
					layout_pull_refresh_view.setHasMoreData(false);
					// 每次加载数据下面都刷新一下
					layout_pull_refresh_view.onPullDownRefreshComplete();
					layout_pull_refresh_view.onPullUpRefreshComplete();
				}
			} else {
				layout_pull_refresh_view.onPullUpRefreshComplete();
			}

		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// TypeListActivity's result carries the display title and type id; the list then restarts
		// from page 1 with the new filter.
		if (resultCode == 100) {
			tv_typename.setText(data.getStringExtra("title"));
			typeID = data.getStringExtra("type");
			InitVariable();
			new PageTask().execute();
		}
	}
}
