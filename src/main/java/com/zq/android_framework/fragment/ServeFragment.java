/*
 * Shows a service page as a pull-to-refresh list built by three chained AsyncTasks: banner ads,
 * then news, then convenience services, each started from the previous one's onPostExecute. Each
 * stage appends to the shared ServeAdapter under its own key, and only the last stage binds the
 * adapter to the list or shows the empty layout. The tasks are not kept, so they cannot be
 * cancelled; instead onDetach sets serveAdapter to null, and the stages check for null before
 * using it.
 */
package com.zq.android_framework.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.adapter.ServeAdapter;
import com.zq.android_framework.enums.STEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.STNewsInfo;
import com.zq.android_framework.model.ScreensInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshListView;

public class ServeFragment extends Fragment
{
	public ListView listMain;
	private PullToRefreshListView pullToRefreshListView;
	RelativeLayout layout_empty;
	TextView layout_tv_notdata;
	MyProgressDialog dialog;
	ServeAdapter serveAdapter;
	
	private int type = 4;
	private String title = "服务";
	
	
	@Override 
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View layout = inflater.inflate(R.layout.index_layout_main, null);
		pullToRefreshListView = (PullToRefreshListView) layout.findViewById(R.id.pull_listview);
		// Fixes the list height to the second value of ScreenUtils.getScreenRect minus 104 dp
		// converted to pixels.
		pullToRefreshListView.getLayoutParams().height = ScreenUtils.getScreenRect(getActivity())[1] - ScreenUtils.dip2px(getActivity(), 104);
		
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			// Pull-down reloads without showing the progress dialog.
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// 刷新事件触发
				DoFirstLoad(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// 滑到底部事件触发
			}
		});

		listMain = pullToRefreshListView.getRefreshableView();
		listMain.setDividerHeight(0);
		listMain.setSelector(R.color.transparent);
		listMain.setVerticalScrollBarEnabled(false);
		listMain.setFastScrollEnabled(false);
		listMain.setSmoothScrollbarEnabled(true);
		
		// 空页面
		layout_empty = (RelativeLayout) layout.findViewById(R.id.layout_empty);
		layout_tv_notdata = (TextView) layout.findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText("抱歉，没有找到相关的记录");
		
		dialog = new MyProgressDialog(getActivity(), "");
		
		serveAdapter = new ServeAdapter(getActivity());
		serveAdapter.SetCulture(type,title);
		
		// The initial load shows the progress dialog.
		DoFirstLoad(true);
		
		return layout;
	}
	
	/**
	 * Clears earlier content before reloading, because the stages only append.
	 */
	private void DoFirstLoad(boolean isShow)
	{
		if (AppUtil.CheckNetworkState(getActivity()))
		{
			if (serveAdapter !=null && serveAdapter.getCount()>0) 
			{
				serveAdapter.ClearData();
			}
			
			new ViewFlowTask(isShow).execute();
		}
		else
		{
			// With no network, only the pull-down state is finished and the current content is
			// left as it is.
			pullToRefreshListView.onPullDownRefreshComplete();
		}
	}
	
	@Override
	public void onDetach()
	{
		super.onDetach();
		serveAdapter.ClearData();
		serveAdapter = null;
	}

	
	/**
	 * 轮播图
	 */
	class ViewFlowTask extends AsyncTask<Void, Integer, ScreensInfo>
	{
		private boolean isShow;
		
		public ViewFlowTask(boolean isShow)
		{
			this.isShow = isShow;
		}

		@Override
		protected ScreensInfo doInBackground(Void... params)
		{
			return ZQFactory.Instance().CreateFragmentDao().ADScreen(6);
		}

		@Override
		protected void onPostExecute(ScreensInfo result)
		{
			super.onPostExecute(result);
			// The next stage starts before this result is checked, so a missing banner does not
			// stop the news and service loads.
			new NewsTask().execute();
			if (serveAdapter != null && result != null && result.getAdlist() != null && result.getAdlist().size() != 0)
			{
				serveAdapter.addMoreData(ServeAdapter.KEY_SCREEN, result.getAdlist());
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Only the initial load shows the dialog; BianMinTask cancels it either way.
			if (isShow)
			{
				dialog.setBackClick(dialog, this, false);
				dialog.show();
			}
		}
	}

	/**
	 * 焦点新闻
	 */
	class NewsTask extends AsyncTask<Void, Integer, STNewsInfo>
	{
		@Override
		protected STNewsInfo doInBackground(Void... params)
		{
			return ZQFactory.Instance().CreateFragmentDao().GetNewsListByType(STEnum.Serve.GetSTAllValue(),1,4);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(STNewsInfo result)
		{
			super.onPostExecute(result);
			
			new BianMinTask().execute();
			if (serveAdapter == null)
			{
				return;
			}
			
			// KEY_RADIO is added with null data in both branches; the news entry is placed before
			// it only when news came back.
			if (result == null || result.getList() == null || result.getList().size() == 0)
			{
				serveAdapter.addMoreData(ServeAdapter.KEY_RADIO, null);
			}
			else
			{
				serveAdapter.addMoreData(ServeAdapter.KEY_NEWS, result.getList());
				serveAdapter.addMoreData(ServeAdapter.KEY_RADIO, null);
			}
		}
	}
	
	/**
	 * 便民服务
	 */
	class BianMinTask extends AsyncTask<Void, Integer, STNewsInfo>
	{
		@Override
		protected STNewsInfo doInBackground(Void... params)
		{
			return ZQFactory.Instance().CreateFragmentDao().GetNewsListByType(STEnum.BianMin.GetSTAllValue(),1,5);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(STNewsInfo result)
		{
			super.onPostExecute(result);
			// The dialog and refresh states are closed before the adapter check, so they end even
			// after the fragment has detached.
			dialog.cancel();
			pullToRefreshListView.onPullDownRefreshComplete();
			pullToRefreshListView.onPullUpRefreshComplete();
			if (serveAdapter == null)
			{
				return;
			}
			
			if (result == null || result.getList() == null || result.getList().size() == 0)
			{
				// When no services came back, content from earlier stages is still shown if there
				// is any; the empty layout appears only when the adapter has nothing at all.
				if (serveAdapter.getCount() > 0) 
				{
					listMain.setAdapter(serveAdapter);
					serveAdapter.notifyDataSetChanged();
				}
				else
				{
					layout_empty.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				layout_empty.setVisibility(View.GONE);
				serveAdapter.addMoreData(ServeAdapter.KEY_BIANMIN, result.getList());
				// 放入适配器中显示
				listMain.setAdapter(serveAdapter);
				serveAdapter.notifyDataSetChanged();
			}
		}
	}
}
