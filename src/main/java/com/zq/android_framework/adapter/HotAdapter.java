/*
 * Backs a list of news items (NewInfo) for an AdapterView. Callers fill it through InsertData and
 * ClearData, which both notify observers, and getView binds each item into a recycled hot_item
 * row. Each bound row carries the item's id, type ids, firm id and a fixed news type value as
 * keyed tags on both the clickable relation_layout and the row view, so a handler can read them
 * without going back to the list. A non-empty focus string switches rows to a padded, rounded
 * style and passes each title through StringUtils.getPromlinentText with that string.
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

public class HotAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty and is changed only through ClearData and InsertData. GetData hands out this
	 * same list, so edits made through it skip notifyDataSetChanged.
	 */
	private List<NewInfo> list = new ArrayList<NewInfo>();
	private LayoutInflater mInflater;
	/**
	 * When non-empty, getView highlights it in titles. setFocus does not notify the view, so the
	 * change shows only on the next bind.
	 */
	private String focus;

	public void setFocus(String focus) {
		this.focus = focus;
	}

	public HotAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Only the two-argument constructor sets this. When it is null, getView attaches no click
	 * handler to rows.
	 */
	private View.OnClickListener listener;

	public HotAdapter(Context context, View.OnClickListener listener) {
		mInflater = LayoutInflater.from(context);
		this.listener = listener;
		this.context = context;
	}

	public List<NewInfo> GetData() {
		return list;
	}

	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	public void InsertData(List<NewInfo> data) {
		// Appends after the existing items, so repeated calls page data onto the end.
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
		return position;
	}

	@Override
	public View getView(int position,
			View convertView, ViewGroup parent) {
		
		ViewHolder holder;		
		if (convertView == null) {
			holder = new ViewHolder();			
			// Inflating with attachToRoot false applies the parent's layout params but leaves
			// attaching the row to the AdapterView.
			convertView = mInflater.inflate(R.layout.hot_item, parent,false);
			holder.item_img_layout	= (RelativeLayout) convertView.findViewById(R.id.item_img_layout);
			holder.item_img			= (NetImageView) convertView.findViewById(R.id.item_img);
			holder.item_tv_title	= (TextView) convertView.findViewById(R.id.item_tv_title);
			holder.item_tv_time		= (TextView) convertView.findViewById(R.id.item_tv_time);
			holder.relation_layout	= (RelativeLayout) convertView.findViewById(R.id.relation_layout);
			// Stored under the HOLDER key so it does not clash with the per-item tags set later on
			// the same view.
			convertView.setTag(R.id.HOLDER, holder);
		}else{		
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);  
		}
				
		NewInfo data		= list.get(position);		
		if(StringUtils.isNotEmpty(focus)){
			holder.relation_layout.setPadding(ScreenUtils.dip2px(context, 5), ScreenUtils.dip2px(context, 5), ScreenUtils.dip2px(context, 5), ScreenUtils.dip2px(context, 5));
			holder.relation_layout.setBackgroundResource(R.drawable.corner_white_none_border_layout_5);
			holder.item_tv_title.setText(StringUtils.getPromlinentText(focus,data.getTitle()));
		}else{
			holder.item_tv_title.setText(data.getTitle());
		}
		
		// Items with no image collapse the image area with GONE. The VISIBLE branch is needed
		// because a recycled row may have been hidden for an earlier item.
		if(StringUtils.isEmpty(data.getImg())){
			holder.item_img_layout.setVisibility(View.GONE);
		}else{
			holder.item_img_layout.setVisibility(View.VISIBLE);
			holder.item_img.setImageUrl(ZQParams.GetJZSTImageParam(data.getImg()));
		}
		holder.item_tv_time.setText(data.getCreatetime());		
		// ST_HOT_ID and ST_NEWS_ID both hold the same item id, and ET_TYPE is the News value for
		// every row of this adapter.
		holder.relation_layout.setTag(R.id.ST_HOT_ID, data.getId());
		holder.relation_layout.setTag(R.id.ST_TYPE_ID, data.getTypeid());
		holder.relation_layout.setTag(R.id.ST_NEWS_TYPE_ID, data.getCompanytype());
		holder.relation_layout.setTag(R.id.ET_TYPE, ETTypeEnum.News.GetTypeValue());
		holder.relation_layout.setTag(R.id.ST_COMPANY_ID, data.getFirmid());
		holder.relation_layout.setTag(R.id.ST_NEWS_ID, data.getId());
		if(listener!=null){
			holder.relation_layout.setOnClickListener(listener);
		}
		// The same tags are repeated on the row itself, for handlers that receive the row rather
		// than relation_layout, such as an item-click listener.
		convertView.setTag(R.id.ST_HOT_ID, data.getId());
		convertView.setTag(R.id.ST_TYPE_ID, data.getTypeid());
		convertView.setTag(R.id.ST_NEWS_TYPE_ID, data.getCompanytype());
		convertView.setTag(R.id.ET_TYPE, ETTypeEnum.News.GetTypeValue());
		convertView.setTag(R.id.ST_COMPANY_ID, data.getFirmid());
		convertView.setTag(R.id.ST_NEWS_ID, data.getId());
		return convertView;
	}
	
	static class ViewHolder {		
		RelativeLayout relation_layout;
		RelativeLayout item_img_layout;
		NetImageView item_img;
		TextView item_tv_title;
		TextView item_tv_time;
	}
}
