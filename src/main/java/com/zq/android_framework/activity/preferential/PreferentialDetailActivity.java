/*
 * Shows the details of one preferential card the logged-in user holds. On creation it binds the
 * views and reads the card id from the intent. If a user is stored, it loads the card on a
 * background AsyncTask while a progress dialog is shown; with no user it opens the login screen
 * instead. When the result arrives, the first entry's usetype picks the headline label, the
 * enlarged number and a color theme from parallel resource arrays, and its frequency decides
 * whether a verification-code panel appears. The back button closes the screen and the detail
 * button opens another screen keyed by the loaded card id.
 */
package com.zq.android_framework.activity.preferential;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.CompanyPreferentDetail2;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

public class PreferentialDetailActivity extends BaseActivity implements View.OnClickListener{
	TextView tv_title,   layout_tv_youxiaoqi,  tv_bottom_status
	,tv_lingqu,  tv_youxiaoqi,tv_status2,tv_diyong, layout_tv_name, layout_tv_lingqu,tv_shuliang, layout_tv_shuliang, tv_shiyongchishu, layout_tv_shiyongchishu,layout_tv_big_num;
	ImageView img_banYuan;// 半圆
	ImageView line;// 上面横线
	ImageView line2;// 下面横线
	
	TextView layout_tv_title;
	ImageButton layout_btn_back;
	
	
	
	RelativeLayout relation_status_center;
	RelativeLayout youhui_detail_price_layout;
	String preferenName;
	LinearLayout relation_status ;
	String startTime;
	String endTime;
	String frequency;
	/**
	 * Filled from the loaded card in onPostExecute and passed on by the detail button, so it is
	 * null until the task has delivered a non-empty result.
	 */
	String preferenId;
	Button layout_btn_detail;
	/**
	 * Card id taken from the intent extra "id" and sent to the background load as its only
	 * parameter.
	 */
	int id_2;
	MyApplication application;
	// 进度条
	MyProgressDialog dialog;
	User user;
	String type;
	RelativeLayout layout_content;
	boolean isScanResult;
	LinearLayout layout_yanzhengma;
	TextView tv_yanzhengma,tv_tip_top,tv_tip_bottom;
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.usercenter_preferen_body_layout);
		System.gc();
		// Must run after setContentView, because every findViewById call inside it needs the
		// inflated layout.
		InitControlsAndBind();
	}
	
	// 验证码背景
	int[] ycolor = { R.drawable.yanzhenma_preferential_blue,
			R.drawable.yanzhenma_preferential_orange,
			R.drawable.yanzhenma_preferential_green,
			R.drawable.yanzhenma_preferential_pink,
			R.drawable.yanzhenma_preferential_purple };
	// 文字颜色
	int[] colort = { R.color.preferential_blue, R.color.preferential_orange,
			R.color.preferential_green, R.color.preferential_pink,
			R.color.preferential_purple };
	// 背景图的
	int[] bgImgt = { R.drawable.icon_card1_top_00beff2x,
			R.drawable.icon_card1_top_7dcb5d2x,
			R.drawable.icon_card1_top_cc6dff2x,
			R.drawable.icon_card1_top_fa64692x,
			R.drawable.icon_card1_top_ff85602x };
	// 半圆图
	int[] pyImgt = { R.drawable.icon_card1_00beff,
			R.drawable.icon_card1_7dcb5d, R.drawable.icon_card1_cc6dff,
			R.drawable.icon_card1_fa6469, R.drawable.icon_card1_ff8560 };
	// 线图
	int[] lineImg = { R.drawable.icon_card1_xvxian_00beff2x,
			R.drawable.icon_card1_xvxian_7ccc5c2x,
			R.drawable.icon_card1_xvxian_ccbeff2x,
			R.drawable.icon_card1_xvxian_fa64682x,
			R.drawable.icon_card1_xvxian_fe865f2x };

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	/**
	 * 初始化变量
	 */
	private void InitVariable() {

		// Falls back to 0 when the intent carries no "id" extra, and that 0 is then requested from
		// the server as is.
		id_2 = getIntent().getIntExtra("id", 0);
		isScanResult = getIntent().getBooleanExtra("STisScanlog2014", false);
		user = ConfigHelper.GetUserInfo(this);
	}

	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		TextView LayoutTvTitle = (TextView) findViewById(R.id.layout_tv_title);
		LayoutTvTitle.setText("易惠卡详情");
		ImageButton layout_btn_back;
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		dialog = new MyProgressDialog(PreferentialDetailActivity.this,
				getResources().getString(R.string.str_loading));

		tv_title = (TextView) findViewById(R.id.tv_title);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);

		// 商家
		layout_tv_name = (TextView) findViewById(R.id.layout_tv_name);
		// 低用
		tv_diyong = (TextView) findViewById(R.id.tv_diyong);
		// 金额
		layout_tv_big_num = (TextView) findViewById(R.id.layout_tv_big_num);

		// 使用次数
		tv_shiyongchishu = (TextView) findViewById(R.id.tv_shiyongchishu);
		layout_tv_shiyongchishu = (TextView) findViewById(R.id.layout_tv_shiyongchishu);
		// 数量
		tv_shuliang = (TextView) findViewById(R.id.tv_shuliang);
		layout_tv_shuliang = (TextView) findViewById(R.id.layout_tv_shuliang);
		// 领取日期
		tv_lingqu = (TextView) findViewById(R.id.tv_lingqu);
		layout_tv_lingqu = (TextView) findViewById(R.id.layout_tv_lingqu);
		// 有效期
		layout_tv_youxiaoqi = (TextView) findViewById(R.id.layout_tv_youxiaoqi);
		tv_youxiaoqi = (TextView) findViewById(R.id.tv_youxiaoqi);

		// 卡的状态
		tv_status2 = (TextView) findViewById(R.id.tv_status2);

		tv_bottom_status = (TextView) findViewById(R.id.tv_bottom_status);
		layout_btn_detail = (Button) findViewById(R.id.layout_btn_detail);
		relation_status = (LinearLayout) findViewById(R.id.relation_status);

		relation_status_center = (RelativeLayout) findViewById(R.id.relation_status_center);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);

		// 半圆
		img_banYuan = (ImageView) findViewById(R.id.img_banYuan);
		line = (ImageView) findViewById(R.id.line);// 上面点线
		layout_content = (RelativeLayout) findViewById(R.id.layout_content);
		youhui_detail_price_layout = (RelativeLayout) findViewById(R.id.youhui_detail_price_layout);
		
		line2 = (ImageView) findViewById(R.id.line2);
		layout_yanzhengma = (LinearLayout) findViewById(R.id.layout_yanzhengma);
		tv_yanzhengma = (TextView) findViewById(R.id.tv_yanzhengma);

		tv_tip_top = (TextView) findViewById(R.id.tv_tip_top);
		tv_tip_bottom = (TextView) findViewById(R.id.tv_tip_bottom);
		// 返回
		layout_btn_detail.setOnClickListener(this);
		layout_btn_back.setOnClickListener(this);

		// Runs after the views and listeners are set up, and must come before the user check below
		// because it is what fills user.
		InitVariable();
		
		// Without a stored user no request is made and the progress dialog is never shown, so the
		// card content stays as the layout defines it.
		if (user == null) {			
			IntentUtil.ShowLogin(this);
		} else {
			NewsTask task = new NewsTask();
			// The single Integer becomes params[0] in doInBackground.
			task.execute(new Integer[] { id_2});
		}
	}

	/**
	 * Dispatches on the clicked view's id; only the back and detail buttons get this listener in
	 * the shown code.
	 */
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.layout_btn_back) {
			DoBack();
		} else if (i == R.id.layout_btn_detail) {
			IntentUtil.ShowPreferentDetail(this, preferenId);
		} else if (i == R.id.btn_confirm) {
			int status = Integer.parseInt(type);
			switch (status) {
			case 1:
				IntentUtil.ShowWaitConfirm(this, StringUtils.SafeInt(type, 0),
						String.valueOf(i));
				break;
			case 2:
			case 3:
				IntentUtil.ShowWaitConfirmNumber(this,
						StringUtils.SafeInt(type, 0), String.valueOf(i));
				break;
			}

		}
	}

	private void DoBack() {
		finishActivity();
	}


	/**
	 * Enlarges the numeric part of a headline to an absolute size of 80 while leaving the unit
	 * normal. With "s" the span covers 0 to length-1, so in "8.5折" only "8.5" grows. Any other
	 * type skips the first character, so in "￥50" only "50" grows.
	 */
	public Spannable changeText(String text, String type) {
		Spannable WordtoSpan = new SpannableString(text);
		// 折扣、次数大字
		if (type.equals("s")) {
			WordtoSpan.setSpan(new AbsoluteSizeSpan(80), 0,
					text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// 金额大字
		else {
			WordtoSpan.setSpan(new AbsoluteSizeSpan(80), 1,
					text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return WordtoSpan;

	}
	
	/**
	 * Applies one color theme. All four arguments are resource ids that are resolved here: the
	 * background of the price block, the half-circle image, both dotted lines, and the text color
	 * of each label/value pair.
	 */
	public void changeText(int textColor, int bgImage, int pyImage, int lineImage){
		youhui_detail_price_layout.setBackgroundDrawable(getResources().getDrawable(bgImage));
		img_banYuan.setBackgroundDrawable(getResources().getDrawable(pyImage));
		line.setBackgroundDrawable(getResources().getDrawable(lineImage));
		line2.setBackgroundDrawable(getResources().getDrawable(lineImage));
		tv_diyong.setTextColor(getResources().getColor(textColor));
		layout_tv_big_num.setTextColor(getResources().getColor(textColor));//金额
		
		tv_shiyongchishu.setTextColor(getResources().getColor(textColor));
		layout_tv_shiyongchishu.setTextColor(getResources().getColor(textColor));//使用次数

		tv_shuliang.setTextColor(getResources().getColor(textColor));
		layout_tv_shuliang.setTextColor(getResources().getColor(textColor));//数量
		
		tv_lingqu.setTextColor(getResources().getColor(textColor));//领取日期
		layout_tv_lingqu.setTextColor(getResources().getColor(textColor));
		
		tv_youxiaoqi.setTextColor(getResources().getColor(textColor));//有效期
		layout_tv_youxiaoqi.setTextColor(getResources().getColor(textColor));
	}
	
	/**
	 * Shows the verification-code panel and line2 only when the frequency is "-1" or "1". For any
	 * other value their visibility is left as the layout set it.
	 */
	private void setYanzhengmaView(String type, String code, int textColor,
			int backgroundImage) {
		if (type.equals("-1") || type.equals("1")) {
			line2.setVisibility(View.VISIBLE);
			layout_yanzhengma.setVisibility(View.VISIBLE);
			tv_tip_top.setTextColor(getResources().getColor(textColor));
			tv_tip_bottom.setTextColor(getResources().getColor(textColor));
			tv_yanzhengma.setTextColor(getResources().getColor(textColor));
			tv_yanzhengma.setBackgroundDrawable(getResources().getDrawable(
					backgroundImage));
			tv_yanzhengma.setText(code);
		}
	}

	// 易惠卡详情
	class NewsTask extends
			AsyncTask<Integer, Integer, CompanyPreferentInfo2> {

		@Override
		protected CompanyPreferentInfo2 doInBackground(Integer... params) {
			return ZQFactory.Instance().CreateProductDao()
					.GetUserPreferentialDetail(params[0]);
		}

		@Override
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			// The dialog is closed before any branch, so it goes away on error and on empty
			// results too.
			dialog.cancel();

			if (result == null) {
				Toast.ToastMessage(PreferentialDetailActivity.this,
						getResources().getString(R.string.str_error));
			} else if (result == null || result.getPreferential() == null
					|| result.getPreferential().size() == 0) {

				// An empty or missing preferential list returns silently, without a toast, and
				// layout_content is not made visible.
				return;

			} else {
				layout_content.setVisibility(View.VISIBLE);
				// Only the first entry of the list is displayed.
				CompanyPreferentDetail2 model = result.getPreferential().get(0);
				preferenId = model.getId();
				tv_title.setText(model.getTitle());

				// 商家：
				layout_tv_name.setText(model.getFirmname());
				// 领取日期:
				layout_tv_lingqu.setText(model.getCreatetime());

				layout_tv_youxiaoqi.setText(model.getUserstarttime() + " 至 "
						+ model.getUserendtime());

				// Usetype "3" shows the remaining balance, hides the usage-count row and uses
				// theme index 0. It never calls setYanzhengmaView, so no code panel is shown for
				// it.
				if (model.getUsetype().equals("3")) {
					tv_diyong.setText("余额");
					layout_tv_big_num.setText(changeText("￥"
							+ StringUtils.subZeroString((model
									.getLeavemoney())), "e"));
					tv_shiyongchishu.setVisibility(View.GONE);
					layout_tv_shiyongchishu.setVisibility(View.GONE);
					changeText(colort[0], bgImgt[0], pyImgt[0], lineImg[0]);
				}
				if (model.getUsetype().equals("1")) {
					String retateExpression;
					// 有效数字处理
					if (model.getRebate().endsWith(".00")) {
						retateExpression = model.getRebate().replace(".00", "");
					} else {
						retateExpression = model.getRebate();
					}
					tv_diyong.setText("抵扣");
					layout_tv_big_num.setText(changeText(retateExpression
							+ "折", "s"));
					// A frequency of "-1" hides the count row and uses text color 2 with images 1.
					// It then shows the code panel, because "-1" is one of the accepted values.
					if (model.getFrequency().equals("-1")) {
						tv_shiyongchishu.setVisibility(View.GONE);
						layout_tv_shiyongchishu.setVisibility(View.GONE);
						changeText(colort[2], bgImgt[1], pyImgt[1], lineImg[1]);
						setYanzhengmaView(model.getFrequency(),
								model.getCaptcha(), colort[2], ycolor[2]);
					} else {
						// Otherwise the remaining count is shown with "次", theme index 3 is used,
						// and the code panel appears only if the frequency is exactly "1".
						layout_tv_shiyongchishu.setText(model
								.getLeavefrequency() + "次");
						changeText(colort[3], bgImgt[3], pyImgt[3], lineImg[3]);
						setYanzhengmaView(model.getFrequency(),
								model.getCaptcha(), colort[3], ycolor[3]);
					}

				}

				// Usetype "2" puts the remaining count in the big headline, e.g. "5次" with "5"
				// enlarged, and hides the separate count row.
				if (model.getUsetype().equals("2")) {
					tv_diyong.setText("剩余使用次数");
					layout_tv_big_num.setText(changeText(model
							.getLeavefrequency() + "次", "s"));
					layout_tv_shiyongchishu.setVisibility(View.GONE);
					tv_shiyongchishu.setVisibility(View.GONE);
					changeText(colort[4], bgImgt[2], pyImgt[2], lineImg[2]);
					setYanzhengmaView(model.getFrequency(), model.getCaptcha(),
							colort[4], ycolor[4]);
				}
				// Usetype "4" shows a fixed money amount. The usage-count row stays visible only
				// when the frequency is not "-1".
				if (model.getUsetype().equals("4")) {
					tv_diyong.setText("抵用金额");
					layout_tv_big_num.setText(changeText("￥"
							+ StringUtils.subZeroString(model.getMoney()), "e"));

					// 只有次数才显示
					if (model.getFrequency().equals("-1")) {
						tv_shiyongchishu.setVisibility(View.GONE);
						layout_tv_shiyongchishu.setVisibility(View.GONE);
					} else {
						layout_tv_shiyongchishu.setText(model
								.getLeavefrequency() + "次");
					}

					// Uses text color and code background 1 with images 4.
					changeText(colort[1], bgImgt[4], pyImgt[4], lineImg[4]);
					setYanzhengmaView(model.getFrequency(), model.getCaptcha(),
							colort[1], ycolor[1]);
				}
				// 状态为2时显示中间状态
				if (model.getPrestatus().equals("2")) {
					relation_status_center.setVisibility(View.VISIBLE);
				}

				// 已下架
				else if (model.getIsdown().equals("True")) {
					relation_status.setVisibility(View.VISIBLE);
					tv_status2.setText("易惠卡已下架");
					tv_bottom_status.setText(model.getDownreason());

				}

			}

		}

		@Override
		protected void onPreExecute() {
			// Shows the dialog before doInBackground starts and hands it this task along with a
			// true flag for back-button handling.
			dialog.setBackClick(dialog, this, true);
			dialog.show();
			super.onPreExecute();
		}
	}
	
}
