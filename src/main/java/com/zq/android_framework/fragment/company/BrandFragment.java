/*
 * Shows a paged, two-column grid of brands and opens a company's page when an item is tapped.
 * InitControlsAndBind wires the views, resets the paging state and starts the first CompanyTask.
 * Pulling down resets the state and reloads page 1. Pulling up asks for the next page only when
 * the last page came back full. Each CompanyTask fetches ten records for the current page off the
 * UI thread and then, on the UI thread, appends them to the shared adapter, updates page,
 * preLoadSize and nowLoadSize, and toggles the empty view and the "has more data" flag.
 */
package com.zq.android_framework.fragment.company;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.zq.android_framework.adapter.company.BrandInfoAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.enums.ZQProjectEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.BrandInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

/** 品牌的fragment */
public class BrandFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	MyProgressDialog dialog;
	MyApplication application;
	
	PullToRefreshGridView pull_gridview;
	GridView gridView;
	/**
	 * The page to request next, starting at 1. It is raised before a pull-up request and lowered
	 * again if that request fails.
	 */
	int page=1;
	BrandInfoAdapter adapter;
	/** 最后一次加载的条数 */
	int preLoadSize=0;
	/**
	 * Running total of records added since the last reset; it grows by preLoadSize after each
	 * non-empty page.
	 */
	int nowLoadSize=0;
	/**
	 * True until a non-empty page has been shown. The first such page attaches the adapter and
	 * item click listener; later pages only notify the adapter.
	 */
	boolean firstAsynFlag = true;
	RelativeLayout layout_top;
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	User user;
	String CompanyID;
	/** 暂无数据的layout*/
	RelativeLayout my_empty_layout;
	/** 暂无数据使用的textview */
    TextView layout_tv_notdata;
    String isMore;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.brand_layout, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		InitControlsAndBind();
	}
	
	/**
	 * Must run after the view exists, because every lookup goes through getView(). The first load
	 * is started at the end, once the adapter and listeners are in place.
	 */
	private void InitControlsAndBind() {
		
		application = (MyApplication) getActivity().getApplication();
		dialog = new MyProgressDialog(getActivity(),getResources().getString(R.string.str_loading));
		pull_gridview = (PullToRefreshGridView) getView().findViewById(R.id.pull_gridview);
		//设置一些模式
		pull_gridview.setOnRefreshListener(refreshListener);
		// Loading more is triggered by scrolling to the end rather than by dragging past it, and
		// both paths call onPullUpToRefresh.
		pull_gridview.setPullLoadEnabled(false);
		pull_gridview.setScrollLoadEnabled(true);
		//设置gridview
		gridView = pull_gridview.getRefreshableView();
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		// Two equal-width columns separated by 8dp both ways, converted to pixels for the current
		// screen density.
		gridView.setNumColumns(2);
		gridView.setVerticalSpacing(ScreenUtils.dip2px(getActivity(), 8));
		gridView.setHorizontalSpacing(ScreenUtils.dip2px(getActivity(), 8));		
		gridView.setSelector(R.color.transparent);
		//设置暂无数据的模式
		layout_tv_notdata = (TextView) getView().findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));
		my_empty_layout = (RelativeLayout) getView().findViewById(R.id.my_empty_layout);
		layout_top = (RelativeLayout) getView().findViewById(R.id.layout_top);
		layout_btn_back = (ImageButton) getView().findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) getView().findViewById(R.id.layout_tv_title);
		//判断加载不同的字符串
		if(ZQConfig.zqProjectEnum == ZQProjectEnum.Shantou)
		{
			STMainActivity.setHidentTopAndBottom();
			layout_tv_title.setText("品牌");
		}
		else
		{
			layout_tv_title.setText("品牌商家");
		}
		
		adapter = new BrandInfoAdapter(getActivity());//适配器
		
		layout_btn_back.setOnClickListener(this);
		//首先清空数据，异步访问请求数据
		InitVariable();
		new CompanyTask(true).execute();
	}
	
	/**
	 * 初始化刷新参数
	 * */
	private void InitVariable() {

		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (adapter != null)
		{
			adapter.ClearData();
		}
	}
	
	
	//监听上下拉刷新
	private PullToRefreshBase.OnRefreshListener<GridView> refreshListener = new PullToRefreshBase.OnRefreshListener<GridView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			// Without a network the old rows are kept and only the refresh indicator is stopped.
			if(AppUtil.CheckNetworkState(getActivity())){
				
				InitVariable();
				new CompanyTask(true).execute();
			}
			else
			{
				pull_gridview.onPullDownRefreshComplete();
			}
		}

		/**
		 * 上拉加载
		 */
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			if(AppUtil.CheckNetworkState(getActivity())){
				
				// Ten matches the page size passed to GetCompanyList. For example, if page 1
				// returns 10 rows, a pull-up requests page 2. If page 2 returns 7, preLoadSize
				// becomes 7 and the next pull-up marks the list finished without calling the
				// server.
				if(preLoadSize>=10)//当最后一次加载的条数达到每页条数，则请求服务器加载数据
				{
					page++;//加载页数加1
					new CompanyTask(false).execute();//再次异步访问
				}
				else
				{
					pull_gridview.setHasMoreData(false);
					pull_gridview.onPullDownRefreshComplete();
					pull_gridview.onPullUpRefreshComplete();
				}
			}
			else
			{
				pull_gridview.onPullUpRefreshComplete();
			}
		}
	};
	
	/** 点击gridview的item事件，跳转到对应商家的界面 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The company id is read from a tag on the clicked item view, not looked up from the
		// position.
		CompanyID = StringUtils.SafeString(view.getTag(R.id.ST_COMPANY_ID));
		
		user = ConfigHelper.GetUserInfo(getActivity());
		
		IntentUtil.ShowCompany(getActivity(), CompanyID,user,CompanyActivityEnum.CompanyIndex);
		
	}
	
	/**
	 * 离开的时候回收内存
	 * */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A task still running sees a null adapter in onPostExecute and returns before touching
		// the views.
		adapter = null;
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * 异步加载品牌列表
	 * */
	class CompanyTask extends AsyncTask<Void, Integer, BrandInfo>{

		/**
		 * True for a full load (first open or pull-down), which shows the progress dialog. False
		 * for a pull-up page, where a failure must undo the page increment.
		 */
		private boolean isShow=false;
		
		public CompanyTask(boolean isShow) {
			this.isShow = isShow;
		}
		
		@Override
		protected BrandInfo doInBackground(Void... params) {
			
			application.setReload(false);
			// Clears the application's reload flag, then fetches the current page at ten records
			// per page.
			return ZQFactory.Instance().CreateIndex().GetCompanyList(page, 10);
			
		}
		
		@Override
		protected void onPostExecute(BrandInfo result) {
			super.onPostExecute(result);
			if(isShow)
			{
				dialog.cancel();
			}
			// Stops here once onDestroy has run. The dialog has already been cancelled, but the
			// list is left alone.
			if(adapter == null)
			{
				return;
			}
			
			pull_gridview.onPullDownRefreshComplete();
			pull_gridview.onPullUpRefreshComplete();
			pull_gridview.setHasMoreData(true);
			
			if(result==null){
				if(!isShow)
				{
					// Only a failed pull-up lowers page, so the same page is requested again next
					// time. For example, page 2 failing sets page back to 1, and the next pull-up
					// asks for 2 again. A full load stays at page 1.
					page--;
				}
				Toast.ToastMessage(getActivity(), getResources().getString(R.string.str_error));
				
			}else{
				
				if(result.getBrandlist()!=null && result.getBrandlist().size()!=0)
				{
					my_empty_layout.setVisibility(View.GONE);
					adapter.AddMoreData(result.getBrandlist());
					if(firstAsynFlag)
					{
						gridView.setAdapter(adapter);
						gridView.setOnItemClickListener(BrandFragment.this);
						firstAsynFlag = false;
					}
					else
					{
						adapter.notifyDataSetChanged();
					}
					
					System.out.println("数据加载完成!");
					
					/** 最后一次加载的条数 */
					preLoadSize = result.getBrandlist().size();
					/** 已经加载完成的 */
					nowLoadSize += preLoadSize;
				}
				else
				{
					// An empty page shows the "no data" view only when nothing is loaded. An empty
					// later page just ends paging and keeps the existing rows.
					if(adapter.getCount()<=0)
					{
						my_empty_layout.setVisibility(View.VISIBLE);
					}
					pull_gridview.setHasMoreData(false);
				}
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(isShow)
			{
				dialog.setBackClick(dialog, this,false);
				dialog.show();
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			
			getActivity().onBackPressed();
		}
	}
	
	
}
