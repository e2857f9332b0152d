/*
 * Wraps one content view between a header bar and a footer bar, both added in code and placed just
 * outside the layout's bounds. onInterceptTouchEvent claims a vertical drag once it passes the
 * touch slop while the content is at its top or bottom. onTouchEvent then scrolls the whole layout
 * to reveal a bar and, on release past the bar height, calls that bar's listener. New pulls are
 * ignored until a complete method is called.
 */
package com.zq.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Vertical layout around one list or scroll view (declared in xml): pulling down at the top refreshes, pulling up
 * at the bottom loads more.
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * REFRESHING sends every touch to the content until a complete method resets the state to
	 * IDLE.
	 */
	private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3;

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private LinearLayout header, footer;
	private TextView headerText, footerText;
	private ProgressBar headerProgress, footerProgress;
	/**
	 * 60dp in pixels; used both as the bar height and as the release threshold.
	 */
	private int barHeight;
	private View content;
	private int state = IDLE;
	private float lastY;
	private final int touchSlop;
	private boolean enablePullTorefresh = true;
	private OnHeaderRefreshListener onHeaderRefreshListener;
	private OnFooterRefreshListener onFooterRefreshListener;

	/**
	 * The only constructor takes attributes, so the view is built from xml, and onFinishInflate
	 * completes the setup.
	 */
	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		barHeight = (int) (60 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The content must be the first xml child; it is read before the header is inserted at
		// index 0.
		content = getChildAt(0);
		header = createBar();
		headerText = (TextView) header.getChildAt(1);
		// Child indices follow createBar's order: spinner at 0, text at 1.
		headerProgress = (ProgressBar) header.getChildAt(0);
		footer = createBar();
		footerText = (TextView) footer.getChildAt(1);
		footerProgress = (ProgressBar) footer.getChildAt(0);
		// the bars sit just outside the visible area; pulling scrolls them in
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
		// With a margin of minus its height, a bar is fully shown at a scrollY of -barHeight for
		// the header or +barHeight for the footer.
		lp.topMargin = -barHeight;
		addView(header, 0, lp);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
		lp.bottomMargin = -barHeight;
		addView(footer, lp);
		// Must run after both bars exist, since it sets their texts and spinners.
		resetBars();
	}

	private LinearLayout createBar() {
		LinearLayout bar = new LinearLayout(getContext());
		bar.setGravity(Gravity.CENTER);
		int size = barHeight / 2;
		ProgressBar progress = new ProgressBar(getContext());
		bar.addView(progress, new LayoutParams(size, size));
		TextView text = new TextView(getContext());
		text.setPadding(size / 2, 0, 0, 0);
		bar.addView(text);
		return bar;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		onHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		onFooterRefreshListener = listener;
	}

	public void setEnablePullTorefresh(boolean enable) {
		enablePullTorefresh = enable;
	}

	/**
	 * Must be called when the refresh work ends, or the state stays REFRESHING; both complete
	 * methods reset both bars.
	 */
	public void onHeaderRefreshComplete() {
		state = IDLE;
		resetBars();
	}

	public void onFooterRefreshComplete() {
		state = IDLE;
		resetBars();
	}

	private void resetBars() {
		scrollTo(0, 0);
		headerText.setText("下拉刷新");
		headerProgress.setVisibility(View.GONE);
		footerText.setText("上拉加载更多");
		footerProgress.setVisibility(View.GONE);
	}

	private boolean atTop() {
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			View first = list.getChildAt(0);
			// An empty list counts as at its top; otherwise the first row must sit fully below the
			// top padding.
			return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
		}
		// Content that is neither a list nor a ScrollView never allows a pull-down.
		return content instanceof ScrollView && content.getScrollY() == 0;
	}

	private boolean atBottom() {
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			View last = list.getChildAt(list.getChildCount() - 1);
			return last == null || (list.getLastVisiblePosition() == list.getCount() - 1
					&& last.getBottom() <= list.getHeight() - list.getPaddingBottom());
		}
		if (content instanceof ScrollView) {
			View child = ((ScrollView) content).getChildAt(0);
			// For example, 600 + 800 >= 1400 counts as at the bottom for a 1400 px child.
			return child == null || content.getScrollY() + content.getHeight() >= child.getHeight();
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && state == IDLE) {
			float dy = ev.getY() - lastY;
			// enablePullTorefresh gates only the pull-down; the pull-up depends on the footer
			// listener alone.
			if (dy > touchSlop && enablePullTorefresh && onHeaderRefreshListener != null && atTop()) {
				state = PULL_DOWN;
			} else if (dy < -touchSlop && onFooterRefreshListener != null && atBottom()) {
				state = PULL_UP;
			}
			if (state != IDLE)
				lastY = ev.getY();
		}
		// Returning true takes the rest of the gesture away from the content and sends it to
		// onTouchEvent.
		return state == PULL_DOWN || state == PULL_UP;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (state != PULL_DOWN && state != PULL_UP)
			return super.onTouchEvent(ev);
		// the layout follows the finger at half speed
		int distance = (int) ((ev.getY() - lastY) / 2);
		// Halving means that with a 120 px bar (60dp at density 2), the finger must travel 240 px
		// past the detection point to reach the threshold.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (state == PULL_DOWN) {
				// A negative scrollY reveals the header; the clamp stops a reversed drag from
				// scrolling the other way.
				scrollTo(0, -Math.max(distance, 0));
				headerText.setText(distance >= barHeight ? "松开刷新" : "下拉刷新");
			} else {
				scrollTo(0, Math.max(-distance, 0));
				footerText.setText(-distance >= barHeight ? "松开加载" : "上拉加载更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		// A cancel is treated like a release, so it can also start a refresh.
		case MotionEvent.ACTION_CANCEL:
			if (state == PULL_DOWN && distance >= barHeight) {
				state = REFRESHING;
				// Keeps the header fully shown while the listener's work runs.
				scrollTo(0, -barHeight);
				headerText.setText("正在刷新...");
				headerProgress.setVisibility(View.VISIBLE);
				// The listener runs synchronously during the touch event.
				onHeaderRefreshListener.onHeaderRefresh(this);
			} else if (state == PULL_UP && -distance >= barHeight) {
				state = REFRESHING;
				scrollTo(0, barHeight);
				footerText.setText("正在加载...");
				footerProgress.setVisibility(View.VISIBLE);
				onFooterRefreshListener.onFooterRefresh(this);
			} else {
				// A pull that stops short jumps straight back, with no animation.
				state = IDLE;
				resetBars();
			}
			break;
		}
		return true;
	}
}
