/*
 * Lists convenience-information entries, each as a title with a leading square marker and a
 * creation time. Unlike the other adapters here, InsertData appends rather than prepends. When the
 * adapter is built with a click listener, that listener is attached to each row's relation layout.
 * The layout carries the item's id and type id as tags, so one shared listener can tell which
 * entry was clicked.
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
import com.zq.android_framework.model.NewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 便民信息
 *
 */
public class BianMinAdapter extends BaseAdapter {

	private List<NewInfo> list;

	private LayoutInflater mInflater;
	private View.OnClickListener listener;
	private Context context;

	public BianMinAdapter(Context context) {
		this.list = new ArrayList<NewInfo>();
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * The one-argument constructor leaves listener null, in which case rows are rendered without a
	 * click handler.
	 */
	public BianMinAdapter(Context context, View.OnClickListener listener) {
		this.list = new ArrayList<NewInfo>();
		this.mInflater = LayoutInflater.from(context);
		this.listener = listener;
		this.context = context;
	}

	public List<NewInfo> GetData() {
		return list;
	}

	public void ClearData() {
		this.list.clear();
		this.notifyDataSetChanged();
	}

	public void InsertData(List<NewInfo> data) {
		this.list.addAll(data);
		this.notifyDataSetChanged();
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
			convertView = mInflater.inflate(R.layout.bianmin_item, parent, false);
			holder.item_tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
			holder.item_tv_time = (TextView) convertView.findViewById(R.id.item_tv_time);
			holder.relation_layout = (RelativeLayout) convertView.findViewById(R.id.relation_layout);
			convertView.setTag(R.id.HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}

		NewInfo data = list.get(position);
		holder.item_tv_title.setText("■ " + data.getTitle());
		holder.item_tv_time.setText(data.getCreatetime());
		// Tags are rewritten on every bind because a recycled row would otherwise carry the id and
		// type of the item it last showed.
		holder.relation_layout.setTag(R.id.ST_HOT_ID, data.getId());
		holder.relation_layout.setTag(R.id.ST_TYPE_ID, data.getTypeid());
		// The same listener object is reattached on each bind, which just replaces the identical
		// listener on a reused row.
		if (listener != null) {
			holder.relation_layout.setOnClickListener(listener);
		}
		// The row itself also carries the item id under ST_HOT_ID, separately from the relation
		// layout's tags.
		convertView.setTag(R.id.ST_HOT_ID, data.getId());
		return convertView;
	}

	static class ViewHolder {
		// 时间
		public TextView item_tv_time;
		// 标题
		public TextView item_tv_title;
		// 查看相关信息
		public RelativeLayout relation_layout;
	}

}
