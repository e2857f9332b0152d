/*
 * Shows an adapter's rows as plain children of this linear layout, so they are measured and scroll
 * with the parent rather than in a list of their own. Row clicks are bound whichever of the two
 * setters runs last.
 */
package com.zq.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/** LinearLayout that shows every row of an adapter, for lists inside a ScrollView. */
public class LinearLayoutForListView extends LinearLayout {
	private BaseAdapter adapter;
	private AdapterView.OnItemClickListener onItemClickListener;

	public LinearLayoutForListView(Context context) {
		super(context);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		// Each call rebuilds every row with no view reuse; no data observer is registered, so
		// later adapter changes show only after setAdapter is called again.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++)
			addView(adapter.getView(i, null, this));
		bindClicks();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
		bindClicks();
	}

	private void bindClicks() {
		if (onItemClickListener == null || adapter == null)
			return;
		for (int i = 0; i < getChildCount(); i++) {
			final int position = i;
			getChildAt(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The parent argument is null, and the id comes from the adapter.
					onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
				}
			});
		}
	}
}
