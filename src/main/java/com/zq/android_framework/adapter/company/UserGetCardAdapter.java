/*
 * Binds PreUsersResultItem records to recycled user_get_card_item rows, each with a user name and
 * a circular head image whose URL comes from ZQParams.GetHeadImageParam. InsertData prepends,
 * AddMoreData appends and ClearData empties the list, each calling notifyDataSetChanged. getView
 * tags every row with the user's id.
 */
package com.zq.android_framework.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.model.company.PreUsersResultItem;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UserGetCardAdapter extends BaseAdapter {
	private List<PreUsersResultItem> list = new ArrayList<PreUsersResultItem>();
	private LayoutInflater layoutInflater;
	Context context;

	public UserGetCardAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
	}

	public List<PreUsersResultItem> GetData() {
		return this.list;
	}

	public void InsertData(List<PreUsersResultItem> data) {
		this.list.addAll(0, data);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<PreUsersResultItem> data) {
		this.list.addAll(data);
		notifyDataSetChanged();
	}

	public void ClearData() {
		this.list.clear();
		notifyDataSetChanged();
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
		// Returns the position, so ids shift when InsertData prepends.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.user_get_card_item, parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.item_tv_img = (CircleImageView) convertView.findViewById(R.id.item_tv_img);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			// 设置高度（图片）
			ViewGroup.LayoutParams layoutParams = holder.item_tv_img.getLayoutParams();
			// Computed only when a row is inflated: the first value of getScreenRect minus five
			// index_margin and eight one_margin, divided by four. For example, 1080, 20 and 2 px
			// give (1080 − 100 − 16) / 4 = 241.
			int screenWidth = (ScreenUtils.getScreenRect(context)[0] - context.getResources().getDimensionPixelSize(R.dimen.index_margin) * 5 - context
					.getResources().getDimensionPixelSize(R.dimen.one_margin) * 8) / 4;
			layoutParams.height = screenWidth;
			convertView.setTag(R.id.ST_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}
		PreUsersResultItem data = this.list.get(position);
		holder.tv_name.setText(data.getUsername());
		holder.item_tv_img.setImageUrl(ZQParams.GetHeadImageParam(data.getUserimg()));
		// Set on every bind, because a recycled row would otherwise carry the previous user's id.
		convertView.setTag(R.id.ST_USER_ID, data.getUserid());
		return convertView;
	}

	private static class ViewHolder {
		public RelativeLayout itemLayout;
		public TextView tv_name;
		public CircleImageView item_tv_img;
	}
}
