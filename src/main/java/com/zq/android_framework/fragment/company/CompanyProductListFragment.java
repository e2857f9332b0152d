/*
 * Shows one company's products in a two-column grid, loading them ten at a time from ZQFactory's
 * company service and appending each page to one CompanyProductListAdapter. InitControlsAndBind
 * reads the fragment arguments, builds the views and starts the first ProductTask for page 1.
 * Pull-down resets the paging state and reloads page 1, while the load-more callback requests the
 * next page only when the previous one came back full. The callbacks and ProductTask share page,
 * preLoadSize, nowLoadSize, firstAsynFlag and pt. Tapping a cell opens that product's detail
 * screen.
 */
package com.zq.android_framework.fragment.company;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.adapter.company.CompanyProductListAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.company.CompanyJumpParameter;
import com.zq.android_framework.model.company.CompanyProductDetail2;
import com.zq.android_framework.model.company.CompanyProductInfo2;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

public class CompanyProductListFragment extends BaseCompanyFragment 
implements View.OnClickListener,AdapterView.OnItemClickListener{
	RelativeLayout layout_top;
	MyApplication application;
	GridView gridView;
	int page=1;//当前记录页
	/**
	 * preLoadSize is the count from the latest non-empty page and gates paging, while nowLoadSize
	 * adds up every item appended since the last reset.
	 */
	int preLoadSize=0,nowLoadSize=0;//当前上一页加载数据条目和总共所加载数据条目
	MyProgressDialog dialog;//进度条盒子
	/**
	 * Stays true until a non-empty page arrives; that page attaches the adapter and item listener,
	 * and later pages only notify the adapter. InitVariable sets it back to true.
	 */
	boolean firstAsynFlag=true;
	
	CompanyProductListAdapter adapter;
	
	PullToRefreshGridView pullToRefreshGridView;//下拉刷新加载
	/**
	 * Holds only the most recent load, so onDestroy can cancel just that one.
	 */
	ProductTask pt;
	TextView tvTitle;
	
	TextView layout_tv_notdata;
	
	String companyID,className,preActivity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.company_products_layout, container,false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		InitControlsAndBind();
	}
	
	private void InitControlsAndBind(){
		// Arguments are optional; without them companyID stays null and the header keeps its
		// default text.
		Bundle bundle=this.getArguments();
		String title="";
		if(bundle!=null){
			companyID=bundle.getString("STproductcompany2014");//公司id
			title=bundle.getString("sttitlekey2014");//名称
			className=bundle.getString("STclassname2014");//分类名称
		}
		
		application=(MyApplication) getActivity().getApplication();
		
		// Runs before the adapter is created, so on this first pass only the counters and flag are
		// reset.
		InitVariable();

		dialog=new MyProgressDialog(getActivity(),getResources().getString(R.string.str_loading));
		
		layout_tv_notdata=(TextView)getView().findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));
		
		tvTitle=(TextView)getView().findViewById(R.id.layout_tv_title);
		tvTitle.setText("产品列表");
		if(StringUtils.isNotEmpty(title)){
			tvTitle.setText(title);
		}
		
		pullToRefreshGridView=(PullToRefreshGridView)getView().findViewById(R.id.pull_gridview);
		gridView=pullToRefreshGridView.getRefreshableView();
		gridView.setNumColumns(2);//每行显示2个
		gridView.setVerticalScrollBarEnabled(false);//没有纵向滚动条
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setVerticalSpacing(ScreenUtils.dip2px(getActivity(), 8));
		gridView.setHorizontalSpacing(ScreenUtils.dip2px(getActivity(), 8));
		gridView.setSelector(R.color.transparent);
		pullToRefreshGridView.setOnRefreshListener(refreshListener);
		// Turns off pull-up gesture loading and turns on scroll loading.
		pullToRefreshGridView.setPullLoadEnabled(false);
		pullToRefreshGridView.setScrollLoadEnabled(true);
		
		layout_top=(RelativeLayout)getView().findViewById(R.id.layout_top);
		layout_top.setVisibility(View.VISIBLE);
		
		getView().findViewById(R.id.layout_btn_back).setOnClickListener(this);
		getView().findViewById(R.id.layout_btn_more).setOnClickListener(this);
          
		// Created before the task starts so onPostExecute always has an adapter to append to.
		adapter=new CompanyProductListAdapter(getActivity(),"ProductList");
	
		pt=new ProductTask();
		pt.execute();
	}
	
	private void InitVariable(){
		page=1;
		preLoadSize=0;
		nowLoadSize=0;
		firstAsynFlag=true;
		if(adapter!=null){
			adapter.ClearData();
		}
	}
	
	//下拉刷新加载
	private PullToRefreshBase.OnRefreshListener<GridView> refreshListener=new PullToRefreshBase.OnRefreshListener<GridView>(){
		//下拉刷新
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			// A refresh clears the counters and adapter data, then reloads page 1. When offline it
			// only ends both refresh animations so they do not stay running.
			if(AppUtil.CheckNetworkState(getActivity())){
				InitVariable();
				
				pt=new ProductTask();
				pt.execute();
			}else{
				pullToRefreshGridView.onPullDownRefreshComplete();
				pullToRefreshGridView.onPullUpRefreshComplete();
			}
		}

		//上拉加载更多
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			if(AppUtil.CheckNetworkState(getActivity())){
				// Ten is the page size requested, so a shorter page means the end was reached. For
				// example, pages of 10 and then 4 give page 2, preLoadSize 4 and nowLoadSize 14,
				// so the next pull-up stops paging.
				if(preLoadSize>=10){
					page+=1;
					pt=new ProductTask();
					pt.execute();
				}else{
					pullToRefreshGridView.onPullDownRefreshComplete();
					pullToRefreshGridView.onPullUpRefreshComplete();
					pullToRefreshGridView.setHasMoreData(false);
				}
			}else{
				pullToRefreshGridView.onPullDownRefreshComplete();
				pullToRefreshGridView.onPullUpRefreshComplete();
			}
		}
	};
	
	class ProductTask extends AsyncTask<Void, Integer, CompanyProductInfo2>{

		@Override
		protected CompanyProductInfo2 doInBackground(Void... params) {
			
			// Runs off the UI thread and asks for page `page` with size 10, passing a fixed "0"
			// and an empty string. A null return is treated as a load error.
			CompanyProductInfo2 obj=ZQFactory.Instance().CreateCompany().GetCompanyProductList(companyID,"0","",page,10);
			
			return obj;
		}

		@Override
		protected void onPostExecute(CompanyProductInfo2 result) {
			super.onPostExecute(result);
			
			// The dialog and both animations are closed on every outcome and paging is re-enabled.
			// The no-data branch turns paging off again.
			dialog.cancel();
			pullToRefreshGridView.onPullDownRefreshComplete();
			pullToRefreshGridView.onPullUpRefreshComplete();
			pullToRefreshGridView.setHasMoreData(true);
			
			if(result==null){//返回null，加载出错
				Toast.ToastMessage(getActivity(), getResources().getString(R.string.str_error));
			}else{
				// A missing or empty list, or ret "-1", counts as no data. The empty view appears
				// only if nothing has been loaded yet, so an empty later page leaves the earlier
				// items on screen.
				if(result.getGoodslist()==null||result.getGoodslist().size()==0||result.getRet().equals("-1")){//无数据
					if(adapter.getCount()<=0){
						getView().findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
					}
					pullToRefreshGridView.setHasMoreData(false);

				}else{//有数据
					//获取产品的公司id
					String id=((CompanyProductDetail2)result.getGoodslist().get(0)).getFirmid();
					
					if(StringUtils.isNotEmpty(id)){
						GetExistsMenus(id);
					}
					
					getView().findViewById(R.id.layout_empty).setVisibility(View.GONE);
					
					adapter.AddMoreData(result.getGoodslist());
					if(firstAsynFlag){
						gridView.setAdapter(adapter);
						gridView.setOnItemClickListener(CompanyProductListFragment.this);
						
						firstAsynFlag=false;
					}else{
						adapter.notifyDataSetChanged();
					}
					System.out.println("数据加载完成!");
					// Recorded after appending, so the next pull-up can compare this page's size
					// against 10.
					preLoadSize=result.getGoodslist().size();
					nowLoadSize+=preLoadSize;
				
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Gives the dialog this task before it is shown.
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		// Only the back button has an action here.
		if(id==R.id.layout_btn_back){
			DoBack();
		}
	}
	
	private void DoBack(){
		getActivity().onBackPressed();
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long arg3) {
		CompanyJumpParameter parameter=new CompanyJumpParameter();
		parameter.setJump(false);
		// The ids come from tags on the tapped cell view. Both tags must be set, or toString
		// throws.
		parameter.setKeyID(v.getTag(R.id.ST_PRODUCT_ID).toString());
		parameter.setCompanyID(v.getTag(R.id.ST_COMPANY_ID).toString());
		parameter.setActivity(getActivity());
		IntentUtil.ShowProductDetail(parameter);	
	}

	@Override
	public void onDestroy() {
		// Stops the latest task so its onPostExecute does not touch views after the fragment is
		// gone.
		if(pt!=null){
			pt.cancel(true);
		}
		adapter=null;
		System.gc();
		super.onDestroy();
	}
	
}
