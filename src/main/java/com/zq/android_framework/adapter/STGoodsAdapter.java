/*
 * Shows product cards in a two-column grid. Each card is sized once, when it is first inflated,
 * and then reused through a ViewHolder. LoadData binds the price, name and image, and tags the
 * card with the product id, detail URL and firm id for click handling. The isCustomerView flag
 * only moves the LoadData call inside getView. Each getView call binds once either way. InsertData
 * prepends, AddMoreData appends, ClearData empties, and all three notify the grid.
 */
package com.zq.android_framework.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.model.RecomDetail;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.screen.ScreenUtils;
import com.zq.common.ui.UIHelper;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * *商品Adapter
 * *
 */
@SuppressLint("NewApi")
@SuppressWarnings("unchecked")
public class STGoodsAdapter extends BaseAdapter {

	private List<RecomDetail> list = new ArrayList<RecomDetail>();
	private LayoutInflater layoutInflater;
	private Context myContext;

	public STGoodsAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		myContext=context;
	}

	public List<RecomDetail> GetData() {
		return list;
	}
	public void InsertData(List<RecomDetail> list1) {
		// New items go to the front, and AddMoreData adds to the back for paging.
		list.addAll(0, list1);
		this.notifyDataSetChanged();
	}
	
	public void AddMoreData(List<RecomDetail> list1) {
		list.addAll(list1);
		this.notifyDataSetChanged();
	}

	public void ClearData() {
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater
					.inflate(R.layout.product_item, parent, false);
			viewHolder.itemLayout=(RelativeLayout) convertView.findViewById(R.id.layout_item_img);
			viewHolder.netImageView = (NetImageView) convertView
					.findViewById(R.id.item_img);
			viewHolder.tvPrice = (TextView) convertView
					.findViewById(R.id.item_price);
			viewHolder.tvTitle=(TextView) convertView.findViewById(R.id.item_tv_title);
			
			// 设置大小
			AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
			int margin = myContext.getResources().getDimensionPixelSize(
					R.dimen.index_tour_margin);
			int imgPaddingLeft = myContext.getResources().getDimensionPixelSize(
					R.dimen.item_margin);
			// The card width is half of the screen width minus the outer margins and the image
			// padding on both sides. For example, (1080 - 2*24 - 2*10) / 2 = 506 pixels.
			layoutParams.width=(ScreenUtils.getScreenRect(myContext)[0]-margin*2-imgPaddingLeft*2) / 2;
			// The height is the square image plus one title line plus text margins above and
			// below. For example, 506 + 40 + 2*8 = 562.
			layoutParams.height=layoutParams.width+viewHolder.tvTitle.getLineHeight()+myContext.getResources().getDimensionPixelSize(R.dimen.index_text_margin)*2;
		    convertView.setLayoutParams(layoutParams);
			// The holder is stored under ST_HOLDER rather than HOLDER, so the lookup in the else
			// branch must use the same key.
			convertView.setTag(R.id.ST_HOLDER, viewHolder);
			// With isCustomerView true, data and tags are bound here at inflate and again
			// whenever a recycled row is reused.
			if (isCustomerView()) {
				RecomDetail info = list.get(position);
				LoadData(viewHolder, convertView, info);
			}
		} else {
			viewHolder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
			if (isCustomerView()) {
				RecomDetail info = list.get(position);
				LoadData(viewHolder, convertView, info);
			}
		}
		// Runs only when the flag is false. With the guarded calls in both branches above,
		// LoadData runs exactly once per getView.
		if (!isCustomerView()) {
			RecomDetail info = list.get(position);
			LoadData(viewHolder, convertView, info);
		}
		return convertView;
	}

	private void LoadData(ViewHolder viewHolder, View convertView,
			RecomDetail info) {
		UIHelper.SetTextViewPrice(viewHolder.tvPrice, info.getPrice());
		viewHolder.tvTitle.setText(info.getName());
		viewHolder.netImageView.setImageUrl(ZQParams.GetNormalImageParam(info
				.getImg()));
		convertView.setTag(R.id.ST_PRODUCT_ID, info.getId());
		// The detail URL travels on the card as a tag, so a click handler can open it without a
		// lookup in the adapter.
		convertView.setTag(R.id.ST_DETAIL_URL, info.getUrl());
		convertView.setTag(R.id.ST_COMPANY_ID, info.getFirmid());
	}

	private class ViewHolder {
		public RelativeLayout itemLayout;
		public NetImageView netImageView;
		public TextView tvPrice;
		public TextView tvTitle;
	}

	public boolean isCustomerView() {
		return isCustomerView;
	}

	public void setCustomerView(boolean isCustomerView) {
		this.isCustomerView = isCustomerView;
	}

	private boolean isCustomerView;
}
