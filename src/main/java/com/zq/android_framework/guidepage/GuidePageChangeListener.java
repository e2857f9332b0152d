/*
 * Forwards only the settled page index to the callback given at construction; scroll progress and
 * scroll-state changes are ignored.
 */
package com.zq.android_framework.guidepage;

import android.support.v4.view.ViewPager;

import com.zq.android_framework.interfaces.IGuideSelectResult;

/**
 * 引导页翻页监听，把选中的页交给 IGuideSelectResult
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	private IGuideSelectResult result;

	public GuidePageChangeListener(IGuideSelectResult result) {
		this.result = result;
	}

	@Override
	public void onPageSelected(int position) {
		// result must be non-null, or the first page change throws.
		result.onSelect(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
