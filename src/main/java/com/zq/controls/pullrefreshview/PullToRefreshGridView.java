package com.zq.controls.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/** Pull-to-refresh GridView. */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs, new GridView(context));
	}

	/** The grid's own scroll listener is taken for scroll loading; this one is told of every scroll too. */
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mScrollListener = listener;
	}
}
