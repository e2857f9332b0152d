/*
 * Runs a shake-to-draw prize screen for one company draw: a shake (via ShakeListener) plays a
 * two-swing rock animation with vibration and sound, then UpdateTask requests a prize and a fade
 * hands the result to CompanyRockResultActivity. Anonymous users get one draw per draw id, tracked
 * by a JSON list in shared preferences; a second shake sends them to login. Logged-in users must
 * follow the company first, checked by IsFavTask and offered through SetFavoriteTask. The
 * canRequest field and the static isflag and isCollet flags gate re-entry so that overlapping
 * shakes, dialogs and tasks do not stack.
 */
package com.zq.android_framework.activity.prize;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.activity.usercenter.LoginWoShareActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.OperateResult;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.AwardRecord;
import com.zq.android_framework.model.company.FavResult;
import com.zq.android_framework.model.company.PrizeObj;
import com.zq.android_framework.model.company.WinnerObj;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.FinalUtils;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.push.utils.EncodeUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyRockActivity extends BaseActivity implements
		OnClickListener {
	Vibrator mVibrator;
	ShakeListener mShakeListener = null;
	/**
	 * Static, so the login-prompt guard is shared by every instance of this screen; it is cleared
	 * only when the login dialog is dismissed by either button.
	 */
	public static boolean isflag = true;
	/**
	 * Static guard against starting several follow checks; it is set false when IsFavTask starts
	 * and set back to true on success, on cancelling the follow dialog, or when SetFavoriteTask
	 * finishes.
	 */
	public static boolean isCollet = true;
	MyApplication application;
	/**
	 * False while an animation, a draw request or a result screen is active; onShake ignores every
	 * shake until it is true again.
	 */
	boolean canRequest = true;
	MyProgressDialog dialog;
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	String rockId;
	String devToken;
	String issWinnerFlag;
	User user;
	private ImageView img_center_fg;
	private ImageView img_center_fg_x;

	/**
	 * Counts finished left swings; left() starts UpdateTask once it reaches 2, so a draw shows
	 * right, left, right, left, which is four 200 ms rotations, about 800 ms.
	 */
	public int playCount = 0;
	MediaPlayer mediaPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = new MyProgressDialog(this, "正在抽奖...");
		setContentView(R.layout.company_prize_rock);
		user = ConfigHelper.GetUserInfo(this);
		application = (MyApplication) getApplication();
		mVibrator = (Vibrator) getApplication().getSystemService(
				VIBRATOR_SERVICE);

		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_back.setOnClickListener(this);
		rockId = getIntent().getStringExtra("stdrawcompanykey2014");
		layout_tv_title.setText("摇一摇");

		img_center_fg = (ImageView) findViewById(R.id.img_center_fg);
		img_center_fg_x = (ImageView) findViewById(R.id.img_center_fg_x);

		// 获取设备号
		TelephonyManager phoneMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// The device token is the MD5 hex of the client constant joined with the telephony device
		// id and is sent with every prize request.
		devToken = EncodeUtils.EncodeMD5Hex(FinalUtils.CLIENT + phoneMgr.getDeviceId());
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			public void onShake() {
				if (!canRequest) {
					return;
				}
				// 已经 中过奖的id
				List<AwardRecord> list = GetRockList();

				// Anonymous path: an id already in the local list means this device has used its
				// anonymous draw, so only the login prompt is offered, once until dismissed.
				if (user == null || StringUtils.isEmpty(user.getUserID())) {
					if (CheckExistsId(list)) {
						if (isflag) {
							ShowLogin();
							isflag = false;
						}
					}
					else {
						startAnim();
					}

				} else {
					// Logged-in users never draw directly here; the draw starts only after
					// IsFavTask or SetFavoriteTask reports that the company is followed.
					if (isCollet) {
						new IsFavTask().execute();
						isCollet = false;
					}
				}
			}

		});
		// When the caller says this user already won, shaking is blocked and the stored winner is
		// shown at once; canRequest comes back through onActivityResult.
		if (StringUtils.SafeString(getIntent().getStringExtra("isWinnerflag"))
				.equals("yes")) {
			canRequest = false;
			Intent intent = new Intent(CompanyRockActivity.this,
					CompanyRockResultActivity.class);
			WinnerObj winnerObj = (WinnerObj) getIntent().getSerializableExtra(
					"WinnerObj");
			intent.putExtra("WinnerObj", winnerObj);
			intent.putExtra("drawid", rockId);
			startActivityForResult(intent, 0);
		}
		
		mediaPlayer=MediaPlayer.create(this, R.raw.choujiang);
		
		
	}

	private void ShowLogin() {
		final MyAlertDialog dialog = new MyAlertDialog(this);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("请先登录");
		dialog.setPositiveButton("取消", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				isflag = true;
			}
		});
		dialog.setNegativeButton("确定", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CompanyRockActivity.this,
						LoginWoShareActivity.class);
				intent.putExtra("STloginflag2014", 5);
				startActivityForResult(intent, ZQConfig.ST_LOGIN_REQUEST_CODE);
				dialog.dismiss();
				isflag = true;
			}
		});
	}

	// 没有关注商家
	private void ShowColletCompDialog() {
		final MyAlertDialog dialog = new MyAlertDialog(this);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("请先关注该商家");
		dialog.setPositiveButton("取消", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				isCollet = true;
			}
		});
		dialog.setNegativeButton("关注", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new SetFavoriteTask().execute();
				dialog.dismiss();
			}
		});
	}

	/**
	 * Returns true on the first record whose aid equals rockId; a null list or no match gives
	 * false. Duplicate records are harmless because any match is enough.
	 */
	private boolean CheckExistsId(List<AwardRecord> list) {
		boolean flag = false;
		if (list != null) {
			for (AwardRecord obj : list) {
				if (obj.getAid().equals(rockId)) {
					return true;
				}
			}
		}
		return flag;
	}

	/**
	 * Parses the stored JSON into award records; callers must handle a null list, as WriteRock and
	 * CheckExistsId do.
	 */
	private List<AwardRecord> GetRockList() {
		String json = ConfigHelper.GetValueBySharePreference(
				"stdrawcompanykey2014", 0, this);
		Gson g = new Gson();
		List<AwardRecord> list = g.fromJson(json,
				new TypeToken<List<AwardRecord>>() {
				}.getType());
		return list;
	}

	/**
	 * Appends rockId without checking for an existing entry, then writes the whole list back under
	 * the same key it was read from.
	 */
	private void WriteRock() {
		List<AwardRecord> list = GetRockList();
		if (list == null) {
			list = new ArrayList<AwardRecord>();
		}
		AwardRecord obj = new AwardRecord();
		obj.setAid(rockId);
		list.add(obj);
		Gson g = new Gson();
		String json = g.toJson(list);
		ConfigHelper.SetSharePReferencesValue("stdrawcompanykey2014",
				json, 0, this);
	}

	/**
	 * 启动动画
	 */
	public void startAnim() {
		// Blocking requests first keeps further shakes from restarting the animation chain while
		// it runs.
		canRequest = false;
		playCount = 0;
		right();
	}

	// --摇晃
	public void startVibrato() {
		// In the Android pattern the values alternate off and on times starting with a delay, so
		// this waits 500 ms, buzzes 200 ms, waits 500 ms and buzzes 200 ms; -1 plays it once
		// without repeating.
		mVibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1); // 振动多久，停止多久

	}

	public void shake_activity_back(View v) {
		finishActivity();
	}

	public void linshi(View v) {
		startAnim();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 closes this screen, yet the listener is still restarted below before
		// finishing.
		if (resultCode == 2) {
			finishActivity();
		}
		// Any return from a child screen, whether result, login or winner view, turns shaking back
		// on, because UpdateTask leaves the listener stopped after a successful draw.
		if (mShakeListener != null) {
			mShakeListener.start();
			canRequest = true;
		}
		// After login the user is reloaded and must pass the follow check before any draw.
		if (resultCode == ZQConfig.ST_LOGIN_SUCCESS) {
			user = ConfigHelper.GetUserInfo(this);
			// 查询是否关注
			new IsFavTask().execute();
			isCollet = false;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_btn_back) {
			finishActivity();
		}

	}

	/**
	 * One forward swing: rotates the upright image 45 degrees about its centre, and on start swaps
	 * in that image and fires vibration and sound; its end chains into left().
	 */
	public void right() {
		AnimationSet set = new AnimationSet(true);

		RotateAnimation animation1 = new RotateAnimation(0, 45,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation1.setDuration(200);
		animation1.setRepeatCount(0);
		animation1.setFillEnabled(true);
		animation1.setFillAfter(true);
		set.addAnimation(animation1);

		img_center_fg.startAnimation(set);
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(Animation arg0) {
				 left();
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationStart(Animation arg0) {
				startVibrato();
				img_center_fg.setVisibility(View.VISIBLE);
				img_center_fg_x.setVisibility(View.GONE);
				mediaPlayer.start(); 
			}
		});
	}

	/**
	 * One back swing on the tilted image; its end either loops into right() or, after the second
	 * pass, restores the upright image and starts the draw request.
	 */
	public void left() {
		AnimationSet set = new AnimationSet(true);

		RotateAnimation animation = new RotateAnimation(0, -45,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(200);
		animation.setRepeatCount(0);
		animation.setFillEnabled(true);
		animation.setFillAfter(true);
		set.addAnimation(animation);

		img_center_fg_x.startAnimation(set);
		set.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				 playCount++;
				 if(playCount<2){
					 right();
				 }else{
					 img_center_fg.setVisibility(View.VISIBLE);
					 img_center_fg_x.setVisibility(View.GONE);
					 new UpdateTask().execute();
				 }
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationStart(Animation arg0) {
				img_center_fg.setVisibility(View.GONE);
				img_center_fg_x.setVisibility(View.VISIBLE);
			}
		});
		

	}

	/**
	 * Fades the upright image out over 400 ms, then opens the result screen with the prize and
	 * draw id; the returning result re-enables shaking.
	 */
	public void jianyin(final PrizeObj result) {
		AnimationSet set = new AnimationSet(true);
		// 渐变效果
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(400);
		set.addAnimation(alphaAnimation);
		img_center_fg.startAnimation(set);
		set.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				img_center_fg.setVisibility(View.GONE);
				Intent intent = new Intent(CompanyRockActivity.this,
						CompanyRockResultActivity.class);
				intent.putExtra("result", result);
				intent.putExtra("drawid", rockId);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
			}
		});
	}

	@Override
	protected void onResume() {
		// Resets the two images to the upright pose, which the fade in jianyin may have hidden.
		img_center_fg.setVisibility(View.VISIBLE);
		img_center_fg_x.setVisibility(View.INVISIBLE);
		super.onResume();
	}

	// ---抽奖
	class UpdateTask extends AsyncTask<Void, Integer, PrizeObj> {
		@Override
		protected PrizeObj doInBackground(Void... params) {
			// 关闭摇一摇监听
			synchronized (mShakeListener) {
				if (mShakeListener != null) {
					mShakeListener.stop();
				}
			}
			PrizeObj result = null;
			// Anonymous draws are recorded locally before the request, so the device counts as
			// having drawn even if the request fails.
			if (user == null || StringUtils.isEmpty(user.getUserID())) {
				WriteRock();
				result = ZQFactory.Instance().CreateCompanyEvent()
						.Prize(rockId, devToken, "");
			} else {
				// User info is re-read so that a login finished meanwhile is used for the prize
				// call.
				user = ConfigHelper.GetUserInfo(CompanyRockActivity.this);
				result = ZQFactory
						.Instance()
						.CreateCompanyEvent()
						.Prize(rockId, devToken,
								user.getUserID());
			}
			return result;
		}

		@Override
		protected void onPostExecute(PrizeObj result) {
			super.onPostExecute(result);
			dialog.cancel();
			// Re-enabled for the error branches; the -2 branch blocks again because that draw
			// screen is closed from the dialog.
			canRequest = true;
			if (result == null) {
				Toast.ToastMessage(CompanyRockActivity.this,
						getResources().getString(R.string.str_error));
				mShakeListener.start();
				return;
			}
			// 抽奖成功
			if (result.getRet().equals("0")) {
				jianyin(result);
			} 
			else if (result.getRet().equals("-2")) {
				canRequest = false;
				final MyAlertDialog dialog = new MyAlertDialog(
						CompanyRockActivity.this);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setMessage(result.getMsg());
				dialog.setPositiveButton("确定", new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						finishActivity();
					}
				});
			} else {
				Toast.ToastMessage(CompanyRockActivity.this, result.getMsg());
				mShakeListener.start();
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
			// Set after showing the progress dialog; startAnim has already cleared it, so this
			// repeats the guard for the whole request.
			canRequest = false;
		}
	}

	// ---关注--
	class SetFavoriteTask extends AsyncTask<Void, Integer, OperateResult> {

		@Override
		protected OperateResult doInBackground(Void... params) {
			user = ConfigHelper.GetUserInfo(CompanyRockActivity.this);
			OperateResult result = null;
			// Without a stored user id no request is made and null is returned, which leaves the
			// draw unstarted.
			if (user != null && user.getUserID() != null) {
				result = ZQFactory
						.Instance()
						.CreateUser()
						.SetFavorite(user.getUserID(), "2",
								application.getCompanyID() + "");
			}

			return result;
		}

		@Override
		protected void onPostExecute(OperateResult result) {
			super.onPostExecute(result);
			// The follow check is re-enabled in every case. Only ret 0 starts the draw right away.
			if (result != null) {
				// The return code is parsed as an integer, so a non-numeric ret throws here rather
				// than being treated as a failure.
				int res = Integer.parseInt(result.getRet());
				if (res == 0) {
					startAnim();
				}

			}
			isCollet = true;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	// --是否关注商家---
	class IsFavTask extends AsyncTask<Void, Integer, FavResult> {

		@Override
		protected FavResult doInBackground(Void... params) {
			user = ConfigHelper.GetUserInfo(CompanyRockActivity.this);
			FavResult result = null;
			if (user != null && user.getUserID() != null) {
				result = ZQFactory.Instance().CreateCompany()
						.IsFavCompany(user.getUserID(),
								application.getCompanyID());
			}

			return result;
		}

		@Override
		protected void onPostExecute(FavResult result) {
			// Only an isfocus value of "1" counts as followed; a null result or any other value
			// posts message 0 so the follow dialog is shown from the handler.
			if (result != null && result.getIsfocus().equals("1")) {
				startAnim();
				isCollet = true;
			} else {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Handles only message 0, which shows the follow-company dialog; other message codes are
	 * ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ShowColletCompDialog();
				break;
			default:
				break;
			}
		}
	};
}
