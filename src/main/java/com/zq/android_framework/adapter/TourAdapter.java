/*
 * Shows NewInfo items as image tiles with a title, with the image area height set when each row is
 * inflated. Data goes in through InsertData (prepend), AddMoreData (append) or ClearData, and each
 * refreshes the view. The isCustomerView flag only moves where binding happens inside getView; in
 * both modes each call binds the current item once through LoadData, which also tags the row with
 * the item's ID and type ID.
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
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.screen.DisplayUtil;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class TourAdapter extends BaseAdapter {
	private List<NewInfo> list = new ArrayList<NewInfo>();
	private Context myContext;
	/**
	 * Defaults to false and is changed only through setCustomerView.
	 */
	private boolean isCustomerView;

	public TourAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
		this.myContext = context;
	}

	public List<NewInfo> GetData() {
		return list;
	}

	// 将刷新得到的数据插入队列头部
	public void InsertData(List<NewInfo> newData) {
		// With [C] and a new batch [A, B], the list becomes [A, B, C].
		list.addAll(0, newData);
		this.notifyDataSetChanged();
	}

	// 将更多的数据添加入队列尾部
	public void AddMoreData(List<NewInfo> newData) {
		list.addAll(newData);
		this.notifyDataSetChanged();
	}

	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private LayoutInflater layoutInflater;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.tour_item, parent, false);
			holder.layout_item_img = (RelativeLayout) convertView.findViewById(R.id.layout_item_img);
			holder.netImageView = (NetImageView) convertView.findViewById(R.id.item_img);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.item_tv_title);

			// The tile height comes from AppUtil.GetItemHeight with an 84 dp spacing and is
			// applied once per inflated view, so recycled rows keep it.
			int spacing = DisplayUtil.dip2px(myContext, 84);
			int height = AppUtil.GetItemHeight(myContext, spacing, 3, 2f, 1f);
			ViewGroup.LayoutParams lp = holder.layout_item_img.getLayoutParams();
			lp.height = height;
			holder.layout_item_img.setLayoutParams(lp);
			convertView.setTag(R.id.ST_HOLDER, holder);

			// In customer-view mode, data is bound here when a view is first inflated, and
			// rebound when a recycled view is reused.
			if (this.isCustomerView()) {
				final NewInfo info = list.get(position);
				LoadData(holder, convertView, info);
			}
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
			if (this.isCustomerView()) {
				LoadData(holder, convertView, list.get(position));
			}
		}

		// In the default mode, binding runs here for both new and recycled views, after the holder
		// is in hand.
		if (!this.isCustomerView()) {
			final NewInfo info = list.get(position);
			LoadData(holder, convertView, info);
		}

		return convertView;
	}

	/**
	 * The ID tags go on the row view itself, next to the ST_HOLDER holder tag, which is why all
	 * three use keyed setTag. They are rewritten on every bind, so a recycled row carries its
	 * current item's IDs.
	 */
	private void LoadData(final ViewHolder holder, View convertView, final NewInfo info) {
		holder.tvTitle.setText(info.getTitle());
		holder.netImageView.setImageUrl(ZQParams.GetJZSTImageParam(info.getImg()));
		convertView.setTag(R.id.ST_HOT_ID, info.getId());
		convertView.setTag(R.id.ST_TYPE_ID, info.getTypeid());
	}

	private class ViewHolder {
		public RelativeLayout layout_item_img;
		public NetImageView netImageView;
		public TextView tvTitle;
	}

	public boolean isCustomerView() {
		return isCustomerView;
	}

	public void setCustomerView(boolean isCustomerView) {
		this.isCustomerView = isCustomerView;
	}
}
