/*
 * Shows one of the user's preferential cards and lets the user go on to use it. The card is looked
 * up by the IDs passed in the launching intent. Each onResume starts PreferentTask, which fetches
 * the card from the company service off the UI thread. Its onPostExecute fills the views,
 * recolours them by card type, and stores the type, count, money and availability fields that
 * onClick reads. The use button then either shows a message or opens CompanyWaitConfirmNumber with
 * the card serialized into the intent.
 */
package com.zq.android_framework.activity.preferential;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.zq.android_framework.fragment.company.CompanyWaitConfirmNumber;
import com.zq.android_framework.model.company.CompanyPreferentDetail2;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.dialog.MyProgressDialog;

public class ScanLookForPreferentActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Bundle key under which the loaded card detail is serialized for the confirmation screen.
	 */
	public static final String PREFERENT_SER = "ETPREFERENTSER";
	private Button layout_btn_detail, layout_btn_uses;
	private TextView tv_card_createTime_num;
	/**
	 * Read from the launching intent, -1 if absent; it is both the service lookup key and an extra
	 * forwarded to the confirmation screen.
	 */
	private int usesPreferentID;
	private int userID;
	private ImageButton layout_btn_back;
	private int preferentID;
	/**
	 * Set from the card's use type: 1 discount, 2 count, 3 recharge, 4 cash coupon, matching the
	 * labels set in onPostExecute. It stays 0 until the load finishes, so onClick's inner switch
	 * matches no case before then.
	 */
	private int usesType;
	private MyProgressDialog dialog;
	private TextView tv_type;
	private TextView tv_cardType;
	private TextView tv_diyongjine;
	private TextView layout_tv_big_num;
	private TextView tv_shiyongchishu;
	private TextView layout_tv_shiyongchishu;
	private TextView layout_tv_name;
	private TextView tv_youxiaoqi;
	private TextView layout_tv_youxiaoqi;
	private TextView tv_card_status, tv_temp;
	/**
	 * -1 means unlimited uses. The value comes from SafeInt with a -1 fallback, so an unparseable
	 * frequency is also treated as unlimited.
	 */
	private int frequency;
	private int leaveFrequency;
	/**
	 * 5 means the card is taken off sale and 2 means it is expired; any other value lets onClick
	 * go on to the per-type checks.
	 */
	private int isCanUseState;
	private CompanyPreferentDetail2 data;
	private LinearLayout layout_content, layout_error_type, layout_youxiaoqi,
			layout_shiyongcishu, layout_diyongjine, layout_type;
	private TextView layout_tv_title;
	private MyAlertDialog alertDialog;
	private MyApplication application;
	private double leaveMoney;
	
	private RelativeLayout youhui_detail_price_layout;
	private ImageView img_banYuan;	

	/**
	 * Three parallel palettes that changeText receives by index. The indices do not line up per
	 * type: for example, a limited discount card uses colort[3] with bgImgt[3], while a count card
	 * uses colort[4] with bgImgt[2].
	 */
	private int[] colort = { R.color.preferential_blue,
			R.color.preferential_orange, R.color.preferential_green,
			R.color.preferential_pink, R.color.preferential_purple };
	private int[] bgImgt = { R.drawable.icon_card1_top_00beff2x,
			R.drawable.icon_card1_top_7dcb5d2x,
			R.drawable.icon_card1_top_cc6dff2x,
			R.drawable.icon_card1_top_fa64692x,
			R.drawable.icon_card1_top_ff85602x };

	private int[] pyImgt = { R.drawable.icon_card1_00beff,
			R.drawable.icon_card1_7dcb5d, R.drawable.icon_card1_cc6dff,
			R.drawable.icon_card1_fa6469, R.drawable.icon_card1_ff8560 };

	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_lookfor_preferent_layout);
		InitControlsAndBind();
	}

	/**
	 * The intent extras must be read here, before onResume starts the task, because doInBackground
	 * uses usesPreferentID.
	 */
	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		userID = this.getIntent().getIntExtra("stuserkey2014", -1);
		usesPreferentID = this.getIntent()
				.getIntExtra("stusespreferentidkey2014", -1);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		dialog = new MyProgressDialog(this, "加载中");
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_cardType = (TextView) findViewById(R.id.tv_cardType);
		tv_diyongjine = (TextView) findViewById(R.id.tv_diyongjine);
		layout_tv_big_num = (TextView) findViewById(R.id.layout_tv_big_num);
		tv_shiyongchishu = (TextView) findViewById(R.id.tv_shiyongchishu);
		layout_tv_shiyongchishu = (TextView) findViewById(R.id.layout_tv_shiyongchishu);
		layout_tv_name = (TextView) findViewById(R.id.layout_tv_name);
		tv_youxiaoqi = (TextView) findViewById(R.id.tv_youxiaoqi);
		layout_tv_youxiaoqi = (TextView) findViewById(R.id.layout_tv_youxiaoqi);
		tv_card_status = (TextView) findViewById(R.id.tv_card_status);
		tv_temp = (TextView) findViewById(R.id.tv_temp);
		tv_card_createTime_num = (TextView) findViewById(R.id.tv_card_createTime_num);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_shiyongchishu = (TextView) findViewById(R.id.tv_shiyongchishu);

		layout_error_type = (LinearLayout) findViewById(R.id.layout_error_type);
		layout_content = (LinearLayout) findViewById(R.id.layout_content);
		youhui_detail_price_layout=(RelativeLayout) findViewById(R.id.youhui_detail_price_layout);
		layout_type = (LinearLayout) findViewById(R.id.layout_type);
		layout_diyongjine = (LinearLayout) findViewById(R.id.layout_diyongjine);
		layout_shiyongcishu = (LinearLayout) findViewById(R.id.layout_shiyongcishu);
		layout_youxiaoqi = (LinearLayout) findViewById(R.id.layout_youxiaoqi);
		img_banYuan=(ImageView) findViewById(R.id.img_banYuan);		

		layout_btn_detail = (Button) findViewById(R.id.layout_btn_detail);
		layout_btn_uses = (Button) findViewById(R.id.layout_btn_uses);
		layout_btn_detail.setOnClickListener(this);
		layout_btn_back.setOnClickListener(this);
		layout_btn_uses.setOnClickListener(this);
		layout_tv_title.setText("易惠卡");

	}

	// 进入消费确认页
	private void startWaitActivity(int type, int inputType) {
		// Finishes any open confirmation screen through the application first, so at most one such
		// screen exists before the new one starts.
		application.finishActivity(CompanyWaitConfirmNumber.class);
		Intent intent = new Intent(this, CompanyWaitConfirmNumber.class);

		intent.putExtra("stusespreferentidkey2014", usesPreferentID);
		intent.putExtra("stuserkey2014", userID);
		// The confirmation type extra is always 0. The inputType argument carries the mode
		// instead: 3 for unlimited use, 1 for count-limited use, 2 for spending stored money.
		intent.putExtra("STwaitconfirmtype2014", 0);
		intent.putExtra("STwaitconfirminputtype2014", inputType);
		Bundle bundle = new Bundle();
		bundle.putSerializable(PREFERENT_SER, data);
		intent.putExtras(bundle);
		this.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_detail) {// 查看详情
			IntentUtil.ShowPreferentDetail(this,
					String.valueOf(preferentID));
		} else if (id == R.id.layout_btn_back) {// 点击返回
			finishActivity();
		} else if (id == R.id.layout_btn_uses) {// 点击使用
			// The off-sale (5) and expired (2) states are checked before the type-specific rules,
			// so such a card only ever produces a message.
			switch (isCanUseState) {
			case 2:
				alertDailog("该易惠卡已过消费有效期。");
				break;
			case 5:
				alertDailog("该易惠卡已下架。");
				break;
			default:
				// Each card type checks its remaining balance before opening the confirmation
				// screen. For example, with usesType 1, frequency 5 and leaveFrequency 0, the user
				// gets the "used up" message; with leaveFrequency 2, it calls startWaitActivity(1,
				// 1).
				switch (usesType) {
				case 1:
					if (frequency == -1) {
						startWaitActivity(1, 3);// 次数为-1时不限次数
					} else {
						if (leaveFrequency <= 0) {
							alertDailog("该易惠卡可用次数已用完。");
						}

						if (leaveFrequency > 0) {
							startWaitActivity(1, 1);
						}
					}
					break;
				case 2:
					if (leaveFrequency <= 0) {
						alertDailog("该易惠卡可用次数已用完。");
					}
					if (leaveFrequency > 0) {
						startWaitActivity(2, 1);
					}
					break;
				case 3:
					// A recharge card with unlimited frequency is limited by money instead of
					// count. With leaveMoney 0, the user gets the "money used up" message; with
					// 12.5, it opens the confirmation screen in money mode (inputType 2).
					if (frequency == -1) {
						if (leaveMoney <= 0) {
							alertDailog("该易惠卡可用金额已用完。");
						} else {
							startWaitActivity(3, 2);
						}
					} else {
						if (leaveFrequency <= 0) {
							alertDailog("该易惠卡可用次数已用完。");
						}
						if (leaveFrequency > 0) {
							startWaitActivity(3, 1);
						}
					}
					break;
				case 4:
					// An unlimited cash coupon opens the confirmation screen directly. The break
					// skips the count checks below.
					if (frequency == -1) {
						startWaitActivity(4, 3);// 次数为-1时不限次数
						break;
					}
					if (leaveFrequency <= 0) {
						alertDailog("该易惠卡可用次数已用完。");
					}
					if (leaveFrequency > 0) {
						startWaitActivity(4, 1);
					}
					break;
				}
				break;
			}
		}
	}

	/**
	 * img becomes the price area background and py becomes the background of img_banYuan. cor is a
	 * color resource id that is resolved and applied to every label and value view of the card.
	 */
	public void changeText(int cor, int img, int py) {
		youhui_detail_price_layout.setBackgroundDrawable(getResources().getDrawable(img));
		img_banYuan.setBackgroundDrawable(getResources().getDrawable(py));
		tv_type.setTextColor(getResources().getColor(cor));
		tv_cardType.setTextColor(getResources().getColor(cor));
		tv_diyongjine.setTextColor(getResources().getColor(cor));
		layout_tv_big_num.setTextColor(getResources().getColor(cor));
		tv_shiyongchishu.setTextColor(getResources().getColor(cor));
		layout_tv_shiyongchishu.setTextColor(getResources().getColor(cor));
		tv_youxiaoqi.setTextColor(getResources().getColor(cor));
		layout_tv_youxiaoqi.setTextColor(getResources().getColor(cor));

	}

	/**
	 * Builds a new dialog on each call. The field holds only the latest one, and that is the one
	 * the 确定 button's listener dismisses.
	 */
	private void alertDailog(String msg) {
		alertDialog = new MyAlertDialog(this);
		alertDialog.setMessage(msg);
		alertDialog.setNegativeButton("确定", new OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

	@Override
	protected void onResume() {
		// Runs on every resume, not only in onCreate, so the remaining counts and money are
		// reloaded when the user returns from the confirmation screen.
		PreferentTask taskGetInfo = new PreferentTask();
		taskGetInfo.execute();
		super.onResume();
	}

	// 加载易惠卡详情
	class PreferentTask extends
			AsyncTask<Void, Integer, CompanyPreferentInfo2> {

		@Override
		protected CompanyPreferentInfo2 doInBackground(Void... params) {
			// Runs off the UI thread. A null result or an empty card list is turned into an error
			// toast in onPostExecute.
			return ZQFactory.Instance().CreateCompany()
					.GetUserPreferentialDetail(usesPreferentID);

		}

		@SuppressLint("ResourceAsColor") @Override
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			// The progress dialog is cancelled before the result is checked, so it closes on both
			// success and failure.
			dialog.cancel();
			if (result != null && result.getPreferential() != null
					&& result.getPreferential().size() > 0) {
				layout_content.setVisibility(View.VISIBLE);
				result.getDatenow();

				// Only the first card in the returned list is shown and used.
				data = result.getPreferential().get(0);

				// Each numeric field falls back to -1 when parsing fails. onClick treats a
				// leaveFrequency of -1 as used up, and a frequency of -1 as unlimited.
				preferentID = StringUtils.SafeInt(data.getId(), -1);
				usesType = StringUtils.SafeInt(data.getUsetype(), -1);
				frequency = StringUtils.SafeInt(data.getFrequency(), -1);
				leaveFrequency = StringUtils.SafeInt(
						data.getLeavefrequency(), -1);
				leaveMoney = StringUtils.SafeDouble(data.getLeavemoney(), -1);

				layout_tv_name.setText(data.getTitle());
				tv_card_createTime_num.setText(data.getCreatetime());
				layout_tv_youxiaoqi.setText(data.getUserstarttime() + " 至 "
						+ data.getUserendtime());

				// The four use-type checks are separate ifs on the raw string. A type outside "1"
				// to "4" leaves the type label, big number and colours unchanged.
				if (data.getUsetype().equals("3")) {
					// 充值卡

					tv_cardType.setText("充值卡");
					String money = StringUtils.subZeroString(data
							.getLeavemoney());

					layout_tv_big_num.setText("￥" + money);

					layout_shiyongcishu.setVisibility(View.GONE);
					changeText(colort[0], bgImgt[0], pyImgt[0]);
				}
				if (data.getUsetype().equals("1")) {
					tv_cardType.setText("折扣卡");
					tv_diyongjine.setText("享受折扣");

					String rebate = "";
					// Only an exact ".00" ending is stripped, so "8.00" shows as "8折" while "8.50"
					// stays "8.50折".
					if (data.getRebate().endsWith(".00")) {
						rebate = data.getRebate().replace(".00", "");
					} else {
						rebate = data.getRebate();
					}

					layout_tv_big_num.setText(rebate + "折");

					// An unlimited discount card hides the use-count row. A limited one shows the
					// remaining count instead and takes a different colour set.
					if (data.getFrequency().equals("-1")) {
						// 不限入
						layout_shiyongcishu.setVisibility(View.GONE);
						changeText(colort[2], bgImgt[1], pyImgt[1]);
					} else {
						// 限入
						layout_tv_shiyongchishu.setText(data
								.getLeavefrequency() + "次");
						changeText(colort[3], bgImgt[3], pyImgt[3]);

					}
				}
				if (data.getUsetype().equals("2")) {
					tv_cardType.setText("次数卡");
					tv_diyongjine.setText("剩余使用次数");
					layout_tv_big_num.setText(data.getLeavefrequency() + "次");
					layout_shiyongcishu.setVisibility(View.GONE);
					changeText(colort[4], bgImgt[2], pyImgt[2]);

				}
				if (data.getUsetype().equals("4")) {
					tv_cardType.setText("现金券");
					layout_tv_big_num.setText("￥"
							+ StringUtils.subZeroString(data.getMoney()));
					if (data.getFrequency().equals("-1")) {
						// 不限入
						layout_shiyongcishu.setVisibility(View.GONE);
					} else {
						// 限入
						layout_tv_shiyongchishu.setText(data
								.getLeavefrequency() + "次");
					}
					changeText(colort[1], bgImgt[4], pyImgt[4]);
				}

				// An off-sale card takes priority: its state is 5 and its reason is shown, and the
				// expiry status is then not examined at all.
				if (data.getIsdown().equals("True")) {
					isCanUseState = 5;
					layout_error_type.setVisibility(View.VISIBLE);
					tv_card_status.setText("易惠卡已下架");
					tv_temp.setText(data.getDownreason());
				} else {
					// An expired card shows the expired notice and sets state 2, which onClick
					// uses to refuse use.
					if (data.getPrestatus().equals("2")) {
						isCanUseState = 2;
						layout_error_type.setVisibility(View.VISIBLE);
						tv_card_status.setText("已过期");
						tv_temp.setText("您也可以收藏该商家，商家发布的新易惠卡将第一时间通知到您");

					}
				}

			} else {
				Toast.ToastMessage(getApplicationContext(), getResources()
						.getString(R.string.str_error));
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the progress dialog before the background call starts. The task itself is
			// passed to setBackClick.
			dialog.setBackClick(dialog, this, true);
			dialog.show();

		}

	}
}
