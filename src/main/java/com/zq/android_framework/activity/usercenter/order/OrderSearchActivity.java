/*
 * Searches the user's orders for the text in the search field and shows the results, 10 per page,
 * in a pull-to-refresh list. Pressing Enter or pulling down resets paging state and loads page 1.
 * Pulling up loads the next page only when the previous page returned at least 10 orders. PageTask
 * fetches each page in the background and appends it to the adapter. The adapter is attached to
 * the list on the first non-empty load. Row buttons build an OrderProcessInfo from view tags and
 * hand it to OrderControl. Its success callback reloads from page 1, and so does a cancelled
 * result from a screen started for result.
 */
package com.zq.android_framework.activity.usercenter.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

public class OrderSearchActivity extends Activity {

	MyProgressDialog dialog;
	
	private PullToRefreshListView pullToRefreshListView;
	private ListView listMain;
	EditText layout_et_search;
	
	OrderAdapter orderAdapter;
	
	private User user;
	/**
	 * page is 1-based; preLoadSize is the size of the last non-empty page and decides whether
	 * pull-up may fetch more; nowLoadSize is the running total.
	 */
	int page=1;
	int preLoadSize=0;
	int nowLoadSize=0;
	
	/**
	 * While true, the next non-empty load attaches the adapter; later loads only notify it.
	 */
	boolean firstAsynFlag=true; //第一次异步请求
	/**
	 * Blocks repeated Enter searches until the search field is tapped again; onKey fires for both
	 * key down and key up, so without it one press would search twice.
	 */
	boolean searchFlag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.usercenter_search_layout);
		InitControlsAndBind();
		handleMessage();
	}
	
	public void InitControlsAndBind(){
		user =ConfigHelper.GetUserInfo(this);
		dialog=new MyProgressDialog(this, "");
		TextView tv_notdata=(TextView) this.findViewById(R.id.layout_tv_notdata);
		tv_notdata.setText("找不到您要的订单!");
		
		
		layout_et_search=(EditText) this.findViewById(R.id.layout_et_search);
		
		this.findViewById(R.id.layout_btn_back).setOnClickListener(clickListener);
		((TextView)this.findViewById(R.id.layout_tv_title)).setText("订单搜索");
		
		pullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.pull_listview);
		// The list height is the screen height minus 49 dip.
		pullToRefreshListView.getLayoutParams().height=ScreenUtils.getScreenRect(this)[1]-ScreenUtils.dip2px(this, 49);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				DoFirstLoad();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (AppUtil.CheckNetworkState(OrderSearchActivity.this)) {
					// A full previous page of 10 means more may exist; e.g. if the last page held
					// 7, paging stops and hasMoreData is set false.
					if(preLoadSize>=10){
						// Incremented before the task; PageTask decrements it again if the result
						// is null, so the next pull retries the same page.
						page++;
						new PageTask(false).execute();
					}else{
						pullToRefreshListView.setHasMoreData(false);
						pullToRefreshListView.onPullDownRefreshComplete();
						pullToRefreshListView.onPullUpRefreshComplete();
					}
				} else {
					pullToRefreshListView.onPullUpRefreshComplete();
				}
			}
		});
		
		listMain=pullToRefreshListView.getRefreshableView();
		listMain.setDividerHeight(0);
		listMain.setSelector(R.color.transparent);
		listMain.setVerticalScrollBarEnabled(false);
		
		user=ConfigHelper.GetUserInfo(this);
		
		orderAdapter=new OrderAdapter(this, clickListener);
	}
	
	/**
	 * Clears paging and adapter data; firstAsynFlag goes back to true, so the next non-empty load
	 * re-attaches the adapter.
	 */
	private void InitVariable(){
		page=1;
		preLoadSize=0;
		nowLoadSize=0;
		firstAsynFlag=true;
		if(orderAdapter!=null){
			orderAdapter.ClearData();
		}
	}
	
	/**
	 * Without network nothing is reset and the list keeps its old contents.
	 */
	private void DoFirstLoad(){
		if (AppUtil.CheckNetworkState(OrderSearchActivity.this)) {
			InitVariable();
			new PageTask(true).execute();
		}
	}
	
	
	public void handleMessage(){
		layout_et_search.setFocusable(true);
		layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		 InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);      
		 // Opens the soft keyboard when the screen starts.
		 m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);   
		
		layout_et_search.setOnClickListener(clickListener);
		layout_et_search.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_ENTER&&searchFlag==false){  
					searchFlag=true;
					SearchContent();
				} 
				// Returning false lets the EditText also handle the key itself.
				return false;
			}
		});
		
	}
	
	private void SearchContent(){
		// 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		
		String content=layout_et_search.getText().toString();
		// Empty text only refocuses the field and shows a toast; no request is sent.
		if(StringUtils.isEmpty(content)){
			layout_et_search.requestFocus();
			Toast.ToastMessage(this,"搜索内容不能为空" );
		}else{
			if (AppUtil.CheckNetworkState(OrderSearchActivity.this)) {
				DoFirstLoad();
			}
		}
		
	}
	
	View.OnClickListener clickListener=new View.OnClickListener(){

	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==R.id.layout_btn_back){
			//返回按钮
			DoBack();
		}else if(id==R.id.layout_et_search){
			// Tapping the field re-arms the Enter search.
			searchFlag=false;
		}else if(id==R.id.btn_controls){
			
			String oid = StringUtils.SafeString(v.getTag(R.id.ORDER_ID));
			String tranceType = StringUtils.SafeString(v.getTag(R.id.ORDER_TRANCE_TYPE));
			// The untagged view tag carries the price text; commas are stripped before parsing,
			// e.g. "1,280.50" becomes 1280.5, and unparsable text becomes 0.
			String orderpriceString = StringUtils.SafeString(v.getTag());
			int companyID = StringUtils.SafeInt(v.getTag(R.id.COMPANY_ID), 0);
			String orderCode = StringUtils.SafeString(v.getTag(R.id.ORDER_DETAIL_ID));
			double orderprice=StringUtils.SafeDouble(orderpriceString.replace(",", ""), 0);
			OrderProcessInfo info=new OrderProcessInfo();
			info.setOrderID(oid);
			info.setOrderCode(orderCode);
			info.setOrderPrice(orderprice);
			info.setUserID(user.getUserID());
			info.setCompanyID(companyID);
			info.setTranceType(tranceType);//交易方式
			info.setActivityID(ActivityEnum.AllOrder.GetActivityValue());
			info.setPayType("AlipayService");
			
			// The status object comes from the button's OBJ tag; a successful operation reloads
			// from page 1.
			Orderstatusinfo statusInfo=(Orderstatusinfo) v.getTag(R.id.OBJ);
			OrderControl.MyAtion(statusInfo, OrderSearchActivity.this, info, new IRequestResult() {
				
				@Override
				public void onRequestSuccess(boolean flag) {
					DoFirstLoad();
				}
			});
		}else if(id==R.id.layout_content){
			String oid = StringUtils.SafeString(v.getTag(R.id.ORDER_ID));
			// Tapping a row body opens the order detail for the order ID tagged on that view.
			IntentUtil.ShowOrderDetail(OrderSearchActivity.this, oid, "ALLORDER");
		}
		
	}
	
};
	
	/* 销毁时的操作 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void DoBack(){
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		DoBack();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any cancelled result triggers a reload from page 1, whatever the request code.
		if(resultCode==Activity.RESULT_CANCELED){
			DoFirstLoad();
		}
		
	}
	
	class PageTask extends AsyncTask<Void, Integer, OrderListResult> {
		  private boolean isShow;

		  public PageTask(boolean isShow) {
			  this.isShow = isShow;
		  }

		  @Override
		  protected OrderListResult doInBackground(Void... params) {
			  // Page size 10 matches the at-least-10 check on pull-up; a non-numeric user ID would
			  // make parseInt throw NumberFormatException here.
			  OrderListResult result = ZQFactory.Instance().CreateOrder().OrderSearch(0, Integer.parseInt(user.getUserID()), "u", layout_et_search.getText().toString(), page, 10);
			  return result;
		  }

		  @Override
		  protected void onPostExecute(OrderListResult result) {
			  super.onPostExecute(result);
			  if (dialog.isShowing()) {
					dialog.cancel();
			  }
			  
			  pullToRefreshListView.onPullDownRefreshComplete();
			  pullToRefreshListView.onPullUpRefreshComplete();
			  // Reset to true on every completed load, then set false below when the page comes
			  // back empty.
			  pullToRefreshListView.setHasMoreData(true);
			  if (result == null) {
				  // Undoes a failed pull-up's increment; first loads keep page 1.
				  if (!isShow && page > 1) {
					  page--;
				  }

				  Toast.ToastMessage(getApplicationContext(),
						  getResources().getString(R.string.str_error));
			  } else {
				  if (result.getOrders() == null
						  || result.getOrders().size() == 0) {
					  pullToRefreshListView.setHasMoreData(false);
					  // The empty view appears only when nothing has been loaded at all; an empty
					  // later page just ends paging.
					  if (orderAdapter.getCount() == 0) {
						  findViewById(R.id.layout_empty).setVisibility(
								  View.VISIBLE);
					  }

				  } else {
					  findViewById(R.id.layout_empty).setVisibility(View.GONE);
					  orderAdapter.AddMoreData(result.getOrders());
					  if(firstAsynFlag){
						  listMain.setAdapter(orderAdapter);
						  firstAsynFlag=false;
					  }else{
						  orderAdapter.notifyDataSetChanged();
					  }
					  // e.g. a 10-order page allows another pull-up, while a 4-order page stops
					  // paging; an empty page leaves both counters unchanged.
					  preLoadSize=result.getOrders().size();
					  nowLoadSize+=preLoadSize;
				  }
			  }
		  }

		  @Override
		  protected void onPreExecute() {
			  super.onPreExecute();
			  // Only first loads show the dialog; pull-up loads rely on the list's own refresh
			  // indicator.
			  if (isShow) {
				  dialog.setBackClick(dialog, this, false);
				  dialog.show();
			  }
		  }

	  }
}
