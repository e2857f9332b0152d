/*
 * Shows news rows (image, title, time) from a list that callers append to with InsertData and
 * empty with ClearData. Each row's clickable area is tagged with the item's id and type id and, if
 * a listener was passed in, wired to it, so the owner decides what a tap opens. When the context
 * is SearchActivity, titles are passed through StringUtils.getPromlinentText with the focus
 * string.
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
import com.zq.android_framework.enums.STEnum;
import com.zq.android_framework.model.NewInfo;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.other.StringUtils;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {
	private List<NewInfo> list = new ArrayList<NewInfo>();
	private Context context;
	private LayoutInflater mInflater;
	private View.OnClickListener listener;
	/**
	 * Used only when context is exactly SearchActivity.
	 */
	private String focus;
	/**
	 * False by default, so getView binds each row in its last block.
	 */
	private boolean isCustomerView;
	int menuTyspe;

	/**
	 * Without a listener, the rows get no click handler from this adapter.
	 */
	public NewsAdapter(Context context, int menuType) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.menuTyspe = menuType;
	}

	public NewsAdapter(final Context context,
			View.OnClickListener listener, int menuType) {
		mInflater = LayoutInflater.from(context);
		this.listener = listener;
		this.context = context;
		this.menuTyspe = menuType;
	}
	public void setFocus(String focus){
		this.focus=focus;
	}

	/**
	 * Returns the adapter's own list, so caller changes alter what is shown, without a notify.
	 */
	public List<NewInfo> GetData() {
		return list;
	}

	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends to the existing rows rather than replacing them.
	 */
	public void InsertData(List<NewInfo> data) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.hot_item, parent, false);

			holder.item_img_layout = (RelativeLayout) convertView
					.findViewById(R.id.item_img_layout);
			holder.item_img = (NetImageView) convertView
					.findViewById(R.id.item_img);
			holder.item_tv_title = (TextView) convertView
					.findViewById(R.id.item_tv_title);
			holder.item_tv_time = (TextView) convertView
					.findViewById(R.id.item_tv_time);
			holder.relation_layout = (RelativeLayout) convertView
					.findViewById(R.id.relation_layout);
			convertView.setTag(R.id.HOLDER, holder);
			// When isCustomerView is true, rows are bound here when first inflated and again when
			// recycled. When false, every call binds the row below.
			if (isCustomerView()) {
				NewInfo data = list.get(position);
				LoadData(holder, convertView, data);
			}
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
			if (isCustomerView()) {
				NewInfo data = list.get(position);
				LoadData(holder, convertView, data);
			}
		}

		if (!isCustomerView()) {
			NewInfo data = list.get(position);
			LoadData(holder, convertView, data);
		}

		return convertView;
	}

	private void LoadData(ViewHolder holder, View convertView, NewInfo data) {
		// An exact class match, so a subclass of SearchActivity gets plain titles.
		if(context.getClass().equals(SearchActivity.class)){
			holder.item_tv_title.setText(StringUtils.getPromlinentText(focus,data.getTitle()));
		}else{
			holder.item_tv_title.setText(data.getTitle());
		}
		
		// An empty image key shows the default drawable; both branches keep the image area
		// visible.
		if ((StringUtils.isEmpty(data.getImg()))) {
			holder.item_img_layout.setVisibility(View.VISIBLE);
			holder.item_img.setImageResource(R.drawable.icon_jzst_defaut);
		} else {
			holder.item_img_layout.setVisibility(View.VISIBLE);
				holder.item_img.setImageUrl(ZQParams.GetJZSTImageParam(data
						.getImg()));
		}
		STEnum.News.GetSTAllValue();
		holder.item_tv_time.setText(data.getCreatetime());
		// MainNewsAdapter's click listener reads these two tags to start the detail screen.
		holder.relation_layout.setTag(R.id.ST_HOT_ID, data.getId());
		holder.relation_layout.setTag(R.id.ST_TYPE_ID, data.getTypeid());
		// 这里选择跳转
		if (listener != null) {
			holder.relation_layout.setOnClickListener(listener);
		}
		// The row view itself is also tagged with the news id.
		convertView.setTag(R.id.ST_HOT_ID, data.getId());

	}

	private class ViewHolder {
		TextView item_tv_title;
		NetImageView item_img;
		RelativeLayout item_img_layout;
		TextView item_tv_time;
		RelativeLayout relation_layout;
	}

	public boolean isCustomerView() {
		return isCustomerView;
	}

	public void setCustomerView(boolean isCustomerView) {
		this.isCustomerView = isCustomerView;
	}
}
