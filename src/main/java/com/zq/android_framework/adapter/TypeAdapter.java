/*
 * Lists categories, each row showing a name and, depending on the parent id, a count. The
 * TypeActivity passed in as context handles every row click and reads the category id and name
 * from the row's tags. InsertData appends data and ClearData drops it, and both refresh the list.
 */
package com.zq.android_framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.TypeActivity;
import com.zq.android_framework.model.TypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表
 */
public class TypeAdapter extends BaseAdapter {

	private List<TypeInfo> list = new ArrayList<TypeInfo>();
	private LayoutInflater mInflater;

	private Context myContext;
	/**
	 * Must not be null, since setCountShow compares it on every bind. For 1 to 4 the count is
	 * hidden; other values leave its visibility as the layout sets it.
	 */
	private String parentid;

	public TypeAdapter(Context context, String parentid) {
		mInflater = LayoutInflater.from(context);
		myContext = context;
		this.parentid = parentid;
	}

	/**
	 * 获取列表
	 * 
	 * @return
	 */
	public List<TypeInfo> GetData() {
		return list;
	}

	/**
	 * 清空列表
	 */
	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * 加入列表
	 * 
	 * @param data
	 */
	public void InsertData(List<TypeInfo> data) {
		// Appends rather than replaces, so ClearData must run first to swap the list.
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.type_item_layout, parent,false);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_line = (TextView) convertView.findViewById(R.id.tv_line);
			holder.img_line = (ImageView) convertView.findViewById(R.id.img_line);
			holder.relation_layout = (RelativeLayout) convertView.findViewById(R.id.relation_layout);
			// The holder is stored under R.id.HOLDER rather than the default tag, and is read back
			// with the same key.
			convertView.setTag(R.id.HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}

		TypeInfo data = list.get(position);

		// Only the first row shows the image divider and the rest show the text divider. Both are
		// set on every bind because views are recycled.
		if (position == 0) {
			holder.img_line.setVisibility(View.VISIBLE);
			holder.tv_line.setVisibility(View.GONE);
		} else {
			holder.img_line.setVisibility(View.GONE);
			holder.tv_line.setVisibility(View.VISIBLE);
		}
		setCountShow(holder);
		holder.tv_count.setText(data.getNewscount());
		holder.tv_name.setText(data.getName());
		holder.relation_layout.setTag(R.id.ST_TYPE_ID, data.getId());
		holder.relation_layout.setTag(R.id.ST_TYPE_NAME, data.getName());
		// The context must be a TypeActivity; it receives the click and reads the ST_TYPE_ID and
		// ST_TYPE_NAME tags.
		holder.relation_layout.setOnClickListener((TypeActivity)myContext);

		return convertView;
	}

	/**
	 * 根据parentid来决定是否显示数量
	 * 
	 * @param hodler
	 */
	private void setCountShow(ViewHolder hodler) {

		if (parentid.equals("1")) {
			hodler.tv_count.setVisibility(View.GONE);
		} else if (parentid.equals("2")) {
			hodler.tv_count.setVisibility(View.GONE);
		} else if (parentid.equals("3")) {
			hodler.tv_count.setVisibility(View.GONE);
		} else if (parentid.equals("4")) {
			hodler.tv_count.setVisibility(View.GONE);
		}
	}

	static class ViewHolder {
		ImageView img_line;
		TextView tv_line;
		TextView tv_count;
		TextView tv_name;
		RelativeLayout relation_layout;
	}
}
