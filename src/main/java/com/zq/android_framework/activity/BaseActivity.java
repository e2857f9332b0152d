/*
 * Base screen that the other activities extend. On create it loads the stored user with
 * ConfigHelper.GetUserInfo and registers itself with the MyApplication instance. Back-key presses
 * and taps on the back view both close the screen through application.finishActivity. A result
 * carrying the login-success code reloads the user.
 */
package com.zq.android_framework.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.model.User;
import com.zq.android_framework.utils.ConfigHelper;

/**
 * 基类Activity
 */
public class BaseActivity extends Activity {
	public User user;
	public MyApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = ConfigHelper.GetUserInfo(this);
		// The cast needs the app's Application class to be MyApplication; any other class throws
		// ClassCastException here.
		application = (MyApplication) getApplication();
		application.addActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted, and the event still goes on to super.onKeyDown
		// afterwards.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			application.finishActivity(this);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void finishActivity() {
		application.finishActivity(this);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.layout_btn_back) {
				application.finishActivity(BaseActivity.this);
			}
		}
	};

	/**
	 * Must run after setContentView, because findViewById searches the current layout; if the
	 * layout has no layout_btn_back view, nothing is attached.
	 */
	protected void initBackView() {
		View backView = findViewById(R.id.layout_btn_back);
		if (backView != null) {
			backView.setOnClickListener(clickListener);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the login-success code re-reads the user; any other result leaves the field
		// unchanged.
		if (resultCode == ZQConfig.ST_LOGIN_SUCCESS) {
			Log.i("", "登录成功登录成功");
			user = ConfigHelper.GetUserInfo(this);
		}
	}
}
