/*
 * Shows only the products from the sixth onward, as title-only rows built from
 * index_product_text_item. The list is copied once in the constructor, so later changes to the
 * MenuProducts list do not reach this adapter. Each bind re-tags the row with the product id, the
 * firm id and the IndexEnum.New type value.
 */
package com.zq.android_framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.IndexEnum;
import com.zq.android_framework.model.MenuProducts;
import com.zq.android_framework.model.RecomDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Text cells for a menu's products beyond the five MenuProductAdapter shows, tagged like its
 * product cells.
 */
public class MenuProductTextAdapter extends BaseAdapter {
	private List<RecomDetail> list = new ArrayList<RecomDetail>();
	private LayoutInflater layoutInflater;

	public MenuProductTextAdapter(Context context, MenuProducts products) {
		layoutInflater = LayoutInflater.from(context);
		List<RecomDetail> temp = products.getProducts();
		// Starts at index 5. A menu with 8 products yields rows for indices 5, 6 and 7, and one
		// with 5 or fewer yields an empty adapter.
		for (int i = 5; i < temp.size(); i++) {
			list.add(temp.get(i));
		}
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
		TextView item_tv_title;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.index_product_text_item, parent, false);
			item_tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
			// The title TextView itself serves as the holder, since it is the only view a bind
			// updates.
			convertView.setTag(R.id.HOLDER, item_tv_title);
		} else {
			item_tv_title = (TextView) convertView.getTag(R.id.HOLDER);
		}
		RecomDetail data = list.get(position);
		item_tv_title.setText(data.getName());
		convertView.setTag(R.id.PRODUCT_ID, data.getId());
		convertView.setTag(R.id.COMPANY_ID, data.getFirmid());
		convertView.setTag(R.id.TYPE_ID, IndexEnum.New.GetTypeValue());
		return convertView;
	}
}
