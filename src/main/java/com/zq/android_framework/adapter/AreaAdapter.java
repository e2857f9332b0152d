/*
 * Shows a list of areas, each row with the area's name and an icon chosen by matching that name
 * against four localized area-title strings. Data enters through InsertData at the front or
 * AddMoreData at the end and leaves through Clear or ClearData, each followed by
 * notifyDataSetChanged. getView inflates a row once, sizes its image container, caches the child
 * views in a ViewHolder under the HOLDER tag, and rebinds the name and icon on every call.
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
import com.zq.android_framework.model.DepartInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.screen.DisplayUtil;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BaseAdapter {

	private List<DepartInfo> list;
	private Context context;

	private LayoutInflater layoutInflater;

	public AreaAdapter(Context context) {
		list = new ArrayList<DepartInfo>();
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	public List<DepartInfo> GetData() {
		return list;
	}

	public void InsertData(List<DepartInfo> data) {
		list.addAll(0, data);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<DepartInfo> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Clear and ClearData do the same thing: empty the list and notify the view.
	 */
	public void Clear() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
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
			convertView = layoutInflater.inflate(R.layout.area_item, parent, false);
			// 初始化控件
			holder.item_img_layout = (RelativeLayout) convertView.findViewById(R.id.item_img_layout);
			holder.item_tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
			holder.item_img = (NetImageView) convertView.findViewById(R.id.item_img);
			// 设置图片的高度
			ViewGroup.LayoutParams layoutParams = holder.item_img_layout.getLayoutParams();
			// The container height comes from AppUtil.GetItemHeight with a 72dp size converted to
			// pixels and the constants 4, 17 and 13. It is set only on first inflation, so
			// recycled rows keep it.
			layoutParams.height = AppUtil.GetItemHeight(context, DisplayUtil.dip2px(context, 72.0F), 4, 17.0F, 13.0F);
			holder.item_img_layout.setLayoutParams(layoutParams);
			convertView.setTag(R.id.HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}
		DepartInfo data = list.get(position);
		holder.item_tv_title.setText(data.getTruename());
		holder.item_img.setImageResource(R.color.white);
		// Matching is exact and case-sensitive against the current locale's string resources, so a
		// name that differs in spacing or language falls through to the notpic placeholder; a null
		// truename throws NullPointerException here.
		if (data.getTruename().equals(context.getResources().getString(R.string.str_oversea_area))) {
			holder.item_img.setImageResource(AppUtil.getDrawbleByName(context, "icon_zixun_huaqiaoshiyanqu"));
		} else if (data.getTruename().equals(context.getResources().getString(R.string.str_product_area))) {
			holder.item_img.setImageResource(AppUtil.getDrawbleByName(context, "icon_zixun_fenlei_chanyeyuanqu"));
		} else if (data.getTruename().equals(context.getResources().getString(R.string.str_gov_area))) {
			holder.item_img.setImageResource(AppUtil.getDrawbleByName(context, "icon_zixun_fenlei_zhengfujigou"));
		} else if (data.getTruename().equals(context.getResources().getString(R.string.str_country_area))) {
			holder.item_img.setImageResource(AppUtil.getDrawbleByName(context, "icon_zixun_fenlei_gequxian"));
		} else {
			holder.item_img.setImageResource(R.drawable.notpic);
		}
		// The bound DepartInfo is stored under the OBJ key so code holding the row view can get
		// its item back.
		convertView.setTag(R.id.OBJ, data);
		return convertView;
	}

	private static class ViewHolder {
		public RelativeLayout item_img_layout;
		public TextView item_tv_title;
		public NetImageView item_img;
	}
}
