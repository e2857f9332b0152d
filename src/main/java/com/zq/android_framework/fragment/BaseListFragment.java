/*
 * Runs a paged, pull-to-refresh list whose data query and adapter are chosen by a FragmentEnum
 * value. SetPullToRefreshListView wires the list, picks a NewsAdapter or BianMinAdapter and starts
 * the first load; pull-down resets paging and reloads from page 1, and pull-up asks for the next
 * page. Each load runs in a PageTask that queries the shared FragmentDao for 10 rows in the
 * background, then on the UI thread hands the result to SetNewsListView or SetBianMinView. Those
 * methods append rows and record the page's size in preLoadSize, which decides whether a later
 * pull-up fetches anything.
 */
package com.zq.android_framework.fragment;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.zq.android_framework.R;
import com.zq.android_framework.adapter.BianMinAdapter;
import com.zq.android_framework.adapter.NewsAdapter;
import com.zq.android_framework.enums.FragmentEnum;
import com.zq.android_framework.enums.STEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.NewsResult;
import com.zq.android_framework.model.STNewsInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshListView;

import java.util.List;

public class BaseListFragment extends Fragment {
	BianMinAdapter bianMinAdapter;
	NewsAdapter newsAdapter;
	PullToRefreshListView pullToRefreshListView;
	/**
	 * 1-based page requested by the next PageTask; raised before a pull-up load and lowered again
	 * when that load fails.
	 */
	int page = 1;
	MyProgressDialog dialog;
	/**
	 * Number of rows in the most recently shown page; below 10 it tells pull-up that no more pages
	 * exist.
	 */
	int preLoadSize = 0;
	/**
	 * Running total of rows appended since the last reset.
	 */
	int nowLoadSize = 0;
	ListView listMain;
	/**
	 * Query arguments; for the news and area lists the first element is the type or department id,
	 * while the BianMin query does not read them.
	 */
	List<Object> objParams;
	View layout_empty;
	boolean firstAsynFlag = true;// 是否为第一次加载数据
	FragmentEnum fragmentEnum = FragmentEnum.NewsFragment;

	/**
	 * Resets paging to page 1 and empties the adapter for the current list kind so the next load
	 * starts a fresh list; firstAsynFlag going back to true makes that load attach the adapter to
	 * the list again.
	 */
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;

		if (fragmentEnum == FragmentEnum.NewsFragment
				|| fragmentEnum == FragmentEnum.AreaFragment) {
			if (newsAdapter != null) {
				newsAdapter.ClearData();
			}
		} else if (fragmentEnum == FragmentEnum.BianMinFragment) {
			if (bianMinAdapter != null) {
				bianMinAdapter.ClearData();
			}
		}
	}

	/**
	 * Does nothing when refreshListView is null. Otherwise the fragment must be attached, since
	 * this uses getActivity() and getResources(), and it must run before any pull because it
	 * creates the adapter and the progress dialog that PageTask uses.
	 */
	public void SetPullToRefreshListView(PullToRefreshListView refreshListView,
			View layoutBalnk, List<Object> params,
			View.OnClickListener clickListener, FragmentEnum fEnum) {

		if (refreshListView != null) {
			objParams = params;
			layout_empty = layoutBalnk;
			fragmentEnum = fEnum;
			pullToRefreshListView = refreshListView;
			listMain = pullToRefreshListView.getRefreshableView();

			pullToRefreshListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {

							pullToRefreshListView.isShowFooterView(false);

							// A pull-down reloads only when a network is available;
							// without one the pull-down is completed at once.
							if (AppUtil
									.CheckNetworkState(getActivity())) {
								InitVariable();
								new PageTask(true).execute();
							} else {
								pullToRefreshListView.onPullDownRefreshComplete();
							}
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {

							if (AppUtil
									.CheckNetworkState(getActivity())) {
								// Worked example: page 1 returns 10 rows, so a pull-up raises page
								// to 2 and loads; if page 2 returns 4 rows, preLoadSize becomes 4
								// and the next pull-up only marks that there is no more data,
								// sending no request.
								if (preLoadSize < 10) {
									pullToRefreshListView.setHasMoreData(false);
								} else {
									page++;
									new PageTask(false).execute();
								}
							} else {
								pullToRefreshListView.onPullUpRefreshComplete();
							}
						}
					});

			listMain.setVerticalScrollBarEnabled(false);
			listMain.setDivider(getResources().getDrawable(
					R.color.rule_gray_e7e7e7));
			listMain.setDividerHeight(1);
			pullToRefreshListView.setPullLoadEnabled(false);
			pullToRefreshListView.setScrollLoadEnabled(true);
			// 初始化对应的adapter
			if (fragmentEnum == FragmentEnum.NewsFragment) {
				if (null != clickListener) {
					newsAdapter = new NewsAdapter(getActivity(), clickListener,
							STEnum.News.GetSTAllValue());
				} else {
					newsAdapter = new NewsAdapter(getActivity(),
							STEnum.News.GetSTAllValue());
				}
			} else if (fragmentEnum == FragmentEnum.AreaFragment) {
				if (null != clickListener) {
					newsAdapter = new NewsAdapter(getActivity(), clickListener,
							STEnum.News.GetSTAllValue());
				} else {
					newsAdapter = new NewsAdapter(getActivity(),
							STEnum.News.GetSTAllValue());
				}
			} else if (fragmentEnum == FragmentEnum.BianMinFragment) {
				if (null == clickListener) {
					bianMinAdapter = new BianMinAdapter(getActivity());
				} else {
					bianMinAdapter = new BianMinAdapter(getActivity(),
							clickListener);
				}
			}
			// Created before the first PageTask, which shows it in onPreExecute and cancels it in
			// onPostExecute.
			dialog = new MyProgressDialog(getActivity(), "请稍后");

			InitVariable();
			new PageTask(true).execute();
		}
	}

	class PageTask extends AsyncTask<Void, Integer, Object> {
		boolean isShowDialog;

		public PageTask(boolean isShowDialog) {
			this.isShowDialog = isShowDialog;
		}

		@Override
		protected Object doInBackground(Void... params) {
			Object result = null;
			// 判断对应的数据类型，统一进行处理
			if (fragmentEnum == FragmentEnum.NewsFragment) {
				// Missing query arguments yield null, which onPostExecute reports with the same
				// error toast as a failed request.
				if (objParams == null || objParams.size() == 0) {
					return null;
				}
				int typeId = StringUtils.SafeInt(objParams.get(0), 1);
				// Each query asks for 10 rows, the same size the paging checks compare against.
				result = ZQFactory
						.Instance()
						.CreateFragmentDao()
						.GetNewsListByType(typeId, page, 10);
			} else if (fragmentEnum == FragmentEnum.BianMinFragment) {
				result = ZQFactory.Instance().CreateFragmentDao()
						.GetNewsByType(STEnum.BianMin.GetSTAllValue(), page,
								10);
			} else if (fragmentEnum == FragmentEnum.AreaFragment) {
				if (objParams == null || objParams.size() == 0) {
					return null;
				}
				int typeId = StringUtils.SafeInt(objParams.get(0), 1);
				result = ZQFactory
						.Instance()
						.CreateFragmentDao()
						.GetNewsListByDepartMent(typeId , page, 10);
			}
			return result;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (isShowDialog) {
				// The dialog is cancelled before the activity check, so it is closed even when the
				// rest of the work is skipped.
				dialog.cancel();
			}
			// A fragment that has left its screen has no resources for the rest.
			if (getActivity() == null) {
				return;
			}

			pullToRefreshListView.onPullDownRefreshComplete();

			pullToRefreshListView.onPullUpRefreshComplete();

			// More-data is turned back on for every result; the view methods switch it off again
			// only when the list is completely empty.
			pullToRefreshListView.setHasMoreData(true);

			if (result == null) {
				// The failed page is given back, so the next pull-up asks for it again.
				if (page > 1) {
					page--;
				}
				Toast.ToastMessage(getActivity(), getString(R.string.str_error));
			} else {
				if (fragmentEnum == FragmentEnum.NewsFragment
						|| fragmentEnum == FragmentEnum.AreaFragment) {
					// News and area queries produce an STNewsInfo and the BianMin query a
					// NewsResult; each cast must match the branch taken in doInBackground.
					STNewsInfo newsResult = (STNewsInfo) result;
					SetNewsListView(newsResult);
				} else if (fragmentEnum == FragmentEnum.BianMinFragment) {
					NewsResult newsResult = (NewsResult) result;
					SetBianMinView(newsResult);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			if (isShowDialog) {
				dialog.setBackClick(dialog, this, false);
				dialog.show();
			}
			super.onPreExecute();
		}
	}

	/**
	 * 生成新闻列表信息
	 * 
	 * @param result
	 *            获取到的数据
	 */

	private void SetNewsListView(STNewsInfo result) {
		// The empty view appears only when this page is empty and the adapter holds nothing; an
		// empty later page falls through to the else branch, appends nothing and sets preLoadSize
		// to 0.
		if (result.getList().size() <= 0 && newsAdapter.getCount() == 0) {
			pullToRefreshListView.setHasMoreData(false);
			pullToRefreshListView.isShowFooterView(false);
			layout_empty.setVisibility(View.VISIBLE);
		} else {
			if (result.getList().size() < 10) {
				pullToRefreshListView.isShowFooterView(false);
			} else {
				pullToRefreshListView.isShowFooterView(true);
			}
			layout_empty.setVisibility(View.GONE);
			newsAdapter.InsertData(result.getList());
			// 如果是第一次加载
			if (firstAsynFlag) {
				listMain.setAdapter(newsAdapter);
				firstAsynFlag = false;
			} else {
				newsAdapter.notifyDataSetChanged();
			}
			System.out.println("数据加载完成!");

			preLoadSize = result.getList().size();
			nowLoadSize += preLoadSize;
		}

	}

	/**
	 * 生成便民信息
	 * 
	 * @param result
	 *            获取到的数据
	 */

	private void SetBianMinView(NewsResult result) {
		// Mirrors SetNewsListView for the BianMin adapter and its getNewslist() rows.
		if (result.getNewslist().size() <= 0
				&& bianMinAdapter.getCount() == 0) {
			pullToRefreshListView.setHasMoreData(false);
			pullToRefreshListView.isShowFooterView(false);
			Log.i(HotFragment.class.getSimpleName(), "数据为空");
			layout_empty.setVisibility(View.VISIBLE);
		} else {
			if (result.getNewslist().size() < 10) {
				pullToRefreshListView.isShowFooterView(false);
			} else {
				pullToRefreshListView.isShowFooterView(true);
			}
			layout_empty.setVisibility(View.GONE);
			bianMinAdapter.InsertData(result.getNewslist());
			// 如果是第一次加载
			if (firstAsynFlag) {
				listMain.setAdapter(bianMinAdapter);
				firstAsynFlag = false;
			} else {
				bianMinAdapter.notifyDataSetChanged();
			}
			System.out.println("数据加载完成!");

			preLoadSize = result.getNewslist().size();
			nowLoadSize += preLoadSize;
		}
	}

}
