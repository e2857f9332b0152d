/*
 * Confirms that a review was posted; pressing OK closes this screen and the review screen through
 * the application's activity registry. It then refreshes an open order detail screen if the
 * registry holds one, or else reopens the order list screen.
 */
package com.zq.android_framework.activity.usercenter.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.utils.IntentUtil;

/**
 * 
 * 评价成功页
 * 
 */
public class OrderAppraiseOKActivity extends BaseActivity implements
		View.OnClickListener {
	private MyApplication application;
	private Button ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_appraise_ok);
		InitControlsAndBind();

	}

	/**
	 * 实现控件绑定
	 * 
	 */
	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		ok = (Button) findViewById(R.id.btn_ok);

		ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			application.finishActivity(this);
			// The review screen is closed by class, not through a result, so neither screen stays
			// on the back stack.
			application.finishActivity(OrderAppraiseActivity.class);
			Activity activity = application
					.GetExistActivity(OrderDetailActivity.class);
			if (activity != null)
			{
				OrderDetailActivity myActiviy = (OrderDetailActivity) activity;
				myActiviy.RefreshData();
			} else {
				// Any order list screen still in the registry is closed before a new one is
				// started.
				application.finishActivity(OrderActivity.class);
				IntentUtil.ShowActivityForResult(this, OrderActivity.class);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
}
