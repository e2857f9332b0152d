/*
 * Shows the detail of one discount card inside CompanyActivity and lets a logged-in personal user
 * claim it. Once the activity is created, InitControlsAndBind binds the views, reads the card id
 * from the arguments and starts PreferentTask. That task fills the texts, picks a colour theme by
 * use type and greys the claim button by card status. It then writes a scan log, records a visit
 * and calls GetExistsMenus. A claim runs GetPreferential; a "-3" reply posts a handler message
 * that opens the follow-merchant dialog, and that dialog's SetFavoriteTask retries the claim. The
 * tasks share the user, preferentID, companyID, obj and the single progress dialog.
 */
package com.zq.android_framework.fragment.company;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.usercenter.LoginWoShareActivity;
import com.zq.android_framework.asynctask.UpdateVisitTask;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.OperateResult;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.company.CompanyPreferentDetail2;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.qrcode.InsertScanLog;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.date.DateUtil;
import com.zq.common.dialog.ZQDialogUtil;
import com.zq.common.image.ImageUtils;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 优惠详情页面
 */
public class PreferentDetailFragment extends BaseCompanyFragment implements
		View.OnClickListener {

	// user
	User user;
	// title
	TextView layout_tv_name;

	/**
	 * Price header whose background drawable is swapped per card type by changeImgText.
	 */
	RelativeLayout youhui_detail_price_layout;

	ScrollView layout_scrollview;
	RelativeLayout layout_content;
	ImageView btn_right;
	TextView tv_diyong;
	TextView layout_tv_big_num;
	TextView tv_shiyongchishu;
	TextView layout_tv_shiyongchishu;

	TextView tv_shuliang;
	TextView layout_tv_shuliang;

	TextView tv_lingqu;
	TextView layout_tv_lingqu;

	TextView tv_youxiaoqi;
	TextView layout_tv_youxiaoqi;

	// business
	String companyID;
	int buyNumber = 1;
	int limitCount = 0;
	int returnLevel = 1;
	// 优惠id
	String preferentID;
	// 折扣
	String discount;
	// 金额
	String money;
	String cancount;
	/**
	 * Copied from the card's prestatus only after every status branch in
	 * PreferentTask.onPostExecute has run.
	 */
	String Cardtype = "";// 记录卡的状态

	/**
	 * Set from the card's frequency for use type 2, and for types 1 and 4 only when frequency is
	 * not "-1".
	 */
	String useCount = ""; // 使用次数

	/**
	 * Overwritten with the card's down reason only when prestatus is "5"; otherwise it keeps the
	 * single-space default.
	 */
	String reason = " "; // 下架原因

	/**
	 * Built from the claim period (starttime and endtime), not the usage period shown in
	 * layout_tv_youxiaoqi. It is empty until the detail loads, so an early share title ends in
	 * "有效期：".
	 */
	String valieDate = ""; // 有效期

	// 下面布局

	LinearLayout layout_bottom_bar;

	/**
	 * Shown for status 1 when the card is past its end, and for statuses 2 to 5.
	 */
	LinearLayout layout_status2;
	// 卡状态提示控件
	TextView tv_status2;
	// 提示控件
	TextView tv_bottom_status;

	// right
	ImageButton btn_share;

	RelativeLayout my_tabbar;
	RelativeLayout layout_btn_preferent_detail;
	RelativeLayout layout_btn_use_product;
	Button layout_btn_add;
	Button layout_btn_back;
	RelativeLayout layout_status;
	ImageView line;

	ImageView img_banYuan;

	/**
	 * Starts as an empty instance rather than null and is replaced by the fetched result. It is
	 * handed to the usable-products screen, so a click before loading passes the empty instance.
	 */
	com.zq.android_framework.model.company.CompanyPreferentInfo2 obj = new com.zq.android_framework.model.company.CompanyPreferentInfo2();

	/**
	 * Shared by both tasks: each shows it in onPreExecute and cancels it in onPostExecute.
	 */
	MyProgressDialog dialog;

	/**
	 * Kept so onDestroy can cancel it; a claim that succeeds replaces it with a fresh fetch.
	 */
	PreferentTask pt;
	/**
	 * Replaced by a new task on every claim attempt; only the latest one is cancelled in
	 * onDestroy.
	 */
	GetPreferential gp;

	/**
	 * Assigned in InitControlsAndBind and null-checked in onDestroy, which can run before it is
	 * set.
	 */
	MyApplication application;

	private InsertScanLog insertScanLog;
	
	/**
	 * Filled from the claim result; a non-empty value means this user already holds the card.
	 */
	String ductid;

	/**
	 * Each of the four theme arrays holds five entries, but the calls in PreferentTask index them
	 * independently. For example, use type 2 takes colort[4] together with bgImgt[2], pyImgt[2]
	 * and lineImg[2].
	 */
	int[] colort = { R.color.preferential_blue, R.color.preferential_orange,
			R.color.preferential_green, R.color.preferential_pink,
			R.color.preferential_purple };
	// 优惠券头部背景
	int[] bgImgt = { R.drawable.icon_card1_top_00beff2x,
			R.drawable.icon_card1_top_7dcb5d2x, R.drawable.icon_card1_top_cc6dff2x,
			R.drawable.icon_card1_top_fa64692x, R.drawable.icon_card1_top_ff85602x };
	// 小圆边
	int[] pyImgt = { R.drawable.icon_card1_00beff, R.drawable.icon_card1_7dcb5d,
			R.drawable.icon_card1_cc6dff, R.drawable.icon_card1_fa6469,
			R.drawable.icon_card1_ff8560 };
	// 有效期顶部虚线
	int[] lineImg = { R.drawable.icon_card1_xvxian_00beff2x,
			R.drawable.icon_card1_xvxian_7ccc5c2x, R.drawable.icon_card1_xvxian_ccbeff2x,
			R.drawable.icon_card1_xvxian_fa64682x, R.drawable.icon_card1_xvxian_fe865f2x };

	/**
	 * Only inflates the layout. Binding waits for onActivityCreated, because InitControlsAndBind
	 * looks views up through getView().
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.company_youhui_detail, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() is non-null here, since onCreateView has already returned the inflated layout.
		InitControlsAndBind();
	}

	/**
	 * 初始化控件和事件
	 */
	private void InitControlsAndBind() {

		((CompanyActivity) this.getActivity()).SetBottomBar(View.GONE);
		// Kept for the scan flag, which both insertScanLog and onDestroy read or clear.
		application = (MyApplication) this.getActivity().getApplication();
		Bundle bundle = this.getArguments();
		// Without arguments preferentID stays null; later it only reaches StringUtils.SafeInt with
		// a default of 0, or plain string concatenation.
		if (bundle != null) {
			preferentID = bundle.getString("stpreferentidkey2014");
		}

		// May be null when nobody is logged in; the visit record then sends user id 0.
		user = ConfigHelper.GetUserInfo(getActivity());

		// Created before any task starts, because each task's onPreExecute shows it.
		dialog = new MyProgressDialog(this.getActivity(), "请稍后");

		layout_scrollview = (ScrollView) this.getView().findViewById(
				R.id.layout_scrollview);
		// right
		btn_share = (ImageButton) this.getView().findViewById(R.id.btn_share);
		// title
		layout_tv_name = (TextView) this.getView().findViewById(
				R.id.layout_tv_name);
		tv_diyong = (TextView) this.getView().findViewById(R.id.tv_diyong);
		layout_tv_big_num = (TextView) this.getView().findViewById(
				R.id.layout_tv_big_num);
		tv_shiyongchishu = (TextView) this.getView().findViewById(
				R.id.tv_shiyongchishu);
		layout_tv_shiyongchishu = (TextView) this.getView().findViewById(
				R.id.layout_tv_shiyongchishu);

		tv_shuliang = (TextView) this.getView().findViewById(R.id.tv_shuliang);
		layout_tv_shuliang = (TextView) this.getView().findViewById(
				R.id.layout_tv_shuliang);

		tv_lingqu = (TextView) this.getView().findViewById(R.id.tv_lingqu);
		layout_tv_lingqu = (TextView) this.getView().findViewById(
				R.id.layout_tv_lingqu);

		tv_youxiaoqi = (TextView) this.getView().findViewById(R.id.tv_youxiaoqi);
		layout_tv_youxiaoqi = (TextView) this.getView().findViewById(
				R.id.layout_tv_youxiaoqi);

		// 下面布局

		tv_status2 = (TextView) this.getView().findViewById(R.id.tv_status2);
		tv_bottom_status = (TextView) this.getView().findViewById(
				R.id.tv_bottom_status);

		layout_bottom_bar = (LinearLayout) this.getView().findViewById(
				R.id.layout_bottom_bar);
		my_tabbar = (RelativeLayout) this.getView().findViewById(
				R.id.my_tabbar);
		youhui_detail_price_layout = (RelativeLayout) this.getView()
				.findViewById(R.id.youhui_detail_price_layout);

		layout_btn_preferent_detail = (RelativeLayout) this.getView()
				.findViewById(R.id.layout_btn_preferent_detail);
		layout_btn_use_product = (RelativeLayout) this.getView().findViewById(
				R.id.layout_btn_use_product);

		layout_status = (RelativeLayout) this.getView().findViewById(
				R.id.layout_status);
		layout_status2 = (LinearLayout) this.getView().findViewById(
				R.id.layout_status2);
		layout_content = (RelativeLayout) this.getView().findViewById(
				R.id.layout_content);
		line = (ImageView) this.getView().findViewById(R.id.line);

		img_banYuan = (ImageView) this.getView().findViewById(R.id.img_banYuan);

		btn_right = (ImageView) this.getView().findViewById(R.id.btn_right);

		layout_btn_add = (Button) this.getView().findViewById(
				R.id.layout_btn_add);
		
		layout_btn_back = (Button) this.getView().findViewById(
				R.id.layout_btn_back);

		// Every listener here routes to onClick, which branches on the view id.
		btn_share.setOnClickListener(this);
		layout_btn_back.setOnClickListener(this);
		layout_btn_add.setOnClickListener(this);
		layout_btn_preferent_detail.setOnClickListener(this);
		layout_btn_use_product.setOnClickListener(this);
		btn_right.setOnClickListener(this);

		// Started only after every view is bound, because its onPostExecute writes to them.
		pt = new PreferentTask();
		pt.execute();

	}

	@Override
	public void onDestroy() {
		// cancel(true) makes AsyncTask skip onPostExecute, so neither task touches views after
		// destruction. The scan flag is also cleared, so a scan not yet logged here is not carried
		// forward.
		if (pt != null)
			pt.cancel(true);
		if (gp != null)
			gp.cancel(true);
		if (application != null) {
			application.setScan(false);
		}
		super.onDestroy();
	}

	// 返回
	private void DoBack() {
		getActivity().onBackPressed();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_right)// 收缩
		{
			// Shows or hides the activity's bottom bar and swaps this button's icon.
			toggle();
		} else if (id == R.id.layout_btn_back) {
			DoBack();
		} else if (id == R.id.layout_btn_more) {

		} else if (id == R.id.layout_btn_add)// 领取
		{
			// 判断是否登录
			user = ConfigHelper.GetUserInfo(getActivity());
			// The user is read again on every click because a login may have happened since the
			// fragment was created.
			if (user == null || StringUtils.isEmpty(user.getUserID())) {
				ShowLogin();
			} else {
				// Company accounts are refused with a toast; only other user types go on to claim.
				if (user != null && user.getUserType() != null
						&& user.getUserType() == UserTypeEnum.Company) {
					Toast.ToastMessage(getActivity(), "您登陆的是商家账号，请使用用户账号登陆");
				} else {
					gp = new GetPreferential();
					gp.execute();
				}

			}

		} else if (id == R.id.layout_btn_preferent_detail)// 优惠详情
		{
			// Opens the web detail page for this card id, with "优惠详情" as the title.
			IntentUtil.ShowProductWebActivity(getActivity(),
					3,
					preferentID,
					"优惠详情");

		} else if (id == R.id.layout_btn_use_product)// 这些产品可用
		{
			((CompanyActivity) getActivity()).SetBottomBar(View.GONE);
			// Hides the activity bottom bar and resets the toggle icon before leaving for the
			// product list.
			btn_right.setImageResource(R.drawable.icon_yuanquanxiala);
			IntentUtil.ShowPreferentCanBuy(getActivity(), obj);
			getActivity().overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);

		}
		// share
		else if (id == R.id.btn_share) {
			MyApplication application = ((MyApplication) this.getActivity()
					.getApplication());
			// Concatenated directly: a root R and card id 12 give R + "m/co12".
			String url = application.getRootUrl() + "m/co" + preferentID;
			String title = layout_tv_name.getText().toString() + "，有效期："
					+ valieDate;
			AppUtil.ShareSDK(getActivity(), url, title, ImageUtils.getShareIcon(
					getActivity(), "shareicon.png", R.raw.shareicon), null);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 100 is handled and requestCode is not checked. It repeats the click-time
		// login and account-type checks, then claims. The early returns skip the super call.
		if (resultCode == 100) {
			user = ConfigHelper.GetUserInfo(getActivity());
			if (user == null || StringUtils.isEmpty(user.getUserID())) {
				ShowLogin();
				return;
			} else {
				if (user != null && user.getUserType() != null
						&& user.getUserType() == UserTypeEnum.Company) {
					Toast.ToastMessage(getActivity(), "您登陆的是商家账号，请使用用户账号登陆");
					return;
				} else {
					gp = new GetPreferential();
					gp.execute();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 扫描添加记录
	 */
	private void insertScanLog() {
		// The flag is tested and cleared before writing, so one scan produces at most one log row.
		// It runs after the title is set, so the log gets the loaded name.
		if (application.isScan()) {
			application.setScan(false);
			// 添加扫描记录
			insertScanLog = new InsertScanLog(this.getActivity());
			insertScanLog.insertPreferent(StringUtils.SafeString(preferentID),
					layout_tv_name.getText().toString(), "", "");
			// The helper is closed straight after its single insert.
			insertScanLog.close();
		}
	}

	/**
	 * 领取优惠信息
	 */
	class GetPreferential extends AsyncTask<Void, Integer, UserResult> {

		/**
		 * Returns null when the user id is empty; onPostExecute then shows the generic error
		 * toast.
		 */
		@Override
		protected UserResult doInBackground(Void... params) {
			if (StringUtils.isEmpty(user.getUserID()))
			{
				return null;
			}

			UserResult result = ZQFactory.Instance().CreateProductDao()
					.GetNumberPreferential(user.getUserID(),
							StringUtils.SafeInt(preferentID, 0), "1");

			return result;
		}

		@Override
		protected void onPostExecute(UserResult result) {
			// The dialog is dismissed first, whichever branch follows.
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(getActivity(), getResources()
						.getString(R.string.str_error));
			} else {
				// When ret is "0" and ductid is empty, a new PreferentTask refreshes the card and
				// the server message is still toasted. When ret is "0" and ductid is set, only the
				// already-claimed toast appears. For "-3" only the follow dialog opens; any other
				// ret toasts the message.
				if (result.getRet().equals("0")) {
					ductid = result.getDuctid();
					if (StringUtils.isNotEmpty(ductid)) {
						Toast.ToastMessage(getActivity(), "您已领取了该易惠卡");
						return;
					}
					pt = new PreferentTask();
					pt.execute();
				} else 
					if (result.getRet().equals("-3")) {
					// 需先关注商家
					Message msg = new Message();
					msg.what = 0;
					// Sent through the handler instead of calling ShowDetail directly; the dialog
					// then opens on the handler's next message pass.
					handler.sendMessage(msg);
					return;
				}
				Toast.ToastMessage(getActivity(), result.getMsg());
				super.onPostExecute(result);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, true);
			dialog.show();
		}

	}

	class PreferentTask extends
			AsyncTask<Void, Integer, CompanyPreferentInfo2> {

		@Override
		protected CompanyPreferentInfo2 doInBackground(Void... params) {
			// A null or non-numeric preferentID is requested as id 0.
			CompanyPreferentInfo2 result = ZQFactory.Instance().CreateCompany()
					.GetPreferentialDetail(StringUtils.SafeInt(preferentID, 0));
			return result;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			dialog.cancel();

			// On a null result the content layout is never made visible, and the scan flag is
			// cleared so no log is written.
			if (result == null) {
				Toast.ToastMessage(getActivity(), getResources()
						.getString(R.string.str_error));
				application.setScan(false);
				return;
			} else if (result.getPreferential() == null
					|| result.getPreferential().isEmpty()
					|| result.getRet().equals("-1"))
			{

				// An empty or null list, or ret "-1", ends the screen with a not-found message.
				// The null and empty checks come first, so get(0) below is only reached on a
				// non-empty list.
				ZQDialogUtil.ShowDialogAndFinish(getActivity(), "抱歉，不存在该易惠卡！");
				application.setScan(false);
				return;
			} else {
				// The content becomes visible only once there is a card to show.
				layout_content.setVisibility(View.VISIBLE);
			}

			// Stored for the usable-products button.
			obj = result;
			String nowdate = result.getDatenow();

			// Only the first entry is shown. The check above guarantees the list is non-null and
			// has at least one entry.
			CompanyPreferentDetail2 data = result.getPreferential().get(0);

			// Saved to the field that SetFavoriteTask sends when following the merchant.
			companyID = data.getFirmid();

			layout_tv_name.setText(data.getTitle());

			valieDate = data.getStarttime() + "至" + data.getEndtime();

			// A number of "-1" means unlimited and is shown as "无限".
			if (data.getNumber().equals("-1")) {
				layout_tv_shuliang.setText("无限");
			} else {
				layout_tv_shuliang.setText(data.getNumber());
			}

			layout_tv_youxiaoqi.setText(data.getUserstarttime() + " 至 "
					+ data.getUserendtime());

			// When DateUtil reports starttime equal to addtime and endtime equal to userendtime,
			// the claim-period row is hidden entirely instead of repeating those dates.
			if (DateUtil.compare_equal_date(data.getStarttime(),
					data.getAddtime())
					&& DateUtil.compare_equal_date(data.getEndtime(),
							data.getUserendtime())) {
				tv_lingqu.setVisibility(View.GONE);
				layout_tv_lingqu.setVisibility(View.GONE);
			} else {
				layout_tv_lingqu.setText(data.getStarttime() + " 至 "
						+ data.getEndtime());
			}

			// The four use-type checks are separate ifs on distinct values, so at most one
			// applies. An unknown type leaves the layout's default texts and theme.
			if (data.getUsetype().equals("3")) {
				// 代金券 （金额：￥）
				money = StringUtils
						.subZeroString(data.getMoney());
				tv_diyong.setText("金额");
				// The "e" flag enlarges from index 1, so in "￥20" only "20" is drawn at 80 px.
				layout_tv_big_num.setText(changeText("￥" + money, "e"));
				tv_shiyongchishu.setVisibility(View.GONE);
				layout_tv_shiyongchishu.setVisibility(View.GONE);
				// 设置图片
				changeImgText(colort[0], bgImgt[0], pyImgt[0], lineImg[0]);

			}
			if (data.getUsetype().equals("1")) {
				String rebate = data.getRebate();
				// 会有10.00的情况
				if (rebate.endsWith(".00")) {
					rebate = rebate.replace(".00", "");
				}
				discount = rebate;
				tv_diyong.setText("抵扣");
				// The "s" flag enlarges everything except the last character, so in "8折" only "8"
				// is enlarged.
				layout_tv_big_num.setText(changeText(rebate + "折", "s"));

				// A frequency of "-1" hides the count row and uses the green set (colort[2], index
				// 1 images). Otherwise the count gets a "次" suffix and the pink set (index 3).
				if (data.getFrequency().equals("-1")) {

					tv_shiyongchishu.setVisibility(View.GONE);
					layout_tv_shiyongchishu.setVisibility(View.GONE);

					changeImgText(colort[2], bgImgt[1], pyImgt[1], lineImg[1]);

				} else {
					layout_tv_shiyongchishu.setText(data.getFrequency() + "次");
					useCount = data.getFrequency();

					changeImgText(colort[3], bgImgt[3], pyImgt[3], lineImg[3]);
				}

			}
			if (data.getUsetype().equals("2")) {
				tv_diyong.setText("使用次数");
				// The frequency itself becomes the big figure, e.g. "5次" with "5" enlarged.
				layout_tv_big_num.setText(changeText(data.getFrequency() + "次", "s"));
				useCount = data.getFrequency();
				layout_tv_shiyongchishu.setVisibility(View.GONE);
				tv_shiyongchishu.setVisibility(View.GONE);
				// 次卡
				changeImgText(colort[4], bgImgt[2], pyImgt[2], lineImg[2]);
			}
			if (data.getUsetype().equals("4")) {
				tv_diyong.setText("抵用金额");
				layout_tv_big_num.setText(changeText("￥" + StringUtils.subZeroString(data.getMoney()), "e"));

				// 金额卡
				if (data.getFrequency().equals("-1")) {
					tv_shiyongchishu.setVisibility(View.GONE);
					layout_tv_shiyongchishu.setVisibility(View.GONE);
				} else {
					useCount = data.getFrequency();
					// Unlike type 1, the count is set without the "次" suffix.
					layout_tv_shiyongchishu.setText(data.getFrequency());
				}

				// 金额代金券
				changeImgText(colort[1], bgImgt[4], pyImgt[4], lineImg[4]);

			}

			// 若领取状态是0则是未领取，购物篮置灰不要提示。
			if (data.getPrestatus().equals("0")) {
				// 0表示未领取
				layout_status.setVisibility(View.VISIBLE);
				// Status 0 shows layout_status and greys and disables the claim button.
				changeBtn(layout_btn_add);
			} else if (data.getPrestatus().equals("1")) {
				// 当前时间超过有效期结束时间时显示此提示
				if (DateUtil.compare_date(nowdate, data.getUserendtime())) {
					layout_status2.setVisibility(View.VISIBLE);
					tv_status2.setText("易惠卡已过期");
					tv_bottom_status.setText("您也可以收藏该商家，商家发布的新易惠卡将第一时间通知到您");
					changeBtn(layout_btn_add);
				}
			} else if (data.getPrestatus().equals("2")) {
				// 2为已领光
				layout_status2.setVisibility(View.VISIBLE);
				tv_status2.setText("易惠卡已领光");
				tv_bottom_status.setText("您也可以收藏该商家，商家发布的新易惠卡将第一时间通知到您");
				changeBtn(layout_btn_add);
			} else if (data.getPrestatus().equals("3")) {
				// 3为当前时间大于了领取期
				layout_status2.setVisibility(View.VISIBLE);
				tv_status2.setText("易惠卡已过领取期");
				tv_bottom_status.setText("您也可以收藏该商家，商家发布的新易惠卡将第一时间通知到您");
				changeBtn(layout_btn_add);
			} else if (data.getPrestatus().equals("4")) {
				// 4为已过有效期
				layout_status2.setVisibility(View.VISIBLE);
				tv_status2.setText("易惠卡已过期");
				tv_bottom_status.setText("您也可以收藏该商家，商家发布的新易惠卡将第一时间通知到您");
				changeBtn(layout_btn_add);
			} else if (data.getPrestatus().equals("5")) {
				// 5为已下架
				layout_status2.setVisibility(View.VISIBLE);
				tv_status2.setText("易惠卡已下架");
				// For status 5 the bottom line shows the server's down reason instead of the
				// follow-merchant hint.
				tv_bottom_status.setText(data.getDownreason());
				reason = data.getDownreason();
				changeBtn(layout_btn_add);
			}

			// 把卡的状态存储起
			Cardtype = data.getPrestatus();

			// Runs after the title is set, because the log stores layout_tv_name's text.
			insertScanLog();

			if (user != null) {
				// The card id and user id are parsed with SafeInt and fall back to 0 when
				// unparsable.
				new UpdateVisitTask().execute(6,
						StringUtils.SafeInt(data.getId(), 0),
						StringUtils.SafeInt(user.getUserID(), 0));
			} else {
				new UpdateVisitTask().execute(6,
						StringUtils.SafeInt(data.getId(), 0), 0);
			}

			String companyID = data.getFirmid();
			// This local shadows the field with the same value; menus are requested only for a
			// non-empty firm id.
			if (StringUtils.isNotEmpty(companyID)) {
				GetExistsMenus(companyID);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}

	/**
	 * The positive slot is labelled "取消" and only dismisses. The negative slot, "确定", starts the
	 * login screen, whose result returns to this fragment's onActivityResult.
	 */
	private void ShowLogin() {
		final MyAlertDialog dialog = new MyAlertDialog(this.getActivity());
		dialog.setCancelable(true);
		// 点击Dialog外部不消失
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("请先登录");

		View.OnClickListener onClick0 = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};

		dialog.setPositiveButton("取消", onClick0);// 第一个是按钮内容，第二个是监听器

		View.OnClickListener onClick1 = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), LoginWoShareActivity.class);
				intent.putExtra("STloginflag2014", 5);
				// Started from the fragment rather than the activity, so the result is delivered
				// to onActivityResult here.
				startActivityForResult(intent, ZQConfig.ST_LOGIN_REQUEST_CODE);

				dialog.dismiss();
			}
		};

		dialog.setNegativeButton("确定", onClick1);
	}

	// 领取前提示关注商家
	private void ShowDetail() {

		// Same dialog layout as ShowLogin. Confirming follows the merchant via SetFavoriteTask,
		// which retries the claim on success.
		final MyAlertDialog dialog = new MyAlertDialog(this.getActivity());
		dialog.setCancelable(true);
		// 点击Dialog外部不消失
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("领取易惠卡需先关注该商家，是否立即关注？");

		View.OnClickListener onClick0 = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};

		dialog.setPositiveButton("取消", onClick0);// 第一个是按钮内容，第二个是监听器

		View.OnClickListener onClick1 = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new SetFavoriteTask().execute();
				dialog.dismiss();
			}
		};

		dialog.setNegativeButton("关注", onClick1);
	}

	// 收缩
	private void toggle() {
		// A bottom status of 0 hides the bar, and any other value shows it; the icon is swapped to
		// match.
		if (((CompanyActivity) this.getActivity()).GetBottomStatus() == 0) {
			((CompanyActivity) this.getActivity()).SetBottomBar(View.GONE);
			btn_right.setImageResource(R.drawable.icon_yuanquanshousuo2x);
		} else {
			((CompanyActivity) this.getActivity()).SetBottomBar(View.VISIBLE);
			btn_right.setImageResource(R.drawable.icon_yuanquanxiala);
		}
	}

	/**
	 * Adds nothing beyond the default teardown.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * 改变要输入文字的字体样式
	 * 
	 * @param string
	 * @param flag
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public Spannable changeText(String string, String flag) {
		// AbsoluteSizeSpan(80) sets the enlarged part to 80 pixels. With "s" the span covers 0 to
		// length-1, leaving the trailing unit normal; any other flag covers 1 to length, leaving
		// the leading currency sign normal.
		Spannable WordtoSpan = new SpannableString(string);
		// "e"表示是"￥20"-代金券
		if (flag.equals("s")) {
			// 设置字体大小
			WordtoSpan.setSpan(new AbsoluteSizeSpan(80), 0, string.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			WordtoSpan.setSpan(new AbsoluteSizeSpan(80), 1, string.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return WordtoSpan;
	}

	/**
	 * 根据卡的类型改变图片
	 * 
	 * @param cor
	 * @param img
	 * @param py
	 * @param lineDrawable
	 */
	@SuppressWarnings("deprecation")
	public void changeImgText(int cor, int img, int py, int lineDrawable) {
		// Sets the header, half-circle and dashed-line drawables for the card type. It then gives
		// all ten value and label texts one shared colour, so the whole card follows a single
		// theme.
		youhui_detail_price_layout.setBackgroundDrawable(getResources()
				.getDrawable(img));
		img_banYuan.setBackgroundDrawable(getResources().getDrawable(py));

		line.setBackgroundDrawable(getResources().getDrawable(lineDrawable));

		tv_diyong.setTextColor(getResources().getColor(cor));
		layout_tv_big_num.setTextColor(getResources().getColor(cor));
		layout_tv_shiyongchishu.setTextColor(getResources().getColor(cor));
		tv_shiyongchishu.setTextColor(getResources().getColor(cor));
		tv_shuliang.setTextColor(getResources().getColor(cor));
		layout_tv_shuliang.setTextColor(getResources().getColor(cor));
		tv_lingqu.setTextColor(getResources().getColor(cor));
		layout_tv_lingqu.setTextColor(getResources().getColor(cor));
		tv_youxiaoqi.setTextColor(getResources().getColor(cor));
		layout_tv_youxiaoqi.setTextColor(getResources().getColor(cor));
	}

	/**
	 * 改变按钮状态
	 * 
	 * @param btn
	 */
	public void changeBtn(Button btn) {
		// Nothing in this class re-enables the button, so it stays grey even after a refetch.
		btn.setBackgroundColor(getResources().getColor(R.color.gray));
		btn.setEnabled(false);

	}

	/**
	 * Message 0 opens the follow-merchant dialog; any other what value is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ShowDetail();
				break;
			}
		}
	};

	/**
	 * 关注商家
	 */
	class SetFavoriteTask extends AsyncTask<Void, Integer, OperateResult> {

		@Override
		protected OperateResult doInBackground(Void... params) {
			// Uses the companyID field, which is only set once PreferentTask has loaded the card.
			OperateResult result = ZQFactory.Instance().CreateUser()
					.SetFavorite(user.getUserID(), "2", companyID);
			return result;
		}

		@Override
		protected void onPostExecute(OperateResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// Only a ret of 0 retries the claim; a null result or any other value ends
				// silently with no message.
				int value = Integer.parseInt(result.getRet());
				if (value == 0) {
					gp = new GetPreferential();
					gp.execute();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

}
