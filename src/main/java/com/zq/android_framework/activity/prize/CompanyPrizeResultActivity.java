/*
 * Shows the outcome of a company prize draw. The back button and the share icon button both close
 * the screen, and the main button opens CompanyRockActivity again with flag "again".
 */
package com.zq.android_framework.activity.prize;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;

public class CompanyPrizeResultActivity extends BaseActivity implements
		View.OnClickListener {
	ImageButton layout_btn_back, layout_btn_add;
	TextView layout_tv_title, tv_result;
	Button myBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_prize_result);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_btn_add = (ImageButton) findViewById(R.id.layout_btn_add);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_result = (TextView) findViewById(R.id.tv_result);
		myBtn = (Button) findViewById(R.id.myBtn);

		layout_tv_title.setText("抽奖结果");
		layout_btn_add.setImageResource(R.drawable.icon_share_android_40);

		layout_btn_back.setOnClickListener(this);
		layout_btn_add.setOnClickListener(this);
		myBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();
		} else if (id == R.id.layout_btn_add) {
			// The share icon does not share anything here; it closes the screen just like back.
			finishActivity();
		} else if (id == R.id.myBtn) {
			// This screen is not finished, so it stays on the back stack beneath the new draw
			// screen.
			Intent intent = new Intent(this, CompanyRockActivity.class);
			intent.putExtra("flag", "again");
			startActivity(intent);
		}
	}
}
