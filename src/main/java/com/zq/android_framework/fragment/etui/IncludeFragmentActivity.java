/*
 * Shows one company fragment picked by the integer "id" extra of the launching intent. onCreate
 * sets a blank layout and runs the base class InitFragment with OtherFragment. initFragment then
 * compares the id to each CompanyActivityEnum value and hands the matching new fragment to
 * TurnTabFragment under its class simple name. Back press runs the default handling and then
 * finishActivity.
 */
package com.zq.android_framework.fragment.etui;

import android.os.Bundle;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.prize.CompanyDrawFragment;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.enums.ZQFragmentEnum;
import com.zq.android_framework.fragment.BaseFragmentActivity;
import com.zq.android_framework.fragment.company.CompanyActivityListFragment;
import com.zq.android_framework.fragment.company.CompanyJobFragment;
import com.zq.android_framework.fragment.company.CompanyNewsFragment;
import com.zq.android_framework.fragment.company.CompanyYouHuiFragment;

public class IncludeFragmentActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blank_fragment_layout);
		InitFragment(ZQFragmentEnum.OtherFragment, null, null);
		initFragment();
	}

	private void initFragment() {
		// A missing extra yields -1. When no enum value matches, no branch runs and no fragment is
		// added, so the blank layout stays as it is.
		int result = getIntent().getIntExtra("id", -1);
		if (result == CompanyActivityEnum.CompanyYouHui.GetActivityValue()) {
			// 优惠专栏
			TurnTabFragment(CompanyYouHuiFragment.class.getSimpleName(), new CompanyYouHuiFragment());
		} else if (result == CompanyActivityEnum.DrawList.GetActivityValue()) {
			// 抽奖
			TurnTabFragment(CompanyDrawFragment.class.getSimpleName(), new CompanyDrawFragment());
		} else if (result == CompanyActivityEnum.CompanyNews.GetActivityValue()) {
			// 资讯
			TurnTabFragment(CompanyNewsFragment.class.getSimpleName(), new CompanyNewsFragment());
		} else if (result == CompanyActivityEnum.CompanyActivityList.GetActivityValue()) {
			// 活动
			TurnTabFragment(CompanyActivityListFragment.class.getSimpleName(), new CompanyActivityListFragment());
		} else if (result == CompanyActivityEnum.CompanyJob.GetActivityValue()) {
			// 招聘
			TurnTabFragment(CompanyJobFragment.class.getSimpleName(), new CompanyJobFragment());
		}
	}

	@Override
	public void onBackPressed() {
		// finishActivity is called after the default back handling, whatever that handling did.
		super.onBackPressed();
		finishActivity();
	}
}
