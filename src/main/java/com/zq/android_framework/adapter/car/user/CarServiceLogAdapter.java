/*
 * Lists service log entries for a car, reusing the service-record row layout in its server-tab
 * arrangement. The signed-in user is read once through ConfigHelper in the constructor, and
 * getView uses that user's type to pick which service-status label, if any, each row shows.
 * Entries are added through AddMoreData or removed with ClearData, and both redraw the list. Each
 * bound row carries the Server tab value and its entry as tags, and sends clicks to the listener
 * passed in when that listener is not null.
 */
package com.zq.android_framework.adapter.car.user;

import android.content.Context;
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
import com.zq.android_framework.enums.CarServerStatusEnum;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.car.user.CarServiceLogInfo;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CarServiceLogAdapter extends BaseAdapter {
	private List<CarServiceLogInfo> list = new ArrayList<CarServiceLogInfo>();
	private LayoutInflater layoutInflater;
	private View.OnClickListener clickListener;
	private Context context;
	/**
	 * Fetched once in the constructor, so this adapter does not see a later change of user.
	 * getView reads its type for every row it binds.
	 */
	private User user;

	public CarServiceLogAdapter(Context context,
			View.OnClickListener clickListener) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.clickListener = clickListener;
		user = ConfigHelper.GetUserInfo(context);

	}

	public void AddMoreData(List<CarServiceLogInfo> data) {
		// Appends the batch after the existing entries and redraws the list.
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
		// The position is the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Looks up child views only on first inflation and keeps the holder under R.id.HOLDER for
		// recycled views.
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
		// Every row uses the server-tab arrangement: the project tip is hidden, and the right
		// image area and review tip are shown.
		holder.layout_tv_project_tip.setVisibility(View.GONE);
		holder.layout_img_right.setVisibility(View.VISIBLE);
		holder.item_tv_appraisetip.setVisibility(View.VISIBLE);
		CarServiceLogInfo data = list.get(position);
		holder.item_tv_appraise.setVisibility(View.GONE);
		holder.item_tv_date.setText(data.getServicetime());

		holder.item_tv_miles.setText(data.getServicemileage() + "公里");
		// The project text stays hidden on every row, since log entries carry no project name
		// here.
		holder.item_tv_project.setVisibility(View.GONE);
		// The level is read through SafeInt with default 0. A nonzero level shows a read-only
		// rating bar with that many stars; 0 shows the status text instead.
		if (StringUtils.SafeInt(data.getLevel(), 0) != 0) {
			holder.tv_status.setVisibility(View.GONE);
			holder.item_ratingBar.setVisibility(View.VISIBLE);
			holder.item_ratingBar
					.setRating(StringUtils.SafeInt(data.getLevel(), 0));
			holder.item_ratingBar.setIsIndicator(true);
		} else {
			holder.tv_status.setVisibility(View.VISIBLE);
			holder.item_ratingBar.setVisibility(View.GONE);
		}
		// 1 is passed as the SafeInt default for the service status.
		int isservice = StringUtils.SafeInt(data.getServicestatus(),
				1);
		// Company users see 服务中 for Servicing and a two-line label for NotConfirm, and any other
		// status hides the label. Plain users see only the Servicing label, and every other status
		// hides it.
		if (user.getUserType() == UserTypeEnum.Company) {
			if (isservice == CarServerStatusEnum.Servicing.GetCarStateValue()) {
				holder.layout_server_status.setVisibility(View.VISIBLE);
				holder.layout_server_status.setText("服务中");
			} else if (isservice == CarServerStatusEnum.NotConfirm
					.GetCarStateValue()) {
				holder.layout_server_status.setVisibility(View.VISIBLE);
				// The newline splits the label over two lines inside the status view.
				holder.layout_server_status.setText("未完成\n结算单");

			} else {
				holder.layout_server_status.setVisibility(View.GONE);
			}
		} else if (user.getUserType() == UserTypeEnum.User) {
			if (isservice == CarServerStatusEnum.Servicing.GetCarStateValue()) {
				holder.layout_server_status.setVisibility(View.VISIBLE);
				holder.layout_server_status.setText("服务中");
			} else {
				holder.layout_server_status.setVisibility(View.GONE);
			}

		}

		// Uses the same key and Server value that CarRecordAdapter sets when its tab is Server, so
		// a handler reading R.id.ET_TYPE treats these rows as server rows.
		convertView.setTag(R.id.ET_TYPE, CarServerEnum.Server.GetCarValue());
		convertView.setTag(R.id.OBJ, data);

		// When no listener was given, rows are bound without one.
		if (clickListener != null) {
			convertView.setOnClickListener(clickListener);
		}

		return convertView;
	}

	/**
	 * Cached child views of one log row, matching the service-record layout's ids.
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

}
