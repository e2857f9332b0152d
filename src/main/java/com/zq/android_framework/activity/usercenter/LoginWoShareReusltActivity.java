/*
 * Shows the failure message passed in the "result" extra, with SafeString keeping a missing extra
 * from reaching setText. The on-screen back button and the hardware back key both log out, return
 * ST_LOGIN_FAIL and close the screen.
 */
package com.zq.android_framework.activity.usercenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.other.StringUtils;

public class LoginWoShareReusltActivity extends BaseActivity {
	
	private TextView tv_tip;
	private Button btn_back;
	private final String TAG = "LoginWoShareReusltActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gs_login_result);
		
		tv_tip = (TextView)this.findViewById(R.id.tv_tip);
		btn_back = (Button)this.findViewById(R.id.btn_back);
		tv_tip.setText(StringUtils.SafeString(getIntent().getStringExtra("result")));
		
		btn_back.setOnClickListener(clickListener);
	}
	

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int i = v.getId();
			if (i == R.id.btn_back) {
				DoBack();
			}
		}
	};
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// DoBack runs first, and the key event is still passed on to the default handling
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DoBack();
		}

		return super.onKeyDown(keyCode, event);
	}

	private void DoBack() {
		AppUtil.DoLogout(this, false);
		setResult(ZQConfig.ST_LOGIN_FAIL);
		finishActivity();
	}
}
