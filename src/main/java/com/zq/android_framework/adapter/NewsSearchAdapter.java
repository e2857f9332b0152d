/*
 * Backs a list of news search results: callers fill the shared NewInfo list through InsertData or
 * ClearData, and each call notifies the list view, which then pulls rows through getCount and
 * getView. Each row is inflated from hot_item once and then reused through a ViewHolder. On every
 * bind it highlights the current focus term in the title and hides the image area when the item
 * has no image. It also writes the item's ids onto both the clickable inner layout and the row
 * view, so a click handler can read them back without touching the adapter. Call setFocus before
 * the next refresh so rows built afterwards use the new term.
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
import com.zq.android_framework.enums.ETTypeEnum;
import com.zq.android_framework.model.NewInfo;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.other.StringUtils;
import com.zq.controls.NetImageView;
import com.zenleren.woshare.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "unchecked", "static-access", "unused" })
public class NewsSearchAdapter extends BaseAdapter {
	// Created once and never reassigned. GetData hands out this same list, so a caller that edits
	// it must also call notifyDataSetChanged, or the count and the rows drift apart.
	private List<NewInfo> list = new ArrayList<NewInfo>();
	private LayoutInflater mInflater;
	private View.OnClickListener listener;
	private Context context;
	private String focus;

	public NewsSearchAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	public NewsSearchAdapter(Context context, View.OnClickListener listener) {
		mInflater = LayoutInflater.from(context);
		this.listener = listener;
		this.context = context;
	}
	
	public void setFocus(String focus){
		this.focus=focus;
	}

	public List<NewInfo> GetData() {
		return list;
	}

	/**
	 * 清楚所有数据
	 */
	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * 添加数据
	 * 
	 * @param list1
	 */
	public void InsertData(List<NewInfo> list1) {
		// Appends after any existing rows, so paging results accumulate until ClearData. A null
		// argument makes ArrayList.addAll throw a NullPointerException before any notification.
		list.addAll(list1);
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
		// The position doubles as the id, so ids are not stable when rows are added or cleared.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.hot_item, parent, false);
			holder.item_img_layout = (RelativeLayout) convertView.findViewById(R.id.item_img_layout);
			holder.item_img = (NetImageView) convertView.findViewById(R.id.item_img);
			holder.item_tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
			holder.item_tv_time = (TextView) convertView.findViewById(R.id.item_tv_time);
			holder.relation_layout = (RelativeLayout) convertView.findViewById(R.id.relation_layout);
			// The holder is stored under its own key, so the id tags written below under other
			// keys never overwrite it.
			convertView.setTag(R.id.HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}

		NewInfo info = list.get(position);
		// The 5dp padding is converted to pixels on every bind, so rows look the same on any
		// screen density.
		holder.relation_layout.setPadding((int)ScreenUtils.dip2px(context,5), (int)ScreenUtils.dip2px(context,5),
				(int)ScreenUtils.dip2px(context,5), (int)ScreenUtils.dip2px(context,5));
		holder.relation_layout.setBackgroundResource(R.drawable.corner_white_none_border_layout_5);
		holder.item_tv_title.setText(StringUtils.getPromlinentText(focus, info.getTitle()));
		// Both branches set visibility, because a recycled row may still be hidden from an earlier
		// item that had no image.
		if (StringUtils.isEmpty(info.getImg())) {
			holder.item_img_layout.setVisibility(View.GONE);
		} else {
			holder.item_img_layout.setVisibility(View.VISIBLE);
			holder.item_img.setImageUrl(ZQParams.GetNormalImageParam(info.getImg()));
		}
		holder.item_tv_time.setText(info.getCreatetime());

		// ST_HOT_ID and ST_NEWS_ID both receive the item id, so a listener reading either key gets
		// the same value. The listener is attached to this layout, so these are the tags it sees
		// as the clicked view.
		holder.relation_layout.setTag(R.id.ST_HOT_ID, info.getId());
		holder.relation_layout.setTag(R.id.ST_TYPE_ID, info.getTypeid());
		holder.relation_layout.setTag(R.id.ST_NEWS_TYPE_ID, info.getCompanytype());
		holder.relation_layout.setTag(R.id.ET_TYPE, ETTypeEnum.News.GetTypeValue());
		holder.relation_layout.setTag(R.id.ST_COMPANY_ID, info.getFirmid());
		holder.relation_layout.setTag(R.id.ST_NEWS_ID, info.getId());
		
		if(listener!=null)holder.relation_layout.setOnClickListener(listener);
		
		// The same tags are repeated on the row view for code that handles clicks on the whole
		// list item instead of the inner layout.
		convertView.setTag(R.id.ST_HOT_ID, info.getId());
		convertView.setTag(R.id.ST_TYPE_ID, info.getTypeid());
		convertView.setTag(R.id.ST_NEWS_TYPE_ID, info.getCompanytype());
		convertView.setTag(R.id.ET_TYPE, ETTypeEnum.News.GetTypeValue());
		convertView.setTag(R.id.ST_COMPANY_ID, info.getFirmid());
		convertView.setTag(R.id.ST_NEWS_ID, info.getId());
		return convertView;
	}

	static class ViewHolder {
		NetImageView item_img;
		RelativeLayout item_img_layout;
		TextView item_tv_title, item_tv_time;
		RelativeLayout relation_layout;
	}
}
