/*
 * Shows news items from a NewInfo list in new_tab_item rows, reusing inflated rows through a
 * ViewHolder. LoadData does all binding: it sets the title, which is highlighted only under
 * SearchActivity, then the image or a default picture, the time, the id tags and the click
 * listener. The isCustomerView flag only decides where inside getView LoadData runs. In both the
 * new-row and recycled-row cases, each getView call still binds the row once. InsertData appends
 * and ClearData empties, and both notify the view.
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

@SuppressWarnings({ "unchecked", "static-access", "unused" })
public class NewsTabAdapter extends BaseAdapter {
	private List<NewInfo> list = new ArrayList<NewInfo>();
	private LayoutInflater mInflater;
	private View.OnClickListener listener;
	private Context context;
	private String focus;
	int menuTyspe;

	public NewsTabAdapter(Context context, int menuType) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		menuTyspe = menuType;
	}

	public NewsTabAdapter(Context context, View.OnClickListener listener, int menuType) {
		mInflater = LayoutInflater.from(context);
		this.listener = listener;
		this.context = context;
		menuTyspe = menuType;
	}

	public void setFocus(String focus) {
		this.focus = focus;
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
		// Adds the new items at the end, after the rows already shown.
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
		// Returns the position, so an id follows the slot rather than the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.new_tab_item, parent, false);
			holder.item_img_layout = (RelativeLayout) convertView.findViewById(R.id.item_img_layout);
			holder.item_img = (NetImageView) convertView.findViewById(R.id.item_img);
			holder.item_tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
			holder.item_tv_time = (TextView) convertView.findViewById(R.id.item_tv_time);
			holder.relation_layout = (RelativeLayout) convertView.findViewById(R.id.relation_layout);
			convertView.setTag(R.id.HOLDER, holder);
			// With isCustomerView true, a new row is bound here, when it is first inflated. A
			// recycled row is bound in the else branch below.
			if (isCustomerView()) {
				NewInfo info = list.get(position);
				LoadData(holder, convertView, info);
			}
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
			if (isCustomerView()) {
				NewInfo info = list.get(position);
				LoadData(holder, convertView, info);
			}
		}
		// Runs only when the flag is false. Together with the two guarded calls above, this gives
		// exactly one LoadData call per getView for either flag value.
		if (!isCustomerView()) {
			NewInfo info = list.get(position);
			LoadData(holder, convertView, info);
		}
		return convertView;
	}

	private void LoadData(ViewHolder holder, View convertView, NewInfo info) {
		// The check compares exact classes, so highlighting applies only when the adapter was
		// built with a SearchActivity itself. Any other context, including a subclass, shows the
		// plain title.
		if (context.getClass().equals(SearchActivity.class)) {
			holder.item_tv_title.setText(StringUtils.getPromlinentText(focus, info.getTitle()));
		} else {
			holder.item_tv_title.setText(info.getTitle());
		}
		// The image area stays visible in both branches. An item with no image gets the default
		// drawable, so a recycled row never keeps a picture from an earlier item.
		if (StringUtils.isEmpty(info.getImg())) {
			holder.item_img_layout.setVisibility(View.VISIBLE);
			// 设置默认图片
			holder.item_img.setImageResource(R.drawable.icon_jzst_defaut);
		} else {
			holder.item_img_layout.setVisibility(View.VISIBLE);
			holder.item_img.setImageUrl(ZQParams.GetJZSTImageParam(info.getImg()));
		}

		STEnum.News.GetSTAllValue();
		holder.item_tv_time.setText(info.getCreatetime());

		// Tags are rewritten each time LoadData runs, for new and recycled rows alike.
		holder.relation_layout.setTag(R.id.ST_HOT_ID, info.getId());
		holder.relation_layout.setTag(R.id.ST_TYPE_ID, info.getTypeid());
		if (listener != null)
			holder.relation_layout.setOnClickListener(listener);

		// The row view carries only the hot id and type id, unlike NewsSearchAdapter, which also
		// stores news, company and ET type tags.
		convertView.setTag(R.id.ST_HOT_ID, info.getId());
		convertView.setTag(R.id.ST_TYPE_ID, info.getTypeid());
	}

	private class ViewHolder {
		NetImageView item_img;
		RelativeLayout item_img_layout;
		TextView item_tv_title, item_tv_time;
		RelativeLayout relation_layout;
	}

	public boolean isCustomerView() {
		return isCustomerView;
	}

	// Set this before the list first asks for views, since it decides where rows are bound.
	public void setCustomerView(boolean isCustomerView) {
		this.isCustomerView = isCustomerView;
	}

	// Defaults to false, so unless setCustomerView is called, binding happens in the common step
	// after the inflate/recycle branch.
	private boolean isCustomerView;
}
