/*
 * Shows the signed-in user's prizes as a paged list, loading 10 records per page on a background
 * task. Pulling down reloads from page 1, and scrolling to the bottom requests the next page. The
 * fields page, preLoadSize, nowLoadSize and firstAsynFlag hold the paging state: InitVariable
 * resets them, NewsTask reads page, and onPostExecute updates the rest. preLoadSize then decides
 * whether the next pull-up makes a request. Clicking a row opens the draw detail screen, and
 * clicking a logistics button opens the logistics screen, both built from tags read off the
 * clicked view.
 */
package com.zq.android_framework.activity.prize;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.activity.usercenter.order.OrderLogisticsActivity;
import com.zq.android_framework.adapter.user.UserCenterPAdapter;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.usercenter.MyWinInfo;
import com.zq.android_framework.model.usercenter.MyWinResult;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshListView;

/**
 * 
  * @ClassName: PrizeActivity
  * @Description: 中奖查询
  *
 */
public class PrizeActivity extends BaseActivity implements View.OnClickListener {
	
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	TextView layout_tv_notdata;
	PullToRefreshListView layout_pull_refresh_view; // 刷新控件
	ListView listView; // 列表
	MyProgressDialog dialog; // 加载框
	UserCenterPAdapter adapter; // 中奖列表适配器
	User user;
	int page = 1; // 当前页
	/**
	 * Item count of the last successful page. A pull-up only fetches another page when this is at
	 * least 10. nowLoadSize adds up all items loaded since the last reset.
	 */
	int preLoadSize = 0;
	int nowLoadSize = 0;
	/**
	 * Stays true until the first successful load attaches the adapter to the list. Later loads
	 * only call notifyDataSetChanged.
	 */
	boolean firstAsynFlag = true;
	RelativeLayout empty_data_layout;
	Intent intent;
	
	
	/**
	 * Puts paging back to page 1 and empties the adapter, so the next result replaces the list
	 * instead of being appended to it.
	 */
	private void InitVariable() 
	{
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;		
    	if(adapter != null && adapter.getCount() > 0)
    	{
    		adapter.ClearData();
    	}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_prize_layout);	
		InitControlsAndBind();
	}
	
	private void InitControlsAndBind() 
	{
		// Must be set before any NewsTask runs, because doInBackground reads user.getUserID().
		user = ConfigHelper.GetUserInfo(this);
		layout_btn_back=(ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title=(TextView) findViewById(R.id.layout_tv_title);
		layout_pull_refresh_view =  (PullToRefreshListView)findViewById(R.id.pull_listview);
		layout_pull_refresh_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() 
	    {
		    @Override
		    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) 
		    {
		    	layout_pull_refresh_view.isShowFooterView(false);
		    	DoFirstLoad();
		    }
		    
		    @Override
		    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) 
		    {
		    	// Only acts when the network is available.
		    	if (AppUtil.CheckNetworkState(PrizeActivity.this)) 
		    	{
		    		// Example: if the last page returned 10 items, page 2 is requested. If it
		    		// returned 7, the view is marked as having no more data and both refresh
		    		// indicators are closed.
		    		if(preLoadSize >= 10)// 上次加载满一页，可能还有更多数据
		    		{
					    ++page;
					    new NewsTask().execute();
		    		}
		    		else
		    		{
						layout_pull_refresh_view.setHasMoreData(false);  // 显示全部加载
						layout_pull_refresh_view.onPullDownRefreshComplete(); 
						layout_pull_refresh_view.onPullUpRefreshComplete();
		    		}
		    	}
		    }
	    });
		listView = layout_pull_refresh_view.getRefreshableView();	
		listView.setDividerHeight(0); // 不显示分割线
		listView.setSelector(R.color.transparent);
		listView.setVerticalScrollBarEnabled(false);
		// The pull-up gesture is turned off, and loading at the scroll end is turned on instead.
		layout_pull_refresh_view.setPullLoadEnabled(false); // 禁用拉动加载
        layout_pull_refresh_view.setScrollLoadEnabled(true); // 启用滚动到底部自动加载	    
        dialog=new MyProgressDialog(this,this.getResources().getString(R.string.str_loading));
		empty_data_layout = (RelativeLayout)findViewById(R.id.my_empty_layout);
		layout_tv_title.setText("中奖查询");
		layout_tv_notdata=(TextView) findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText("您还没有中奖");
		adapter = new UserCenterPAdapter(this);
		// Sets the initial paging state. The adapter was just created, so there is nothing to
		// clear.
		InitVariable();
		layout_btn_back.setOnClickListener(this);
		new NewsTask().execute();
		
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back)
		{
			finishActivity();		
		}
		else if (id == R.id.layout_btn_wuliu)
		{
			intent=new Intent(PrizeActivity.this,OrderLogisticsActivity.class);
			// On the logistics button, the ET_DRAW_ID tag holds a MyWinInfo. On a row, the same
			// tag key is converted to a string and passed as the draw id.
			MyWinInfo dataInfo2 = (MyWinInfo)v.getTag(R.id.ET_DRAW_ID);
			intent.putExtra("STcompanyidkey2014", dataInfo2.getEnlogistics());
			intent.putExtra("etcompanynamekey2014", dataInfo2.getLogistics());
			intent.putExtra("stlogisticsidkey2014", dataInfo2.getLogisticscode());
			startActivity(intent);
		}
		else if (id == R.id.my_linear)
		{
			intent=new Intent(PrizeActivity.this,UserCenterDrawDetailActivity.class);
			intent.putExtra("stdrawidkey2014", StringUtils.SafeString(v.getTag(R.id.ET_DRAW_ID)));
			intent.putExtra("send", StringUtils.SafeString(v.getTag(R.id.ST_SEND_PRIZE)));
			startActivity(intent);
		}
	}

	/**
	  * @Title: DoFirstLoad
	  * @Description: 重新从第一页加载数据
	 */
	private void DoFirstLoad() 
	{
		// Without a network, only the pull-down indicator is closed, so the list stays as it is.
		if(AppUtil.CheckNetworkState(PrizeActivity.this))
		{
    		InitVariable();
    		new NewsTask().execute();
		}
		else
		{
			layout_pull_refresh_view.onPullDownRefreshComplete();
		}
	}
	
	class NewsTask extends AsyncTask<Void, Integer, MyWinResult> 
	{

		@Override
		protected MyWinResult doInBackground(Void... params) 
		{
			// Runs off the UI thread and asks for page `page` with a page size of 10, the same
			// size used by the "full page" checks.
			return ZQFactory.Instance().CreateUser().GetMyWin(user.getUserID(), page, 10);
		}

		@Override
		protected void onPostExecute(MyWinResult result) 
		{
			super.onPostExecute(result);
			// The dialog and both refresh indicators are closed whatever the outcome. Has-more is
			// reset to true, and the branches below may switch it off again.
			dialog.cancel();
			layout_pull_refresh_view.onPullDownRefreshComplete(); 
			layout_pull_refresh_view.onPullUpRefreshComplete();
			// 重新显示上拉加载更多
			layout_pull_refresh_view.setHasMoreData(true); 
			
			if(result == null) // 出错
			{
				Toast.ToastMessage(PrizeActivity.this, PrizeActivity.this.getResources().getString(R.string.str_error));
				// A failed request rolls page back so the next pull-up retries the same page. Page
				// 1 is never rolled back.
				if(page > 1)
				{
					--page;
				}
			}
			else if(result.getRet().equals("-1")) // 出错或者无数据
			{
				// Setting preLoadSize to 0 stops further pull-up requests. The empty view appears
				// only when nothing was loaded before.
				preLoadSize = 0;
				if(adapter.getCount() <= 0) // 第一次加载就没数据
				{
					// 显示空数据界面
					empty_data_layout.setVisibility(View.VISIBLE);
					// 禁用上拉更多
					layout_pull_refresh_view.setHasMoreData(false); 
					// 不用显示底部视图
					layout_pull_refresh_view.isShowFooterView(false);				
				}
			}
			else
			{
				// 如果请求数据少于10条
				if(result.getList().size() < 10)
				{
					// 不用显示底部视图
					layout_pull_refresh_view.isShowFooterView(false);	
				}
				else // 如果数据大于等于10条，表示可能还有更多
				{
					// 显示底部视图
					layout_pull_refresh_view.isShowFooterView(true);	
				}
				// 显示数据视图
				empty_data_layout.setVisibility(View.GONE);
				// Appends the new page. After InitVariable has cleared the adapter, this amounts
				// to a replace.
				adapter.AddMoreData(result.getList());
				
				if(firstAsynFlag)
				{
					listView.setAdapter(adapter);
					firstAsynFlag = false;
				}
				else
				{
					adapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				// Example: pages of 10, 10 and 4 give nowLoadSize 24. preLoadSize 4 stops any more
				// pull-up loads.
				preLoadSize = result.getList().size(); // 记录本次请求长度
				nowLoadSize += preLoadSize; // 当前加载总数
			}	
		}

		@Override
		protected void onPreExecute() 
		{
			// The progress dialog is shown before the request starts and cancelled in
			// onPostExecute.
			dialog.setBackClick(dialog, this, true);
			dialog.show();
			super.onPreExecute();
		}
		
	}
		
}
