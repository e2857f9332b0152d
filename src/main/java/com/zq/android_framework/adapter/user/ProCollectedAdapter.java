/*
 * Shows collected products, each with a title, a price, an image and a checkbox for selecting
 * several at once. Checked state is kept apart from the entries in the public isSelected map,
 * keyed by list position: InsertData and AddMoreData add a false entry for each new position, and
 * ClearCheckBox sets every current position back to false. getView reads that map for each row,
 * tags the row and image area with the entry, product id and company id, and sends checkbox and
 * image-area taps to the listener passed at construction.
 */
package com.zq.android_framework.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.model.usercenter.EventInfo;
import com.zq.android_framework.utils.ZQParams;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProCollectedAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;

	private List<EventInfo> list = new ArrayList<EventInfo>();

	Context context;

	OnClickListener clickListener;

	/**
	 * Maps a list position to its checkbox state; getView reads the row's state from here by
	 * position.
	 */
	public Map<Integer, Boolean> isSelected = null;

	public ProCollectedAdapter(Context context, OnClickListener listener) {
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.clickListener = listener;
		isSelected = new HashMap<Integer, Boolean>();

	}

	public List<EventInfo> GetData() {
		return list;
	}

	/**
	 * Marks positions 0 to size-1 unchecked without calling notifyDataSetChanged, so checkboxes
	 * already on screen change only on the next redraw.
	 */
	public void ClearCheckBox() {
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
	}

	/**
	 * Removes the first entry equal to data, then redraws.
	 */
	public void RemoveData(EventInfo data) {
		list.remove(data);
		notifyDataSetChanged();
	}

	/**
	 * Appends, like AddMoreData: with 3 rows and 2 new entries, keys 3 and 4 are set to false and
	 * the entries go at the end.
	 */
	public void InsertData(List<EventInfo> data) {
		for (int i = 0; i < data.size(); i++) {

			isSelected.put(list.size() + i, false);
		}

		list.addAll(data);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<EventInfo> data) {
		for (int i = 0; i < data.size(); i++) {

			isSelected.put(list.size() + i, false);
		}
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Uses the same row layout as the company list, so the price is shown in the tv_price
			// view.
			convertView = layoutInflater.inflate(
					R.layout.usercenter_shop_comp_youhui_item, parent, false);

			viewHolder.netImageView = (NetImageView) convertView
					.findViewById(R.id.item_img);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			viewHolder.chk = (CheckBox) convertView.findViewById(R.id.item_chk);
			viewHolder.imgLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_layout);

			convertView.setTag(R.id.HOLDER, viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}

		EventInfo data = list.get(position);
		viewHolder.tvName.setText(String.format("%s", data.getTitle()));
		// The price is the entry's other field after a yuan sign, so "12.5" shows as "￥12.5".
		viewHolder.tv_price.setText(String.format("￥%s", data.getOther()));
		viewHolder.netImageView.setImageUrl(ZQParams.GetNormalImageParam(data
				.getFaceimg()));

		// The map must have an entry for this position, because a null value cannot be unboxed to
		// the boolean that setChecked takes.
		viewHolder.chk.setChecked(isSelected.get(position));
		viewHolder.chk.setTag(R.id.OBJ, data);
		viewHolder.chk.setTag(R.id.ROW_ID, position);
		convertView.setTag(R.id.OBJ, data);
		convertView.setTag(R.id.PRODUCT_ID, data.getId());
		convertView.setTag(R.id.COMPANY_ID, data.getFirmid());
		viewHolder.imgLayout.setTag(R.id.OBJ, data);
		// The image area carries the product and company ids, so the click listener can open the
		// product without reading the list.
		viewHolder.imgLayout.setTag(R.id.PRODUCT_ID, data.getId());
		viewHolder.imgLayout.setTag(R.id.COMPANY_ID, data.getFirmid());
		viewHolder.imgLayout.setOnClickListener(clickListener);
		viewHolder.chk.setOnClickListener(clickListener);

		return convertView;
	}

	private static class ViewHolder {
		NetImageView netImageView;
		TextView tvName, tv_price;
		CheckBox chk;
		RelativeLayout imgLayout;
	}
}
