package com.zq.controls.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.android_framework.config.MyApplication;

/** "No network" screen: opens the network settings or quits the app; the app closes it when the network is back. */
public class NetStateDialog extends Activity implements View.OnClickListener {
	private Button btnOK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MyApplication.finishActivity(NetStateDialog.class) closes only activities in its stack
		((MyApplication) getApplication()).addActivity(this);
		setTitle("网络不可用");
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		TextView message = new TextView(this);
		message.setText("当前网络不可用，请检查网络设置");
		message.setPadding(0, 0, 0, pad);
		layout.addView(message);
		LinearLayout buttons = new LinearLayout(this);
		buttons.setGravity(Gravity.CENTER);
		btnOK = new Button(this);
		btnOK.setText("设置网络");
		btnOK.setOnClickListener(this);
		Button btnCancel = new Button(this);
		btnCancel.setText("退出");
		btnCancel.setOnClickListener(this);
		buttons.addView(btnOK, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(buttons);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		if (v == btnOK) {
			startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		} else {
			// MyApplication listens for this broadcast while this screen is up and closes every activity
			sendBroadcast(new Intent("exitsuccess"));
			finish();
		}
	}
}
