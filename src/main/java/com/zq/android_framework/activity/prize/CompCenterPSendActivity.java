/*
 * Shows the winners of one prize item and lets the user either dispatch each prize or track its
 * shipment. The item name, id and grade arrive as intent extras. PageTake fetches the winners with
 * GetWinnersByItem and fills CompCenterPSendAdapter, or shows the empty layout when ret is "-1".
 * Clicked views carry their WinnerInfo under the ST_SEND_PRIZE_OBJ tag, which drives the address
 * dialog and the dispatch or tracking screens. Returning from any screen started for a result
 * clears the adapter and fetches the list again.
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
import com.zq.android_framework.adapter.company.CompCenterPSendAdapter;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.company.WinnerInfo;
import com.zq.android_framework.model.company.WinnersByItem;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.dialog.MyProgressDialog;

public class CompCenterPSendActivity extends BaseActivity implements View.OnClickListener{
	
	ImageButton layout_btn_back; // 返回按钮
	TextView layout_tv_title,tv_prize; // 标题栏
	TextView layout_tv_notdata;//空页面
	RelativeLayout my_empty_layout;//空页面父布局
	ListView layout_gridview;
	CompCenterPSendAdapter adapter;
	MyProgressDialog dialog;
	/**
	 * name and grade are only displayed. cid is the item id that PageTake parses to an int for the
	 * query.
	 */
	String name="",cid="", grade ="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compcenter_prize_detail2);
		InitControlsAndBind();
	}
	private void InitControlsAndBind() {
		dialog = new MyProgressDialog(this, "正在查询...");
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);// 标题
		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText("该奖项无人中奖");
		my_empty_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);
		tv_prize = (TextView) findViewById(R.id.tv_prize);
		
		layout_gridview = (ListView) findViewById(R.id.layout_gridview); 
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back); // 返回按钮		
		name = StringUtils.SafeString((getIntent().getStringExtra("awardname")));
		cid = StringUtils.SafeString((getIntent().getStringExtra("awardID")));
		grade = StringUtils.SafeString((getIntent().getStringExtra("awardgrade")));
		layout_tv_title.setText(grade);
		tv_prize.setText(name);
		layout_btn_back.setOnClickListener(this);
		adapter = new CompCenterPSendAdapter(this);
		new PageTake().execute();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();
		}else if(id == R.id.relative_name){
			WinnerInfo info = new WinnerInfo();
			// The WinnerInfo shown is the one stored on the clicked view under ST_SEND_PRIZE_OBJ.
			info = (WinnerInfo) v.getTag(R.id.ST_SEND_PRIZE_OBJ);
			final MyAlertDialog dialog = new MyAlertDialog(this);
			// Not cancelable, so only the confirm button closes the dialog.
			dialog.setCancelable(false);
			String str = "收货人："+info.getName()+"\n" +
					"联系电话："+info.getContactway()+"\n" +
					"收货地址："+info.getHarvestaddress()+"\n" +
					"邮政编码："+info.getPostcode();
			dialog.setMessageLeft(str);		
			dialog.setNegativeButton("确定", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
		}else if (id ==R.id.relative_send) {
			WinnerInfo info = (WinnerInfo) v.getTag(R.id.ST_SEND_PRIZE_OBJ);
			// The ST_SEND_PRIZE tag decides the action. "1" opens the dispatch screen, and any
			// other value opens the logistics view for a prize already sent.
			if(v.getTag(R.id.ST_SEND_PRIZE).toString().equals("1")){
				//派发	
				Intent intent = new Intent(this, CompCenterPLogisticsActivity.class);
				// The winner's cjpid becomes the "cid" extra, which CompCenterPLogisticsActivity
				// parses as the prize id for Dispatch.
				intent.putExtra("cid", info.getCjpid());
				startActivityForResult(intent, 0);
			}else{
				//查看物流
				Intent intent = new Intent(this, OrderLogisticsActivity.class);
				// The three logistics fields are passed under the keys OrderLogisticsActivity
				// reads.
				intent.putExtra("STcompanyidkey2014", info.getEnlogistics());
				intent.putExtra("etcompanynamekey2014", info.getLogistics());
				intent.putExtra("stlogisticsidkey2014", info.getLogisticscode());
				startActivity(intent);
			}
			
				
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// AddMoreData appends, so the adapter is cleared first to avoid listing every winner
		// twice. The reload runs whatever the result code is, including when the user backed out
		// without dispatching.
		adapter.ClearData();
		new PageTake().execute();
	}

	/**
	 * 获取列表
	 */
	class PageTake extends AsyncTask<Void, Integer, WinnersByItem> {

	

		@Override
		protected WinnersByItem doInBackground(Void... params) {
			WinnersByItem result = ZQFactory.Instance().CreateCompanyEvent().GetWinnersByItem(Integer.parseInt(cid));
			return result;
		}

		@Override
		protected void onPostExecute(WinnersByItem result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(CompCenterPSendActivity.this,
						CompCenterPSendActivity.this.getResources().getString(
								R.string.str_error));
			} else {
				// ret "-1" means no winners, so the list is hidden and the "no winners" view is
				// shown. Any other ret appends the list and attaches the adapter again.
				if (result.getRet().equals("-1")) {
					layout_gridview.setVisibility(View.GONE);
					my_empty_layout.setVisibility(View.VISIBLE);
				} else {
					adapter.AddMoreData(result.getList());
					layout_gridview.setAdapter(adapter);
				}
				
			}

		}

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this,true);
			dialog.show();
			super.onPreExecute();
		}

	}
}
