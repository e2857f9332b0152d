/*
 * Shows the winners of one prize item in a grid. The page title, company id and level name come in
 * as intent string extras, each passed through StringUtils.SafeString. NewsTask fetches the
 * winners for the company id cID in the background. onPostExecute either fills the adapter and
 * attaches it to the grid, or shows the empty layout with the "no winners" text.
 */
package com.zq.android_framework.activity.prize;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.adapter.company.WinnersNamesAdapter;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.usercenter.WinnerNameResult;
import com.zq.common.other.StringUtils;
import com.zq.common.ui.UIHelper;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 
  * @ClassName: WinnersNamesActivity
  * @Description:中奖名单
  *
 */
public class WinnersNamesActivity extends BaseActivity implements
		View.OnClickListener {
	String cID,title,name,count;
	ImageButton layout_btn_back, layout_btn_add;
	RelativeLayout empty_data_layout;
	GridView gridView;
	TextView layout_tv_title,level,layout_tv_notdata;
	MyProgressDialog dialog;
	WinnersNamesAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_winner_layout);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() 
	{
		// The title extra goes to the header bar, and the name extra goes to the level text view.
		title=StringUtils.SafeString(this.getIntent().getStringExtra("stdrawslevelkey2014"));
		cID=StringUtils.SafeString(this.getIntent().getStringExtra("stdrawcompanykey2014"));
		name=StringUtils.SafeString(this.getIntent().getStringExtra("stwinnerkey2014"));
		count=StringUtils.SafeString(this.getIntent().getStringExtra("stcountkey2014"));
		layout_tv_title=(TextView) findViewById(R.id.layout_tv_title);
		level=(TextView) findViewById(R.id.level);
		dialog = new MyProgressDialog(this, this.getResources().getString(R.string.str_loading));	
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_btn_add = (ImageButton) findViewById(R.id.layout_btn_add);
		// INVISIBLE hides the add button but still keeps its space in the layout.
		layout_btn_add.setVisibility(View.INVISIBLE);		
		gridView = (GridView) findViewById(R.id.layout_gridview);
		UIHelper.setGridViewHeight(this, gridView, 49);
		layout_tv_notdata=(TextView) findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText("该奖项无人中奖");
		empty_data_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);
		layout_tv_title.setText(title);
		level.setText(name);
		adapter=new WinnersNamesAdapter(this);
		layout_btn_back.setOnClickListener(this);
		new NewsTask().execute();
		
	}

	@Override
	public void onClick(View v) 
	{
		int id = v.getId();
		if (id == R.id.layout_btn_back)
		{
			finishActivity();		
		}
	}
	
	class NewsTask extends AsyncTask<Void, Integer, WinnerNameResult> {

		@Override
		protected WinnerNameResult doInBackground(Void... params) {
			// Winners are requested by the company id extra alone.
			return ZQFactory.Instance().CreateUser().GetWinnersByItem(cID);
		}

		@Override
		protected void onPostExecute(WinnerNameResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// A failed request (null) and a ret of "-1" are treated the same way: the empty layout
			// is shown, with the text set earlier.
			if (result == null||result.getRet().equals("-1")) {
				empty_data_layout.setVisibility(View.VISIBLE);
			} else {
				adapter.AddMoreData(result.getList());
				// The adapter is attached only after the data has been added, so the grid is first
				// built with the full list.
				gridView.setAdapter(adapter);
			}
		}

		@Override
		protected void onPreExecute() {
			// The progress dialog is shown before the request and cancelled in onPostExecute,
			// whatever the result.
			dialog.setBackClick(dialog, this, true);
			dialog.show();
			super.onPreExecute();
		}
	}
}
