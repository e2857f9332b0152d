/*
 * Shows the detail of one prize draw, whose id comes from the "stdrawidkey2014" intent extra.
 * PageTake fetches the detail in the background. onPostExecute then fills in the title, level,
 * name, date range, status and dispatch state. It also stores the company id, item id and
 * logistics fields that onClick later passes to other screens. For status "1", the status text
 * comes from comparing the server's system date with the start and end dates through compare_date.
 */
package com.zq.android_framework.activity.prize;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.activity.usercenter.order.OrderLogisticsActivity;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.usercenter.EventDetailResult;
import com.zq.android_framework.model.usercenter.MyWinDetailResult;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
  * @ClassName: UserCenterDrawDetailActivity
  * @Description: 抽奖详情
  *
 */
public class UserCenterDrawDetailActivity extends BaseActivity implements View.OnClickListener {
	ImageButton layout_btn_back;
	LinearLayout layout_whyout;// 下架原因
	TextView layout_tv_title,tv_title,tv_date,tv_status,tv_down,tv_leve,tv_name_count,tv_send;
	
	String enlogistics,logistics,logisticscode,aid,companyID,send;
	RelativeLayout relation_wuliu,relation_detail;
	EventDetailResult eventDetail;
	MyProgressDialog dialog;
	/**
	 * Used when the intent carries no draw id. It is parsed as an int in doInBackground.
	 */
	String drawID="-1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_draw_detail);
		InitControlsAndBind();
	}
	
	private void InitControlsAndBind() 
	{
		if(this.getIntent().getStringExtra("stdrawidkey2014") != null)
		{
			drawID=this.getIntent().getStringExtra("stdrawidkey2014");
		}
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_date=(TextView) findViewById(R.id.tv_date);
		tv_status=(TextView) findViewById(R.id.tv_status);
		tv_down=(TextView) findViewById(R.id.tv_down);
		layout_tv_title=(TextView) findViewById(R.id.layout_tv_title);
		tv_leve=(TextView) findViewById(R.id.tv_leve);
		tv_name_count=(TextView) findViewById(R.id.tv_name_count);
		tv_send=(TextView) findViewById(R.id.tv_send);
		layout_whyout=(LinearLayout) findViewById(R.id.layout_whyout);
		layout_btn_back=(ImageButton) findViewById(R.id.layout_btn_back);
		relation_wuliu=(RelativeLayout) findViewById(R.id.relation_wuliu);
		relation_detail=(RelativeLayout) findViewById(R.id.relation_detail);
	    layout_tv_title.setText("抽奖详情");
	    dialog=new MyProgressDialog(this,this.getResources().getString(R.string.str_loading));
	    relation_wuliu.setOnClickListener(this);
	    relation_detail.setOnClickListener(this);
	    layout_btn_back.setOnClickListener(this);
	    new PageTake().execute();
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();		
		} else if (id == R.id.relation_wuliu) {//查看物流
			// send is only assigned in onPostExecute. "2" means all three logistics fields were
			// present.
			if(send.equals("2"))
			{
				Intent intent=new Intent(this,OrderLogisticsActivity.class);
				intent.putExtra("STcompanyidkey2014", enlogistics);
				intent.putExtra("etcompanynamekey2014", logistics);
				intent.putExtra("stlogisticsidkey2014", logisticscode);
				startActivity(intent);
			}
		} else if (id == R.id.relation_detail) {//查看具体中奖详情
			// companyID and aid are filled in from the loaded detail.
			IntentUtil.ShowDrawDetail(this, companyID, aid);
		}
	}
    /**
     * 抽奖详情
     */
	 class PageTake extends AsyncTask<Void, Integer, MyWinDetailResult> {
			@Override
			protected MyWinDetailResult doInBackground(Void... params) {
				return ZQFactory.Instance().CreateUser().GetMyWinDetail(Integer.parseInt(drawID));
			}

			@Override
			protected void onPostExecute(MyWinDetailResult result) {
				super.onPostExecute(result);
				dialog.cancel();
				if (result == null) {
					Toast.ToastMessage(UserCenterDrawDetailActivity.this, UserCenterDrawDetailActivity.this.getResources().getString(R.string.str_error));
				} else {
					if (result.getRet().equals("-1")) // 出错
					{
						Toast.ToastMessage(UserCenterDrawDetailActivity.this, result.getMsg());
					} else {
						tv_title.setText(result.getTitle());
						tv_leve.setText(result.getLevel());
						tv_name_count.setText(result.getName()); 
						companyID=result.getComid();
						aid=result.getId();
						
					
						// Equal start and end dates show a single date. Otherwise the text is
						// "start 至 end". A null start time falls into the else branch.
						if(result.getStarttime()!=null&&(result.getStarttime().equals(result.getEndtime()))){
							tv_date.setText(result.getStarttime());
                        }else{
                        	tv_date.setText(result.getStarttime()+" 至 "+result.getEndtime());
						} 
						// Status "2" shows the taken-down label and its reason. Status "1" derives
						// the label from the dates. Any other status leaves tv_status unchanged.
						if(result.getStatus().equals("2")){
							tv_status.setText("已下架");
							layout_whyout.setVisibility(View.VISIBLE);
							tv_down.setText("下架原因："+result.getReason());
						}else if(result.getStatus().equals("1")){
							// Keeps the part of sysdate before the first space and turns "/" into
							// "-", so a value shaped like "yyyy/MM/dd HH:mm" becomes "yyyy-MM-dd"
							// for compare_date.
							String[] nowString = result.getSysdate().split(" ");
								// The comparisons are strict, so the start day and end day
								// themselves count as "进行中".
								if(compare_date(nowString[0].replaceAll("/", "-"),result.getEndtime())){//结束时间小于系统时间
									tv_status.setText("已结束");
								}else{
									if(compare_date(result.getStarttime(),nowString[0].replaceAll("/", "-"))){//开始时间大于系统时间
										tv_status.setText("即将开始");
									}else{
										tv_status.setText("进行中"); 
									}
								}
						}
						// The prize counts as dispatched only when logistics name, code and
						// company code are all non-empty. Only then is the logistics row shown and
						// send set to "2".
						if(StringUtils.isNotEmpty(result.getLogistics())&&StringUtils.isNotEmpty(result.getLogisticscode())&&StringUtils.isNotEmpty(result.getEnlogistics())){//已派发
							relation_wuliu.setVisibility(View.VISIBLE);
							tv_send.setText("已派发");
							tv_send.setTextColor(getResources().getColor(R.color.cor6));
							logistics=result.getLogistics();
							logisticscode=result.getLogisticscode();
							enlogistics=result.getEnlogistics();
							send = "2";
						}else{//未派发
							relation_wuliu.setVisibility(View.GONE);
							tv_send.setText("未派发");
							send = "1";
						}
					}	
				}	
			}

			@Override
			protected void onPreExecute() {
				dialog.setBackClick(dialog, this, true);
				dialog.show();
				super.onPreExecute();
			}
		}
     /**
      * 比较两个时间
      * @param DATE1 参数1  Y-m-d
      * @param DATE2 参数2  Y-m-d
      * @return DATE1晚于DATE2时为true，否则或解析失败时为false
      */
		public boolean compare_date(String DATE1, String DATE2) {
	 
		        // Both strings are parsed as yyyy-MM-dd, reading from the start of the string. The
		        // method returns true only when DATE1 is strictly later. Equal dates, an earlier
		        // date or a parse failure all return false.
		        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		        try {
		            Date dt1 = df.parse(DATE1);
		            Date dt2 = df.parse(DATE2);
		            if (dt1.getTime() > dt2.getTime()) {
		                return true;
		            }
		        } catch (Exception exception) {
		            exception.printStackTrace();
		        }
				return false;
			} 
	
	 
}
