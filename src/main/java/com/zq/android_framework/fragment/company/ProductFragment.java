/*
 * Shows one category's products in a two-column pull-to-refresh grid, fetched ten per page by a
 * background task. onCreateView reads the category ID and title from the fragment arguments and
 * builds the grid, adapter and progress dialog that every later call uses; onActivityCreated then
 * starts the first load. Pulling down resets paging and fetches page 1 again with the dialog
 * shown. Pulling up asks for the next page only when the previous page came back full.
 * ProductTask's onPostExecute appends results to the shared adapter, updates the paging counters
 * and toggles the empty-data view; tapping an item opens its detail screen.
 */
package com.zq.android_framework.fragment.company;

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

import com.zq.android_framework.R;
import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.adapter.CategoryInfoAdapter;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.ZQProjectEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.company.CategoryInfo;
import com.zq.android_framework.model.company.CompanyJumpParameter;
import com.zq.android_framework.model.company.cateInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

/**
 * 分类下的商品列表
 * 
 */
public class ProductFragment extends BaseCompanyFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/** 分类ID */
	private int typeID;
	/** 分类名称 */
	String typeName;
	/**
	 * page is the 1-based page ProductTask requests; preLoadSize holds the item count of the last
	 * successful page and decides whether paging goes on; nowLoadSize adds up all items loaded
	 * since the last reset.
	 */
	int page = 1, preLoadSize = 0, nowLoadSize = 0;
	CategoryInfoAdapter adapter;
	RelativeLayout empty_data_layout;
	GridView gridView;
	/** 进度条 */
	private MyProgressDialog dialog;
	/** 头部返回按钮 */
	ImageButton layout_btn_back;
	/** 头部标题 */
	TextView layout_tv_title;
	/** 无数据时的提示标题 */
	TextView layout_tv_notdata;
	PullToRefreshGridView pullToRefreshGridView;
	boolean firstAsynFlag = true; // 第一次异步刷新flag

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		DoFirstLoad();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.index_products_layout, container, false);
		Bundle args = getArguments();

		if (args != null) {
			typeID = args.getInt("stproducttypeid2014");
			typeName = args.getString("sttypenamekey2014");
		}

		layout_btn_back = (ImageButton) view.findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) view.findViewById(R.id.layout_tv_title);

		if (StringUtils.isNotEmpty(typeName))
			layout_tv_title.setText(typeName);
		else
			layout_tv_title.setText("商品列表");

		layout_tv_notdata = (TextView) view.findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText("查询不到相关数据！");

		pullToRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.layout_gridview);
		pullToRefreshGridView.setOnRefreshListener(refreshListener);
		pullToRefreshGridView.setPullLoadEnabled(false);
		pullToRefreshGridView.setScrollLoadEnabled(true);
		gridView = pullToRefreshGridView.getRefreshableView();
		gridView.setNumColumns(2);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setPadding(ScreenUtils.dip2px(getActivity(), 12), ScreenUtils.dip2px(getActivity(), 5),
				ScreenUtils.dip2px(getActivity(), 12), ScreenUtils.dip2px(getActivity(), 5));
		gridView.setVerticalSpacing(ScreenUtils.dip2px(getActivity(), 12));
		gridView.setHorizontalSpacing(ScreenUtils.dip2px(getActivity(), 12));
		gridView.setSelector(R.color.transparent);
		empty_data_layout = (RelativeLayout) view.findViewById(R.id.my_empty_layout);
		adapter = new CategoryInfoAdapter(getActivity());
		dialog = new MyProgressDialog(getActivity(), "");

		layout_btn_back.setOnClickListener(this);

		// Only the Shantou project hides the main activity's top and bottom bars; Etui and any
		// other value leave them as they are.
		if (ZQConfig.zqProjectEnum != ZQProjectEnum.Etui) {
			if (ZQConfig.zqProjectEnum == ZQProjectEnum.Shantou) {
				STMainActivity.setHidentTopAndBottom();
			}
		}

		return view;
	}

	/**
	 * Without network nothing is reset or fetched, so the grid keeps what it already shows; with
	 * network, paging restarts at page 1 and the task shows the progress dialog.
	 */
	private void DoFirstLoad() {
		if (AppUtil.CheckNetworkState(this.getActivity())) {
			InitVariable();
			new ProductTask(true).execute();
		}
	}

	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (adapter != null) {
			adapter.ClearData();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	// 上拉刷新--下拉刷新
	private PullToRefreshBase.OnRefreshListener<GridView> refreshListener = new PullToRefreshBase.OnRefreshListener<GridView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			DoFirstLoad();
			// DoFirstLoad started no task when offline, so the pull-down indicator is closed here,
			// or it would keep spinning.
			if (!AppUtil.CheckNetworkState(ProductFragment.this.getActivity())) {
				pullToRefreshGridView.onPullDownRefreshComplete();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			if (AppUtil.CheckNetworkState(ProductFragment.this.getActivity())) {
				// 如果前次请求加载的数量小于pagesize的话,那就证明没有更多的数据了
				if (preLoadSize >= 10) {
					// A full page of 10 means more may follow: pages of 10 and then 10 leave
					// preLoadSize at 10 and request page 3, while a page of 7 ends paging in the
					// else branch.
					page++;
					new ProductTask(false).execute();
				} else {
					pullToRefreshGridView.setHasMoreData(false); // 没有更多的数据
					pullToRefreshGridView.onPullDownRefreshComplete();
					pullToRefreshGridView.onPullUpRefreshComplete();
				}
			} else {
				pullToRefreshGridView.onPullUpRefreshComplete();
			}
		}

	};

	/**
	 * 异步获取数据,获取商品列表
	 */
	class ProductTask extends AsyncTask<Void, Integer, CategoryInfo> {
		boolean isShow = false;
		public ProductTask(boolean isShow) {
			this.isShow = isShow;
		}
		// 三、执行线程任务
		@Override
		protected CategoryInfo doInBackground(Void... params) {
			// Runs off the UI thread; the page size of 10 must match the threshold in
			// onPullUpToRefresh that tells a full page from the last one.
			return ZQFactory.Instance().CreateIndex().GetCategoryList(typeID, page, 10);
		}

		// 四、执行完毕后根据返回结果更新UI
		@Override
		protected void onPostExecute(CategoryInfo result) {
			super.onPostExecute(result);
			if (dialog.isShowing())
				dialog.cancel();
			// A fragment that has left its screen shows nothing more.
			if (getActivity() == null)
				return;

			pullToRefreshGridView.onPullDownRefreshComplete();
			pullToRefreshGridView.onPullUpRefreshComplete();
			// Set first so that a failed load does not leave the end-of-list state on; the
			// empty-result branch below turns it off again.
			pullToRefreshGridView.setHasMoreData(true);// 设置已经到底的状态为FALSE
			if (result == null) {
				// Undoes the increment from onPullUpToRefresh so the same page is asked for again:
				// a failed page 3 sets page back to 2, and the next pull up requests 3 once more.
				if (page > 1)
					page--;
				Toast.ToastMessage(getActivity(), getResources().getString(R.string.str_error));
			} else {
				if (result.getCategorysublist() == null || result.getCategorysublist().size() == 0) {

					// The empty view appears only when nothing was loaded before, so an empty
					// later page keeps the items already shown.
					if (adapter == null || adapter.getCount() == 0) {
						empty_data_layout.setVisibility(View.VISIBLE);
					}

					pullToRefreshGridView.setHasMoreData(false); // 没有更多的数据
				} else {
					
					if(ZQConfig.zqProjectEnum == ZQProjectEnum.Shantou){
						// In the Shantou project, the firm ID of the first item, cast to cateInfo,
						// is passed to GetExistsMenus when it is non-empty.
						String companyID = ((cateInfo) result.getCategorysublist().get(0)).getFirmid();
						if(StringUtils.isNotEmpty(companyID)){
							GetExistsMenus(companyID);
						}
					}
					
					empty_data_layout.setVisibility(View.GONE);
					adapter.AddMoreData(result.getCategorysublist());

					// The adapter is attached and the click listener set only on the first
					// successful non-empty load after a reset; later pages only notify the
					// adapter.
					if (firstAsynFlag) {
						gridView.setAdapter(adapter);
						gridView.setOnItemClickListener(ProductFragment.this);
						firstAsynFlag = false;
					} else {
						// 通知适配器让列表刷新
						adapter.notifyDataSetChanged();
					}

					System.out.println("数据加载完成!");
					preLoadSize = result.getCategorysublist().size(); // 记录上次加载的数量
					nowLoadSize += preLoadSize; // 记录当前加载的数量

				}
			}

		}

		// 一、初始化UI线程-预处理:
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Only loads started by DoFirstLoad pass true, so paging loads run without the dialog.
			if(isShow){
				dialog.setBackClick(dialog, this, false);
				dialog.show();
			}
		}

	}

	/** 打开商品详情 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		CompanyJumpParameter parameter = new CompanyJumpParameter();
		parameter.setJump(false);
		// Both IDs come from tags on the tapped item view, so every item view must carry
		// ST_PRODUCT_ID and ST_COMPANY_ID tags.
		parameter.setKeyID(view.getTag(R.id.ST_PRODUCT_ID).toString());
		parameter.setCompanyID(view.getTag(R.id.ST_COMPANY_ID).toString());
		parameter.setActivity(getActivity());
		
		IntentUtil.ShowProductDetail(parameter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			DoBack();
		}

	}

	/** 返回上一页 */
	private void DoBack() {
		getActivity().onBackPressed();
	}

}
