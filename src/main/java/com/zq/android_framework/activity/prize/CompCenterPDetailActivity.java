/*
 * Shows one prize draw: its title, dates, participant count, status and a list of award levels.
 * InitControlsAndBind reads the draw ID extra and starts PageTake. PageTake fetches an
 * ActiveDetail through the company event DAO and fills the views in onPostExecute. For status "1"
 * it builds the status text by comparing the server's current date with the start and end dates
 * through compare_date. Clicks on views with the id relative_btn open CompCenterPSendActivity with
 * the award ID, name and grade read from that view's tags.
 */
package com.zq.android_framework.activity.prize;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.adapter.company.PrizeLevelAdapter;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.company.ActiveDetail;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CompCenterPDetailActivity extends BaseActivity implements
		View.OnClickListener {

	MyProgressDialog dialog;
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	ListView layout_gridview;

	PrizeLevelAdapter adapter;

	/**
	 * Stays "-1" when the extra is absent; the background call parses it with Integer.parseInt, so
	 * any value supplied must be numeric.
	 */
	String drawID = "-1";

	TextView tv_title;
	TextView tv_date;
	TextView tv_status;
	TextView tv_down;
	TextView tv_count;
	LinearLayout layout_whyout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compcenter_prize_detail_layout);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_down = (TextView) findViewById(R.id.tv_down);
		tv_count = (TextView) findViewById(R.id.tv_count);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_gridview = (ListView) findViewById(R.id.layout_gridview);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_btn_back.setOnClickListener(this);
		layout_whyout = (LinearLayout) findViewById(R.id.layout_whyout);
		adapter = new PrizeLevelAdapter(this);
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));

		layout_tv_title.setText("抽奖详情");
		if (getIntent().getStringExtra("stdrawidkey2014") != null)
			drawID = getIntent().getStringExtra("stdrawidkey2014");
		new PageTake().execute();

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();
		} else if (id == R.id.relative_btn) {
			
			Intent intent=new Intent(this,CompCenterPSendActivity.class);
			// The three tags must be set on the clicked view, since each one is converted with
			// toString.
			intent.putExtra("awardID", v.getTag(R.id.ST_AWARD_DETAIL_ID).toString());
			intent.putExtra("awardname", v.getTag(R.id.ST_AWARD_DETAIL_NAME).toString());
			intent.putExtra("awardgrade", v.getTag(R.id.ST_SEND_PRIZE_level).toString());
			startActivity(intent);
			
		}
	}

	class PageTake extends AsyncTask<Void, Integer, ActiveDetail> {

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, true);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected ActiveDetail doInBackground(Void... params) {
			return ZQFactory.Instance().CreateCompanyEvent()
					.GetActiveDetail(Integer.parseInt(drawID));
		}

		@Override
		protected void onPostExecute(ActiveDetail result) {
			super.onPostExecute(result);

			dialog.cancel();
			// A null result means the request failed; a ret of "-1" shows the server's own message
			// instead.
			if (result == null) {
				Toast.ToastMessage(CompCenterPDetailActivity.this,
						getResources().getString(R.string.str_error));
			} else {
				if (result.getRet().equals("-1")) {
					Toast.ToastMessage(CompCenterPDetailActivity.this,
							result.getMsg());
				} else {
					if (result.getInfo()!=null) {				
						tv_title.setText(result.getInfo()
								.getTitle());
						// A one-day draw, where the start equals the end, shows a single date; any
						// other range is joined with " 至 ".
						if (result.getInfo()
								.getDatefrom()!=null&&result.getInfo()
								.getDatefrom().equals(result.getInfo()
										.getDateto())) {
							tv_date.setText(result.getInfo()
									.getDatefrom());
						} else {
							tv_date.setText(result.getInfo()
									.getDatefrom()
									+ " 至 "
									+ result.getInfo()
											.getDateto());
						}

						tv_count.setText(result.getInfo().getPcount());
						// Status "2" shows the taken-down text and its reason panel. Status "1" is
						// split into ended, upcoming or running, and any other status leaves
						// tv_status untouched.
						if (result.getInfo().getStatus().equals("2")) {
							tv_status.setText("已下架");
							layout_whyout.setVisibility(View.VISIBLE);
							tv_down.setText("下架原因："
									+ result.getInfo().getWhyout());
						} else if (result.getInfo().getStatus().equals("1")) {
							// Because compare_date is strictly greater, on the end day itself and
							// on the start day the draw still counts as running.
							if (compare_date(result.getInfo()
									.getDatenow(), result.getInfo()
									.getDateto())) {
								tv_status.setText("已结束");
							} else {
								if (compare_date(result.getInfo()
										.getDatefrom(), result.getInfo()
										.getDatenow())) {
									tv_status.setText("即将开始");
								} else {
									tv_status.setText("进行中");
								}

							}
						}
						// Awards are appended, not replaced, and the adapter is attached after its
						// data is filled.
						adapter.AddMoreData(result.getInfo().getAwards());
						layout_gridview.setAdapter(adapter);
					}
				}
			}

		}
	}

	/**
	 * Parses both strings as yyyy-MM-dd and returns true only when the first day is strictly
	 * later; the same day gives false. DateFormat.parse reads only a leading date, so any trailing
	 * time text is ignored. A null or unparsable input is caught and also yields false.
	 */
	public boolean compare_date(String DATE1, String DATE2) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return false;
	}

}
