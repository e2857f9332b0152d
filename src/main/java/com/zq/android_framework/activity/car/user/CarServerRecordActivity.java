/*
 * Shows a paged list of a car's service records, for either an individual user or a company, and
 * loads ten records per page in a background task that appends each page to one shared adapter.
 * Pulling the footer requests the next page only when the last page came back full, and pulling
 * the header is disabled. Tapping a record opens CarServerDetailActivity for a result under
 * request code 101. A positive result code is then drawn as a star rating on the tapped row, which
 * is held in the field item.
 */
package com.zq.android_framework.activity.car.user;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.adapter.car.user.CarRecordAdapter;
import com.zq.android_framework.enums.CarServerEnum;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.car.user.CarServerRecord;
import com.zq.android_framework.model.car.user.CarServerRecordResult;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.LinearLayoutForListView;
import com.zq.controls.PullToRefreshView;
import com.zq.controls.dialog.MyProgressDialog;

/****
 *客户和公司保养/维修/保险记录 
 ****/
public class CarServerRecordActivity extends Activity implements PullToRefreshView.OnFooterRefreshListener{

	 PullToRefreshView refreshView;
	 
	 RelativeLayout layout_empty,layout_line_left;
	 View footerView;
	 LinearLayoutForListView linearLayout;
	 
	 /**
	  * Service type sent to the server as a string. It defaults to CarServerEnum.Keep's value when
	  * the intent has no "etcarservertypekey" extra.
	  */
	 int type = 0;
	 /**
	  * Decides in DoTask whether the per-user query or the per-company query is used.
	  */
	 int userType = 1;
	 CarRecordAdapter adapter;
	 DoTask dt;
	 /**
	  * page is the 1-based page requested next, preLoadSize is the row count of the latest page
	  * (DoLoad uses it to decide whether more may exist), and nowLoadSize is the running total.
	  */
	 int page = 1,preLoadSize = 0,nowLoadSize = 0;
	 User user;
	 MyProgressDialog dialog;
	 String carID;
	 boolean firstAsynFlag = true;
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("CarServerRecordActivity onCreate");
		setContentView(R.layout.usercenter_carserver_layout);
		InitControlAndBind();
	}
	
	private void InitControlAndBind()
	{
		user = ConfigHelper.GetUserInfo(this);
		refreshView = (PullToRefreshView)findViewById(R.id.layout_pull_refresh_view);
		type = getIntent().getIntExtra("etcarservertypekey", CarServerEnum.Keep.GetCarValue());
		linearLayout = (LinearLayoutForListView)findViewById(R.id.list);
		userType = getIntent().getIntExtra("etcartypekey", UserTypeEnum.User.GetTypeValue());
		carID = getIntent().getStringExtra("etcaridkey2014");
		dialog = new MyProgressDialog(this,getResources().getString(R.string.str_loading));
		layout_empty = (RelativeLayout)findViewById(R.id.layout_empty);
		layout_line_left = (RelativeLayout)findViewById(R.id.layout_line_left);
		refreshView.setEnablePullTorefresh(false);
		refreshView.setOnFooterRefreshListener(this);
		System.out.println("type="+type);
		// The adapter starts empty, and each finished DoTask appends its page to it.
		adapter = new CarRecordAdapter(this, null);
		// The counters must be reset before the first task runs, so that it requests page 1.
		InitVariable();
	    dt = new DoTask();
		dt.execute();
	}
	
	private void InitVariable()
	{
		page = 1;preLoadSize =0;nowLoadSize = 0;firstAsynFlag = true;
		// The adapter is cleared only when it already holds rows.
		if(adapter != null && adapter.getCount()>0){
			adapter.ClearData();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/**
		 * resultCode为评分，大于0时隐藏状态文字，显示评价星星
		 * **/
		if(requestCode == 101){
			// item is the row saved by the click listener and stays null until a row is tapped.
			// The result code is used directly as the rating, so a code of 4 shows four stars.
			if(resultCode > 0 && item != null)
			{
				((TextView)item.findViewById(R.id.tv_status)).setVisibility(View.GONE);
				((RatingBar)item.findViewById(R.id.item_ratingBar)).setVisibility(View.VISIBLE);
				((RatingBar)item.findViewById(R.id.item_ratingBar)).setRating(resultCode);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	class DoTask extends AsyncTask<Void, Integer, CarServerRecordResult>
	{
		@Override
		protected CarServerRecordResult doInBackground(Void... params) {
			// The page size of 10 here must match the threshold in DoLoad. The company query also
			// passes the logged-in user's ID.
			return userType == UserTypeEnum.User.GetTypeValue() ?
					ZQFactory.Instance().CreateCarControl().GetCarServiceByUser(carID, StringUtils.SafeString(type), page, 10) :
						ZQFactory.Instance().CreateCompanyCar().GetCarServiceByCompany(user.getUserID(), carID, StringUtils.SafeString(type), page, 10);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		
		@Override
		protected void onPostExecute(CarServerRecordResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			layout_line_left.setVisibility(View.VISIBLE);
			// The list is kept when this page has rows or when earlier pages already filled the
			// adapter. For example, if page 3 returns 0 rows while 20 are shown, the list stays
			// and preLoadSize becomes 0, so the next footer pull shows the toast instead of
			// loading.
			if((result != null && result.getList() != null && result.getList().size() != 0) || adapter.getCount() != 0)
			{
				// 本次可能没有取到数据，但已有数据时仍保留列表
				boolean hasList = result != null && result.getList() != null;
				layout_empty.setVisibility(View.GONE);
				// The rows are rebuilt from the whole adapter after appending, so the old child
				// views must be removed first or they would appear twice.
				linearLayout.removeAllViews();
				if(hasList)
					adapter.AddMoreData(result.getList());
				linearLayout.setAdapter(adapter);//将获取到的新数据放到adapter中
				firstAsynFlag = false;
				preLoadSize = hasList ? result.getList().size() : 0;
				nowLoadSize += preLoadSize;
				//成功获取后给ListView注册点击事件
				linearLayout.setOnItemClickListener(itemClickListener);
			}
			else
			{
				layout_empty.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void DoLoad()
	{
		// The else belongs to the inner if, so without a network nothing happens, not even the
		// toast.
		if(AppUtil.CheckNetworkState(this))
		if(preLoadSize >= 10)
		{
			page++;
			dt = new DoTask();
			dt.execute();
		}else{
			Toast.makeText(CarServerRecordActivity.this, "内容已全部加载完成",Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After 500 ms the footer animation is ended first, and then the next page is loaded.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				DoLoad();
			}
		}, 500);
	}
	View item;
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {
			Log.i("carserver", "pos = " + pos + "; id = " + id);
			// Rows without a CarServerRecord tag under R.id.OBJ are ignored and do not set item.
			CarServerRecord obj = (CarServerRecord) view.getTag(R.id.OBJ);
			if (obj != null) {
				item = view;
				Intent intent = new Intent(CarServerRecordActivity.this,
						CarServerDetailActivity.class);
				intent.putExtra("etcarserveridkey", obj.getCarserviceid()); // 记录ID
				intent.putExtra("etcartypekey", userType); // 用户类型
				// The request code 101 must match the check in onActivityResult.
				startActivityForResult(intent, 101);
			}
		}
	};

	@Override
	protected void onDestroy() {
		if(dt != null)
		{
			// Only the most recently started task is held in dt, so that is the one cancelled.
			dt.cancel(true);
		}
		super.onDestroy();
	}

}
