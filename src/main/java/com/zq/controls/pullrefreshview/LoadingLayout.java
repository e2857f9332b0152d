package com.zq.controls.pullrefreshview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Header or footer bar of a PullToRefreshBase: a spinner, a hint and, for the header, the last update time. */
class LoadingLayout extends LinearLayout {
	static final int RESET = 0, PULL = 1, RELEASE = 2, REFRESHING = 3, NO_MORE_DATA = 4;
	private final boolean header;
	private final LinearLayout content;
	private final ProgressBar progress;
	private final TextView hint, time;

	LoadingLayout(Context context, boolean header) {
		super(context);
		this.header = header;
		setGravity(Gravity.CENTER);
		int height = (int) (60 * getResources().getDisplayMetrics().density);
		content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER);
		content.setMinimumHeight(height);
		progress = new ProgressBar(context);
		content.addView(progress, new LayoutParams(height / 2, height / 2));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setPadding(height / 4, 0, 0, 0);
		hint = new TextView(context);
		texts.addView(hint);
		time = new TextView(context);
		time.setVisibility(GONE);
		texts.addView(time);
		content.addView(texts);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setState(RESET);
	}

	int getContentHeight() {
		return content.getMinimumHeight();
	}

	/** Hides or shows the bar; a hidden bar takes no room. */
	void show(boolean show) {
		content.setVisibility(show ? VISIBLE : GONE);
	}

	void setLastUpdatedLabel(CharSequence label) {
		time.setText(label);
		time.setVisibility(VISIBLE);
	}

	void setState(int state) {
		progress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		switch (state) {
		case PULL:
		case RESET:
			hint.setText(header ? "下拉可以刷新" : "上拉加载更多");
			break;
		case RELEASE:
			hint.setText(header ? "松开后刷新" : "松开后加载");
			break;
		case REFRESHING:
			hint.setText(header ? "正在刷新..." : "正在加载...");
			break;
		case NO_MORE_DATA:
			hint.setText("已经全部加载完毕");
			break;
		}
	}
}
