/*
 * Shows a list of reviews, one row per ReviewInfo, with a round avatar, user name, content and
 * time. Data is only added in bulk or cleared, and each change tells the list to redraw.
 */
package com.zq.android_framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.model.ReviewInfo;
import com.zq.android_framework.utils.ZQParams;
import com.zq.controls.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DiscussAdapter extends BaseAdapter
{
	private List<ReviewInfo> list = new ArrayList<ReviewInfo>();
	private LayoutInflater mInflater;
	private Context context;

	public DiscussAdapter(Context context)
	{
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Returns the live list, so changes made through it skip notifyDataSetChanged.
	 */
	public List<ReviewInfo> GetData()
	{
		return list;
	}

	public void ClearData()
	{
		list.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Appends to what is already there; a null list throws from addAll.
	 */
	public void InsertData(List<ReviewInfo> data)
	{
		list.addAll(data);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.st_detail_item, parent, false);
			viewHolder.item_img = (CircleImageView) convertView.findViewById(R.id.item_img);
			viewHolder.item_tv_content = (TextView) convertView.findViewById(R.id.item_tv_content);
			viewHolder.item_tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
			viewHolder.item_tv_time = (TextView) convertView.findViewById(R.id.item_tv_time);
			// A transparent, zero-width border hides the circle outline, leaving just the cropped
			// avatar.
			viewHolder.item_img.setBorderColor(context.getResources().getColor(R.color.transparent));
			viewHolder.item_img.setBorderWidth(context.getResources().getDimensionPixelSize(R.dimen.zero));
			// The holder is stored under the R.id.HOLDER tag key, and the reuse branch reads that
			// same key.
			convertView.setTag(R.id.HOLDER, viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}
		ReviewInfo item = list.get(position);
		// The avatar URL is built from the item's head image value through ZQParams.
		viewHolder.item_img.setImageUrl(ZQParams.GetHeadImageParam(item.getHeadimg()));
		viewHolder.item_tv_content.setText(item.getContent());
		viewHolder.item_tv_time.setText(item.getCreatetime());
		viewHolder.item_tv_title.setText(item.getUsername());
		return convertView;
	}

	private class ViewHolder
	{
		CircleImageView item_img;
		TextView item_tv_title;
		TextView item_tv_content;
		TextView item_tv_time;
	}
}
