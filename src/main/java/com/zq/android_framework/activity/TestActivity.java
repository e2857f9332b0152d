/*
 * Loads one page of up to 10 reviews for fixed ids (793, type 1) into a DiscussAdapter list as
 * soon as the screen opens.
 */
package com.zq.android_framework.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.zq.android_framework.R;
import com.zq.android_framework.adapter.DiscussAdapter;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.ReviewsInfo;
import com.zq.controls.dialog.MyProgressDialog;

public class TestActivity extends BaseActivity {
	DiscussAdapter mAdapter;//适配器
	private MyProgressDialog dialog;
	private ListView layout_listview;//listview
	
	int page=1;//页数
	/**上次加载条数**/
	int preLoadSize = 0;
	/**当前已加载条数**/
	int nowLoadSize = 0;
	boolean firstAsynFlag=true;//是否首次加载（首次加载时设置适配器）
	
	/**
	 * id_2 and typeid are passed as the first two arguments of GetReviewList.
	 */
	private int id_2=793;
	private int typeid = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		initBackView();
		dialog = new MyProgressDialog(this, "请稍后");
		layout_listview = (ListView) findViewById(R.id.layout_listview);
		mAdapter = new DiscussAdapter(this);
		
		// The single load runs with page 1; nothing in this class changes page afterward.
		new PageTask().execute();
	}
	
	/**
	 * 初始化变量
	 */
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag=true;
		if (mAdapter != null) {
			mAdapter.ClearData();
		}
	}
	
	/**
	 * 开启异步任务
	 */
	class PageTask extends AsyncTask<Void, Integer, ReviewsInfo> {

		@Override
		protected ReviewsInfo doInBackground(Void... params) {
			return ZQFactory.Instance().CreateFragmentDao().GetReviewList(id_2, typeid, page, 10);
		}

		@Override
		protected void onPostExecute(ReviewsInfo result) {
			
			super.onPostExecute(result);
			dialog.cancel();
			// Only a non-empty result is inserted. With a null or empty result, the ListView never
			// gets an adapter and no message is shown.
			if (result != null && result.getList().size() != 0) {
				mAdapter.InsertData(result.getList());
				
				if(firstAsynFlag){
					layout_listview.setAdapter(mAdapter);
					firstAsynFlag=false;
				}else{
					mAdapter.notifyDataSetChanged();
				}
				
				System.out.println("数据加载完成!");
				preLoadSize = result.getList().size();
				nowLoadSize += preLoadSize;
			}
		}
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown on the main thread before the background request starts.
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}
	
}
