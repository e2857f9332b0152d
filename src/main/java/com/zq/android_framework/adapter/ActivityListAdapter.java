/*
 * Feeds a list view with activity cards, each showing an image, a title and a start-to-end date
 * range. Callers fill the backing list through InsertData, which prepends, or AddMoreData, which
 * appends, and every mutator calls notifyDataSetChanged so the view redraws. getView inflates a
 * row once, caches its child views in a ViewHolder and only rebinds data when a row is reused.
 */
package com.zq.android_framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.model.company.ActivityRockInfo;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业活动列表适配器
 */
public class ActivityListAdapter extends BaseAdapter {
	private List<ActivityRockInfo> list;
	private LayoutInflater layoutInflater;
	Context context;

	public ActivityListAdapter(Context context) {
		list = new ArrayList<ActivityRockInfo>();
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Returns the live backing list, not a copy, so changes made through it show on screen only
	 * after notifyDataSetChanged is called.
	 */
	public List<ActivityRockInfo> GetData() {
		return list;
	}

	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
	}

	public void InsertData(List<ActivityRockInfo> data) {
		list.addAll(0, data);
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<ActivityRockInfo> data) {
		list.addAll(data);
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
			convertView = layoutInflater.inflate(R.layout.activity_item_big, parent, false);
			holder.netImageView = (NetImageView) convertView.findViewById(R.id.item_img);
			// 设置图片的高度
			int width = ScreenUtils.getScreenRect(context)[0] - context.getResources().getDimensionPixelSize(R.dimen.normal_width_40);
			// Image height is half the available width, giving a 2:1 banner; e.g. a 1080px screen
			// minus a 40px margin dimension leaves 1040, so the height is 520px. This runs only
			// when a row is first inflated, and reused rows keep these params.
			holder.netImageView.getLayoutParams().height = width / 2;
			holder.tvTitle = (TextView) convertView.findViewById(R.id.item_title);
			holder.tvTime = (TextView) convertView.findViewById(R.id.item_time);
			holder.tvDetail = (TextView) convertView.findViewById(R.id.item_detail);
			// The holder is stored under its own tag key so the plain tag slot stays free for the
			// bound item set below.
			convertView.setTag(R.id.ST_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}
		ActivityRockInfo data = list.get(position);
		holder.netImageView.setImageUrl(ZQParams.GetNormalImageParam(data.getFaceimage()));
		holder.tvTitle.setText(data.getTitle());
		holder.tvTime.setText(String.format("%s 至 %s", data.getStartdate(), data.getEnddate()));
		// Both the detail label and the row carry the current item, so code reading either tag
		// gets the bound activity without a position lookup.
		holder.tvDetail.setTag(data);
		convertView.setTag(data);
		return convertView;
	}

	private static class ViewHolder {
		//活动图片
		public NetImageView netImageView;
		//标题
		public TextView tvTitle;
		//开始时间到结束时间
		public TextView tvTime;
		//查看详情
		public TextView tvDetail;
	}
}
