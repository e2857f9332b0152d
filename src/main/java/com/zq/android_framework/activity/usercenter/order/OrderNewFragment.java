/*
 * Lists the user's orders of one type in a pull-to-refresh list, ten per page. onCreateView reads
 * the order type from the arguments, wires pull-down to a full reload and scrolling to next-page
 * loading, and starts the first load. PageTask fetches a page through the factory's order service
 * and appends it to OrderAdapter. The page, preLoadSize and firstAsynFlag fields carry paging
 * state between tasks, and InitVariable resets them. Button taps in list rows run an order action
 * through OrderControl or open the order detail, and either path can trigger a full reload
 * afterwards.
 */
package com.zq.android_framework.activity.usercenter.order;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zq.android_framework.R;
import com.zq.android_framework.adapter.order.OrderAdapter;
import com.zq.android_framework.enums.ActivityEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.interfaces.IRequestResult;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.usercenter.OrderListResult;
import com.zq.android_framework.model.usercenter.OrderProcessInfo;
import com.zq.android_framework.model.usercenter.Orderstatusinfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshListView;

/**
 * 全部订单界面
 *
 */
public class OrderNewFragment extends Fragment {

	private PullToRefreshListView pullToRefreshListView;
	private ListView listMain;
	private User user;
	MyProgressDialog dialog;
	OrderAdapter orderAdapter;

	/**
	 * Parsed from the "OrderType" argument with a fallback of 0, and sent with every search and to
	 * the detail screen.
	 */
	private int orderType = 0;
	
	/**
	 * page is the 1-based page to request. preLoadSize is the size of the last page received, and
	 * nowLoadSize is the running total of orders received.
	 */
	int page = 1;
	int preLoadSize = 0;
	int nowLoadSize = 0;
	
	/**
	 * Stays true until the first non-empty page, which attaches the adapter; later pages only
	 * notify it.
	 */
	boolean firstAsynFlag = true;//是否为首次获取订单标识

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.order_new_layout, null);

		Bundle bundle = getArguments();// 从activity传过来的Bundle
		if (bundle != null) {
			String str = bundle.getString("OrderType");
			orderType = StringUtils.SafeInt(str,0);
			System.out.println("orderType---"+orderType);
		}

		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_listview);

		int h = ScreenUtils.getScreenRect(getActivity())[1];
		// The list is sized to the screen height minus 49 dp, so it fits above a 49 dp bar.
		pullToRefreshListView.getLayoutParams().height = h- ScreenUtils.dip2px(getActivity(),49);

		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						DoFirstLoad();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						if (AppUtil.CheckNetworkState(getActivity())) {
							// A full page of 10 suggests more data. A shorter last page stops
							// paging, so no extra request is made.
							if (preLoadSize >= 10) {
								page++;
								new PageTask(false).execute();
							} else {
								pullToRefreshListView.setHasMoreData(false);
								pullToRefreshListView.onPullDownRefreshComplete();
	        	        	    	pullToRefreshListView.onPullUpRefreshComplete();
							}
						} else {
							pullToRefreshListView.onPullUpRefreshComplete();
						}
					}
				});

		listMain = pullToRefreshListView.getRefreshableView();
		listMain.setDividerHeight(0);
		listMain.setSelector(R.color.transparent);
		listMain.setVerticalScrollBarEnabled(false);
		

		// Pull-up loading is off; the next page is loaded by scrolling to the end instead.
		pullToRefreshListView.setPullLoadEnabled(false);
		pullToRefreshListView.setScrollLoadEnabled(true);
		
		dialog = new MyProgressDialog(getActivity(), "");
		user = ConfigHelper.GetUserInfo(getActivity());

		// The row click listener is handed to the adapter, which attaches it to row views with the
		// tags read in clickListener.
		orderAdapter = new OrderAdapter(getActivity(), clickListener);

		
		
		DoFirstLoad(); 
		return view;
	}

	/**
	 * Must run before a fresh first load, so page 1 is requested again and the old orders are not
	 * kept alongside the new ones.
	 */
	private void InitVariable()
	{
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if(orderAdapter != null) orderAdapter.ClearData();
	}
	
	private void DoFirstLoad()
	{
		// Without a network connection nothing is reset or requested, and the refresh indicator is
		// not completed here.
		if (AppUtil.CheckNetworkState(getActivity())) {
			InitVariable();
			new PageTask(true).execute();
		}
	}

	/**
	 * AsyncTask利于控制UI线程，通常在onPreExecute（）和 onPostExecute（）方法中实现UI的显示
	 * 
	 */
	class PageTask extends AsyncTask<Void, Integer, OrderListResult> {

		private boolean isShow;
		
		public  PageTask(boolean isShow)
		{
			this.isShow = isShow;
		}
		
		@Override
		protected OrderListResult doInBackground(Void... params) {
			// Requests a page of 10 for the current page number. The stored user ID must be a
			// decimal integer string, or Integer.parseInt throws.
			return ZQFactory.Instance().CreateOrder().OrderSearch(orderType, Integer.parseInt(user.getUserID()), "u",null,page,10);
		}

		protected void onPostExecute(OrderListResult result) {
			super.onPostExecute(result);
			if (dialog.isShowing())dialog.cancel();
			// A fragment that has left its screen shows nothing more.
			if (getActivity() == null) return;
			pullToRefreshListView.onPullDownRefreshComplete();
			pullToRefreshListView.onPullUpRefreshComplete();
			// Reset on every result; the empty-result branch turns it off again.
			pullToRefreshListView.setHasMoreData(true);
			if (result == null) {
				// Rolls back the increment made before a failed next-page request, so the same
				// page is asked for on the next scroll. A failed first load keeps page 1.
				if (!isShow && page > 1) {
					page--;
				}
				Toast.ToastMessage(getActivity(), getResources().getString(R.string.str_error));
			} else if (result.getOrders() != null && result.getOrders().size() != 0) {
				// Fewer than 10 orders means this is the last page, so the footer is hidden.
				if (result.getOrders().size() < 10) {
					pullToRefreshListView.isShowFooterView(false);
				} 
				else {
					pullToRefreshListView.isShowFooterView(true);
				}
				
				getView().findViewById(R.id.layout_empty).setVisibility(View.GONE);
				orderAdapter.AddMoreData(result.getOrders());

				if (firstAsynFlag) {
					listMain.setAdapter(orderAdapter);
					firstAsynFlag = false;
				} else {
					orderAdapter.notifyDataSetChanged();
				}
				
				preLoadSize = result.getOrders().size();
				nowLoadSize += preLoadSize;
			} else {
				// An empty page after earlier data keeps the list and only stops paging; the empty
				// view appears only when nothing was ever loaded.
				if(orderAdapter.getCount() == 0)
				{
					getView().findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
				}
				pullToRefreshListView.setHasMoreData(false);
				pullToRefreshListView.isShowFooterView(false);
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
			if (isShow) {
				// 点击返回键，的消失
				dialog.setBackClick(dialog, this, false);
				dialog.show();
			}
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			int id = v.getId();
			switch (id) {
			case R.id.btn_controls:
				// Order id, trade type, price, company and order code come from tags the adapter
				// set on the button; SafeString and SafeInt supply fallbacks for missing tags.
				String oid = StringUtils.SafeString((v.getTag(R.id.ORDER_ID)));
				String tranceType = StringUtils.SafeString((v.getTag(R.id.ORDER_TRANCE_TYPE)));
				String orderprice = StringUtils.SafeString((v.getTag()));  // 订单总金额
				int companyID = StringUtils.SafeInt((v.getTag(R.id.COMPANY_ID)),0);
				String orderCode = StringUtils.SafeString((v.getTag(R.id.ORDER_DETAIL_ID)));
				// Thousands separators are removed before parsing, so "1,299.00" becomes 1299.0;
				// text that cannot be parsed falls back to 0.
				double orderPrice = StringUtils.SafeDouble(orderprice.replace(",", ""), 0);
				
				OrderProcessInfo processInfo = new OrderProcessInfo();
				processInfo.setOrderID(oid);
				processInfo.setOrderCode(orderCode);
				processInfo.setOrderPrice(orderPrice);
				processInfo.setUserID(user.getUserID());
				processInfo.setCompanyID(companyID);
				processInfo.setTranceType(tranceType);
				processInfo.setActivityID(ActivityEnum.AllOrder.GetActivityValue());
				processInfo.setPayType("AlipayService");
				
				Orderstatusinfo orderState = (Orderstatusinfo) v.getTag(R.id.OBJ);

				// After the order action completes, the whole list is reloaded from page 1,
				// whatever success flag is passed in.
				OrderControl.MyAtion(orderState, getActivity(), processInfo, new IRequestResult() {
					@Override
					public void onRequestSuccess(boolean isSuccess) {
						DoFirstLoad();
					}
				
				});

				break;
				
			case R.id.layout_content:
				String orderID = StringUtils.SafeString((v.getTag(R.id.ORDER_ID)));
				
				// Opens the detail screen with this fragment as the target, so the result comes
				// back to onActivityResult below.
				IntentUtil.ShowOrderDetail(getActivity(), OrderNewFragment.this, orderID, "ALLORDER",orderType + "");
				break;
				
			default:
				break;
			}
		}
	};

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 100 with non-null data means the order changed, so the list is reloaded from
		// page 1.
		if (resultCode == 100) {
			if (data != null) {
				DoFirstLoad();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
