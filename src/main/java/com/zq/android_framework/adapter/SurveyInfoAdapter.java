/*
 * Shows a list of NewInfo items, each with an optional image, title, time, content, and review and
 * like counts. InsertData appends a batch and ClearData empties the list, and each refreshes the
 * view. When the adapter is built with a click listener, every row's relation_layout gets it and
 * carries the item's ID and type ID as tags for that listener to read.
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
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.other.StringUtils;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class SurveyInfoAdapter extends BaseAdapter {
	Context context;
	private List<NewInfo> list = new ArrayList<NewInfo>();
	private LayoutInflater mInflater;
	View.OnClickListener myClickListener;

	public SurveyInfoAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Only this constructor sets a listener; with the other one, rows get no click handler from
	 * this adapter.
	 */
	public SurveyInfoAdapter(Context context, View.OnClickListener listener) {
		this.mInflater = LayoutInflater.from(context);
		this.myClickListener = listener;
		this.context = context;
	}

	public List<NewInfo> GetData() {
		return list;
	}

	// 当数据刷新的时候调用
	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
	}

	// 将更多的数据添加入队列尾部
	public void InsertData(List<NewInfo> newInfoList) {
		list.addAll(newInfoList);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.info_item, parent, false);
			holder.item_img = (NetImageView) convertView.findViewById(R.id.item_img);
			holder.item_tv_recom = (TextView) convertView.findViewById(R.id.item_tv_recom);
			holder.item_tv_good = (TextView) convertView.findViewById(R.id.item_tv_good);
			holder.item_tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
			holder.item_tv_time = (TextView) convertView.findViewById(R.id.item_tv_time);
			holder.item_tv_content = (TextView) convertView.findViewById(R.id.item_tv_content);
			holder.relation_layout = (RelativeLayout) convertView.findViewById(R.id.relation_layout);
			holder.item_img_layout = (RelativeLayout) convertView.findViewById(R.id.item_img_layout);
			// The holder is stored under the HOLDER key, and getView reads it back from there when
			// a row is recycled.
			convertView.setTag(R.id.HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}

		final NewInfo info = list.get(position);
		// An empty image path hides the whole image area; the VISIBLE branch restores it on a
		// recycled row that was hidden before.
		if (StringUtils.isEmpty(info.getImg()))
			holder.item_img_layout.setVisibility(View.GONE);
		else {
			holder.item_img_layout.setVisibility(View.VISIBLE);
			holder.item_img.setImageUrl(ZQParams.GetNormalImageParam(info.getImg()));
		}

		holder.item_tv_content.setText(info.getContent());
		// Counts are shown inside labels; for example, 12 reviews gives 评论(12).
		holder.item_tv_recom.setText("评论(" + info.getReviewcount() + ")");
		holder.item_tv_good.setText("赞(" + info.getSupportcount() + ")");
		holder.item_tv_time.setText(info.getCreatetime());
		holder.item_tv_title.setText(info.getTitle());
		// These are the keys that ServeAdapter's click listener reads when relation_layout is
		// tapped.
		holder.relation_layout.setTag(R.id.ST_HOT_ID, info.getId());
		holder.relation_layout.setTag(R.id.ST_TYPE_ID, info.getTypeid());
		// The listener is fixed per adapter, so every row gets the same one, or none when the
		// adapter was built without it.
		if (this.myClickListener != null)
			holder.relation_layout.setOnClickListener(this.myClickListener);
		return convertView;
	}

	static class ViewHolder {
		NetImageView item_img;
		TextView item_tv_recom;
		TextView item_tv_good;
		TextView item_tv_title;
		TextView item_tv_time;
		TextView item_tv_content;
		RelativeLayout relation_layout;
		RelativeLayout item_img_layout;
	}
}
