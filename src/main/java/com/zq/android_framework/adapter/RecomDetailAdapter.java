/*
 * Feeds a grid of recommended products. Each cell is sized once, at inflation, to a third of the
 * usable screen width, and then reused through a ViewHolder. Every bind sets the price through
 * UIHelper and the image URL. It also tags the cell with the product id, the firm id and the
 * IndexEnum.New type, so a grid click handler can identify it. InsertData puts new items at the
 * front and AddMoreData at the back, and both redraw.
 */
package com.zq.android_framework.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.IndexEnum;
import com.zq.android_framework.model.RecomDetail;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.ui.UIHelper;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "NewApi", "DefaultLocale" })
@SuppressWarnings("unchecked")
public class RecomDetailAdapter extends BaseAdapter {

	private List<RecomDetail> list = new ArrayList<RecomDetail>();
	private LayoutInflater layoutInflater;
	Context context;

	public RecomDetailAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
	}

	public List<RecomDetail> GetData() {
		return list;
	}
	public void InsertData(List<RecomDetail> list1) {
		// Prepends at index 0, so a refresh puts newer items above the ones already shown, while
		// AddMoreData appends for paging.
		list.addAll(0, list1);
		this.notifyDataSetChanged();
	}
	
	public void AddMoreData(List<RecomDetail> list1) {
		list.addAll(list1);
		this.notifyDataSetChanged();
	}

	public void Clear() {
		list.clear();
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

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater
					.inflate(R.layout.index_product_item, parent, false);

			// The cast works only when the parent is an AbsListView such as a GridView, since
			// inflate with a parent creates that parent's layout params.
			AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView
					.getLayoutParams();
			int margin = context.getResources().getDimensionPixelSize(
					R.dimen.index_margin);
			int itemmargin = context.getResources().getDimensionPixelSize(
					R.dimen.item_margin);
			int width = AppUtil.GetScreenWidth(context);
			// Sets only the height, to one third of the screen width minus the outer margins and
			// item margins on both sides. For example, width 1080, margin 20 and itemmargin 10
			// give (1080 - 40 - 20) / 3 = 340 pixels.
			layoutParams.height = (width - margin*2 - itemmargin * 2) / 3;

			convertView.setLayoutParams(layoutParams);
			viewHolder.netImageView = (NetImageView) convertView
					.findViewById(R.id.item_img);
			viewHolder.tvPrice = (TextView) convertView
					.findViewById(R.id.item_price);
			convertView.setTag(R.id.HOLDER, viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}

		RecomDetail info = list.get(position);
		UIHelper.SetTextViewPrice(viewHolder.tvPrice, info.getPrice());
		viewHolder.netImageView.setImageUrl(ZQParams.GetNormalImageParam(info
				.getImg()));
		// These tags are rewritten on every bind, so a recycled cell always reports the product it
		// now shows.
		convertView.setTag(R.id.PRODUCT_ID, info.getId());
		convertView.setTag(R.id.COMPANY_ID, info.getFirmid());
		convertView.setTag(R.id.TYPE_ID, IndexEnum.New.GetTypeValue());

		return convertView;
	}

	private static class ViewHolder {
		NetImageView netImageView;
		TextView tvPrice;
	}
}
