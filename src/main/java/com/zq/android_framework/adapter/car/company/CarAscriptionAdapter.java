/*
 * Shows AreaShort entries as cells of a fixed square size in a grid and highlights the cell at
 * selectPosition. When type is 2, every position that is a multiple of numCloums becomes a plain
 * row-start cell that is never highlighted. The caller sets numCloums and itemWidthAndHeight
 * through the setters before the grid is drawn. Each cell is tagged with its AreaShort so a click
 * handler can read it.
 */
package com.zq.android_framework.adapter.car.company;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.model.car.user.AreaShort;

import java.util.ArrayList;
import java.util.List;

public class CarAscriptionAdapter extends BaseAdapter{
	private List<AreaShort> list = new ArrayList<AreaShort>();
	private LayoutInflater layoutInflater;
	/**
	 * Defaults to 0, so the first cell starts highlighted unless type is 2, where position 0 is a
	 * row-start cell.
	 */
	private int selectPosition;
	private int type;
	private Context myContext;
	private int numCloums;
	private int itemWidthAndHeight;
	public List<AreaShort> GetData() {
		return list;
	}

	public void InsertData(List<AreaShort> data) {
		this.list.addAll(0, data);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<AreaShort> data) {
		this.list.addAll(data);
		notifyDataSetChanged();
	}

	public void ClearData() {
		this.list.clear();
		notifyDataSetChanged();
	}

	public CarAscriptionAdapter(Context context,int type) {
		layoutInflater = LayoutInflater.from(context);
		myContext = context;
		this.type = type;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.car_ascription_item,
					parent, false);
		}
		AreaShort area = list.get(position);
		TextView tvitem =(TextView)convertView.findViewById(R.id.tv_car_num);
		// numCloums must be non-zero when type is 2, because the modulo divides by it for every
		// position after 0. For example, with 5 columns, positions 0, 5 and 10 are row-start
		// cells.
		if(type==2&&(position==0||position%numCloums==0)){
			tvitem.setGravity(Gravity.CENTER_VERTICAL);
			tvitem.setBackgroundResource(R.color.transparent);
			tvitem.setTextColor(myContext.getResources().getColor(R.color.black));
		}else{
			tvitem.setGravity(Gravity.CENTER);
			if(position==selectPosition){
				tvitem.setBackgroundResource(R.drawable.button_blue_rect);
				tvitem.setTextColor(myContext.getResources().getColor(R.color.white));
			}else{
				tvitem.setBackgroundResource(R.drawable.corner_layout_rect);
				tvitem.setTextColor(myContext.getResources().getColor(R.color.black));
			}
		}
		// The size is reapplied on each bind, so recycled cells also pick up the current value of
		// itemWidthAndHeight.
		tvitem.getLayoutParams().width=itemWidthAndHeight;
		tvitem.getLayoutParams().height=itemWidthAndHeight;
		tvitem.setText(area.getArea());
		convertView.setTag(R.id.OBJ, area);
		return convertView;
	}

	public int getSelectPosition() {
		return selectPosition;
	}

	/**
	 * This does not call notifyDataSetChanged, so the caller must refresh the grid for the new
	 * highlight to show.
	 */
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}
	public int getNumCloums() {
		return numCloums;
	}

	public void setNumCloums(int numCloums) {
		this.numCloums = numCloums;
	}

	public int getItemWidthAndHeight() {
		return itemWidthAndHeight;
	}

	public void setItemWidthAndHeight(int itemWidthAndHeight) {
		this.itemWidthAndHeight = itemWidthAndHeight;
	}
}
