/*
 * Shows NewInfo items in one of two row styles picked by the string type: "1" uses the feature
 * layout with a half-screen-wide image, and any other value uses the index layout with a time
 * field. View sizes are worked out once per inflated row. Text line limits depend on whether the
 * item has an image. Each row stores the item id and type id as view tags so a click listener
 * passed in can identify the item.
 */
package com.zq.android_framework.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.interfaces.IViewHeightResultListener;
import com.zq.android_framework.model.FeatureSpotInfo;
import com.zq.android_framework.model.NewInfo;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.other.StringUtils;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class FeatureSpecialtyAdapter extends BaseAdapter {

	private List<NewInfo> list = new ArrayList<NewInfo>();
	private LayoutInflater layoutInflater;
	Context context;
	View.OnClickListener myClickListener;
	/**
	 * Read with equals in getView, so it must not be null; the constructor without a type string
	 * leaves it null.
	 */
	String type;
	/**
	 * Needed when type is "2": getView calls it with the row height every time it inflates a row.
	 */
	IViewHeightResultListener viewHeightResultListener;
	
	public FeatureSpecialtyAdapter(Context context, View.OnClickListener listener) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.myClickListener = listener;
	}
	
	/**
	 * Only this constructor sets both the click listener and the type.
	 */
	public FeatureSpecialtyAdapter(Context context, View.OnClickListener listener,String t) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.myClickListener = listener;
		this.type=t;
	}
	
	/**
	 * Without a listener, rows get no click handling.
	 */
	public FeatureSpecialtyAdapter(Context context,String t) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.type=t;
	}
	
	/**
	 * Must be called before the first row of a type "2" adapter is inflated.
	 */
	public void SetViewHeightListener(IViewHeightResultListener listener){
		this.viewHeightResultListener=listener;
	}

	public List<NewInfo> GetData() {
		return list;
	}

	/**
	 * Removes by equals and redraws; if nothing matches, the list stays the same.
	 */
	public void RemoveData(FeatureSpotInfo item) {
		list.remove(item);
		this.notifyDataSetChanged();
	}

	public void InsertData(List<NewInfo> listitem) {
		list.addAll(listitem);
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<NewInfo> data) {
		list.addAll(data);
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

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NewInfo item = list.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			// Only the index layout has a time field, so item_tv_time stays null for type "1".
			if(type.equals("1")){
				convertView = layoutInflater.inflate(R.layout.feature_sprecialty_item_layout, parent, false);
			}
			else{
				convertView = layoutInflater.inflate(R.layout.sprecialty_index_item_layout, parent, false);
				viewHolder.item_tv_time=(TextView)convertView.findViewById(R.id.item_tv_time);
				viewHolder.item_img_layout=(RelativeLayout)convertView.findViewById(R.id.item_img_layout);
			}
			
			viewHolder.item_img = (NetImageView) convertView.findViewById(R.id.item_img);
			viewHolder.item_tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
			viewHolder.item_tv_content = (TextView) convertView.findViewById(R.id.item_tv_content);
			viewHolder.layout_layout = (RelativeLayout)convertView.findViewById(R.id.layout_layout);
			
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			if(type.equals("1")){
					//图片的宽和高 只计算一次
    				int width=(ScreenUtils.getScreenRect(context)[0]-ScreenUtils.dip2px(context, 22))/2;
    				// Two images fit side by side after 22 dp of margins. If 22 dp is 66 px on a
    				// 1080 px screen, the width is (1080-66)/2 = 507 and the height is 253.
    				viewHolder.item_img.getLayoutParams().width=width;
    				viewHolder.item_img.getLayoutParams().height=width/2;
			}
			else if(type.equals("2")){
				int column = context.getResources().getDimensionPixelSize(R.dimen.index_margin);
				int width=(dm.widthPixels-column*4)/3;
				int height=ScreenUtils.dip2px(context, 62);
				// For type "2" the reported height is a fixed 62 dp, not a measured one.
				viewHeightResultListener.ReturnViewHeight(height);
			}
			
			// The holder uses the ST_HOLDER tag key, kept apart from the id tags set below on the
			// same view.
			convertView.setTag(R.id.ST_HOLDER, viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}
		
		// With an image, type "1" content is limited to 2 lines, and without one it gets 7 to fill
		// the space. Type "2" stays at 2 lines and always shows the time. Other types keep the
		// layout's own limit.
		if(StringUtils.isNotEmpty(item.getImg())){
			viewHolder.item_img.setVisibility(View.VISIBLE);
			viewHolder.item_img.setImageUrl(ZQParams.GetJZSTImageParam(item.getImg()));
			if(type.equals("1")){
				viewHolder.item_tv_content.setMaxLines(2);
			}
			else if(type.equals("2")){
				viewHolder.item_tv_content.setMaxLines(2);
				viewHolder.item_tv_time.setText(item.getCreatetime());
			}
		}
		else{
			viewHolder.item_img.setVisibility(View.GONE);
			if(type.equals("1")){
				viewHolder.item_tv_content.setMaxLines(7);
			}
			else if(type.equals("2")){
				viewHolder.item_tv_content.setMaxLines(2);
				viewHolder.item_tv_time.setText(item.getCreatetime());
			}
		}
		
		viewHolder.item_tv_title.setText(item.getTitle());
		viewHolder.item_tv_content.setText(item.getContent());
		// The click listener reads the item id and type id from these tags on the tapped view.
		viewHolder.layout_layout.setTag(R.id.ST_HOT_ID, item.getId());
		viewHolder.layout_layout.setTag(R.id.ST_TYPE_ID, item.getTypeid());

		if (myClickListener != null) {
			viewHolder.layout_layout.setOnClickListener(myClickListener);
		}
		

		// The root view carries the same ids so code that holds the row, and not its inner layout,
		// can still identify the item.
		convertView.setTag(R.id.ST_HOT_ID, item.getId());
		convertView.setTag(R.id.ST_TYPE_ID, item.getTypeid());
		convertView.setTag(R.id.ST_FEATURESPOT_ID, item.getId());
		return convertView;
	}

	private static class ViewHolder {
		NetImageView item_img;
		TextView item_tv_title;
		TextView item_tv_content;
		RelativeLayout layout_layout;
		
		TextView item_tv_time;
		RelativeLayout item_img_layout;
	}
}
