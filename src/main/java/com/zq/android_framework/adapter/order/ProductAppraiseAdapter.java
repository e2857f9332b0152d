/*
 * Lists the goods of an order for appraisal, one row each with the product name, image, a text
 * field and a rating bar. The row, the text field, the rating bar and two layouts are all tagged
 * with the goods id under PRODUCT_ID, so handlers can tell which product a view belongs to. Rating
 * changes are reported to the context, which must be an OrderAppraiseActivity. The list is changed
 * through insert-at-front, append and clear methods, each followed by a redraw.
 */
package com.zq.android_framework.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.usercenter.order.OrderAppraiseActivity;
import com.zq.android_framework.model.usercenter.GoodsInfo;
import com.zq.android_framework.utils.ZQParams;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

/* 订单页子页面 product item */
public class ProductAppraiseAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;

	private List<GoodsInfo> list = new ArrayList<GoodsInfo>();

	Context myContext;

	/**
	 * Holds the appraisal field of whichever row getView bound last, not that of any chosen
	 * product.
	 */
	EditText StrAppraise;

	public ProductAppraiseAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		myContext = context;
	}

	public List<GoodsInfo> GetData() {
		return list;
	}

	public void InsertData(List<GoodsInfo> data) {
		list.addAll(0, data);
		notifyDataSetChanged();
	}


	public void AddMoreData(List<GoodsInfo> data) {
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
		// No view holder is used here; every bind looks up the child views again with
		// findViewById.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.usercenter_product_appraise_item, parent, false);
		}
		GoodsInfo data = list.get(position);
		TextView tvProduct = (TextView) convertView
				.findViewById(R.id.tv_product);
		tvProduct.setText(data.getName());

		StrAppraise = (EditText) convertView.findViewById(R.id.et_appraise);
		RatingBar ratingBar = (RatingBar) convertView
				.findViewById(R.id.ratingBar1);
		RelativeLayout layout1 = (RelativeLayout) convertView
				.findViewById(R.id.relative_appraise);
		LinearLayout linearLayout = (LinearLayout) convertView
				.findViewById(R.id.layout_name_card);
		StrAppraise.setTag(R.id.PRODUCT_ID, data.getId());
		layout1.setTag(R.id.PRODUCT_ID, data.getId());
		linearLayout.setTag(R.id.PRODUCT_ID, data.getId());
		ratingBar.setTag(R.id.PRODUCT_ID, data.getId());
		// The context is cast on every bind; building the adapter with any other Context type
		// makes this cast throw ClassCastException.
		ratingBar.setOnRatingBarChangeListener((OrderAppraiseActivity) myContext);
		NetImageView netImageView = (NetImageView) convertView.findViewById(R.id.item_img);
		netImageView.setImageUrl(ZQParams.GetNormalImageParam(data.getImg()));
		
		// The whole row is tagged with the same goods id as its child views.
		convertView.setTag(R.id.PRODUCT_ID, data.getId());
		return convertView;
	}

	
}
