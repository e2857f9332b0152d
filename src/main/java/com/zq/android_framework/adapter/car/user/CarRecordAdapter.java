/*
 * Shows car service records in a list view, with a tab value deciding which parts of each row are
 * visible. Callers load CarServerRecord batches through InsertData, AddMoreData or ClearData, and
 * set the tab through setTabType. getView reads tabType every time it binds a row, but setTabType
 * does not redraw, so rows already on screen change only after one of the data methods runs. Each
 * bound row carries the tab value and its record as tags, and sends clicks to the listener passed
 * in at construction when that listener is not null.
 */
package com.zq.android_framework.adapter.car.user;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.CarServerEnum;
import com.zq.android_framework.model.car.user.CarServerRecord;
import com.zq.common.other.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CarRecordAdapter extends BaseAdapter {
	private List<CarServerRecord> list;
	private LayoutInflater layoutInflater;

	/**
	 * Stays 0 until setTabType is called, and getView compares it with CarServerEnum.Server's
	 * value.
	 */
	private int tabType;

	private Context context;

	/**
	 * May be null; rows are then bound with no click listener.
	 */
	private View.OnClickListener clickListener;

	public CarRecordAdapter(Context context,
			View.OnClickListener clickListener) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
		list = new ArrayList<CarServerRecord>();
		this.clickListener = clickListener;
	}

	public void InsertData(List<CarServerRecord> data) {
		// Prepends the batch, so data [C] before rows [A,B] gives [C,A,B].
		list.addAll(0, data);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<CarServerRecord> data) {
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
		// Ids are just positions and shift after a prepend.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("getView", "getView is " + position);
		ViewHolder holder = null;
		// Looks up child views once per inflated view and stores the holder under R.id.HOLDER for
		// reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.usercenter_carrecord_item, parent, false);
			holder.layout_right = (RelativeLayout) convertView
					.findViewById(R.id.layout_right);
			holder.item_tv_date = (TextView) convertView
					.findViewById(R.id.item_tv_date);

			holder.item_tv_miles = (TextView) convertView
					.findViewById(R.id.item_tv_miles);
			holder.item_tv_project = (TextView) convertView
					.findViewById(R.id.item_tv_project);
			holder.item_ratingBar = (RatingBar) convertView
					.findViewById(R.id.item_ratingBar);
			holder.item_tv_appraise = (TextView) convertView
					.findViewById(R.id.item_tv_appraise);
			holder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.item_tv_appraisetip = (LinearLayout) convertView
					.findViewById(R.id.item_tv_appraisetip);

			holder.layout_tv_project_tip = (RelativeLayout) convertView
					.findViewById(R.id.layout_tv_project_tip);
			holder.layout_img_right = (LinearLayout) convertView
					.findViewById(R.id.layout_img_right);
			holder.layout_server_status = (TextView) convertView
					.findViewById(R.id.layout_server_status);
			convertView.setTag(R.id.HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}

		// The Server tab shows the right image area and the review tip and hides the project tip;
		// any other tab value shows the reverse. All three are set on every bind because a
		// recycled view keeps the visibility from its last row.
		if (tabType == CarServerEnum.Server.GetCarValue()) {
			holder.layout_tv_project_tip.setVisibility(View.GONE);
			holder.layout_img_right.setVisibility(View.VISIBLE);
			holder.item_tv_appraisetip.setVisibility(View.VISIBLE);
		} else {
			holder.layout_tv_project_tip.setVisibility(View.VISIBLE);
			holder.item_tv_appraisetip.setVisibility(View.GONE);
			holder.layout_img_right.setVisibility(View.GONE);
		}
		CarServerRecord data = list.get(position);
		// The submit-review text is hidden on every row, whatever the tab.
		holder.item_tv_appraise.setVisibility(View.GONE);
		holder.item_tv_date.setText(data.getServicedate());

		// The unit 公里 is appended to the mileage, so a mileage of 1200 shows as 1200公里.
		holder.item_tv_miles.setText(data.getMileage() + "公里");
		holder.item_tv_project.setText(data.getProjectname());
		// The level is read through SafeInt with default 0. A nonzero level hides the status text
		// and shows a read-only rating bar, so a level reading 4 shows four stars; 0 shows the
		// status text instead.
		if (StringUtils.SafeInt(data.getReviewlevel(), 0) != 0) {
			holder.tv_status.setVisibility(View.GONE);
			holder.item_ratingBar.setVisibility(View.VISIBLE);
			holder.item_ratingBar
					.setRating(StringUtils.SafeInt(data.getReviewlevel(), 0));
			holder.item_ratingBar.setIsIndicator(true);
		} else {
			holder.tv_status.setVisibility(View.VISIBLE);
			holder.item_ratingBar.setVisibility(View.GONE);
		}
		// the last row stretches to fill the remaining height
		if (position == getCount() - 1) {
			// Both branches set params so that a recycled view that was last goes back to
			// wrap_content. With 5 rows, position 4 gets MATCH_PARENT height and positions 0 to 3
			// get WRAP_CONTENT.
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			holder.layout_right.setLayoutParams(lParams);
		} else {
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			holder.layout_right.setLayoutParams(lParams);
		}
		// The click handler reads the tab type and the record from these keyed tags on the clicked
		// view.
		convertView.setTag(R.id.ET_TYPE, tabType);
		convertView.setTag(R.id.OBJ, data);
		if (clickListener != null) {
			convertView.setOnClickListener(clickListener);
		}
		return convertView;
	}

	/**
	 * Cached child views of one service-record row, filled once per inflated view.
	 */
	private class ViewHolder {
		TextView item_tv_date;// 维修日期
		TextView item_tv_miles;// 故障里程
		TextView item_tv_project;// 保养项目
		RatingBar item_ratingBar;// 服务评价
		TextView item_tv_appraise;// 提交评价
		LinearLayout layout_img_right;
		LinearLayout item_tv_appraisetip;// 评价提示
		RelativeLayout layout_right;
		RelativeLayout layout_tv_project_tip;

		TextView tv_status;
		TextView layout_server_status;
	}

	public int getTabType() {
		return tabType;
	}

	/**
	 * Does not call notifyDataSetChanged, so a data method has to run afterwards for rows on
	 * screen to change.
	 */
	public void setTabType(int tabType) {
		this.tabType = tabType;
	}

}
