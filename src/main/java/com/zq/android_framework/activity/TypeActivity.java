/*
 * Shows a grid of types under the parent id passed in the "parentid" extra. onCreate binds the
 * views and starts PageTask, which fetches the list off the UI thread through the factory's
 * fragment DAO. When the list arrives, PageTask either fills and attaches the adapter or reveals
 * the empty layout. Tapping an item returns its type id and name to the caller with result code
 * 99, and the back button just finishes.
 */
package com.zq.android_framework.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.adapter.TypeAdapter;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.TypesInfo;
import com.zq.controls.PullToRefreshView;
import com.zq.controls.dialog.MyProgressDialog;

public class TypeActivity extends BaseActivity implements View.OnClickListener{
	ImageButton layout_btn_back;
	RelativeLayout layout_empty;
	TextView layout_tv_title;
	TextView layout_tv_notdata;
	PullToRefreshView layout_pull_refresh_view;
	GridView layout_gridview;
	
	MyProgressDialog dialog;
	TypeAdapter adapter;
	String parentid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type_layout);
		InitControlsAndBind();
	}
	private void InitControlsAndBind() {
		dialog=new MyProgressDialog(this,"请稍后");
		// Must be a decimal integer string, because PageTask passes it to Integer.parseInt in the
		// background.
		parentid=this.getIntent().getStringExtra("parentid");
		layout_btn_back=(ImageButton) findViewById(R.id.layout_btn_back);
		layout_empty=(RelativeLayout) findViewById(R.id.layout_empty);
		layout_tv_title=(TextView) findViewById(R.id.layout_tv_title);
		layout_tv_notdata=(TextView) findViewById(R.id.layout_tv_notdata);
		layout_pull_refresh_view=(PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		layout_gridview=(GridView) findViewById(R.id.layout_gridview);
		
		layout_tv_title.setText("分类");
		layout_tv_notdata.setText("查找不到类型！");
		layout_btn_back.setOnClickListener(this);
		
		// The adapter is built here, but it is attached to the grid only after data arrives, so
		// the grid stays empty until then.
		adapter=new TypeAdapter(this,parentid);
		new PageTask().execute();
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Item views carry their type id and name as tags keyed by ST_TYPE_ID and ST_TYPE_NAME,
		// and both are sent back with result code 99, so the caller must check for 99 rather than
		// RESULT_OK.
		if (id == R.id.relation_layout) {
			Intent intent=new Intent();
			intent.putExtra("typeid", v.getTag(R.id.ST_TYPE_ID).toString());
			intent.putExtra("typename", v.getTag(R.id.ST_TYPE_NAME).toString());
			setResult(99, intent);
			finishActivity();
		} else if (id == R.id.layout_btn_back) {
			finishActivity();
		}
	}
	
	class PageTask extends AsyncTask<Void, Integer, TypesInfo> {
		@Override
		protected TypesInfo doInBackground(Void... params) {
			return ZQFactory.Instance().CreateFragmentDao()
					.GetNewsType(Integer.parseInt(parentid));
		}

		@Override
		protected void onPostExecute(TypesInfo result) {
			super.onPostExecute(result);
			// The dialog is dismissed before branching so it closes in both the data and the
			// no-data case.
			dialog.cancel();
			// A null result and an empty list are treated the same: the empty layout shows and no
			// adapter is set.
			if (result == null || result.getList().size() == 0) {
				layout_empty.setVisibility(View.VISIBLE);
			} else {
				adapter.InsertData(result.getList());
				layout_gridview.setAdapter(adapter);
			}
		}
		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, true);
			dialog.show();
			super.onPreExecute();
		}
	}
}
