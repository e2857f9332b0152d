/*
 * Shows the products of one company within one product type in a two-column grid, loading ten per
 * page through ZQFactory's company service into one CompanyProductListAdapter. InitControlsAndBind
 * checks that the arguments give a positive type id, builds the views and starts the first
 * ProductTask. Pull-down resets paging and reloads page 1. Scrolling further loads the next page
 * only after a full page. ProductTask and the listener share page, preLoadSize, nowLoadSize,
 * firstAsynFlag and pt. A failed load rolls page back so the same page can be requested again.
 */
package com.zq.android_framework.fragment.company;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

public class CompanyProductsFragment extends BaseCompanyFragment 
implements View.OnClickListener,AdapterView.OnItemClickListener{
	RelativeLayout my_empty_layout; //空页面布局
	TextView layout_tv_notdata,tvTitle;
	MyApplication application;
	GridView gridView;
	int page=1;//当前记录页
	/**
	 * preLoadSize is the size of the latest non-empty page and decides whether another page is
	 * requested. nowLoadSize is the running total since the last reset.
	 */
	int preLoadSize=0,nowLoadSize=0;//当前上一页加载数据条目和总共所加载数据条目
	MyProgressDialog dialog;//进度条盒子
	boolean firstAsynFlag=true;
	
	CompanyProductListAdapter adapter;
	PullToRefreshGridView layout_pull_refresh_view;//下拉刷新加载
	ProductTask pt;
	
	/**
	 * The field starts at 1, but when arguments exist it is replaced by the argument value, which
	 * is 0 if the key is absent.
	 */
	int typeID=1;//分类id
	String companyId;
	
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
		Bundle bundle=this.getArguments();
		String title="";
		if(bundle!=null){
			companyId=bundle.getString("STproductcompany2014");//公司id
			typeID=bundle.getInt("stproducttypeid2014", 0);//类型id
			title=bundle.getString("sttitlekey2014");//名称
		}
		
		// Without a positive type id nothing else is set up: the fragment shows a message, goes
		// back, and returns before any view or task is created.
		if(typeID<=0){
			Toast.ToastMessage(getActivity(), "参数有误");
			DoBack();
			return;
		}
		
		application=(MyApplication) getActivity().getApplication();
		
		// The title is passed with a default label to StringUtils.GetNullEmptyValue before it is
		// shown in the header.
		title=StringUtils.GetNullEmptyValue(title,"分类产品列表");
		
		InitVariable();

		dialog=new MyProgressDialog(getActivity(),getResources().getString(R.string.str_loading));
		
		tvTitle=(TextView)getView().findViewById(R.id.layout_tv_title);
		
		layout_pull_refresh_view=(PullToRefreshGridView)getView().findViewById(R.id.pull_gridview);
		layout_pull_refresh_view.setOnRefreshListener(listener);
		layout_pull_refresh_view.setPullLoadEnabled(false);
		layout_pull_refresh_view.setScrollLoadEnabled(true);
		
		gridView=layout_pull_refresh_view.getRefreshableView();
		gridView.setNumColumns(2);//每行显示2个
		gridView.setVerticalScrollBarEnabled(false);//没有纵向滚动条
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setVerticalSpacing(ScreenUtils.dip2px(getActivity(), 8));
		gridView.setHorizontalSpacing(ScreenUtils.dip2px(getActivity(), 8));
		gridView.setSelector(R.color.transparent);
		
		getView().findViewById(R.id.layout_btn_back).setOnClickListener(this);
		getView().findViewById(R.id.layout_btn_more).setOnClickListener(this);
		
		layout_tv_notdata=(TextView)getView().findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));
		my_empty_layout=(RelativeLayout) getView().findViewById(R.id.layout_empty); 
		
		// Clears and redraws any adapter left from an earlier pass before a new adapter replaces
		// it.
		if(adapter!=null&&adapter.getCount()>0){
			adapter.ClearData();
			adapter.notifyDataSetChanged();
			System.out.println("数据清空");
		}
		
		adapter=new CompanyProductListAdapter(getActivity(),"ProductList");
		
		System.out.println("typeID="+typeID);
		tvTitle.setText(title);
		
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
	PullToRefreshBase.OnRefreshListener<GridView> listener=new PullToRefreshBase.OnRefreshListener<GridView>(){
		//下拉刷新
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			// When online, a refresh resets the counters and adapter data and reloads page 1.
			if(AppUtil.CheckNetworkState(getActivity())){
				InitVariable();
				pt=new ProductTask();
				pt.execute();
			}
		}

		//上拉加载更多
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			if(AppUtil.CheckNetworkState(getActivity())){
				// Ten matches the requested page size. For example, pages of 10 and then 6 leave
				// preLoadSize at 6 and nowLoadSize at 16, so the next pull-up marks the end of the
				// data.
				if(preLoadSize>=10){
					page+=1;
					pt=new ProductTask();
					pt.execute();
				}else{
					layout_pull_refresh_view.setHasMoreData(false);
					layout_pull_refresh_view.onPullDownRefreshComplete();
					layout_pull_refresh_view.onPullUpRefreshComplete();
				}
			}
		}
	};
	
	class ProductTask extends AsyncTask<Void, Integer, CompanyProductInfo2>{

		@Override
		protected CompanyProductInfo2 doInBackground(Void... params) {
			
			// Runs off the UI thread with the type id passed as a string through
			// StringUtils.SafeString, and asks for ten items of page `page`.
			CompanyProductInfo2 obj=ZQFactory.Instance().CreateCompany().GetCompanyProductList(companyId,StringUtils.SafeString(typeID),"",page,10);
			
			return obj;
		}

		@Override
		protected void onPostExecute(CompanyProductInfo2 result) {
			super.onPostExecute(result);
			
			dialog.cancel();
			//刷新完成后关闭加载动画
			layout_pull_refresh_view.onPullDownRefreshComplete();
			layout_pull_refresh_view.onPullUpRefreshComplete();
			// Paging is re-enabled after every load. The no-data branch below turns it off again.
			layout_pull_refresh_view.setHasMoreData(true);
			
			if(result==null){//返回null，加载出错
				// Undoes the page increment from onPullUpToRefresh. For example, if loading page 3
				// fails, page returns to 2, so the next pull-up asks for page 3 again.
				if(page>1){
					page-=1;
				}
				Toast.ToastMessage(getActivity(), getResources().getString(R.string.str_error));
			}else{
				if(result.getGoodslist()==null||result.getGoodslist().size()==0){//无数据
					// The empty view appears only when nothing has been loaded yet, so an empty
					// later page keeps the earlier items.
					if(adapter==null||adapter.getCount()==0){
						my_empty_layout.setVisibility(View.VISIBLE);
					}
					layout_pull_refresh_view.setHasMoreData(false);

				}else{//有数据
					
					//获取产品的公司id
					String id=((CompanyProductDetail2)result.getGoodslist().get(0)).getFirmid();
					
					if(StringUtils.isNotEmpty(id)){
						GetExistsMenus(id);
					}
					
					my_empty_layout.setVisibility(View.GONE);
					
					System.out.println("分类商品个数="+result.getGoodslist().size());
					
					adapter.AddMoreData(result.getGoodslist());
					// Only the first non-empty page after a reset attaches the adapter and click
					// listener. Later pages notify the adapter so the grid redraws the appended
					// items.
					if(firstAsynFlag){
						gridView.setAdapter(adapter);
						gridView.setOnItemClickListener(CompanyProductsFragment.this);
						
						firstAsynFlag=false;
					}else{
						adapter.notifyDataSetChanged();
					}
					System.out.println("数据加载完成!");
					// Stored for the next pull-up's full-page check.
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
		// Only the back button does anything here.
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
		// Reads both ids from tags on the tapped cell. A missing tag makes toString throw.
		parameter.setKeyID(v.getTag(R.id.ST_PRODUCT_ID).toString());
		parameter.setCompanyID(v.getTag(R.id.ST_COMPANY_ID).toString());
		parameter.setActivity(getActivity());
		IntentUtil.ShowProductDetail(parameter);
	}

	@Override
	public void onDestroy() {
		// Cancels only the latest task, since each load replaces pt.
		if(pt!=null){
			pt.cancel(true);
		}
		Log.d("CompanyProductsActivity", "onDestroy");
		adapter=null;
		System.gc();
		super.onDestroy();
	}
	
}
