/*
 * Binds CarServiceProcessInfo entries to usercenter_car_server_item rows that show each entry's
 * content and time strings. AddMoreData appends a page and ClearData empties the list, and both
 * refresh the view. Rows are reused through a holder stored under R.id.HOLDER.
 */
package com.zq.android_framework.adapter.car.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.model.car.user.CarServiceProcessInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress log of one car service: what was done and when.
 */
public class CarServiceProcessAdapter extends BaseAdapter {
	private List<CarServiceProcessInfo> list = new ArrayList<CarServiceProcessInfo>();
	private LayoutInflater layoutInflater;

	public CarServiceProcessAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Appends in the order given, so the caller decides the row order. A null list makes addAll
	 * throw.
	 */
	public void AddMoreData(List<CarServiceProcessInfo> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Call this before a fresh load; otherwise AddMoreData appends to the old rows.
	 */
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.usercenter_car_server_item, parent, false);
			holder.item_tv_content = (TextView) convertView.findViewById(R.id.item_tv_content);
			holder.item_tv_date = (TextView) convertView.findViewById(R.id.item_tv_date);
			convertView.setTag(R.id.HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}
		CarServiceProcessInfo data = list.get(position);
		holder.item_tv_content.setText(data.getContent());
		holder.item_tv_date.setText(data.getTime());
		// Each bind overwrites the R.id.OBJ tag, so a reused row always carries the entry it
		// currently shows for handlers that read it back from the view.
		convertView.setTag(R.id.OBJ, data);
		return convertView;
	}

	private class ViewHolder {
		TextView item_tv_content;
		TextView item_tv_date;
	}
}
