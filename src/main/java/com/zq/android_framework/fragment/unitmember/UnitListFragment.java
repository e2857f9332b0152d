/*
 * Shows a company's units in a two-column grid that loads more pages as the user scrolls, fetching
 * each page with a background task. Startup reads the fragment arguments, wires the views and
 * starts the first PageTask. Pull-down, a type picked in TypeListActivity, and scroll-up each
 * reset or advance the shared page counter before starting another PageTask. onPostExecute appends
 * each page to the adapter and records that page's size, which decides whether scroll-up may
 * request more. Tapping a cell opens its URL in WebViewActivity or, when the cell has no URL,
 * swaps in UnitDetailFragment.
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

public class UnitListFragment extends BaseCompanyFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	ImageButton layout_btn_back;
	TextView layout_tv_title, tv_typename;

	RelativeLayout layout_type, layout_empty;
	PullToRefreshGridView layout_pull_refresh_view;
	GridView layout_gridview;

	RelativeLayout layout_group;

	UnitAdapter adapter;

	MyProgressDialog dialog;

	User user;

	String title;
	
	/**
	 * typeID starts empty, so the first request sends "" as the type filter until a type is
	 * picked; isCenter is passed both to the adapter and to TypeListActivity.
	 */
	String typeID = "", companyID, isCenter = "n", className, url;
	/**
	 * page is 1-based and is the index sent to GetCUList. preLoadSize is the item count of the
	 * last successful page and gates scroll-up loading. nowLoadSize is the running total of items
	 * loaded.
	 */
	int page = 1, preLoadSize = 0, nowLoadSize = 0;
	
	/**
	 * Stays true until the first successful page, which attaches the adapter to the grid; later
	 * pages only notify the adapter.
	 */
	boolean firstAsynFlag = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.unit_member_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		InitControlsAndBind();
	}

	/**
	 * 初始化操作
	 */
	private void InitControlsAndBind() {
		Bundle bundle = this.getArguments();
		if(bundle != null){
			// className controls whether the title is set and whether PageTask requests anything
			// at all.
			companyID = bundle.getString("STproductcompany2014");
			className = bundle.getString("STclassname2014");
			title = bundle.getString("sttitlekey2014");
		}
		
		dialog = new MyProgressDialog(getActivity(), getResources().getString(R.string.str_loading));

		layout_btn_back = (ImageButton) getView().findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) getView().findViewById(R.id.layout_tv_title);
		tv_typename = (TextView) getView().findViewById(R.id.tv_typename);
		layout_type = (RelativeLayout) this.getView().findViewById(R.id.layout_type);

		layout_empty = (RelativeLayout) getView().findViewById(R.id.layout_empty);
		layout_pull_refresh_view = (PullToRefreshGridView) getView().findViewById(R.id.layout_pull_refresh_view);
		layout_pull_refresh_view.setOnRefreshListener(listener);
		layout_pull_refresh_view.setPullLoadEnabled(false);
		layout_pull_refresh_view.setScrollLoadEnabled(true);
		layout_gridview = layout_pull_refresh_view.getRefreshableView();
		layout_gridview.setNumColumns(2);
		layout_gridview.setVerticalScrollBarEnabled(false);
		layout_gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		layout_gridview.setVerticalSpacing(ScreenUtils.dip2px(getActivity(), 12));
		layout_gridview.setHorizontalSpacing(ScreenUtils.dip2px(getActivity(), 12));
		layout_gridview.setSelector(R.color.transparent);
		
		layout_group = (RelativeLayout) this.getView().findViewById(R.id.layout_group);
		// Only when opened from CompanyMenuFragment or CompanyIndexFragment is the title set,
		// falling back to "单位", and the grid height adjusted. doInBackground uses the same check,
		// so other callers get a null result and an error toast.
		if(className.equals(CompanyMenuFragment.class.getSimpleName()) || className.equals(CompanyIndexFragment.class.getSimpleName())){
			if(StringUtils.isNotEmpty(title)){
				layout_tv_title.setText(title);
			}else{
				layout_tv_title.setText("单位");
			}
			UIHelper.setGridViewHeight(getActivity(), layout_gridview, 142);
		}

		layout_btn_back.setOnClickListener(this);
		layout_type.setOnClickListener(this);
		layout_gridview.setOnItemClickListener(this);

		// The adapter is created before InitVariable, so the reset there also clears it.
		adapter = new UnitAdapter(getActivity(), isCenter);
		InitVariable();
		
		(new PageTask()).execute();
	}

	/**
	 * 变量初始化
	 */
	private void InitVariable() {
		// Resets paging to the first page and clears loaded items. firstAsynFlag goes back to
		// true, so the next successful page re-attaches the adapter.
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (adapter != null) {
			adapter.ClearData();
		}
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
			Intent intentType = new Intent(getActivity(), TypeListActivity.class);
			// Request code 0; the chosen type comes back through onActivityResult.
			intentType.putExtra("classname", "UnitListActivity");
			intentType.putExtra("companyid", companyID);
			intentType.putExtra("isCenter", isCenter);
			startActivityForResult(intentType, 0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The URL, id and image URL are read from the tapped cell's view tags.
		url = view.getTag(R.id.ST_UNIT_MEMBER_URL).toString();
		if(StringUtils.isNotEmpty(url)){
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("stloadurl2014", url);
			intent.putExtra("sttitlekey2014", "单位详情");
			intent.putExtra("companyid", companyID);
			intent.putExtra("detailID", StringUtils.SafeString(view.getTag(R.id.ST_UNIT_MEMBER_ID).toString()));
			intent.putExtra("accessType", "9");
			intent.putExtra("what", "unit");
			intent.putExtra("shareLogo", StringUtils.SafeString(view.getTag(R.id.ST_UNIT_MEMBER_IMG_URL).toString()));
			startActivity(intent);
		}else{
			// With no URL, the tap only does something in the menu or index contexts. There it
			// hands the unit id and company id to UnitDetailFragment through
			// CompanyActivity.TurnFragment.
			if(className.equals(CompanyMenuFragment.class.getSimpleName()) || className.equals(CompanyIndexFragment.class.getSimpleName())){
				Bundle bundle = new Bundle();
				bundle.putString("stjobidkey2014", view.getTag(R.id.ST_UNIT_MEMBER_ID).toString()); // 单位ID传递
				bundle.putString("STcompanyidkey2014", companyID); // 公司ID传递
				((CompanyActivity)getActivity()).TurnFragment(new UnitDetailFragment(), UnitDetailFragment.class.getSimpleName(), bundle);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode, not requestCode; 100 carries the picked type's title and
		// id. Those replace the label and filter, and the list reloads from page 1.
		switch (resultCode) {
		case 100:
			tv_typename.setText(data.getStringExtra("title"));
			typeID = data.getStringExtra("type");
			InitVariable();
			(new PageTask()).execute();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	class PageTask extends AsyncTask<Void, Integer, UnitOrMenberInfos> {

		@Override
		protected UnitOrMenberInfos doInBackground(Void... params) {
			UnitOrMenberInfos result = null;

			if(className.equals(CompanyMenuFragment.class.getSimpleName()) || className.equals(CompanyIndexFragment.class.getSimpleName())){
				// Arguments are company id, empty keyword, type filter, status 1, page, and page
				// size 10. That size matches the preLoadSize >= 10 test in onPullUpToRefresh.
				result = ZQFactory.Instance().CreateCompanyUnitAndMember().GetCUList(companyID, "", typeID, 1, page, 10);
			}
			return result;
		}

		@Override
		protected void onPostExecute(UnitOrMenberInfos result) {
			super.onPostExecute(result);
			// The dialog and both refresh indicators are closed on every outcome. More-data is
			// re-enabled first and cleared again only on a "-1" result.
			dialog.cancel();
			layout_pull_refresh_view.onPullDownRefreshComplete();
			layout_pull_refresh_view.onPullUpRefreshComplete();
			layout_pull_refresh_view.setHasMoreData(true);
			if (result == null) {
				Toast.makeText(getActivity(), getResources().getString(R.string.str_error), Toast.LENGTH_SHORT).show();
				// Stepping the page back lets the next scroll-up retry the failed page. For
				// example, if loading page 3 fails, page returns to 2 while preLoadSize stays 10,
				// so the next scroll-up asks for page 3 again; page never drops below 1.
				if (page > 1)
					page--;
			} else if (result.getRet().equals("-1")) {
				if (adapter.getCount() <= 0) {
					layout_empty.setVisibility(View.VISIBLE);
				}
				layout_pull_refresh_view.setHasMoreData(false);
			} else {
				layout_empty.setVisibility(View.GONE);
				adapter.AddMoreData(result.getList());
				if (firstAsynFlag) {
					layout_gridview.setAdapter(adapter);
					firstAsynFlag = false;
				} else {
					adapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				// For example, pages of 10 then 4 items give nowLoadSize 14 and preLoadSize 4, so
				// the next scroll-up stops instead of requesting page 3.
				preLoadSize = result.getList().size();
				nowLoadSize = nowLoadSize + preLoadSize;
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
	 * 监听器
	 */
	PullToRefreshBase.OnRefreshListener<GridView> listener = new PullToRefreshBase.OnRefreshListener<GridView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			// Without a network, only the indicator is closed and the loaded items are kept.
			if (AppUtil.CheckNetworkState(getActivity())) {
				InitVariable();
				(new PageTask()).execute();
			} else {
				layout_pull_refresh_view.onPullDownRefreshComplete();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			if (AppUtil.CheckNetworkState(getActivity())) {
				// Only a full page of 10 suggests another page exists; a shorter page marks the
				// list as finished.
				if (preLoadSize >= 10) {
					page++;
					(new PageTask()).execute();
				} else {
					layout_pull_refresh_view.setHasMoreData(false);
					layout_pull_refresh_view.onPullDownRefreshComplete();
					layout_pull_refresh_view.onPullUpRefreshComplete();
				}
			} else {
				layout_pull_refresh_view.onPullUpRefreshComplete();
			}
		}
	};
}
