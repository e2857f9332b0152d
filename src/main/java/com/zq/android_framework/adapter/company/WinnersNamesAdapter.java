/*
 * Fills company_winner_item cells with one name string each and reuses cells through a holder
 * stored under R.id.HOLDER. AddMoreData appends names, ClearData removes them all, and both
 * refresh the grid.
 */
package com.zq.android_framework.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖名单 grid: one cell per winner.
 */
public class WinnersNamesAdapter extends BaseAdapter {

	private List<String> list = new ArrayList<String>();
	private LayoutInflater layoutInflater;

	public WinnersNamesAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Appends to any names already shown; call ClearData first to replace the list. Pass a
	 * non-null list, or addAll throws.
	 */
	public void AddMoreData(List<String> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	public void ClearData() {
		list.clear();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.company_winner_item, parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(R.id.HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}
		// Cells carry no tag of their own, so a click handler can identify a cell only by its
		// position.
		holder.tv_name.setText(list.get(position));
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_name;
	}
}
