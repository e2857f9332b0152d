/*
 * Shows the detail of one preferential card whose id comes from the "pid" intent extra. onCreate
 * inflates the layout, and InitControlsAndBind looks up every view, wires the clicks, then starts
 * PreferentTask. The task shows the progress dialog, fetches the detail off the UI thread, and
 * onPostExecute fills the views. The card's use type picks the labels, the hidden rows and the
 * colour scheme, and the status can reveal a banner. onPostExecute also sets the preferenId and
 * count fields that onClick later passes on, so they are null until a load succeeds. onDestroy
 * cancels both the task and the dialog.
 */
package com.zq.android_framework.activity.preferential;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.company.CompanyPreferentDetail2;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.date.DateUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

public class CompPreferentialDetailActivity extends BaseActivity implements
		View.OnClickListener {

	ImageButton layout_btn_back;
	MyProgressDialog dialog;
	PreferentTask preferentTask;
	RelativeLayout layout_btn;
	Button layout_btn_detail;
	/**
	 * Read from the "pid" extra; it is 0 when the extra is missing, and that value is still sent
	 * to the fetch and to UserGetCardActivity.
	 */
	int preferentID;
	/**
	 * Set only by a successful onPostExecute; until then the detail button passes null to
	 * IntentUtil.ShowPreferentDetail.
	 */
	String preferenId;
	ImageView img_banYuan;
	/**
	 * Holds the received-count string of the loaded card and is forwarded as the "count" extra; it
	 * is null before loading finishes.
	 */
	String count;
	TextView layout_tv_big_num, layout_tv_small_unit,
			layout_tv_name, layout_tv_shuliang, layout_tv_shiyongchishu, layout_tv_lingqu, layout_tv_youxiaoqi,
			layout_tv_title,
			tv_diyong, tv_cardType, tv_diyongjine, tv_shiyongchishu, tv_shuliang, tv_lingqu,
			tv_card_status, tv_temp, tv_youxiaoqi, tv_card_interested_num, tv_card_get_num, tv_card_createTime_num;

	RelativeLayout youhui_detail_price_layout;
	LinearLayout layout_status, layout_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_preferential_detail_layout);
		InitControlsAndBind();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the AsyncTask keeps onPostExecute from running and touching views after the
		// activity is gone.
		if (preferentTask != null) {
			preferentTask.cancel(true);
		}
		if (dialog != null) {
			dialog.cancel();
		}
		super.onDestroy();
	}
	
	private void InitControlsAndBind() {
		preferentID = this.getIntent().getIntExtra("pid", 0);
		layout_btn_back = (ImageButton) this.findViewById(R.id.layout_btn_back);
		// The dialog must exist before preferentTask.execute(), because onPreExecute shows it and
		// onPostExecute cancels it.
		dialog = new MyProgressDialog(this, "加载中");
		tv_diyong= (TextView) this.findViewById(R.id.tv_diyong);
		tv_cardType= (TextView) this.findViewById(R.id.tv_cardType);
		tv_diyongjine= (TextView) this.findViewById(R.id.tv_diyongjine);
		layout_tv_big_num= (TextView) this.findViewById(R.id.layout_tv_big_num);
		layout_tv_small_unit= (TextView) this.findViewById(R.id.layout_tv_small_unit);
		tv_shiyongchishu= (TextView) this.findViewById(R.id.tv_shiyongchishu);
		layout_tv_shiyongchishu= (TextView) this.findViewById(R.id.layout_tv_shiyongchishu);
		tv_shuliang= (TextView) this.findViewById(R.id.tv_shuliang);
		layout_tv_shuliang= (TextView) this.findViewById(R.id.layout_tv_shuliang);
		tv_lingqu= (TextView) this.findViewById(R.id.tv_lingqu);
		layout_tv_lingqu= (TextView) this.findViewById(R.id.layout_tv_lingqu);
		layout_tv_name= (TextView) this.findViewById(R.id.layout_tv_name);
		tv_youxiaoqi= (TextView) this.findViewById(R.id.tv_youxiaoqi);
		layout_tv_youxiaoqi= (TextView) this.findViewById(R.id.layout_tv_youxiaoqi);
		tv_card_status= (TextView) this.findViewById(R.id.tv_card_status);
		tv_temp= (TextView) this.findViewById(R.id.tv_temp);
		tv_card_interested_num= (TextView) this.findViewById(R.id.tv_card_interested_num);
		tv_card_get_num= (TextView) this.findViewById(R.id.tv_card_get_num);
		tv_card_createTime_num= (TextView) this.findViewById(R.id.tv_card_createTime_num);
		layout_tv_title= (TextView) this.findViewById(R.id.layout_tv_title);
		tv_shiyongchishu= (TextView) this.findViewById(R.id.tv_shiyongchishu);
		layout_status= (LinearLayout) this.findViewById(R.id.layout_status);
		layout_btn= (RelativeLayout) this.findViewById(R.id.layout_btn);
		layout_content= (LinearLayout) this.findViewById(R.id.layout_content);
		youhui_detail_price_layout= (RelativeLayout) this.findViewById(R.id.youhui_detail_price_layout);
		img_banYuan= (ImageView) this.findViewById(R.id.img_banYuan);
		layout_btn_detail= (Button) this.findViewById(R.id.layout_btn_detail);
		
		layout_btn.setOnClickListener(this);
		layout_btn_detail.setOnClickListener(this);
		layout_btn_back.setOnClickListener(this);
		layout_tv_title.setText("易惠卡详情");
		// The task starts only after every view field is assigned, since onPostExecute writes to
		// nearly all of them.
		preferentTask = new PreferentTask();
		preferentTask.execute();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn) {
			// Opens UserGetCardActivity with the same pid plus the received count taken from the
			// loaded card.
			Intent intent = new Intent(this, UserGetCardActivity.class);
			intent.putExtra("pid", preferentID);
			intent.putExtra("count", count);
			startActivity(intent);
		} else if (id == R.id.layout_btn_detail) {
			IntentUtil.ShowPreferentDetail(this, preferenId);
		} else if (id == R.id.layout_btn_back) {
			finishActivity();
		}

	}

	/**
	 * Colour, background and side-image resources that changeText applies; each card type picks
	 * its own index into each array, and those indices do not have to match across the three
	 * arrays.
	 */
	int[] colort = { R.color.preferential_blue, R.color.preferential_orange,
			R.color.preferential_green, R.color.preferential_pink,
			R.color.preferential_purple };
	int[] bgImgt = { R.drawable.icon_card1_top_00beff2x,
			R.drawable.icon_card1_top_7dcb5d2x,
			R.drawable.icon_card1_top_cc6dff2x,
			R.drawable.icon_card1_top_fa64692x,
			R.drawable.icon_card1_top_ff85602x };
	int[] pyImgt = { R.drawable.icon_card1_00beff,
			R.drawable.icon_card1_7dcb5d, R.drawable.icon_card1_cc6dff,
			R.drawable.icon_card1_fa6469, R.drawable.icon_card1_ff8560 };

	/**
	 * Takes resource ids, not resolved values: img becomes the price-area background, py becomes
	 * the background of img_banYuan, and cor is resolved to a colour for every label and value in
	 * the price area.
	 */
	public void changeText(int cor, int img, int py) {
		youhui_detail_price_layout.setBackgroundDrawable(this.getResources().getDrawable(
				img));
		img_banYuan.setBackgroundDrawable(this.getResources().getDrawable(py));
		tv_diyong.setTextColor(this.getResources().getColor(cor));
		tv_cardType.setTextColor(this.getResources().getColor(cor));
		tv_diyongjine.setTextColor(this.getResources().getColor(cor));
		layout_tv_big_num.setTextColor(this.getResources().getColor(cor));
		layout_tv_small_unit.setTextColor(this.getResources().getColor(cor));
		tv_shiyongchishu.setTextColor(this.getResources().getColor(cor));
		layout_tv_shiyongchishu.setTextColor(this.getResources().getColor(cor));
		tv_shuliang.setTextColor(this.getResources().getColor(cor));
		layout_tv_shuliang.setTextColor(this.getResources().getColor(cor));
		tv_lingqu.setTextColor(this.getResources().getColor(cor));
		layout_tv_lingqu.setTextColor(this.getResources().getColor(cor));
		tv_youxiaoqi.setTextColor(this.getResources().getColor(cor));
		layout_tv_youxiaoqi.setTextColor(this.getResources().getColor(cor));
	}

	class PreferentTask extends
			AsyncTask<Void, Integer, CompanyPreferentInfo2> {

		@Override
		protected CompanyPreferentInfo2 doInBackground(Void... params) {
			// Runs on a worker thread; it may return null or an empty list, and onPostExecute
			// handles both.
			return ZQFactory.Instance().CreateCompany().GetPreferentialDetail(preferentID);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			// The dialog is closed before the result is checked, so it also goes away when the
			// load fails.
			dialog.cancel();
			// Only the first element of the preferential list is displayed; a null result or an
			// empty list falls through to the error toast.
			if (result != null && result.getPreferential() != null && result.getPreferential().size() > 0) {
				layout_content.setVisibility(View.VISIBLE);
				String nowdate = result.getDatenow();
				CompanyPreferentDetail2 data = result.getPreferential().get(0);
				preferenId = data.getId();
				data.getFirmid();
				layout_tv_name.setText(data.getTitle());
				count = data.getReceivedcount();
				tv_card_interested_num.setText(data.getAccesscount());
				tv_card_get_num.setText(data.getReceivedcount());
				tv_card_createTime_num.setText(data.getAddtime());
				//设置数量，-1表示无限量
				if (data.getNumber().equals("-1")) {
					layout_tv_shuliang.setText("无限");
				} else {
					layout_tv_shuliang.setText(data.getNumber());
				}
				//设置使用有效期
				layout_tv_youxiaoqi
						.setText(data.getUserstarttime() + " 至 " + data.getUserendtime());
				//设置领取有效期，与添加时间及使用结束时间相同时不显示
				if (DateUtil.compare_equal_date(data.getStarttime(), data.getAddtime()) &&
						DateUtil.compare_equal_date(data.getEndtime(), data.getUserendtime())) {
					tv_lingqu.setVisibility(View.GONE);
					layout_tv_lingqu.setVisibility(View.GONE);
				}else{
					layout_tv_lingqu.setText(data.getStarttime() +" 至 " +data.getEndtime());
				}

				//设置充值卡
				if (data.getUsetype().equals("3")) {
					tv_cardType.setText("充值卡");
					tv_diyongjine.setText("金额");
					String money = StringUtils.subZeroString(data.getMoney());
					layout_tv_small_unit.setVisibility(View.GONE);
					layout_tv_big_num.setText("￥" + money);
					tv_shiyongchishu.setVisibility(View.GONE);
					layout_tv_shiyongchishu.setVisibility(View.GONE);
					changeText(colort[0], bgImgt[0], pyImgt[0]);
				}
				//设置折扣卡
				if (data.getUsetype().equals("1")) {
					tv_cardType.setText("折扣卡");
					String rebate;
					// A trailing ".00" is removed, so "8.00" shows as "8折", while "8.50" stays
					// "8.50折".
					if(data.getRebate().endsWith(".00")){
						rebate = data.getRebate().replace(".00", "");
					}else{
						rebate = data.getRebate();
					}
					tv_diyongjine.setText("抵扣");
					layout_tv_big_num.setText(rebate + "折");
					// A frequency of "-1" hides the usage-count row; any other value is shown with
					// the suffix 次, e.g. "3" gives "3次". The two branches also use different
					// colour schemes.
					if (data.getFrequency().equals("-1")) {
						tv_shiyongchishu.setVisibility(View.GONE);
						layout_tv_shiyongchishu.setVisibility(View.GONE);
						changeText(colort[2], bgImgt[1], pyImgt[1]);
					} else {
						layout_tv_shiyongchishu
								.setText(data.getFrequency() + "次");
						changeText(colort[3], bgImgt[3], pyImgt[3]);
					}
				}
				//设置次数卡
				if (data.getUsetype().equals("2")) {
					tv_cardType.setText("次数卡");
					tv_diyongjine.setText("使用次数");
					layout_tv_big_num.setText(data.getFrequency() + "次");
					layout_tv_shiyongchishu.setVisibility(View.GONE);
					tv_shiyongchishu.setVisibility(View.GONE);
					changeText(colort[4], bgImgt[2], pyImgt[2]);
				}
				//设置现金券
				if (data.getUsetype().equals("4")) {
					tv_cardType.setText("现金券");
					tv_diyongjine.setText("抵用金额");
					String money = StringUtils.subZeroString(data.getMoney());
					layout_tv_big_num.setText("￥" + money);
					layout_tv_small_unit.setVisibility(View.GONE);
					if (data.getFrequency().equals("-1")) {
						tv_shiyongchishu.setVisibility(View.GONE);
						layout_tv_shiyongchishu.setVisibility(View.GONE);
					}else{
						layout_tv_shiyongchishu
						.setText(data.getFrequency() + "次");
					}
					changeText(colort[1], bgImgt[4], pyImgt[4]);
				}

				//设置状态
				if (data.getPrestatus().equals("5")) {
					layout_status.setVisibility(View.VISIBLE);
					tv_card_status.setText("已下架");
					tv_temp.setText(data.getDownreason());
				} else if (DateUtil.compare_date(nowdate, data.getUserendtime()) && data.getPrestatus().equals("4")) {
					layout_status.setVisibility(View.VISIBLE);
					tv_card_status.setText("已过期");
					tv_temp.setText("您也可以收藏该商家，商家发布的新易惠卡将第一时间通知到您");
				}
			} else {
				// Shown for a null result or an empty preferential list; layout_content is then
				// not made visible.
				Toast.ToastMessage(getApplicationContext(), getResources()
						.getString(R.string.str_error));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, true);
			// Shown before doInBackground starts, so the user sees loading until onPostExecute
			// cancels it.
			dialog.show();
		}
	}

}
