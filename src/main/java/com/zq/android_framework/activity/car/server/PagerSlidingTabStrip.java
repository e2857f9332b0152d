/*
 * Draws a row of text tabs, one per page title of a ViewPager's adapter, inside a horizontal
 * scroll view, with an indicator bar under the current page. The pager's page-change listener
 * drives it. Scroll callbacks store the position and fraction so onDraw slides the bar between two
 * tabs. Selection recolours the tabs and scrolls the chosen one into view. notifyDataSetChanged
 * reads the pager, so it needs setViewPager to have run with an adapter already set.
 */
package com.zq.android_framework.activity.car.server;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Tab strip over a ViewPager: one tab per page title, an indicator line under the current page. */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private LinearLayout tabsContainer;
	private ViewPager pager;
	private Paint paint = new Paint();
	/**
	 * Used both for the bar and for the text of the selected tab.
	 */
	private int indicatorColor = 0xFF666666;
	private int indicatorHeight;
	private int tabPadding;
	/**
	 * The page at the pager's left edge, and how far, from 0 to 1, it has scrolled toward the
	 * next; onPageScrolled writes them and onDraw reads them.
	 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the tabs container to at least the strip's width.
		setFillViewport(true);
		// Makes sure onDraw runs, so the indicator is painted.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
		// 3dp converted to pixels, e.g. 6 pixels at density 2.
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// setOnPageChangeListener keeps a single listener, so this replaces any listener set on
		// the pager before.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// During a swipe from page 0 to page 1, position stays 0 while the offset rises
				// toward 1.
				currentPosition = position;
				currentPositionOffset = positionOffset;
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				updateTabs(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		// Throws if the pager has no adapter yet.
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			// A final copy, because each tab's click listener needs its own index.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(15);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// Re-reads the pager's page so the colour and bar match it after a rebuild.
		currentPosition = pager.getCurrentItem();
		updateTabs(currentPosition);
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		updateTabs(pager == null ? currentPosition : pager.getCurrentItem());
	}

	private void updateTabs(int selected) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? indicatorColor : 0xFF333333);
		}
		// getChildAt returns null for an index out of range, such as when there are no tabs.
		View tab = tabsContainer.getChildAt(selected);
		if (tab != null) {
			smoothScrollTo(tab.getLeft(), 0);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		// Both edges move toward the next tab. From a tab spanning 0–100 to one spanning 100–250
		// at offset 0.5, the bar spans 50–175.
		if (currentPositionOffset > 0f && next != null) {
			left += (next.getLeft() - left) * currentPositionOffset;
			right += (next.getRight() - right) * currentPositionOffset;
		}
		paint.setColor(indicatorColor);
		// The bar fills the bottom indicatorHeight pixels of the strip.
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
	}
}
