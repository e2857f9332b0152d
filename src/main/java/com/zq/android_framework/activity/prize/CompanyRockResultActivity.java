/*
 * Shows the outcome of a prize draw after two door panels slide apart, choosing between a won
 * prize with a time limit, an expired win and a loss. The result comes from intent extras: a
 * serializable PrizeObj under "result" is checked first, then a WinnerObj. InitControlsAndBind
 * fills pidString and the visible views. onClick reads which views are visible to decide what the
 * button does. onActivityResult then switches the screen to a confirmed or failed state and
 * reveals the share button.
 */
package com.zq.android_framework.activity.prize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.activity.usercenter.LoginWoShareActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.AwardRecord;
import com.zq.android_framework.model.company.PrizeObj;
import com.zq.android_framework.model.company.WinnerObj;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.FinalUtils;
import com.zq.common.image.ImageUtils;
import com.zq.common.other.StringUtils;
import com.zq.common.screen.ScreenUtils;
import com.zq.common.update.MyAlertDialog;
import com.zq.push.utils.EncodeUtils;

import java.util.List;

/**
 * 功能：中奖结果
 */
public class CompanyRockResultActivity extends BaseActivity implements
View.OnClickListener{
	/**
	 * The win branches show img_pri_text; the expired and loss branches hide it and show
	 * img_th_text instead.
	 */
	ImageView img_pri_text, img_th_text, img_left_round, img_right_round,
	img_face;
	/**
	 * out() slides img_left and img_right apart and then hides them. layout_pull is hidden
	 * whenever the result comes from winnerObj.
	 */
	LinearLayout img_left, img_right, layout_pull;
	ImageButton layout_btn_back, layout_btn_add;
	User user;
	/**
	 * pidString is passed as "STprizecompany2014" to CompanyPrizeInfoActivity. It is set only in
	 * the two win branches, so it stays null otherwise.
	 */
	String result, pidString, devToken;
	TextView layout_tv_title, tv_result, tv_result2, tv_tixing,
	tv_name, tv_rule, tv_level, tv_temp;
	Button myBtn_again, myBtn_info;
	RelativeLayout layout_prize_top, body_bg_top, tv_getPrize,
	layout_face;
	MyApplication application;
	WinnerObj winnerObj;
	private final String TAG = "CompanyRockResultActivity";
	/**
	 * This starts as an empty PrizeObj and is replaced only when the intent carries a serializable
	 * "result". Its getInfo() then decides whether the first branch is taken.
	 */
	PrizeObj prizeObj = new PrizeObj();
	/**
	 * The click handler, the login dialog and onActivityResult all share this field, and each one
	 * reassigns it before starting an activity.
	 */
	Intent intent = null;
        /**
         * drawid is read from the intent and appended to the share link in onClick.
         */
        String drawid;
        String drawImg;
        List<AwardRecord>list;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before InitControlsAndBind looks up views. out() runs last
		// because it animates img_left and img_right, which are bound there.
		setContentView(R.layout.company_rock_result);
		InitControlsAndBind();
		out();
	}


	private void InitControlsAndBind(){
		
                drawid= getIntent().getStringExtra("drawid");
		layout_pull = (LinearLayout) findViewById(R.id.layout_pull);
		img_left = (LinearLayout) findViewById(R.id.img_left);
		img_right = (LinearLayout) findViewById(R.id.img_right);
		img_left_round = (ImageView) findViewById(R.id.img_left_round);
		img_right_round = (ImageView) findViewById(R.id.img_right_round);
		layout_prize_top = (RelativeLayout) findViewById(R.id.layout_prize_top);
		tv_temp = (TextView) findViewById(R.id.tv_temp);
		layout_btn_add = (ImageButton) findViewById(R.id.layout_btn_add);
		layout_btn_add.setImageResource(R.drawable.icon_share_android_40);
		// The share button stays hidden until onActivityResult receives a "SUCCESS" flag.
		layout_btn_add.setVisibility(View.INVISIBLE);
		winnerObj = (WinnerObj) getIntent().getSerializableExtra("WinnerObj");
		TelephonyManager phoneMgr = (TelephonyManager) this
		.getSystemService(Context.TELEPHONY_SERVICE);
		// devToken is the MD5 hex of FinalUtils.CLIENT followed by the device id.
		devToken = EncodeUtils.EncodeMD5Hex(FinalUtils.CLIENT
		+ phoneMgr.getDeviceId());
		// The login check in onClick uses this user value, which is read once here.
		user = ConfigHelper.GetUserInfo(this);
		img_pri_text = (ImageView) findViewById(R.id.img_pri_text);
		img_th_text = (ImageView) findViewById(R.id.img_th_text);
		img_face = (ImageView) findViewById(R.id.img_face);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		result = getIntent().getStringExtra("result");
		application = (MyApplication) getApplication();
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		myBtn_info = (Button) findViewById(R.id.myBtn_info);
		myBtn_again = (Button) findViewById(R.id.myBtn_again);
		tv_level = (TextView) findViewById(R.id.tv_level);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_rule = (TextView) findViewById(R.id.tv_rule);
		tv_tixing = (TextView) findViewById(R.id.tv_tixing);
		layout_btn_back.setOnClickListener(this);
		myBtn_info.setOnClickListener(this);
		myBtn_again.setOnClickListener(this);
		tv_getPrize = (RelativeLayout) findViewById(R.id.tv_getPrize);
		// An alpha of 255 makes the level badge background fully opaque.
		tv_level.getBackground().setAlpha(255);
		layout_tv_title.setText("抽奖结果");
		layout_face = (RelativeLayout) findViewById(R.id.layout_face);
		tv_result = (TextView) findViewById(R.id.tv_result);
		tv_result2 = (TextView) findViewById(R.id.tv_result2);
		body_bg_top = (RelativeLayout) findViewById(R.id.body_bg_top);

		// Index 1 of getScreenRect is used as the height here, and index 0 as the width in out().
		// Below 900 px the top area gets 30% of the height plus smaller fixed sizes, for example
		// 800 → 240 px. Otherwise it gets 38%, for example 1280 → 486 px.
		if (ScreenUtils.getScreenRect(CompanyRockResultActivity.this)[1] < 900) {
			body_bg_top.getLayoutParams().height = (int) (0.3 * ScreenUtils
			.getScreenRect(CompanyRockResultActivity.this)[1]);
			img_pri_text.getLayoutParams().height = 100;
			img_th_text.getLayoutParams().height = 100;
			tv_level.getLayoutParams().height = ScreenUtils.dip2px(
			CompanyRockResultActivity.this, 25);
			tv_level.getLayoutParams().width = ScreenUtils.dip2px(
			CompanyRockResultActivity.this, 80);
			layout_prize_top.getLayoutParams().height = ScreenUtils.dip2px(
			CompanyRockResultActivity.this, 60);
			// Each size goes from dip to px and then to sp, because setTextSize(float) takes sp.
			tv_temp.setTextSize(ScreenUtils.px2sp(CompanyRockResultActivity.this,
			ScreenUtils.dip2px(CompanyRockResultActivity.this, 18)));
			tv_name.setTextSize(ScreenUtils.px2sp(CompanyRockResultActivity.this,
			ScreenUtils.dip2px(CompanyRockResultActivity.this, 16)));
			tv_rule.setTextSize(ScreenUtils.px2sp(CompanyRockResultActivity.this,
			ScreenUtils.dip2px(CompanyRockResultActivity.this, 12)));
			tv_tixing.setTextSize(ScreenUtils.px2sp(CompanyRockResultActivity.this,
			ScreenUtils.dip2px(CompanyRockResultActivity.this, 12)));
		} else {
			body_bg_top.getLayoutParams().height = (int) (0.38 * ScreenUtils
			.getScreenRect(CompanyRockResultActivity.this)[1]);
		}

		// If the extra is absent, prizeObj keeps its empty default and the branch below depends on
		// that default's getInfo().
		if(getIntent().getSerializableExtra("result")!=null)
		prizeObj = (PrizeObj) getIntent().getSerializableExtra("result");
		// A win from prizeObj requires iswin equal to "1"; the item id comes from getPid().
		if (prizeObj != null && prizeObj.getInfo() != null
		&& prizeObj.getInfo().getIswin().equals("1")) {
		tv_level.setText(prizeObj.getInfo().getLevel());// 等级
		tv_name.setText(prizeObj.getInfo().getName());// 名称
		pidString = prizeObj.getInfo().getPid();
		// The time limit in minutes comes from application.getOutTime() and is shown in the
		// red-tinted span.
		tv_rule.setText(Html
		.fromHtml(
		"<font color=\"#4c4c4c\">请在</font><font color=\"#ef4237\">"
		+ application.getOutTime()
		+ "分钟内</font><font color=\"#4c4c4c\">绑定您的手机，"
		+ "填写收货地址！并收藏我们，我们将会尽快将奖品送到你的手中！"
		+ "</font>"));

		tv_tixing.setText(Html
		.fromHtml("<font color=\"#4c4c4c\">如果您未能在"
		+ application.getOutTime()
		+ "分钟内完善资料，则视为放弃该奖项，"
		+ "奖品可能会落入别人的口袋中。</font>"));
		} else if (winnerObj != null && winnerObj.getInfo() != null) {
		// The WinnerObj path: a status of "0" shows the prize just like the first branch but takes
		// pidString from getNumber(). Any other status shows the expired layout.
		layout_pull.setVisibility(View.GONE);
		if (winnerObj.getStatus().equals("0")) {
		tv_level.setText(winnerObj.getInfo().getLevel());// 等级
		tv_name.setText(winnerObj.getInfo().getName());// 名称
		pidString = winnerObj.getInfo().getNumber();// 物品序号
		tv_rule.setText(Html
		.fromHtml(
		"<font color=\"#4c4c4c\">请在</font><font color=\"#ef4237\">"
		+ application.getOutTime()
		+ "分钟内</font><font color=\"#4c4c4c\">绑定您的手机，"
		+ "填写收货地址！并收藏我们，我们将会尽快将奖品送到你的手中！"
		+ "</font>"));
		tv_tixing
		.setText(Html
		.fromHtml("<font color=\"#4c4c4c\">如果您未能在"
		+ application.getOutTime()
		+ "分钟内完善资料，则视为放弃该奖项，"
		+ "奖品可能会落入别人的口袋中。</font>"));
		} else {
		// In the expired state the prize details and info button are hidden and the face layout
		// with tv_result2 is shown. Unlike the plain loss, img_face is hidden here.
		img_th_text.setVisibility(View.VISIBLE);
		img_pri_text.setVisibility(View.GONE);
		tv_level.setVisibility(View.GONE);
		tv_getPrize.setVisibility(View.GONE);
		myBtn_info.setVisibility(View.GONE);
		img_face.setVisibility(View.GONE);
		layout_face.setVisibility(View.VISIBLE);
		tv_result.setVisibility(View.GONE);
		tv_result2.setVisibility(View.VISIBLE);
		tv_result2.setText(Html.fromHtml(
		"<font color=\"#4c4c4c\">很遗憾，您未能在</font><font color=\"#ef4237\">"
		+ application.getOutTime()
		+ "分钟</font><font color=\"#4c4c4c\">内完善资料，"
		+ "您的抽奖结果无效，感谢您的参与！</font>"));
		myBtn_again.setVisibility(View.VISIBLE);
		}
		} else {
		// In a plain loss img_face stays visible and tv_result keeps its layout text, because
		// neither is changed here.
		img_th_text.setVisibility(View.VISIBLE);
		img_pri_text.setVisibility(View.GONE);
		tv_level.setVisibility(View.GONE);
		tv_getPrize.setVisibility(View.GONE);
		myBtn_info.setVisibility(View.GONE);
		layout_face.setVisibility(View.VISIBLE);
		img_face.setVisibility(View.VISIBLE);
		myBtn_again.setVisibility(View.VISIBLE);
		}
		// This listener is attached on every path, but the button only becomes clickable once it
		// is made visible.
		layout_btn_add.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key sets result code 2, the same code DoBack uses, before default handling
		// closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(2);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void DoBack(){
		setResult(2);
		finishActivity();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			DoBack();
		} else if (id == R.id.layout_btn_add) {
			// The share image comes from winnerObj first and then prizeObj. A relative path gets
			// the application root URL in front, for example "img/a.png" →
			// getRootUrl()+"img/a.png".
			String shareImgUrl= "";
			if (winnerObj != null) {
				shareImgUrl=winnerObj.getInfo().getAwardimage();
			}else if(prizeObj != null){
				shareImgUrl=prizeObj.getInfo().getAwardimage();
			}
			if(!shareImgUrl.contains("http://") && !shareImgUrl.contains("https://"))
			{
				shareImgUrl= application.getRootUrl()+shareImgUrl;
			}
			Log.i(TAG, "分享图片地址 "+shareImgUrl);
			// The share text uses the prize name and page title already on screen, and the link is
			// ZQConfig.RootUrl + "m/LotteryDetail/" + drawid. getLocalImagePath receives the
			// disk-cache file path for the image and R.raw.shareicon as the fallback resource.
			AppUtil.ShareSDK(CompanyRockResultActivity.this,
			ZQConfig.RootUrl+"m/LotteryDetail/"+drawid, 
			"中奖啦！我抽中了"
		                +tv_name.getText().toString()+"！快来参加"
					+layout_tv_title.getText().toString()+"，你也可以和我一样幸运！",
					ImageUtils.getLocalImagePath(CompanyRockResultActivity.this,
			                      shareImgUrl, ImageLoader.getInstance().getDiskCache().get(shareImgUrl).getPath(), 
					                      application.getRootUrl(), "shareicon.png", 
					                      R.raw.shareicon),
					                      shareImgUrl);
		} else if (id == R.id.myBtn_info || id == R.id.myBtn_again) {
			// Both buttons share this handler, and myBtn_info.isShown() tells the two cases apart.
			// While the info button is visible, a click leads toward the prize form; once it is
			// hidden (loss, expired or confirmed), a click just finishes the activity.
			if (myBtn_info.isShown()) {
				// A user counts as logged in when the user object is non-null and has a non-empty
				// user id.
				if (user != null && !StringUtils.isEmpty(user.getUserID())) {
					intent = new Intent(CompanyRockResultActivity.this,
					CompanyPrizeInfoActivity.class);
					intent.putExtra("STprizecompany2014",
					pidString);
					startActivityForResult(intent,
					ZQConfig.ST_LOGIN_REQUEST_CODE);
				} else {
					// The dialog's buttons are the reverse of their roles: the positive button,
					// labelled 取消, only dismisses it. The negative button, labelled 确定, opens the
					// login screen.
					final MyAlertDialog dialog = new MyAlertDialog(
					CompanyRockResultActivity.this);
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setMessage("请先登录");
					dialog.setPositiveButton("取消",
					new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					dialog.dismiss();
					}
					});
					dialog.setNegativeButton("确定",
					new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					intent = new Intent(
					CompanyRockResultActivity.this,
					LoginWoShareActivity.class);
					// Login is started for a result with ZQConfig.ST_LOGIN_REQUEST_CODE, the same
					// request code used for the prize info screen.
					intent.putExtra("STloginflag2014",
					5);
					startActivityForResult(
					intent,
					ZQConfig.ST_LOGIN_REQUEST_CODE);
					dialog.dismiss();
					}
					});
				}
			} else {
				finishActivity();
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// requestCode is not checked, so the action depends only on resultCode and the "flag" extra.
	// ST_OTHER_KEY with "SUCCESS" shows the confirmation and enables sharing, ST_OTHER_KEY with
	// "fail" shows the expired text, and 100 reopens the prize info screen.
	if (resultCode == ZQConfig.ST_OTHER_KEY
			&& data.getStringExtra("flag").equals("SUCCESS")) {
	tv_level.setVisibility(View.GONE);
	tv_getPrize.setVisibility(View.GONE);
	myBtn_info.setVisibility(View.GONE);
	img_face.setVisibility(View.GONE);
	layout_face.setVisibility(View.VISIBLE);
	tv_result.setVisibility(View.GONE);
	tv_result2.setVisibility(View.VISIBLE);
	layout_btn_add.setVisibility(View.VISIBLE);
    // winnerObj is preferred over prizeObj, the same order the share handler uses.
    if (winnerObj != null) {
	tv_result2.setText("恭喜您抽中"
	+ winnerObj.getInfo().getLevel() + "，您将获得"
	+ winnerObj.getInfo().getName() + "，我们将会尽快将奖品发送到你的手中！"
	+ "谢谢您的参与！");
	} else if (prizeObj != null) {
	tv_result2.setText("恭喜您抽中"
	+ prizeObj.getInfo().getLevel() + "，您将获得"
	+ prizeObj.getInfo().getName() + "，我们将会尽快将奖品发送到你的手中！"
	+ "谢谢您的参与！");
	}
	myBtn_again.setVisibility(View.VISIBLE);
	} else if (resultCode == ZQConfig.ST_OTHER_KEY
			&& data.getStringExtra("flag").equals("fail")) {
	// This mirrors the expired branch of InitControlsAndBind but uses different colors. The share
	// button stays hidden.
	img_th_text.setVisibility(View.VISIBLE);
	img_pri_text.setVisibility(View.GONE);
	tv_level.setVisibility(View.GONE);
	tv_getPrize.setVisibility(View.GONE);
	myBtn_info.setVisibility(View.GONE);
	img_face.setVisibility(View.GONE);
	layout_face.setVisibility(View.VISIBLE);
	tv_result.setVisibility(View.GONE);
	tv_result2.setVisibility(View.VISIBLE);
	tv_result2.setText(Html
	.fromHtml("<font color=\"#787878\">很遗憾，您未能在</font><font color=\"#ff0000\">"
	+ application.getOutTime()
	+ "分钟内</font><font color=\"#787878\">完善资料，"
	+ "您的抽奖结果无效，感谢您的参与！</font>"));
	myBtn_again.setVisibility(View.VISIBLE);
	} else if (resultCode == 100) {
	// It reuses the pidString saved during InitControlsAndBind, so the same item is shown again.
	intent = new Intent(CompanyRockResultActivity.this,
	CompanyPrizeInfoActivity.class);
	intent.putExtra("STprizecompany2014", pidString);
	startActivityForResult(intent, ZQConfig.ST_LOGIN_REQUEST_CODE);
	}
	super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 功能：开门动画
	 */
	public void out() {
	// The right panel moves right by half the screen width over 1000 ms, for example 360 px on a
	// 720 px wide screen. setFillAfter keeps it at its end position.
	Animation animation_right_out = new TranslateAnimation(0, ScreenUtils
	.getScreenRect(CompanyRockResultActivity.this)[0] / 2, 0, 0);
	animation_right_out.setDuration(1000);
	animation_right_out.setFillAfter(true);
	img_right.startAnimation(animation_right_out);
	
	// The left panel moves the same distance to the left over the same 1000 ms.
	Animation animation_left_out = new TranslateAnimation(0, -ScreenUtils
	.getScreenRect(CompanyRockResultActivity.this)[0] / 2, 0, 0);
	animation_left_out.setDuration(1000);
	animation_left_out.setFillAfter(true);
	
	// Only the left panel's set has a listener. Both animations last 1000 ms, so when it ends both
	// panels are hidden.
	AnimationSet animationSet = new AnimationSet(true);
	animationSet.addAnimation(animation_left_out);
	img_left.startAnimation(animationSet);
	
	animationSet.setAnimationListener(new Animation.AnimationListener() {
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
	img_left.setVisibility(View.GONE);
	img_right.setVisibility(View.GONE);
	}
	});
	}
}
