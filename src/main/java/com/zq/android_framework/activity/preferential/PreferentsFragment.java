/*
 * Shows a pull-to-refresh, one-column list of promotions, filled page by page from ZQFactory's
 * product DAO on an AsyncTask. Setup runs in onActivityCreated, once the inflated view exists, and
 * starts the first load for page 1. Pulling the header resets the paging state and reloads page 1.
 * Pulling the footer asks for the next page only when the previous batch had at least 10 items.
 * Each load shows the shared progress dialog first and cancels it when done, then appends the
 * batch to the adapter, which is attached to the grid on the first non-empty batch.
 */
package com.zq.android_framework.activity.preferential;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zq.android_framework.R;
import com.zq.android_framework.adapter.company.PreferentAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.ui.UIHelper;
import com.zq.controls.PullToRefreshView;
import com.zq.controls.dialog.MyProgressDialog;

//优惠促销列表
@SuppressLint("NewApi")
public class PreferentsFragment extends Fragment 
	  implements AdapterView.OnItemClickListener,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener{
	GridView gridView;
	ImageButton layout_btn_search;
	Button btnBack;
	TextView tvTitle;
	MyProgressDialog dialog;
	MyApplication application;
	PreferentAdapter adapter;
	TextView layout_tv_notdata;
	RelativeLayout empty_data_layout;
	
	PullToRefreshView refreshView;
	/**
	 * 1-based page number passed to the DAO; the footer increments it and InitVariable sets it
	 * back to 1.
	 */
	int page=1;
	
	/**
	 * preLoadSize is the size of the last batch and decides whether a footer pull loads more; it
	 * is 0 after an empty batch or a reset.
	 */
	int preLoadSize=0,nowLoadSize=0;//前一次加载数量，总加载数量
	/**
	 * True until the first non-empty batch arrives; while true, onPostExecute attaches the adapter
	 * and item listener instead of only notifying.
	 */
	boolean firstAsynFlag=true;
	/**
	 * Latest load task, kept so onDestroy can cancel it; each refresh replaces it with a new task.
	 */
	ProductTask task;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.index_preferent_list, container,false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Setup runs here rather than in onCreateView because it looks up views through getView(),
		// which returns the inflated layout only after onCreateView has returned.
		super.onActivityCreated(savedInstanceState);
		InitControlsAndBind();
	}
	
	/**
	 * Resets paging for a fresh load of page 1 and empties the adapter; on the first call from
	 * setup the adapter is still null, so only the counters are reset.
	 */
	private void InitVariable(){
		//1.初始化变量
		page=1;
		preLoadSize=0;
		nowLoadSize=0;
		firstAsynFlag=true;
		if(adapter!=null){
			adapter.ClearData();
		}
	}
	
	private void InitControlsAndBind(){
		application=(MyApplication) getActivity().getApplication();
		InitVariable();
		//1.初始化控件
		//1.1初始化数据
		dialog=new MyProgressDialog (getActivity() ,getResources().getString(R.string.str_loading)); 
		//1.2初始化控件绑定事件
		layout_btn_search=(ImageButton) getView().findViewById(R.id.layout_btn_search);
		layout_btn_search.setOnClickListener(clickListener);
		//1.2优化分页，以及绑定分页驱动事件
		tvTitle=(TextView) getView().findViewById(R.id.layout_tv_title);
		refreshView=(PullToRefreshView) getView().findViewById(R.id.layout_pull_refresh_view);
		gridView=(GridView) getView().findViewById(R.id.layout_gridview);
		gridView.setNumColumns(1);//默认显示一列
		UIHelper.setGridViewHeight(getActivity(), gridView, 49);
		getView().findViewById(R.id.layout_btn_back).setOnClickListener(clickListener);
		layout_tv_notdata=(TextView) getView().findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));
		tvTitle.setText("优惠促销列表");
		empty_data_layout=(RelativeLayout) getView().findViewById(R.id.my_empty_layout);
		
		//2.初始化类及其集合
		adapter=new PreferentAdapter(getActivity(),clickListener);
		//3.初始化绑定优化分页事件
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		//4.初始化控件绑定事件
		getView().findViewById(R.id.layout_btn_more).setOnClickListener(clickListener);
		//5.滑动时暂停加载图片，优化滑动的流畅度
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		//6.优惠促销异步访问
		(task=new ProductTask()).execute();
	}
	

	//2.控件绑定
	private View.OnClickListener clickListener = new View.OnClickListener()
    {
		
        @Override  
        public void onClick(View v)
        {   
            int id=v.getId();
            if(id==R.id.layout_btn_back){
            	DoBack();
            }
        }
    };
    
    //3.方法函数区
    //3.1后退按钮
    private void DoBack(){
    	getActivity().onBackPressed();
    }
    
    //3.2查看详情
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
    {
    	// The promotion id is read from a tag stored on the clicked row view under
    	// R.id.ST_PREFERENT_ID, not derived from the position.
    	IntentUtil.ShowPreferentDetail(getActivity(), StringUtils.SafeString(arg1.getTag(R.id.ST_PREFERENT_ID)));
    }

    @Override  
    public void onDestroy()  
    {   
        Log.d("PreferentsActivity", "onDestroy");  
        if(task!=null){
        	// AsyncTask then calls onCancelled instead of onPostExecute, so a load finishing after
        	// destruction does not touch the released views or adapter.
        	task.cancel(true);
        }
        if(dialog!=null){
        	dialog.cancel();
        }
        //释放适配器
        this.adapter = null;  
        //释放对象  
        System.gc();  
        super.onDestroy();  
    }  
	
    //4.优化分页刷新异步操作
    @Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Without a network the list is left as it was; the header spinner is still
				// stopped below either way.
				if(AppUtil.CheckNetworkState(getActivity())){
					//1.初始化变量
					InitVariable();
					//2.刷新加载异步加载当前页
					(task=new ProductTask()).execute();
				}
				refreshView.onHeaderRefreshComplete();
			}
		}, 500);
	}

    
    @Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				
				refreshView.onFooterRefreshComplete();	
				if(AppUtil.CheckNetworkState(getActivity())){
				  //1.加载前判断是否已经加载完成(默认加载10条)
					if(preLoadSize>=10){
						// A batch of 10 or more means another page may exist: page 1 returns 10,
						// so page 2 is requested; if page 2 returns 4, the next pull only shows
						// the toast.
						page++;
						(task=new ProductTask()).execute();
					}else{
						Toast.makeText(getActivity(), "内容已全部加载完成", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500);
	}

	//3.获取优惠促销数据
    class ProductTask extends AsyncTask<Void, Integer, CompanyPreferentInfo2>{
   	 
		@Override
		protected CompanyPreferentInfo2 doInBackground(Void... params) {
			// Runs off the UI thread and reads the page field when it runs; the 10 here is the
			// same count the footer check compares against.
			CompanyPreferentInfo2 list=ZQFactory.Instance().CreateProductDao().GetPreferentialByPage(0,page,10,"",1);
			return list;
		}
		
		@Override
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			//1.取消对话框
			dialog.cancel();
			//2.绑定数据到适配器
			if(result==null){
				// A null result is treated as a load error and leaves the list and the counters as
				// they were.
				Toast.ToastMessage(getActivity(),getResources().getString(R.string.str_error));
			}else{
				//2.1判断是否包含记录
				if(result.getPreferential()==null||result.getPreferential().size()==0){
					preLoadSize=0;
					//2.2提示当前无数据
					if(adapter==null||adapter.getCount()==0){
						// The empty view appears only when nothing is listed yet, so an empty
						// later page keeps the rows already shown.
						empty_data_layout.setVisibility(View.VISIBLE);
					}
				}else{//2.3包含数据，则显示
					empty_data_layout.setVisibility(View.GONE);
					//2.4绑定数据
					adapter.AddMoreData(result.getPreferential(),result.getDatenow());
					// After a header refresh InitVariable has set this back to true, so the
					// adapter is attached to the grid again.
					if (firstAsynFlag) {
						//初次加载
						//1.绑定适配器
						gridView.setAdapter(adapter);
						//2.绑定监听事件
						gridView.setOnItemClickListener(PreferentsFragment.this);
						firstAsynFlag=false;
					}else{
						//重复加载，刷新适配器
						adapter.notifyDataSetChanged();
					}
					System.out.println("数据加载完成!");
					//2.5记录前一次加载记录数
					preLoadSize=result.getPreferential().size();
					// nowLoadSize is the running total of items loaded since the last reset.
					nowLoadSize+=preLoadSize;
				}
			}
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//1.显示对话框
			dialog.show();
		}
	}
}
