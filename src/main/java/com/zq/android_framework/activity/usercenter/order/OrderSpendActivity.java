/*
 * Shows a pending consumption request for confirmation with a payment password, either as a
 * takeout order (type 0) or as a card use (type 1), taking ids and order text from the launching
 * Intent. After creation and on every resume, HasPayPwd asks the backend whether the user has a
 * payment password and switches the form between password entry and a prompt to set one.
 * Submitting runs CheckPwd; a ret of "0" starts ConfirmPay with flag "1", whose success swaps the
 * scroll view for the result panel. Cancelling sends ConfirmPay with flag "0" and finishes. For
 * type 1, UseSaleHead loads the SaleHead kept in saleHead, from which both the confirm text and
 * the result text are built.
 */
package com.zq.android_framework.activity.usercenter.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.BindResult;
import com.zq.android_framework.model.Current;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.usercenter.SaleHead;
import com.zq.android_framework.push.PushLogForTypeActivity;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.PreferentStringStyle;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.update.MyAlertDialog;

/**
 * 确认消费
 * 
 */
public class OrderSpendActivity extends Activity implements
		View.OnClickListener {
	private ImageButton btnBack;
	private Button btnAdd, btnOrder, btnForget;
	private Button layout_btn_cancel;
	private TextView tvTitle, tvTip, tvOrderInfo;
	private EditText etpwd;
	private User user;
	/**
	 * Only 0 and 1 get their own branches when the screen is set up; any other value leaves the
	 * view button text and order text as in the layout.
	 */
	private int payType;// 0：外卖 1：易惠卡
	private ScrollView layout_scrollview;
	private LinearLayout layout_success,layout_success_toolip_1,layout_success_toolip_2;
	private RelativeLayout layout_top, layout_forget;
	private ImageView img_result;
	private TextView layout_success_name, layout_success_money,use_result_title, tv_comfirm_title,tv_line,layout_success_tv_tip;
	private final String TAG = "OrderTakeActivity";
	/**
	 * False until HasPayPwd gets ret "0"; decides whether the take button verifies the password or
	 * opens the password setup screen.
	 */
	private boolean hasPayPwd;
	/**
	 * Set only when UseSaleHead succeeds, so it stays null for type 0 and while the request is
	 * running; card navigation and the card result text are skipped while it is null.
	 */
	private SaleHead saleHead;
	/**
	 * orderInfo as a field is assigned only on a confirmed type 0 result.
	 */
	private String pushId, webPushId, companyId, orderInfo;

	/**
	 * Latest task references; each click or resume replaces them with a new task instance.
	 */
	CheckPwd cp;
	HasPayPwd hpp;
	ConfirmPay cmp;

	private MyApplication application;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_take_layout);
		InitControlsAndBind();
	}

	/**
	 * The extra keys read here must match the ones used by whatever starts this screen; a missing
	 * extra yields null.
	 */
	private void InitControlsAndBind() {
		payType = getIntent().getIntExtra("type", 0);// 0为外卖 1为易惠卡
		pushId = getIntent().getStringExtra("STwaitconfirmid2014");
		webPushId = getIntent().getStringExtra("ST_WAIT_CONFIRM_WEBPUSHID_KEY2014");
		companyId = getIntent().getStringExtra("STcompanyidkey2014");
		getIntent().getStringExtra("ST_WAIT_CONFIRM_ORDERINFO_KEY2014");
		application = (MyApplication) getApplication();
		application.addActivity(this);
		// The user's id is needed by HasPayPwd and CheckPwd, and CheckPwd parses it as an int.
		user = ConfigHelper.GetUserInfo(this);

		tv_line = (TextView) findViewById(R.id.tv_line);
		use_result_title = (TextView) findViewById(R.id.use_result_title);
		tv_comfirm_title = (TextView) findViewById(R.id.tv_comfirm_title);
		layout_success_name = (TextView) findViewById(R.id.layout_success_name);
		layout_success_money = (TextView) findViewById(R.id.layout_success_money);
		layout_success_tv_tip = (TextView) findViewById(R.id.layout_success_tv_tip);
		layout_success_toolip_1 = (LinearLayout) findViewById(R.id.layout_success_toolip_1);
		layout_success_toolip_2 = (LinearLayout) findViewById(R.id.layout_success_toolip_2);
		tvTitle = (TextView) findViewById(R.id.layout_tv_title);
		tvTip = (TextView) findViewById(R.id.tv_tip);
		tvOrderInfo = (TextView) findViewById(R.id.tv_order_info);
		etpwd = (EditText) findViewById(R.id.layout_et_paypwd);
		btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		btnAdd = (Button) findViewById(R.id.layout_btn_take);
		btnOrder = (Button) findViewById(R.id.layout_btn_order);
		btnForget = (Button) findViewById(R.id.layout_btn_forget);
		layout_btn_cancel = (Button) findViewById(R.id.layout_btn_cancel);
		layout_top = (RelativeLayout) findViewById(R.id.layout_top);
		layout_forget = (RelativeLayout) findViewById(R.id.layout_forget);
		layout_scrollview = (ScrollView) findViewById(R.id.layout_scrollview);
		layout_success = (LinearLayout) findViewById(R.id.layout_success);
		img_result = (ImageView) findViewById(R.id.img_result);
		btnBack.setOnClickListener(this);
		btnOrder.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnForget.setOnClickListener(this);
		layout_btn_cancel.setOnClickListener(this);

		// Type 0 shows the order text at once; type 1 fetches the card details in the background,
		// and tvOrderInfo is filled later by setResultText with type 1.
		if (payType == 0) {
			btnOrder.setText("查看订单");
			String orderInfo = getIntent().getStringExtra("ST_WAIT_CONFIRM_ORDERINFO_KEY2014");
			tvOrderInfo.setText(orderInfo);
		}
		if (payType == 1) {
			btnOrder.setText("查看易惠卡");
			new UseSaleHead().execute();
		}

		tvTitle.setText("确认消费");
		// onResume starts the same check again, so on first start two HasPayPwd tasks run and hpp
		// keeps only the second.
		hpp = new HasPayPwd();
		hpp.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void DoBack() {
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// In the dialog the button labelled "取消" only dismisses; the one labelled "确定" sends flag
		// "0" and finishes straight away, so that ConfirmPay's result for flag 0 only reports to
		// the service and returns.
		if (id == R.id.layout_btn_cancel) {// 取消本次消费
			final MyAlertDialog alertDialog = new MyAlertDialog(this);
			alertDialog.setMessage("您确定要取消本次消费？");
			alertDialog.setPositiveButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			alertDialog.setNegativeButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					cmp = new ConfirmPay();
					cmp.execute(webPushId, "0");
					DoBack();				
				}
			});
		} else if (id == R.id.layout_btn_back) {
			DoBack();
		} else if (id == R.id.layout_btn_take) {
			// With a password, an empty field shows a toast and nothing is sent; without one, the
			// setup screen opens and onResume re-checks when the user comes back.
			if (hasPayPwd) {// 已有消费密码 输入验证
				String pwd = etpwd.getText().toString();
				if (StringUtils.isEmpty(pwd)) {
					Toast.makeText(this, "请输入消费密码", Toast.LENGTH_SHORT).show();
				} else {
					cp = new CheckPwd();
					cp.execute(user.getUserID(), etpwd.getText().toString()
							.trim());
				}
			} else {// 未设置消费密码 跳转设置
				IntentUtil.ShowPayPwd(this, 0);
			}
		} else if (id == R.id.layout_btn_order) {// 查看订单
			// The screen to open is chosen by the button's current text, set at setup and again in
			// ConfirmPay; a card preid that is not numeric is passed as -1, and the activity
			// finishes in every case.
			if (btnOrder.getText().toString().equals("查看订单")) {
				IntentUtil.ShowOrderDetail(this, pushId, "ALLORDER");
			}
			if (btnOrder.getText().toString().equals("查看易惠卡") && saleHead != null) {
				IntentUtil.ShowPreferentialDetail(this, StringUtils.SafeInt(
						saleHead.getPreid(), -1));
			}
			DoBack();
		} else if (id == R.id.layout_btn_forget) {// 忘记密码
			IntentUtil.ShowPayPwd(this, 0);// 消费密码传 0
		}
	}

	class CheckPwd extends AsyncTask<String, Integer, BindResult> {
		@Override
		protected BindResult doInBackground(String... params) {
			// Sends the numeric user id, the constant 2 and the trimmed password; a null result is
			// treated as a request failure in onPostExecute.
			return ZQFactory.Instance()
					.CreateUser()
					.VerifyLgnCon(Integer.parseInt(params[0]),
							2, params[1]);
		}

		@Override
		protected void onPostExecute(BindResult result) {
			if (result == null) {
				Toast.ToastMessage(
						OrderSpendActivity.this,
						OrderSpendActivity.this.getResources().getString(
								R.string.str_error));
			} else {
				result.getBind();
				// Ret "0" means the password was accepted, so confirmation is sent with flag "1";
				// otherwise a message containing the lock text opens a dialog and any other
				// message is shown as a toast.
				if (result.getRet().equals("0")) {
					cmp = new ConfirmPay();
					cmp.execute(webPushId, "1");
				}else{
					if(result.getMsg().indexOf("该账号已被锁定") != -1){
						final MyAlertDialog dialog = new MyAlertDialog(OrderSpendActivity.this);
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);
						dialog.setMessage("您已连续" + 5 + "次输入错误的消费密码，消费密码功能已经被冻结，请联系我们的客服人员进行身份认证。客服电话：0000-00000000");
						dialog.setNegativeButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								// On type 1 this clears the field, sends flag "0", finishes this
								// screen and also the PushLogForTypeActivity instance tracked by
								// the application.
								if (payType == 1) {// 只有易惠卡要返回上一级页面 外卖不能返回上一级
									etpwd.setText("");
									cmp = new ConfirmPay();
									cmp.execute(webPushId, "0");
									DoBack();
									application.finishActivity(PushLogForTypeActivity.class);
								}
							}
						});					
					}else{
						Toast.makeText(OrderSpendActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();						
					}
				}
				super.onPostExecute(result);
			}
		}
	}

	class ConfirmPay extends AsyncTask<String, Integer, Current> {
	    /**
	     * Parsed from params[1] in doInBackground, giving -1 for a non-numeric flag; onPostExecute
	     * runs after it and reads it.
	     */
	    private int isSuccess;// 1：确认消费 0：取消消费
		@Override
		protected Current doInBackground(String... params) {
			isSuccess = StringUtils.SafeInt(params[1], -1);
			return ZQFactory.Instance().CreateUser()
					.UseSale(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(Current result) {
			if (result == null) {
				Toast.ToastMessage(
						OrderSpendActivity.this,
						OrderSpendActivity.this.getResources().getString(
								R.string.str_error));
			} else {
				if (result.getRet().equals("0")) {
					// A cancel only notifies the application's service when it exists and is
					// connected, then returns without touching the views.
					if(isSuccess == 0){
						if(application.getService() != null && application.getService().isConnected()){
							// The service gets "0", pushId, the flag as text and companyId.
							application.getService().result("0", pushId,StringUtils.SafeString(isSuccess),companyId);
						}
						return;
					}
					// Hides the keyboard that the password field opened before the form is swapped
					// for the result panel.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
					layout_scrollview.setVisibility(View.GONE);
					layout_success.setVisibility(View.VISIBLE);
					tvTitle.setText("消费结果");
					// The card result hides the money line and uses setResultText type 2, which
					// shows remaining values after this use; the service is notified here only for
					// type 1, and the type 0 branch sends nothing.
					if (payType == 1) {
						layout_success_money.setVisibility(View.GONE);
						btnOrder.setText("查看易惠卡");
						if (saleHead != null) {
							setResultText(use_result_title,
									layout_success_name, saleHead, 2);
						}
						if(application.getService() != null && application.getService().isConnected()){
							application.getService().result("0", pushId,StringUtils.SafeString(isSuccess),companyId);							
						}
					} else {
						btnOrder.setText("查看订单");
						// Re-read from the Intent rather than taken from the order text view.
						orderInfo = getIntent().getStringExtra("ST_WAIT_CONFIRM_ORDERINFO_KEY2014");
						String orderContent = null;
						String orderMoney = null;
						// The order text is split around "价格:": everything before it minus one
						// separator character is the content, and everything from "价格:" up to one
						// character before "订单号" is the price. For example, "套餐A 价格:30元 订单号88"
						// gives "套餐A" and "价格:30元". "订单号" must come after "价格:"; without it the price
						// runs to the end of the text. Without "价格:", both fields are set to null.
						if(orderInfo.indexOf("价格:") != -1){
							orderContent = orderInfo.substring(0,orderInfo.indexOf("价格:")-1);
							int orderNoIndex = orderInfo.indexOf("订单号");
							orderMoney = orderInfo.substring(orderInfo.indexOf("价格:"),orderNoIndex != -1 ? orderNoIndex-1 : orderInfo.length());
						}
						layout_success_name.setText(orderContent);
						layout_success_money.setText(orderMoney);
					}
				} else {
					// A non-"0" ret shows the server message and leaves the form on screen so the
					// user can try again.
					Toast.ToastMessage(OrderSpendActivity.this, result.getMsg());
				}
				super.onPostExecute(result);
			}
		}
	}

	class HasPayPwd extends AsyncTask<Void, Integer, Current> {
		@Override
		protected Current doInBackground(Void... params) {
			return ZQFactory.Instance().CreateUser()
					.IsPayPwd(user.getUserID());
		}

		@Override
		protected void onPostExecute(Current result) {
			// On a null result hasPayPwd keeps its previous value and the form stays as it was.
			if (result == null) {
				Toast.ToastMessage(
						OrderSpendActivity.this,
						OrderSpendActivity.this.getResources().getString(
								R.string.str_error));
			}
			if (result != null) {
				// Ret "0" means a payment password exists, so the field, the forget row and the
				// divider are shown and the tip hidden; any other ret reverses these.
				if (result.getRet().equals("0")) {
					Log.i(TAG, result.getMsg());
					hasPayPwd = true;
					layout_forget.setVisibility(View.VISIBLE);
					etpwd.setVisibility(View.VISIBLE);
					tv_line.setVisibility(View.VISIBLE);
					tvTip.setVisibility(View.GONE);
					btnAdd.setText("确认消费");
				} else {
					Log.i(TAG, result.getMsg());
					hasPayPwd = false;
					layout_forget.setVisibility(View.GONE);
					etpwd.setVisibility(View.GONE);
					tv_line.setVisibility(View.GONE);
					btnAdd.setText("设置消费密码");
					tvTip.setVisibility(View.VISIBLE);
					tvTip.setText("您还未设置消费密码");
				}
			}
			super.onPostExecute(result);
		}
	}

	class UseSaleHead extends AsyncTask<Void, Integer, SaleHead> {
		@Override
		protected SaleHead doInBackground(Void... params) {
			// Loads the card use for the pushed request by pushId.
			return ZQFactory.Instance().CreateUser().UseSaleHead(pushId);
		}

		@Override
		protected void onPostExecute(SaleHead result) {
			if (result == null) {
				Toast.ToastMessage(
						OrderSpendActivity.this,
						OrderSpendActivity.this.getResources().getString(
								R.string.str_error));
			} else {
				saleHead = result;
				// Type 1 gives the wording for before confirmation, using the card's values as
				// stored.
				setResultText(tv_comfirm_title, tvOrderInfo, result, 1);
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * Fills a title and a content view from a SaleHead. Type 1 shows the stored remainders; any
	 * other type (2 is used) shows remainders reduced by this use. The wording depends on usetype
	 * 1 to 4; other values set only the title.
	 */
	private void setResultText(TextView title, TextView content,
			SaleHead result, int type) {
		// Non-numeric fields count as 0. Example: leavemoney "100" and money "30" give ld 70,
		// formatted by Number2Decimal into lm; leavefrequency "5" and frequency "1" give lf 4.
		double ld = StringUtils.SafeDouble(result.getLeavemoney(), 0)
				- StringUtils.SafeDouble(result.getMoney(), 0);
		String lm = StringUtils.Number2Decimal(ld);
		int lf = StringUtils.SafeInt(result.getLeavefrequency(), 0)
				- StringUtils.SafeInt(result.getFrequency(), 0);
		title.setText("您在 " + result.getName() + " 使用了易惠卡：\n" + result.getTitle());
		switch (StringUtils.SafeInt(result.getUsetype(), -1)) {
		// A frequency of 0 or less, or a non-numeric one read as -1, shows only the discount;
		// otherwise remaining uses and the discount are shown.
		case 1:
			if (StringUtils.SafeInt(result.getFrequency(), -1) <= 0) {
				if (type == 1) {
					content.setText(PreferentStringStyle.changeTextByConfim(
							this,
							"本次消费将享受折扣 " + result.getRebate() + " 折",
							R.color.preferential_orange));
				} else {
					content.setText(PreferentStringStyle.changeTextByConfim(
							this,
							"本次消费享受折扣 " + result.getRebate() + " 折",
							R.color.preferential_orange));
				}
				break;
			}
			if (type == 1) {
				content.setText(PreferentStringStyle.changeTextByConfim(
						this,
						"卡中剩余次数 " + result.getLeavefrequency() + " 次\n"
								+ "本次消费将扣除使用次数 "
								+ result.getFrequency()
								+ " 次，享受折扣 "
								+ result.getRebate() + " 折",
						R.color.preferential_orange));
			} else {
				content.setText(PreferentStringStyle.changeTextByConfim(
						this,
						"卡中剩余次数 " + lf + " 次\n" + "本次消费扣除使用次数 "
								+ result.getFrequency() + " 次，享受折扣 "
								+ result.getRebate() + " 折",
						R.color.preferential_orange));
			}
			break;
		// Count only: remaining uses and uses deducted this time.
		case 2:
			if (type == 1) {
				content.setText(PreferentStringStyle.changeTextByConfim(
						this,
						"卡中剩余次数 " + result.getLeavefrequency()
								+ " 次\n本次消费将扣除使用次数 "
								+ result.getFrequency() + " 次",
						R.color.preferential_orange));
			} else {
				content.setText(PreferentStringStyle
						.changeTextByConfim(this, "卡中剩余次数 " + lf
								+ " 次\n本次消费扣除使用次数 " + result.getFrequency()
								+ " 次", R.color.preferential_orange));
			}
			break;
		// With no positive frequency the card is shown as a money balance, using lm after use;
		// otherwise uses plus an amount.
		case 3:
			if (StringUtils.SafeInt(result.getFrequency(), -1) <= 0) {
				if (type == 1) {
					content.setText(PreferentStringStyle
							.changeTextByConfim(this, "卡中余额 "
									+ result.getLeavemoney()
									+ " 元\n本次消费将扣除卡中余额 "
									+ result.getMoney() + " 元",
									R.color.preferential_orange));
				} else {
					content.setText(PreferentStringStyle
							.changeTextByConfim(this, "卡中余额 " + lm
									+ " 元\n本次消费扣除卡中余额 " + result.getMoney()
									+ " 元", R.color.preferential_orange));
				}
				break;
			}
			if (type == 1) {
				content.setText(PreferentStringStyle.changeTextByConfim(
						this,
						"卡中剩余次数 " + result.getLeavefrequency() + " 次\n"
								+ "本次消费将扣除使用次数 "
								+ result.getFrequency() + " 次，抵扣金额 "
								+ result.getMoney() + " 元",
						R.color.preferential_orange));
			} else {
				// The amount is frequency times money as a double, so frequency "2" and money
				// "15.5" print "31.0", while type 1 above prints money as given.
				content.setText(PreferentStringStyle.changeTextByConfim(
						this,
						"卡中剩余次数 " + lf + " 次\n" + "本次消费将扣除使用次数 "
								+ result.getFrequency() + " 次，抵扣金额 "
								+ StringUtils.SafeInt(result.getFrequency(), 0)
								* StringUtils.SafeDouble(result.getMoney(), 0)
								+ " 元", R.color.preferential_orange));
			}
			break;
		case 4:
			// Both types print frequency times money; type 1 parses frequency as a double and type
			// 2 as an int, so "2" and "10" print "20.0" in each.
			if (type == 1) {
				content.setText(PreferentStringStyle
						.changeTextByConfim(
								this,
								"卡中剩余次数 " + result.getLeavefrequency()
										+ " 次\n本次消费将扣除使用次数 "
										+ result.getFrequency()
										+ " 次，抵扣金额 "
										+ StringUtils.SafeDouble(result
												.getFrequency(), 0)
										* StringUtils.SafeDouble(
												result.getMoney(), 0) + " 元",
								R.color.preferential_orange));
			} else {
				content.setText(PreferentStringStyle.changeTextByConfim(
						this,
						"卡中剩余次数 " + lf + " 次\n本次消费将扣除使用次数 "
								+ result.getFrequency() + " 次，抵扣金额 "
								+ StringUtils.SafeInt(result.getFrequency(), 0)
								* StringUtils.SafeDouble(result.getMoney(), 0)
								+ " 元", R.color.preferential_orange));
			}
			break;
		// Unknown usetype: the title is already set, the content keeps its earlier text.
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Re-checks each time the screen comes back, so a password set on the setup screen
		// switches the form to password entry.
		hpp = new HasPayPwd();
		hpp.execute();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// hpp and cp are cancelled with interruption; System.gc only requests a collection.
		if (hpp != null) {
			hpp.cancel(true);
		}
		if (cp != null) {
			cp.cancel(true);
		}
		System.gc();
		super.onDestroy();
	}
}
