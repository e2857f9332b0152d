/*
 * Adapts a list of strings to centred 15sp text rows with 10dp padding, built in code rather than
 * inflated. The text colour is chosen once for each new row, from the flag given at construction.
 */
package com.zq.controls;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** Rows of DownPopupWindow's drop-down list: one text a row, dark on the white ("indexLogin") list, white otherwise. */
public class OptionsAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<String> list;
	private String flag;

	public OptionsAdapter(Activity activity, ArrayList<String> list, String flag) {
		this.activity = activity;
		this.list = list;
		this.flag = flag;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reused views are always TextViews made below, so the cast holds; only the text changes
		// on reuse.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(activity);
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics());
			textView.setPadding(pad, pad, pad, pad);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			// The colour is set only when a row is created; the flag never changes, so reused rows
			// already carry the right colour.
			textView.setTextColor("indexLogin".equals(flag) ? 0xFF333333 : Color.WHITE);
		}
		textView.setText(list.get(position));
		return textView;
	}
}
