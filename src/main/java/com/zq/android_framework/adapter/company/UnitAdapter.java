/*
 * Binds UnitOrMenberItemInfo records to recycled unit_member_item rows showing an image, a name
 * and a freeze label. The type string fixed at construction decides, for each row, whether an
 * ET_TYPE tag of member or unit is added, or whether the name gets the corner_layout_rect
 * background for "y". InsertData and AddMoreData both append, RemoveData drops one record and
 * ClearData empties the list, and each calls notifyDataSetChanged.
 */
package com.zq.android_framework.adapter.company;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.CompanyIndexEnum;
import com.zq.android_framework.model.company.UnitOrMenberItemInfo;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class UnitAdapter extends BaseAdapter {
	private List<UnitOrMenberItemInfo> list = new ArrayList<UnitOrMenberItemInfo>();
	private LayoutInflater layoutInflater;
	Context context;
	String type;

	public UnitAdapter(Context context, String type) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.type = type;
	}

	public List<UnitOrMenberItemInfo> GetData() {
		return this.list;
	}

	public void RemoveData(UnitOrMenberItemInfo data) {
		// List.remove(Object) matches by equals and drops only the first match. It does nothing if
		// the record is absent, though the list is still notified.
		this.list.remove(data);
		notifyDataSetChanged();
	}

	public void InsertData(List<UnitOrMenberItemInfo> data) {
		// Appends like AddMoreData; unlike the other adapters here, it does not prepend.
		this.list.addAll(data);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<UnitOrMenberItemInfo> data) {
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
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.unit_member_item, parent, false);
			holder.item_img = (NetImageView) convertView.findViewById(R.id.item_img);
			holder.item_tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
			holder.item_tv_freeze = (TextView) convertView.findViewById(R.id.item_tv_freeze);
			int index_margin = context.getResources().getDimensionPixelSize(R.dimen.index_margin);// 边
			int item_margin = context.getResources().getDimensionPixelSize(R.dimen.index_text_margin);// 边
			ViewGroup.LayoutParams layoutParams = holder.item_img.getLayoutParams();// 设置图片的高度
			// Image height = (first value of getScreenRect − 2 × index_margin − item_margin) / 2,
			// set only on inflation. For example, 1080, 20 and 10 px give (1080 − 40 − 10) / 2 =
			// 515.
			layoutParams.height = (ScreenUtils.getScreenRect(context)[0] - index_margin * 2 - item_margin) / 2;
			holder.item_img.setLayoutParams(layoutParams);
			convertView.setTag(R.id.ST_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}
		UnitOrMenberItemInfo data = list.get(position);
		holder.item_tv_name.setText(data.getName());
		holder.item_img.setImageUrl(ZQParams.GetNormalImageParam(data.getImg()));
		convertView.setTag(R.id.ST_UNIT_MEMBER_ID, data.getId());
		convertView.setTag(R.id.ST_UNIT_MEMBER_URL, data.getUrl());
		convertView.setTag(R.id.ST_UNIT_MEMBER_IMG_URL, data.getImg());
		// For any other type no ET_TYPE tag is written, so that key stays unset. Because type
		// never changes, the "y" background is applied to every row alike.
		if("member".equals(type)){//成员
			convertView.setTag(R.id.ET_TYPE, CompanyIndexEnum.Member.GetTypeValue());
		}else if ("unit".equals(type)) {//单位
			convertView.setTag(R.id.ET_TYPE, CompanyIndexEnum.Unit.GetTypeValue());
		}else if ("y".equals(type)) {
			holder.item_tv_name.setBackgroundResource(R.drawable.corner_layout_rect);
		}
		// A freeze value of "1" shows the label; anything else hides it with GONE, so it takes no
		// space.
		if(data.getFreeze().equals("1")){
			holder.item_tv_freeze.setVisibility(View.VISIBLE);
		}else {
			holder.item_tv_freeze.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static class ViewHolder {
		NetImageView item_img;
		TextView item_tv_name;
		TextView item_tv_freeze;
	}
}
