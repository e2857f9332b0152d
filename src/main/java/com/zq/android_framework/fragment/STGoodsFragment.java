/*
 * Builds a single-column pull-to-refresh home feed of banner ads, category sections and a brand
 * list by running a chain of AsyncTasks one after another. DoFirstLoad resets the per-load state,
 * clears the shared HomeAdapter_SG and starts ViewFlowTask. Each task's onPostExecute starts the
 * next task before it looks at its own result, so a null or empty response only skips that section
 * and never halts the chain. The order is banner, clothes, food, house, tour, car, digital,
 * maternal, hair, then CompanyTask, which ends the load by closing the dialog, finishing the
 * refresh and binding the adapter to the grid.
 */
package com.zq.android_framework.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.zq.android_framework.ETMainActivity;
import com.zq.android_framework.R;
import com.zq.android_framework.adapter.HomeAdapter_SG;
import com.zq.android_framework.enums.IndexMenuEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.ComInfo;
import com.zq.android_framework.model.MenuProducts;
import com.zq.android_framework.model.RecomDetail;
import com.zq.android_framework.model.RecomResult;
import com.zq.android_framework.model.ScreensInfo;
import com.zq.android_framework.model.company.CompanyDetail;
import com.zq.android_framework.model.company.ProductTitle;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

import java.util.List;

public class STGoodsFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Pull-to-refresh wrapper; the grid that shows the feed is its refreshable view.
	 */
	private PullToRefreshGridView pullToRefreshGridView;
	public GridView gridView;
	/**
	 * Shown when ViewFlowTask starts and cancelled only in CompanyTask.onPostExecute or onDestroy,
	 * so it stays up across the whole chain.
	 */
	MyProgressDialog dialog;
	/**
	 * Shared by every task: each non-empty section is appended through AddData under its own key,
	 * and the adapter is only bound to gridView by the last link. It is set to null in onDetach.
	 */
	private HomeAdapter_SG homeAdapter;
	private RelativeLayout layout_top;
	// 当前列表是否第一次加载的
	private boolean isFirst = true;
	private int loadStep = 0;
	/**
	 * Reset to 0 by DoFirstLoad and incremented by tasks whose result is non-empty.
	 */
	private int refreshTaskCount = 0; //刷新成功的任务数目
	/**
	 * The most recently started link. Each link replaces it before handling its own result, so
	 * cancelling it in onDetach stops the chain, because a cancelled AsyncTask skips
	 * onPostExecute.
	 */
	private AsyncTask<?, ?, ?> currentTask;
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Log.i(getClass().getName(), "onCreateView");

		View layout = inflater.inflate(R.layout.home_et_layout, null);
		homeAdapter = new HomeAdapter_SG(getActivity());
		layout_top = (RelativeLayout) layout.findViewById(R.id.layout_top);
		layout_top.setVisibility(View.GONE);

		pullToRefreshGridView = (PullToRefreshGridView) layout.findViewById(R.id.pull_listview);
		// Pull-down restarts the whole chain from the banner task; pull-up does nothing.
		pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
			{
				// 刷新事件触发
				DoFirstLoad();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
			{
			}
		});

		gridView = pullToRefreshGridView.getRefreshableView();
		// A single stretched column makes the grid lay out its sections as a vertical list, 12 dp
		// apart.
		gridView.setNumColumns(1);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setSelector(R.color.transparent);
		gridView.setVerticalSpacing(ScreenUtils.dip2px(getActivity(), 12));

		// 取消上拉加载更多
		pullToRefreshGridView.setPullLoadEnabled(false);
		pullToRefreshGridView.setScrollLoadEnabled(true);

		dialog = new MyProgressDialog(getActivity(), "");
		layout.findViewById(R.id.my_btn_search).setOnClickListener(this);
		// Loading starts as soon as the view is built, so every recreation of the view reloads all
		// sections.
		DoFirstLoad();
		return layout;
	}
	
	/**
	 * Starts a fresh load. isLeft is reset so that the first section of every load gets the same
	 * side. The adapter is cleared first because the tasks only append, and stale sections would
	 * otherwise be duplicated.
	 */
	private void DoFirstLoad()
	{
		isLeft = true;
		loadStep = 0;
		refreshTaskCount=0;
		if (AppUtil.CheckNetworkState(getActivity()))
		{
			// homeAdapter is null after onDetach, hence the check.
			if (homeAdapter !=null && homeAdapter.getCount() > 0) {
				homeAdapter.ClearData();
			}

			// Only the first link is started here; every later link is started from the previous
			// one's onPostExecute.
			currentTask = new ViewFlowTask().execute();
		}
		else
		{
			// With no network no task runs, so the pull-down state is completed here directly and
			// the current content is kept.
			pullToRefreshGridView.onPullDownRefreshComplete();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		// Closes a dialog that is still open because the chain did not reach CompanyTask before
		// destruction.
		if (dialog != null && dialog.isShowing())
			dialog.cancel();
		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	/**
	 * Side flag handed to each section. ChangeLeftOrRight returns the current value and then flips
	 * it, so sections alternate true, false, true. Tasks call it only after their empty check, so
	 * a skipped section does not break the alternation. For example, if food is empty, clothes
	 * gets true and house gets false.
	 */
	private boolean isLeft=true;
	public boolean ChangeLeftOrRight()
	{
		boolean isleft = isLeft;
		isLeft = !isLeft;
		return isleft;
	}
	
	/**
	 * Bundles a category's menu id, header drawable, side flag, title and product list into one
	 * MenuProducts for the adapter.
	 */
	private MenuProducts AddMenuProduct(int menuid,int img,boolean isleft,String name,List<RecomDetail> products)
	{
		MenuProducts products2=new MenuProducts();
		products2.setId(menuid);
		products2.setImage(img);
		products2.setLeftOrRight(isleft);
		products2.setName(name);
		products2.setProducts(products);
		return products2;
	}
	
	@Override
	public void onClick(View v)
	{
		// The cast assumes the host activity is ETMainActivity, which performs the switch to the
		// search screen.
		if (v.getId() == R.id.my_btn_search)
		{
			((ETMainActivity) getActivity()).SwitchFragment(new SearchFragment());
		}
	}

	@Override
	public void onDetach() 
	{
		super.onDetach();
		// Only the newest link can still be pending; earlier links have already run their
		// onPostExecute.
		if (currentTask != null)
			currentTask.cancel(true);
		homeAdapter.ClearData();
		homeAdapter=null;
	}
	
	/**
	 * 轮播图
	 */
	class ViewFlowTask extends AsyncTask<Void, Integer, ScreensInfo>
	{
		/**
		 * Only this method runs off the UI thread. onPreExecute and onPostExecute run on the UI
		 * thread, so the fragment's fields are only changed there.
		 */
		@Override
		protected ScreensInfo doInBackground(Void... params)
		{
			return ZQFactory.Instance().CreateFragmentDao().ADScreen(3);
		}

		@Override
		protected void onPostExecute(ScreensInfo result)
		{
			super.onPostExecute(result);
			// The next link starts before this result is checked, so an empty banner list does not
			// stop the section loads.
			currentTask = new IndexClothesTask().execute();
			if (result != null && result.getAdlist() != null && result.getAdlist().size() != 0)
			{
				refreshTaskCount++;
				homeAdapter.AddData(HomeAdapter_SG.KEY_SCREEN, result.getAdlist());
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The dialog is opened once per load, at the first link.
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}
	
	/**
	 * 聚焦品牌
	 */
	class CompanyTask extends AsyncTask<Void, Integer, ComInfo>
	{
		@Override
		protected ComInfo doInBackground(Void... params)
		{
			return ZQFactory.Instance().CreateIndex().CompanyList();
		}
		@Override
		protected void onPostExecute(ComInfo result)
		{
			super.onPostExecute(result);
			// This is the final link. It closes the dialog and both refresh states and reports no
			// more data, ending the load whatever the result.
			if(dialog.isShowing())
				dialog.cancel();
			pullToRefreshGridView.onPullUpRefreshComplete();
			pullToRefreshGridView.onPullDownRefreshComplete();
			pullToRefreshGridView.setHasMoreData(false);
			if (result ==null || result.getComlist() == null || result.getComlist().size() == 0)
			{
				// The adapter is bound even when there are no brands, so the sections loaded by
				// earlier links are still shown.
				gridView.setAdapter(homeAdapter);
			}
			else {
				List<CompanyDetail> comInfos=result.getComlist();
				//品牌展览
				CompanyDetail data=new CompanyDetail();
				ProductTitle pt=new ProductTitle();
				pt.setBgDrawable(AppUtil.getDrawbleByName(getActivity(), "brand_192"));
				pt.setTitle("品牌荟萃");
				data.setProductTitle(pt);
				data.setFirmid("0");
				
				// Inserts a header card with firmid "0" after the first four brands, changing the
				// returned list in place. With exactly four brands the index equals the size, so
				// the card is appended; with fewer, none is added. For example, 6 brands become 7
				// items with the header at position 4.
				if (comInfos.size()>=4) 
				{
					comInfos.add(4, data);
				}
				
				homeAdapter.AddData(HomeAdapter_SG.KEY_COMPANY, comInfos);
				gridView.setAdapter(homeAdapter);
			}
		}
	}
	
	
	/**
	 * 数码
	 */
	class IndexDigitalTask extends AsyncTask<Void, Integer, RecomResult>
	{
		@Override
		protected RecomResult doInBackground(Void... params)
		{
			return ZQFactory.Instance().CreateIndex().TheDigitalRecom();
		}
		@Override
		protected void onPostExecute(RecomResult result)
		{
			super.onPostExecute(result);
			// Digital hands off to maternal before its own result is checked.
			currentTask = new IndexMaternalTask().execute();
			if (result ==null || result.getRecomlist() == null || result.getRecomlist().size() == 0)
			{
				return;
			}
			refreshTaskCount++;
			// The header image is looked up by drawable name and the title comes from string
			// resources; the same pattern is used by every category task.
			MenuProducts products=AddMenuProduct(IndexMenuEnum.Shuma.GetMenuValue(),
					AppUtil.getDrawbleByName(getActivity(), "t_shuma"),
					ChangeLeftOrRight(),
					getResources().getString(R.string.menu_shuma),
					result.getRecomlist());
			
			homeAdapter.AddData(HomeAdapter_SG.KEY_SHUMA, products);
		}
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			
		}
	}
	
	
	
	/**
	 * 母婴
	 */
	class IndexMaternalTask extends AsyncTask<Void, Integer, RecomResult>
	{
		@Override
		protected RecomResult doInBackground(Void... params)
		{
			return ZQFactory.Instance().CreateIndex().TheMaternalRecom();
		}
		@Override
		protected void onPostExecute(RecomResult result)
		{
			super.onPostExecute(result);
			currentTask = new IndexServerTask().execute();
			if (result ==null || result.getRecomlist() == null || result.getRecomlist().size() == 0)
			{
				return;
			}
			refreshTaskCount++;
			MenuProducts products=AddMenuProduct(IndexMenuEnum.Mother.GetMenuValue(),
					AppUtil.getDrawbleByName(getActivity(), "t_mother"),
					ChangeLeftOrRight(),
					getResources().getString(R.string.menu_mother),
					result.getRecomlist());
			
			homeAdapter.AddData(HomeAdapter_SG.KEY_MOTHER, products);
		}
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
	}
	
	
	/**
	 * 美发
	 */
	class IndexServerTask extends AsyncTask<Void, Integer, RecomResult>
	{
		@Override
		protected RecomResult doInBackground(Void... params)
		{
			return ZQFactory.Instance().CreateIndex().TheCosmetologyRecom();
		}
		@Override
		protected void onPostExecute(RecomResult result)
		{
			super.onPostExecute(result);
			// Hair is the last category and hands off to CompanyTask, which finishes the load.
			currentTask = new CompanyTask().execute();
			if (result ==null || result.getRecomlist() == null || result.getRecomlist().size() == 0)
			{
				return;
			}
			refreshTaskCount++;
			MenuProducts products=AddMenuProduct(IndexMenuEnum.Hair.GetMenuValue(),
					AppUtil.getDrawbleByName(getActivity(), "t_hair"),
					ChangeLeftOrRight(),
					getResources().getString(R.string.menu_hair),
					result.getRecomlist());
			
			homeAdapter.AddData(HomeAdapter_SG.KEY_HAIR, products);
		}
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			
		}
		
	}
		
	
	/**
	 * 居家
	 */
	class IndexHouseTask extends AsyncTask<Void, Integer, RecomResult>
	{
		@Override
		protected RecomResult doInBackground(Void... params)
		{
			return ZQFactory.Instance().CreateIndex().TheHouseRecom();
		}
		@Override
		protected void onPostExecute(RecomResult result)
		{
			super.onPostExecute(result);
			// House is followed by tour, then car.
			currentTask = new IndexTourTask().execute();
			if (result ==null || result.getRecomlist() == null || result.getRecomlist().size() == 0)
			{
				return;
			}
			refreshTaskCount++;
			MenuProducts products=AddMenuProduct(IndexMenuEnum.Live.GetMenuValue(),
					AppUtil.getDrawbleByName(getActivity(), "t_house"),
					ChangeLeftOrRight(),
					getResources().getString(R.string.menu_live),
					result.getRecomlist());
			
			homeAdapter.AddData(HomeAdapter_SG.KEY_ROOM, products);
		}
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			
		}
		
	}
	
	
	
	/**
	 * 旅行
	 */
	class IndexTourTask extends AsyncTask<Void, Integer, RecomResult>
	{
		@Override
		protected RecomResult doInBackground(Void... params)
		{
			return ZQFactory.Instance().CreateIndex().TheUseRecom();
		}
		@Override
		protected void onPostExecute(RecomResult result)
		{
			super.onPostExecute(result);
			currentTask = new IndexCarTask().execute();
			if (result ==null || result.getRecomlist() == null || result.getRecomlist().size() == 0)
			{
				return;
			}
			refreshTaskCount++;
			MenuProducts products=AddMenuProduct(IndexMenuEnum.Tour.GetMenuValue(),
					AppUtil.getDrawbleByName(getActivity(), "t_tour"),
					ChangeLeftOrRight(),
					getResources().getString(R.string.menu_tour),
					result.getRecomlist());
			
			homeAdapter.AddData(HomeAdapter_SG.KEY_TOUR, products);
		}
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		
	}
	
	
	/**
	 * 车玩
	 */
	class IndexCarTask extends AsyncTask<Void, Integer, RecomResult>
	{
		@Override
		protected RecomResult doInBackground(Void... params)
		{
			return ZQFactory.Instance().CreateIndex().TheCarRecom();
		}
		@Override
		protected void onPostExecute(RecomResult result)
		{
			super.onPostExecute(result);
			// Car hands off to digital.
			currentTask = new IndexDigitalTask().execute();
			if (result ==null || result.getRecomlist() == null || result.getRecomlist().size() == 0)
			{
				return;
			}
			
			MenuProducts products=AddMenuProduct(IndexMenuEnum.Car.GetMenuValue(),
					AppUtil.getDrawbleByName(getActivity(), "t_car"),
					ChangeLeftOrRight(),
					getResources().getString(R.string.menu_car),
					result.getRecomlist());
			
			homeAdapter.AddData(HomeAdapter_SG.KEY_CAR, products);
		}
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		
	}
	
	/**
	 * 美食
	 */
	class IndexFoodTask extends AsyncTask<Void, Integer, RecomResult>
	{
		@Override
		protected RecomResult doInBackground(Void... params)
		{
			return ZQFactory.Instance().CreateIndex().TheFoodRecom();
		}
		@Override
		protected void onPostExecute(RecomResult result)
		{
			super.onPostExecute(result);
			// Food is followed by house.
			currentTask = new IndexHouseTask().execute();
			if (result ==null || result.getRecomlist() == null || result.getRecomlist().size() == 0)
			{
				return;
			}
			refreshTaskCount++;
			MenuProducts products=AddMenuProduct(IndexMenuEnum.Food.GetMenuValue(),
					AppUtil.getDrawbleByName(getActivity(), "t_food"),
					ChangeLeftOrRight(),
					getResources().getString(R.string.menu_food),
					result.getRecomlist());
			
			homeAdapter.AddData(HomeAdapter_SG.KEY_FOOD, products);
		}
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
	}
	

	/**
	 * 服饰
	 */
	class IndexClothesTask extends AsyncTask<Void, Integer, RecomResult>
	{
		@Override
		protected RecomResult doInBackground(Void... params)
		{
			return ZQFactory.Instance().CreateIndex().TheClothesRecom();
		}

		@Override
		protected void onPostExecute(RecomResult result)
		{
			super.onPostExecute(result);
			// Clothes is the first category after the banner and hands off to food.
			currentTask = new IndexFoodTask().execute();
			if (result ==null || result.getRecomlist() == null || result.getRecomlist().size() == 0)
			{
				return;
			}
			refreshTaskCount++;
			MenuProducts products=AddMenuProduct(IndexMenuEnum.Clother.GetMenuValue(),
					AppUtil.getDrawbleByName(getActivity(), "t_clothes"),
					ChangeLeftOrRight(),
					getResources().getString(R.string.menu_clother),
					result.getRecomlist());
			
				homeAdapter.AddData(HomeAdapter_SG.KEY_CLOTHJES, products);
		}
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
	}
}
