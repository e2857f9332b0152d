/*
 * Binds CollectTypeInfo entries to type_item_layout rows that show each entry's value and hide the
 * count view. Rows are reused through a ViewHolder kept under the R.id.HOLDER tag. Every bind
 * rewrites the id and name tags on relation_layout, so a recycled row always reports its current
 * entry to the shared listener.
 */
package com.zq.android_framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.model.usercenter.CollectTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活 product types. Each row's relation_layout carries the type id and name and the caller's
 * click listener.
 */
public class LiftOrCompanyAdapter extends BaseAdapter {
	private List<CollectTypeInfo> list = new ArrayList<CollectTypeInfo>();
	private LayoutInflater mInflater;
	private View.OnClickListener listener;

	public LiftOrCompanyAdapter(Context context, View.OnClickListener listener) {
		mInflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	/**
	 * Appends rather than replaces, so loading the same data twice shows each type twice. Data
	 * must be non-null, or addAll throws.
	 */
	public void InsertData(List<CollectTypeInfo> data) {
		list.addAll(data);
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
			convertView = mInflater.inflate(R.layout.type_item_layout, parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.relation_layout = (RelativeLayout) convertView.findViewById(R.id.relation_layout);
			// Hidden only when the row is first inflated. Recycled rows stay hidden because no
			// bind shows the view again.
			convertView.findViewById(R.id.tv_count).setVisibility(View.GONE);
			convertView.setTag(R.id.HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}
		CollectTypeInfo data = list.get(position);
		holder.tv_name.setText(data.getValue());
		holder.relation_layout.setTag(R.id.ST_TYPE_ID, data.getId());
		holder.relation_layout.setTag(R.id.ST_TYPE_NAME, data.getValue());
		// The same listener instance serves every row, and it tells rows apart only by the two
		// tags set just above.
		holder.relation_layout.setOnClickListener(listener);
		return convertView;
	}

	static class ViewHolder {
		TextView tv_name;
		RelativeLayout relation_layout;
	}
}
