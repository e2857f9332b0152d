/*
 * Shows collected companies, stored as EventInfo entries, each with a name, a popularity label, an
 * image and a checkbox for selecting several at once. Checked state is kept apart from the entries
 * in the public isSelected map, keyed by list position: InsertData and AddMoreData add a false
 * entry for each new position, and ClearCheckBox sets every current position back to false.
 * getView reads that map for each row, and checkbox and image-area taps go to the context, which
 * must be a CollectCompanyActivity.
 */
package com.zq.android_framework.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.usercenter.CollectCompanyActivity;
import com.zq.android_framework.model.usercenter.EventInfo;
import com.zq.android_framework.utils.ZQParams;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompCollectedAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;

	private List<EventInfo> list = new ArrayList<EventInfo>();

	Context context;

	/**
	 * Maps a list position to its checkbox state; a row's state is looked up by position in
	 * getView.
	 */
	public Map<Integer, Boolean> isSelected = null;

	public CompCollectedAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
		isSelected = new HashMap<Integer, Boolean>();
	}

	/**
	 * Removes the first entry equal to data, then redraws.
	 */
	public void RemoveData(EventInfo data) {
		list.remove(data);
		notifyDataSetChanged();
	}

	/**
	 * Marks positions 0 to size-1 unchecked but does not call notifyDataSetChanged, so checkboxes
	 * already shown change only on the next redraw.
	 */
	public void ClearCheckBox() {
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
	}

	public List<EventInfo> GetData() {
		return list;
	}

	/**
	 * The keys come from the size before the entries are added: with 3 rows and 2 new entries,
	 * keys 3 and 4 are set to false, then the entries are appended.
	 */
	public void InsertData(List<EventInfo> data) {
		for (int i = 0; i < data.size(); i++) {
			isSelected.put(list.size() + i, false);
		}
		list.addAll(data);

		notifyDataSetChanged();
	}

	public void AddMoreData(List<EventInfo> data) {
		for (int i = 0; i < data.size(); i++) {
			isSelected.put(list.size() + i, false);
		}
		list.addAll(data);
		notifyDataSetChanged();
	}

	public void ClearData() {
		list.clear();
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
		ViewHolder viewHolder;
		if (convertView == null) {
			EventInfo eventInfo = list.get(position);
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.usercenter_shop_comp_youhui_item, parent, false);

			viewHolder.netImageView = (NetImageView) convertView
					.findViewById(R.id.item_img);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			viewHolder.chk = (CheckBox) convertView.findViewById(R.id.item_chk);
			viewHolder.imgLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_layout);

			convertView.setTag(R.id.HOLDER, viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}

		EventInfo data = list.get(position);
		viewHolder.tvName.setText(String.format("%s", data.getTitle()));
		// The popularity label "人气：" is put in front of the entry's other field, and the text is
		// set to the gray text color.
		viewHolder.tv_price.setText("人气：" + data.getOther());
		viewHolder.tv_price.setTextColor(context.getResources().getColor(
				R.color.gray_text));
		viewHolder.netImageView.setImageUrl(ZQParams
				.GetNormalImageParam(data.getFaceimg()));

		// The map must hold an entry for this position, because a missing one is null and cannot
		// be unboxed to the boolean that setChecked takes.
		viewHolder.chk.setChecked(isSelected.get(position));
		viewHolder.chk.setTag(R.id.OBJ, data);
		// The position goes on the checkbox so the click listener can find which isSelected key to
		// change.
		viewHolder.chk.setTag(R.id.ET_ROW_ID, position);
		convertView.setTag(R.id.OBJ, data);
		// The entry id is stored on the checkbox under ADDRESS_ID, and the company id goes on the
		// row.
		viewHolder.chk.setTag(R.id.ADDRESS_ID, data.getId());
		convertView.setTag(R.id.COMPANY_ID, data.getFirmid());
		viewHolder.chk.setOnClickListener((CollectCompanyActivity) context);

		viewHolder.imgLayout.setTag(R.id.OBJ, data);
		viewHolder.imgLayout.setTag(R.id.COMPANY_ID, data.getFirmid());
		viewHolder.imgLayout
				.setOnClickListener((CollectCompanyActivity) context);
		return convertView;
	}

	private static class ViewHolder {
		NetImageView netImageView;
		TextView tvName, tv_price;
		CheckBox chk;
		RelativeLayout imgLayout;
	}
}
