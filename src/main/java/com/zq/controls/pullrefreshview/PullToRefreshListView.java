package com.zq.controls.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** Pull-to-refresh ListView; scroll loading, once enabled, shows its progress in a footer row of the list. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs, new ListView(context));
	}

	@Override
	public void setScrollLoadEnabled(boolean enabled) {
		super.setScrollLoadEnabled(enabled);
		if (enabled && mLoadMoreLayout == null) {
			mLoadMoreLayout = new LoadingLayout(getContext(), false);
			getRefreshableView().addFooterView(mLoadMoreLayout, null, false);
		}
		if (mLoadMoreLayout != null)
			mLoadMoreLayout.show(enabled);
	}

	/** Shows or hides the list's loading footer row. */
	public void isShowFooterView(boolean show) {
		if (mLoadMoreLayout != null)
			mLoadMoreLayout.show(show);
	}
}
