/*
 * Backs a ListView with its own list of PushLogInfo. The list grows only through AddMoreData and
 * empties through ClearData, and each change calls notifyDataSetChanged so the view redraws.
 * getView recycles rows through a ViewHolder kept under the R.id.HOLDER tag.
 */
package com.zq.android_framework.push;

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
 * Push message rows: title, content and a red dot while unread. Each row carries its PushLogInfo
 * under R.id.OBJ.
 */
public class PushLogAdapter extends BaseAdapter {
	private List<PushLogInfo> list = new ArrayList<PushLogInfo>();
	private LayoutInflater layoutInflater;

	public PushLogAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Appends with no duplicate check, so loading the same page twice shows its rows twice; data
	 * must not be null.
	 */
	public void AddMoreData(List<PushLogInfo> data) {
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
		// Position doubles as the id, so ids shift whenever the list is cleared and reloaded.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.user_pushlog_item, parent, false);
			holder.item_tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
			holder.item_tv_content = (TextView) convertView.findViewById(R.id.item_tv_content);
			holder.layout_num = convertView.findViewById(R.id.layout_num);
			// A keyed tag is used here instead of setTag(Object), which leaves room for the
			// R.id.OBJ tag on the same view.
			convertView.setTag(R.id.HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}
		PushLogInfo data = list.get(position);
		holder.item_tv_title.setText(data.getTitle());
		holder.item_tv_content.setText(data.getContent());
		// isRead 0 shows the dot and any other value hides it. A group row carries its group's
		// minimum, so it shows the dot while any message in the group is unread.
		holder.layout_num.setVisibility(data.getIsRead() == 0 ? View.VISIBLE : View.GONE);
		// Set on every bind because a recycled view would otherwise keep the previous row's
		// message, and the click handlers read the message from this tag.
		convertView.setTag(R.id.OBJ, data);
		return convertView;
	}

	private static class ViewHolder {
		TextView item_tv_title;
		TextView item_tv_content;
		View layout_num;
	}
}
