/*
 * Lists DepartInfo rows by true name and highlights the row at checkPos in red on white; the rest
 * are dark on grey. Callers append pages with AddMoreData and move the highlight with SetCheckPos,
 * and ClearData resets the highlight to the first row. Row views are reused through a holder tag,
 * and the row's DepartInfo tag lets a click handler read the item from the view.
 */
package com.zq.android_framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.model.DepartInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Department column of the news browser; the checked row is highlighted. Each row carries its
 * DepartInfo under R.id.OBJ.
 */
public class AreaNewAdapter extends BaseAdapter {
	private List<DepartInfo> list = new ArrayList<DepartInfo>();
	private LayoutInflater layoutInflater;
	/**
	 * Not range-checked: a position past the end simply highlights no row.
	 */
	private int checkPos = 0;

	public AreaNewAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}

	public void AddMoreData(List<DepartInfo> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	public void ClearData() {
		list.clear();
		checkPos = 0;
		notifyDataSetChanged();
	}

	public void SetCheckPos(int position) {
		checkPos = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when data is cleared or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.index_area_item, parent, false);
			holder.item_tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
			// Keyed tags let the holder and the item object sit on the same view without clashing.
			convertView.setTag(R.id.HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}
		DepartInfo data = list.get(position);
		holder.item_tv_title.setText(data.getTruename());
		boolean checked = position == checkPos;
		// Both colours are set on every bind, because a reused view keeps the previous row's
		// colours.
		holder.item_tv_title.setTextColor(checked ? 0xFFD83A2E : 0xFF333333);
		convertView.setBackgroundColor(checked ? 0xFFFFFFFF : 0xFFF0F0F0);
		convertView.setTag(R.id.OBJ, data);
		return convertView;
	}

	private static class ViewHolder {
		TextView item_tv_title;
	}
}
