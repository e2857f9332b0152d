/*
 * Lists NewInfo items as hot_item rows that show a title, content text, time and an optional
 * image. Rows are inflated once and reused through a ViewHolder. Each bind chooses highlighted or
 * plain text based on the host activity, hides the image area for items without an image, and tags
 * the clickable layout and the row with the item's ids. InsertData appends, ClearData empties, and
 * both trigger a redraw.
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
import com.zq.android_framework.activity.SearchActivity;
import com.zq.android_framework.model.NewInfo;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.other.StringUtils;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "unchecked", "static-access", "unused" })
public class PLiveAdapter extends BaseAdapter {
	private List<NewInfo> list = new ArrayList<NewInfo>();
	private LayoutInflater mInflater;
	private View.OnClickListener listener;
	private Context context;
	private String focus;
	public PLiveAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.context=context;
	}

	public PLiveAdapter(Context context, View.OnClickListener listener) {
		mInflater = LayoutInflater.from(context);
		this.listener = listener;
		this.context=context;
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
		// Appends to the end of the list, so repeated loads accumulate rows until ClearData is
		// called.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.hot_item, parent, false);
			holder.item_img_layout = (RelativeLayout) convertView
					.findViewById(R.id.item_img_layout);
			holder.item_img = (NetImageView) convertView
					.findViewById(R.id.item_img);
			// Unlike NewsSearchAdapter, which uses the same layout, this adapter also looks up and
			// fills the content text view.
			holder.item_tv_content = (TextView) convertView
					.findViewById(R.id.item_tv_content);
			holder.item_tv_title = (TextView) convertView
					.findViewById(R.id.item_tv_title);
			holder.item_tv_time = (TextView) convertView
					.findViewById(R.id.item_tv_time);
			holder.relation_layout = (RelativeLayout) convertView
					.findViewById(R.id.relation_layout);
			convertView.setTag(R.id.HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}
		NewInfo info = list.get(position);
		// Only an exact SearchActivity context gets highlighting, and then both title and content
		// mark the focus term. Elsewhere both texts are shown plain.
		if(context.getClass().equals(SearchActivity.class)){
			holder.item_tv_title.setText(StringUtils.getPromlinentText(focus,info.getTitle()));
			holder.item_tv_content.setText(StringUtils.getPromlinentText(focus,info.getContent()));
		}else{
			holder.item_tv_content.setText(info.getContent());
			holder.item_tv_title.setText(info.getTitle());
		}
		// Visibility is set in both branches, because a reused row may have been hidden by an
		// earlier item that had no image.
		if(StringUtils.isEmpty(info.getImg())){
			holder.item_img_layout.setVisibility(View.GONE);
		}else{
			holder.item_img_layout.setVisibility(View.VISIBLE);
			holder.item_img.setImageUrl(ZQParams.GetNormalImageParam(info.getImg()));
		}
		
		holder.item_tv_time.setText(info.getCreatetime());
		// The id is stored under ST_Government_ID rather than the hot or news keys used by the
		// news adapters. A listener shared with those adapters must read the matching key.
		holder.relation_layout.setTag(R.id.ST_Government_ID, info.getId());
		holder.relation_layout.setTag(R.id.ST_TYPE_ID, info.getTypeid());
		if (listener != null)
			holder.relation_layout.setOnClickListener(listener);

		// Only the id is copied to the row view. The type id exists only on the inner layout.
		convertView.setTag(R.id.ST_Government_ID, info.getId());

		return convertView;
	}




	static class ViewHolder {
		NetImageView item_img;
		RelativeLayout item_img_layout;
		TextView item_tv_content, item_tv_title, item_tv_time;
		RelativeLayout relation_layout;
	}

}
