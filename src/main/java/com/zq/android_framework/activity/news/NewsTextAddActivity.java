/*
 * Second step of adding a news item: titles the screen, labels the confirm button and closes the
 * screen on back.
 */
package com.zq.android_framework.activity.news;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;

/**
 * 添加资讯文字信息
 */
public class NewsTextAddActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_text_add_layout);
		InitControlsAndBind();
	}
	
	private void InitControlsAndBind() {
		((TextView) findViewById(R.id.layout_tv_title)).setText("添加资讯");
		Button layout_btn_ok = (Button) findViewById(R.id.layout_btn_ok);
		layout_btn_ok.setText("确定");
		layout_btn_ok.setOnClickListener(clickListener);
		findViewById(R.id.layout_btn_back).setOnClickListener(this.clickListener);
	}
	
	/**
	 * Serves both buttons but reacts only to the back id, so taps on the confirm button reach no
	 * branch.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.layout_btn_back) {
				finishActivity();
			}
		}
	};
}
