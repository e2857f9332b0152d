/*
 * Binds a list of orders to rows, each showing the company name, the status name, one nested view
 * per goods entry, a total goods count and the total price. Callers fill the list with ClearData,
 * InsertData (prepend) and AddMoreData (append), and each of these triggers a redraw. getView
 * reuses row views through a ViewHolder stored on the row, and rebuilds the nested goods views on
 * every bind. Taps on the action button and on the content area both go to the listener passed in
 * at construction, which can read the order's details from keyed tags on those views.
 */
package com.zq.android_framework.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.model.usercenter.GoodsInfo;
import com.zq.android_framework.model.usercenter.OrderListItem;
import com.zq.android_framework.model.usercenter.Orderstatusinfo;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.other.StringUtils;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;

	private List<OrderListItem> list = new ArrayList<OrderListItem>();

	Context context;

	OnClickListener clickListener;

	public OrderAdapter(Context context, OnClickListener listener) {
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.clickListener = listener;

	}

	/**
	 * Returns the backing list itself, so changes made directly on it are not shown until one of
	 * the methods below calls notifyDataSetChanged.
	 */
	public List<OrderListItem> GetData() {
		return list;
	}

	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * Adds the batch ahead of the existing rows in its given order: existing [C] plus [A, B] gives
	 * [A, B, C].
	 */
	public void InsertData(List<OrderListItem> data) {
		list.addAll(0, data);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<OrderListItem> data) {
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
		// The row id is just the position, so it follows the row's place in the list and not the
		// order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.usercenter_order_item_layout, parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.layout_items = (LinearLayout) convertView
					.findViewById(R.id.layout_items);
			holder.order_count = (TextView) convertView
					.findViewById(R.id.order_count);
			holder.order_price = (TextView) convertView
					.findViewById(R.id.order_price);
			holder.btn_controls = (Button) convertView
					.findViewById(R.id.btn_controls);
			holder.layout_content = (LinearLayout) convertView
					.findViewById(R.id.layout_content);

			// The holder is kept under a keyed tag so a recycled row can get its child views back
			// without looking them up again.
			convertView.setTag(R.id.ST_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
			// A recycled row still holds the goods views of the order it showed before, so they
			// are removed before this order's goods are added.
			holder.layout_items.removeAllViews();
		}

		OrderListItem obj = list.get(position);

		holder.tv_name.setText(obj.getFirm().getCompanyname());
		// The button carries the order id, order code, untagged total price, company id and trade
		// type, so the shared click listener can act on the order from the view alone.
		holder.btn_controls.setTag(R.id.ORDER_ID, obj.getOrderid());
		holder.btn_controls.setTag(R.id.ORDER_DETAIL_ID, obj.getOrdercode());
		holder.btn_controls.setTag(obj.getAllprice());
		holder.btn_controls.setTag(R.id.COMPANY_ID, obj.getFirm().getCompanyid());
		holder.btn_controls.setTag(R.id.ORDER_TRANCE_TYPE, obj.getTradetype());
		holder.btn_controls.setOnClickListener(clickListener);

		holder.layout_content.setTag(R.id.ORDER_ID, obj.getOrderid());
		holder.layout_content.setOnClickListener(clickListener);

		// The button starts hidden on every bind and is shown only when a child status has style
		// code "0", so a recycled row never keeps a button from an earlier order.
		holder.btn_controls.setVisibility(View.GONE);

		if (obj.getOrderstatusinfo() != null) {
			holder.layout_content.setTag(R.id.ORDER_TYPE, obj
					.getOrderstatusinfo().getId());
			holder.tv_type.setText(obj.getOrderstatusinfo().getName());

			// When several child statuses have style code "0", the last one wins: its name is the
			// button text and it is the object stored under OBJ.
			for (Orderstatusinfo o : obj.getOrderstatusinfo().getChild()) {
				if (o.getStylecode() != null && o.getStylecode().equals("0")) {
					// button显示
					holder.btn_controls.setVisibility(View.VISIBLE);
					holder.btn_controls.setText(o.getName());
					holder.btn_controls.setTag(R.id.OBJ, o);
				}
			}
		}

		// Sums the quantity of every goods entry, passing 0 as SafeInt's fallback; counts "2" and
		// "3" give the text "共5件商品".
		int count = 0;
		if (obj.getGoodslist() != null) {
			for (GoodsInfo info : obj.getGoodslist()) {

				count += StringUtils.SafeInt(info.getCount(), 0);
				// Each goods row is inflated without a parent and then appended to layout_items,
				// one per entry in the goods list.
				RelativeLayout order_product_item = (RelativeLayout) layoutInflater
						.inflate(R.layout.usercenter_order_child_item, null,
								false);
				NetImageView netImageView = (NetImageView) order_product_item
						.findViewById(R.id.item_img);

				TextView child_item_name = (TextView) order_product_item
						.findViewById(R.id.item_tv_name);
				TextView child_item_price = (TextView) order_product_item
						.findViewById(R.id.item_tv_price);

				child_item_price.setText(info.getAttrvalue());
				netImageView.setImageUrl(ZQParams.GetNormalImageParam(info
						.getImg()));
				child_item_name.setText(info.getName());
				holder.layout_items.addView(order_product_item);
			}
		}
		holder.order_count.setText(String.format("共%d件商品", count));
		holder.order_price.setText(String
				.format("总价:¥%s", obj.getAllprice()));
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_name;
		TextView tv_type;
		LinearLayout layout_items;
		LinearLayout layout_content;
		TextView order_count;
		TextView order_price;
		Button btn_controls;
	}

}
