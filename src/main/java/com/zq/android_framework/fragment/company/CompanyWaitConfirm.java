/*
 * Runs the merchant-side screen that waits for a customer to confirm a card use or an
 * authorization, then shows the outcome. onCreate reads the intent extras into fields, and init
 * picks one of three paths. The push path loads a SaleHead through UseSaleHead, whose callback
 * calls result. The verification-code path calls result at once with the outcome it was given. The
 * plain path starts UsePreferential (type 0) or RequestTask (type 5) and waits for result. The
 * static wait field exposes the live instance so result can be delivered to it. result writes the
 * shared amount fields and the button label, and onClick acts on that label.
 */
package com.zq.android_framework.fragment.company;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.activity.preferential.CompPreCaptchaActivity;
import com.zq.android_framework.activity.preferential.CompPreferentialDetailActivity;
import com.zq.android_framework.activity.preferential.ScanLookForPreferentActivity;
import com.zq.android_framework.chat.socket.Result;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.company.CompanyPreferentDetail2;
import com.zq.android_framework.model.usercenter.SaleHead;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.PreferentStringStyle;
import com.zq.common.dialog.ZQDialogUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;

public class CompanyWaitConfirm extends BaseActivity implements View.OnClickListener {
	/**
	 * Set to this in init and cleared in onDestroy, so it is null whenever no screen is live.
	 */
	public static CompanyWaitConfirm wait;
	private boolean isFromPush;
	private boolean isSuccess, isFromYanzhenma;
	private String pushId;
	private RelativeLayout layout_wait;
	private LinearLayout layout_result;
	private ImageView iv_result;
	private Button btn_result;
	private int type;// 0-优惠消费等待确认,4-等待客户确认,5-授权
	/**
	 * Both count and money start at -1 and keep that value unless the intent extras or result
	 * overwrite them.
	 */
	private int usesPreferentID, userID, count = -1;
	private double money = -1;
	private MyApplication application;
	private TextView tv_remark, tv_result, tv_result_remark, tv_result_title,
			tv_title;
	private User companyUser;
	private RequestTask rt;
	private UsePreferential up;
	private UseSaleHead ush;
	/**
	 * These three are written only by the success branch of result; until then they stay at -1.
	 */
	int leaveFrequency = -1;
	double leaveMoney = -1;
	int useType = -1;
	private SaleHead saleHead;
	private CompanyPreferentDetail2 serData;// 优惠详情
	String title;
	/**
	 * Copied from the matching Result; DoBack sends ST_SERVICEREGISTER back to the caller only
	 * when this is "1".
	 */
	private String resultCode = "0";// 0-失败 1-成功

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_wait_confirm);
		System.gc();
		application = (MyApplication) getApplication();
		serData = (CompanyPreferentDetail2) getIntent().getSerializableExtra(
				"ETPREFERENTSER");
		// A missing type extra gives -1, which matches no branch in init, so the screen then only
		// shows its layout.
		type = getIntent().getIntExtra("STwaitconfirmtype2014", -1);
		usesPreferentID = getIntent().getIntExtra("stusespreferentidkey2014",
				-1);
		userID = getIntent().getIntExtra("stuserkey2014", -1);
		count = getIntent().getIntExtra("stusescountkey2014", -1);
		money = getIntent().getDoubleExtra("stusesmoneykey2014", -1);
		isFromPush = getIntent().getBooleanExtra("from", false);
		isSuccess = getIntent().getBooleanExtra("isSuccess", false);
		// 是否是验证码
		isFromYanzhenma = getIntent().getBooleanExtra("isFromYanzhenma", false);
		// Holds the id that incoming Results are compared with; UsePreferential replaces it with
		// the server's ductid.
		pushId = getIntent().getStringExtra("STwaitconfirmid2014");
		// Supplies the receive id for the Results built here and the user id sent by RequestTask.
		companyUser = ConfigHelper.GetUserInfo(this);
		init();
	}

	private void init() {
		wait = this;
		layout_result = (LinearLayout) findViewById(R.id.layout_result);// 结果
		tv_result_remark = (TextView) findViewById(R.id.tv_result_remark);
		tv_result = (TextView) findViewById(R.id.tv_result);
		layout_wait = (RelativeLayout) findViewById(R.id.layout_wait);
		iv_result = (ImageView) findViewById(R.id.iv_result);
		btn_result = (Button) findViewById(R.id.btn_result);
		btn_result.setOnClickListener(this);
		tv_result_title = (TextView) findViewById(R.id.tv_result_title);
		tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		System.err.println(isFromPush ? "操蛋" : "你妹");
		// The push path is checked first, so isFromYanzhenma and type are only looked at when the
		// screen did not come from a push.
		if (isFromPush) {
			// A non-numeric pushId becomes -1; the lookup's callback, not init, then calls result.
			usesPreferentID = StringUtils.SafeInt(pushId, -1);
			ush = new UseSaleHead();
			ush.execute(StringUtils
					.SafeString(usesPreferentID));
		} else {
			// No request is made on this path: the outcome is already in isSuccess. The Result
			// carries pushId as its id so the id check in result can match.
			if (isFromYanzhenma) {// 是验证码
				// 给几个参数赋值
				if (isSuccess) {
					// The card title line is shown only on success.
					tv_result_title.setVisibility(View.VISIBLE);
				} else {
					tv_result_title.setVisibility(View.GONE);
				}
				Result result = new Result();
				result.setId(pushId);
				result.setReceiveid(companyUser.getUserID());
				result.setResult(isSuccess ? "1" : "0");
				result.setType("0");
				result(result);
			} else {
				if (type == 0) {
					if (isFromPush) {
						tv_title.setText("消费结果");
					} else {
						tv_title.setText("等待确认");
					}
					tv_remark.setText("等待客户确认中……");
					up = new UsePreferential();
					up.execute();
				}
				// Type 4 only sets the waiting text; this path starts no request, so the screen
				// waits for result to be called on it.
				if (type == 4) {

					if (isFromPush) {
						tv_title.setText("消费结果");
					} else {
						tv_title.setText("等待确认");
					}
					tv_remark.setText("等待客户确认中……");
				}
				// Sends the authorization request; the outcome itself arrives later through
				// result.
				if (type == 5) {// 授权
					tv_title.setText("等待授权");
					tv_remark.setText("等待车主授权中……");
					rt = new RequestTask();
					rt.execute();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_result) {
			// The button label is set by result, so these strings must match the ones written
			// there exactly, or a tap does nothing.
			if (btn_result.getText().equals("查看易惠卡")) {
				// Closes any open card screen before a new one is started.
				application.finishActivity(ScanLookForPreferentActivity.class);
				if (isFromYanzhenma) {
					Intent intent = new Intent(CompanyWaitConfirm.this,
							CompPreferentialDetailActivity.class);
					// A card id that is not an int opens the detail screen with id 0.
					intent.putExtra("pid", StringUtils.SafeInt(serData.getId(),
							0));
					startActivity(intent);
				} else {
					Intent intent = new Intent(CompanyWaitConfirm.this,
							ScanLookForPreferentActivity.class);
					// Uses saleHead when UseSaleHead returned one; otherwise falls back to the ids
					// this screen was started with.
					intent.putExtra("stusespreferentidkey2014",
							saleHead == null ? usesPreferentID : StringUtils.SafeInt(saleHead.getPreid(), -1));
					intent.putExtra("stuserkey2014",
							saleHead == null ? userID : StringUtils.SafeInt(saleHead.getUserid(), -1));
					startActivity(intent);
				}
				finishActivity();
			}
			// This label is set only after a failed verification-code use.
			if (btn_result.getText().equals("重新输入验证码")) {
				// 重新输入验证码
				Intent intent = new Intent(CompanyWaitConfirm.this,
						CompPreCaptchaActivity.class);
				startActivity(intent);
				finishActivity();
			}
			if (btn_result.getText().equals("返回")) {
				DoBack();
			}
			// Set after a successful authorization, when resultCode is "1", so DoBack returns
			// ST_SERVICEREGISTER.
			if (btn_result.getText().equals("服务登记")) {
				DoBack();
			}
		} else if (id == R.id.layout_btn_back) {
			DoBack();
		}
	}

	/**
	 * Every close path (button, title back, back key) goes through here so the caller gets the
	 * result code whenever the outcome was a success.
	 */
	private void DoBack() {
		if (resultCode.equals("1")) {
			this.setResult(ZQConfig.ST_SERVICEREGISTER);
		}
		finishActivity();
	}

	/**
	 * The title is set before the id check, so a Result with a different id still changes the
	 * title but leaves the waiting layout showing.
	 */
	public void result(Result result) { // socket返回的结果
		tv_title.setText("消费结果");
		System.out.println("result.getId() = " + result.getId() + "; id = "
				+ pushId);
		if (result.getId().equals(pushId)) {
			layout_wait.setVisibility(View.GONE);
			layout_result.setVisibility(View.VISIBLE);
			// Stored before branching so DoBack knows the outcome, whatever type is.
			resultCode = result.getResult();
			if (result.getResult().equals("1")) {// 成功

				iv_result.setImageResource(R.drawable.icon_chenggong);
				// For a card use, this fills count, money and the remaining values from saleHead
				// on the push path, or from serData otherwise.
				if (type == 0) {// 优惠消费
					if (isFromPush) {// 通过推送
						count = StringUtils.SafeInt(saleHead.getFrequency(), 0);
						money = StringUtils.SafeDouble(saleHead.getMoney(), 0.00);
						leaveFrequency = StringUtils.SafeInt(
								saleHead.getLeavefrequency(), 0);
						leaveMoney = StringUtils.SafeDouble(
								saleHead.getLeavemoney(), 0.00);
						useType = StringUtils
								.SafeInt(saleHead.getUsetype(), -1);
						title = saleHead.getTitle();
					} else {// 不是通过推送
						if (isFromYanzhenma) {// 是通过验证码
							// A verification-code use always counts as one use; leaveMoney is not
							// set here and stays -1.
							count = 1;
							money = StringUtils.SafeDouble(serData.getMoney(), 0.00);
							leaveFrequency = StringUtils.SafeInt(
									serData.getLeavefrequency(), 0);
						} else {
							// Remaining values are worked out locally: for example, a card
							// leavefrequency of "5" with count 2 gives 3, and a leavemoney of
							// "100.00" with money 30 gives 70.0.
							leaveFrequency = StringUtils.SafeInt(
									serData.getLeavefrequency(), 0) - count;

							leaveMoney = StringUtils.SafeDouble(
									serData.getLeavemoney(), 0.00)
									- money;
						}
						useType = StringUtils.SafeInt(serData.getUsetype(), -1);
						title = serData.getTitle();
					}
					btn_result.setText("查看易惠卡");
					btn_result.setTextColor(getResources().getColor(
							R.color.white));
					btn_result
							.setBackgroundResource(R.drawable.button_blue_style);
					tv_result_remark.setVisibility(View.VISIBLE);
					tv_result.setText("消费成功");
					// 成功使用了易惠卡：
					tv_result_title.setText("成功使用了易惠卡：" + "\n" + title);
					// <1>显示卡中剩余次数和消费扣除使用次数/打几折
					// <2>显示卡中剩余次数和消费扣除使用次数
					// <3>显示卡中剩余次数和消费扣除金额
					// <4>显示卡中剩余次数和消费扣除次数和抵扣金额
					boolean isHasCount;
					// A card counts as count-based only if its frequency parses to more than 0; a
					// missing or non-numeric value becomes -1 and gives false.
					if (isFromPush) {
						if (StringUtils.SafeInt(saleHead.getFrequency(), -1) > 0) {
							isHasCount = true;
						} else {
							isHasCount = false;
						}
					} else {
						if (StringUtils.SafeInt(serData.getFrequency(), -1) > 0) {
							isHasCount = true;
						} else {
							isHasCount = false;
						}
					}
					String caodanzhekou;
					// useType chooses the remark text; cases 0, 5 and 6, and any other value, set
					// no text and leave the remark as the layout has it.
					switch (useType) {
					case 0:

						break;
					case 1:
						if (isHasCount) {
							// The discount comes from saleHead when one was loaded, else from
							// serData, else "0".
							if (saleHead == null) {
								if (serData != null) {
									caodanzhekou = serData.getRebate();
								} else {
									caodanzhekou = "0";
								}
							} else {
								caodanzhekou = saleHead.getRebate();
							}
							if (isFromYanzhenma) {
								tv_result_remark
										.setText(PreferentStringStyle
												.changeTextByConfim(
														this,
														"本次消费扣除使用次数 " + count
																+ " 次，享受折扣 "
																+ caodanzhekou
																+ " 折",
														R.color.preferential_orange));
							} else {
								tv_result_remark
										.setText(PreferentStringStyle
												.changeTextByConfim(
														this,
														"卡中剩余次数 " + leaveFrequency
																+ " 次"
																+ "\n本次消费扣除使用次数 "
																+ count
																+ " 次，享受折扣 "
																+ caodanzhekou
																+ " 折",
														R.color.preferential_orange));
							}

						} else {
							tv_result_remark.setVisibility(View.GONE);
						}
						break;
					case 2:
						if (isFromYanzhenma) {
							tv_result_remark
									.setText(PreferentStringStyle
											.changeTextByConfim(
													this,
													"本次消费扣除使用次数 "
															+ count + " 次",
													R.color.preferential_orange));
						} else {
							tv_result_remark
									.setText(PreferentStringStyle
											.changeTextByConfim(
													this,
													"卡中剩余次数 "
															+ leaveFrequency
															+ " 次" + "\n本次消费扣除使用次数 "
															+ count + " 次",
													R.color.preferential_orange));
						}
						break;
					case 3:

						// Count-based cards show a deduction of money per use times count; for
						// example, a money string "20" with count 2 shows 40.0 元, and an
						// unparseable string gives 0.0.
						if (isHasCount) {

							if (isFromYanzhenma) {
								tv_result_remark
										.setText(PreferentStringStyle
												.changeTextByConfim(
														this,
														"本次消费扣除使用次数 "
																+ count
																+ " 次，抵扣金额 "
																+ StringUtils.SafeDouble(
																		saleHead == null ? (serData != null ? serData
																				.getMoney()
																				: "0")
																				: saleHead
																						.getMoney(),
																		0.00)
																* count + " 元",
														R.color.preferential_orange));
							} else {
								tv_result_remark
										.setText(PreferentStringStyle
												.changeTextByConfim(
														this,
														"卡中剩余次数 "
																+ leaveFrequency
																+ " 次"
																+ "\n本次消费扣除使用次数 "
																+ count
																+ " 次，抵扣金额 "
																+ StringUtils.SafeDouble(
																		saleHead == null ? (serData != null ? serData
																				.getMoney()
																				: "0")
																				: saleHead
																						.getMoney(),
																		0.00)
																* count + " 元",
														R.color.preferential_orange));
							}
						} else {
							// Balance-based cards show the amount taken from the balance; the
							// remaining balance is formatted by Number2Decimal and shown only
							// outside the verification-code path.
							if (isFromYanzhenma) {
								tv_result_remark
										.setText(PreferentStringStyle
												.changeTextByConfim(
														this,
														"本次消费扣除卡中余额 " + money
																+ " 元",
														R.color.preferential_orange));
							} else {
								tv_result_remark
										.setText(PreferentStringStyle
												.changeTextByConfim(
														this,
														"卡中余额 "
																+ StringUtils
																		.Number2Decimal(leaveMoney)
																+ " 元"
																+ "\n本次消费扣除卡中余额 "
																+ money + " 元",
														R.color.preferential_orange));
							}

						}
						break;
					// Builds the same text as the count-based branch of case 3, but without
					// checking isHasCount.
					case 4:
						if (isFromYanzhenma) {
							tv_result_remark
									.setText(PreferentStringStyle
											.changeTextByConfim(
													this,
													"本次消费扣除使用次数 "
															+ count
															+ " 次，抵扣金额 "
															+ StringUtils
																	.SafeDouble(
																			saleHead == null ? (serData != null ? serData
																					.getMoney()
																					: "0")
																					: saleHead
																							.getMoney(),
																			0.00)
															* count + " 元",
													R.color.preferential_orange));
						} else {
							tv_result_remark
									.setText(PreferentStringStyle
											.changeTextByConfim(
													this,
													"卡中剩余次数 "
															+ leaveFrequency
															+ " 次"
															+ "\n本次消费扣除使用次数 "
															+ count
															+ " 次，抵扣金额 "
															+ StringUtils
																	.SafeDouble(
																			saleHead == null ? (serData != null ? serData
																					.getMoney()
																					: "0")
																					: saleHead
																							.getMoney(),
																			0.00)
															* count + " 元",
													R.color.preferential_orange));
						}
						break;
					case 5:
						break;
					case 6:
						break;

					}
				}
				// A successful authorization hides both detail lines and relabels the button so
				// that tapping it goes back with the success code.
				if (type == 5) {// 授权

					tv_result_remark.setVisibility(View.GONE);
					tv_result_title.setVisibility(View.GONE);
					tv_title.setText("授权结果");
					tv_result.setText("授权成功！");
					btn_result.setText("服务登记");
				}

			} else {// 失败
				// On failure resultCode is not "1", so closing returns no result code.
				iv_result.setImageResource(R.drawable.icon_shibai);
				if (type == 0) {
					if (isFromPush) {
						if (saleHead != null) {
							tv_result_title.setVisibility(View.VISIBLE);
							title = saleHead.getTitle();
							tv_result_title.setText(title);
						} else {
							tv_result_title.setVisibility(View.GONE);
						}
					} else {
						if (serData != null) {
							tv_result_title.setVisibility(View.VISIBLE);
							title = serData.getTitle();
							tv_result_title.setText(title);
						} else {
							tv_result_title.setVisibility(View.GONE);
						}
					}
					tv_result.setText("消费失败");
					tv_result_remark
							.setText(isFromYanzhenma ? "无法完成易惠卡的使用，输入的验证码无效。"
									: "客户取消了本次消费或输入了错误的消费密码。");
					// After a failed verification code the button leads back to code entry;
					// otherwise it opens the card.
					btn_result.setText(isFromYanzhenma ? "重新输入验证码"
							: "查看易惠卡");
					btn_result.setTextColor(getResources().getColor(
							R.color.white));
					btn_result
							.setBackgroundResource(R.drawable.button_blue_style);
				}
				// A failed authorization does not relabel the button, which keeps the label it
				// already had.
				if (type == 5) { // 没有获得授权
					tv_result_title.setVisibility(View.GONE);
					tv_title.setText("授权结果");
					tv_result.setText("授权失败！");
					tv_result_remark
							.setText("客户取消了本次授权或输入了错误的车辆关注密码，请与客户确认本次授权。");
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cleared first so no caller reaches this instance while it is being torn down.
		wait = null;
		// Cancels pending requests so their callbacks do not touch this finished
		// activity.
		if (rt != null)
			rt.cancel(true);
		if (up != null)
			up.cancel(true);
		if (ush != null)
			ush.cancel(true);
		System.gc();
		super.onDestroy();
	}

	class RequestTask extends AsyncTask<Void, Integer, UserResult> {

		@Override
		protected UserResult doInBackground(Void... params) {
			// Sends the merchant's user id and pushId; the returned UserResult is used only to
			// report errors, not to show the outcome.
			return ZQFactory.Instance().CreateCompanyCar()
					.RequestAuthorize(companyUser.getUserID(), pushId);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			// A null reply means no data, so a check-network dialog is shown; any ret other than
			// "0" shows the server message and keeps the screen open.
			if (result == null)
				ZQDialogUtil.DataNullAndCheckNetDialog(
						CompanyWaitConfirm.this);
			else if (!result.getRet().equals("0"))
				Toast.makeText(CompanyWaitConfirm.this, result.getMsg(),
						Toast.LENGTH_SHORT).show();

		}
	}

	// 优惠消费
	class UsePreferential extends AsyncTask<Void, Integer, UserResult> {

		@Override
		protected UserResult doInBackground(Void... Values) {
			// The firm id comes from serData and becomes -1 if it does not parse; money is sent as
			// a string.
			UserResult ur = ZQFactory.Instance().CreateUser().UsePreferential(
					usesPreferentID,
					StringUtils.SafeInt(serData.getFirmid(), -1), userID,
					count, StringUtils.SafeString(money));
			return ur;
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			if (result == null)
				ZQDialogUtil.DataNullAndCheckNetDialog(
						CompanyWaitConfirm.this);
			else {
				// The server's ductid becomes the id that later Results must match.
				pushId = result.getDuctid();
				// Started before ret is checked, so saleHead is loaded for the result screen; a
				// non-zero ret closes this screen after the message.
				ush = new UseSaleHead();
				ush.execute(pushId);
				if (!result.getRet().equals("0")) {
					Toast.makeText(CompanyWaitConfirm.this, result.getMsg(),
							Toast.LENGTH_SHORT).show();
					DoBack();
				}
			}
		}
	}

	// 优惠推送
	class UseSaleHead extends AsyncTask<String, Integer, SaleHead> {

		@Override
		protected SaleHead doInBackground(String... Values) {
			// Looks up the sale record for the id passed to execute, which is either the push id
			// or the ductid.
			SaleHead ur = ZQFactory.Instance().CreateUser()
					.UseSaleHead(Values[0]);
			return ur;
		}

		@Override
		protected void onPostExecute(SaleHead result) {
			// On a null reply result is never called from here, so the screen stays in its waiting
			// state.
			if (result == null)
				Toast.ToastMessage(CompanyWaitConfirm.this, getResources()
						.getString(R.string.str_error));
			else {
				saleHead = result;
				// Only the push path shows the outcome here, using isSuccess from the intent;
				// otherwise saleHead is just kept for result and onClick.
				if (isFromPush) {
					Result res = new Result();
					res.setId(pushId);
					res.setReceiveid(companyUser.getUserID());
					res.setType("0");
					res.setResult(isSuccess ? "1" : "0");
					result(res);
				} else {
					super.onPostExecute(result);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and routed through DoBack so the result code is applied; other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DoBack();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
