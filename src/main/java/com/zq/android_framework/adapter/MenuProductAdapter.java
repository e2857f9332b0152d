/*
 * Fills a grid of product cells for one menu: up to five of the menu's products plus one
 * placeholder cell that shows the menu's own image. The placeholder is a null entry in the list,
 * placed according to the menu's left/right flag, and getView tells it apart by that null. Each
 * cell is sized to a third of the usable screen width and carries tags (ids, title, type) that
 * callers can read from the view.
 */
package com.zq.android_framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.IndexEnum;
import com.zq.android_framework.model.MenuProducts;
import com.zq.android_framework.model.RecomDetail;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.ui.UIHelper;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class MenuProductAdapter extends BaseAdapter {
	private MenuProducts products = new MenuProducts();
	private List<RecomDetail> list = new ArrayList<RecomDetail>();
	private LayoutInflater layoutInflater;
	Context context;

	public MenuProductAdapter(Context context, MenuProducts products) {
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.products = products;
		List<RecomDetail> temp = products.getProducts();
		// Stops at index 4, so at most five products are copied; products.getProducts() must not
		// be null.
		for (int i = 0; i < temp.size() && i <= 4; i++) {
			list.add(temp.get(i));
		}

		// Left menus put the placeholder first. Otherwise it goes at index 2 when there are three
		// or more products, e.g. 5 products give [p0,p1,null,p2,p3,p4], or before the last one,
		// e.g. [p0] becomes [null,p0]. No products with the flag off adds nothing.
		if (products.isLeftOrRight()) {
			list.add(0, null);

		} else {
			if (list.size() >= 3) {
				list.add(2, null);
			} else if (list.size() > 0) {
				list.add(list.size() - 1, null);
			}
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.index_product_item,
					parent, false);
			AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView
					.getLayoutParams();
			int index_margin = context.getResources().getDimensionPixelSize(
					R.dimen.index_margin);
			int item_margin = context.getResources().getDimensionPixelSize(
					R.dimen.item_margin);
			// Example: screen 1080, index_margin 20, item_margin 10 gives (1080-60)/3 = 340 px.
			// The cast needs the parent to be an AbsListView such as a GridView.
			params.height = (AppUtil.GetScreenWidth(context) - (index_margin * 2 + item_margin * 2)) / 3;
			convertView.setLayoutParams(params);
			holder.netImageView = (NetImageView) convertView
					.findViewById(R.id.item_img);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.item_price);
			// The holder goes under R.id.HOLDER because the plain tag carries the menu id for
			// placeholder cells.
			convertView.setTag(R.id.HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}
		RecomDetail data = (RecomDetail) list.get(position);
		// The placeholder cell shows the menu's image resource with no price and is tagged with
		// the menu id, name and the Menu type value.
		if (data == null) {
			holder.netImageView.setImageResource(products.getImage());
			holder.tvPrice.setVisibility(View.GONE);
			convertView.setTag(products.getId());
			convertView.setTag(R.id.TITLE, products.getName());
			convertView.setTag(R.id.TYPE_ID, IndexEnum.Menu.GetTypeValue());
		} else {
			holder.tvPrice.setVisibility(View.VISIBLE);
			UIHelper.SetTextViewPrice(holder.tvPrice, data.getPrice());
			holder.netImageView.setImageUrl(ZQParams.GetNormalImageParam(data
					.getImg()));
			convertView.setTag(R.id.PRODUCT_ID, data.getId());
			convertView.setTag(R.id.COMPANY_ID, data.getFirmid());
			convertView.setTag(R.id.TYPE_ID, IndexEnum.New.GetTypeValue());
		}
		return convertView;
	}

	private static class ViewHolder {
		NetImageView netImageView;
		TextView tvPrice;
	}
}
