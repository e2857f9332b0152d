/*
 * Renders a user's preferential cards, each a CompanyPreferentDetail2, in rows styled by the
 * card's usetype, and passes row clicks to the listener given at construction. AddMoreData appends
 * a page of cards and also stores the date string that getView compares with each card's end time
 * to mark it expired; ClearData empties the list. Each bind picks a value label, a colour and a
 * left-edge background from the usetype, and shows a remaining-uses label for limited cards. It
 * then shows a status badge for cards that are taken down or expired.
 */
package com.zq.android_framework.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.model.company.CompanyPreferentDetail2;
import com.zq.android_framework.utils.PreferentStringStyle;
import com.zq.common.date.DateUtil;
import com.zq.common.other.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UserPreferentAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<CompanyPreferentDetail2> list = new ArrayList<CompanyPreferentDetail2>();
	Context context;
	View.OnClickListener clickListener;
	/**
	 * Colour palette by index: 0 for type 3, 1 for type 4, 2 for an unlimited discount, 3 for a
	 * limited discount and its count, and 4 for type 2.
	 */
	int[] colort = { R.color.preferential_blue, R.color.preferential_orange, R.color.preferential_green, R.color.preferential_pink,
	        R.color.preferential_purple };
	/**
	 * Date string from the latest AddMoreData call; every row uses it, including rows added by
	 * earlier calls.
	 */
	String nowdate;

	public UserPreferentAdapter(Context context, View.OnClickListener clickListener) {
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.clickListener = clickListener;
	}

	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	public void AddMoreData(List<CompanyPreferentDetail2> list1, String nowdate) {
		list.addAll(list1);
		this.nowdate = nowdate;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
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
			convertView = layoutInflater.inflate(R.layout.usercenter_preferential_item_layout, parent, false);
			holder.layout_content = (RelativeLayout) convertView.findViewById(R.id.layout_content);
			holder.layout_type = (LinearLayout) convertView.findViewById(R.id.layout_type);
			holder.tv_youhui = (TextView) convertView.findViewById(R.id.tv_youhui);
			holder.tv_leaveCount = (TextView) convertView.findViewById(R.id.tv_leave_count);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.layout_right_status = (LinearLayout) convertView.findViewById(R.id.layout_right_status);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(R.id.HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}
		CompanyPreferentDetail2 model = list.get(position);
		holder.tv_name.setText(model.getTitle());
		holder.tv_company_name.setText(model.getFirmname());
		String content;
		// Hidden at the start of every bind so a recycled row does not keep a remaining-uses label
		// from another card; only limited cards make it visible again.
		holder.tv_leaveCount.setVisibility(View.GONE);
		// A non-numeric usetype becomes -1 and, like any value outside 1 to 4, matches no case, so
		// tv_youhui and the background are not set here.
		switch (StringUtils.SafeInt(model.getUsetype(), -1)) {
		case 1: // 折扣
			content = StringUtils.subZeroString(model.getRebate()) + "折";
			// A frequency of "-1" marks an unlimited card, shown in green with no count. Any other
			// value is shown in pink with the remaining count, so a leavefrequency of 3 gives
			// "剩余3次".
			if (model.getFrequency().equals("-1")) { // 不限次数 -1
				holder.tv_youhui.setText(PreferentStringStyle.changeText(context, content, colort[2],
				        UserTypeEnum.User.GetTypeValue()));
				holder.layout_type.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_card2_left_7ccc5c));
			} else {
				holder.tv_youhui.setText(PreferentStringStyle.changeText(context, content, colort[3],
				        UserTypeEnum.User.GetTypeValue()));
				holder.layout_type.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_card2_left_fa6468));
				String left = "剩余" + model.getLeavefrequency() + "次";
				holder.tv_leaveCount.setVisibility(View.VISIBLE);
				holder.tv_leaveCount.setText(PreferentStringStyle.changeTextLeaveCount(context, left, colort[3],
				        UserTypeEnum.User.GetTypeValue()));
			}
			break;
		case 2: // 次数
			content = "剩余" + StringUtils.subZeroString(model.getLeavefrequency()) + "次";
			holder.tv_youhui.setText(PreferentStringStyle.changeText(context, content, colort[4],
			        UserTypeEnum.User.GetTypeValue()));
			holder.layout_type.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_card2_left_cc6eff));
			break;

		case 3:
			// Unlimited cards show the remaining balance; limited cards show the money field plus
			// the remaining count.
			if (model.getFrequency().equals("-1")) { // 不限次数 -1
				content = "余额" + StringUtils.subZeroString(model.getLeavemoney()) + "元";
			} else {
				content = "余额" + StringUtils.subZeroString(model.getMoney()) + "元";
				String left = "剩余" + model.getLeavefrequency() + "次";
				holder.tv_leaveCount.setVisibility(View.VISIBLE);
				holder.tv_leaveCount.setText(PreferentStringStyle.changeTextLeaveCount(context, left, colort[0],
				        UserTypeEnum.User.GetTypeValue()));
			}
			holder.tv_youhui.setText(PreferentStringStyle.changeText(context, content, colort[0],
			        UserTypeEnum.User.GetTypeValue()));
			holder.layout_type.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_card2_left_00beff));
			break;

		case 4:
			content = StringUtils.subZeroString(model.getMoney()) + "元";
			// Type 4 always shows the money amount; only limited cards add the remaining count in
			// orange.
			if (!model.getFrequency().equals("-1")) { // 不限次数 -1
				content = StringUtils.subZeroString(model.getMoney()) + "元";
				String left = "剩余" + model.getLeavefrequency() + "次";
				holder.tv_leaveCount.setVisibility(View.VISIBLE);
				holder.tv_leaveCount.setText(PreferentStringStyle.changeTextLeaveCount(context, left, colort[1],
				        UserTypeEnum.User.GetTypeValue()));
			}
			holder.tv_youhui.setText(PreferentStringStyle.changeText(context, content, colort[1],
			        UserTypeEnum.User.GetTypeValue()));
			holder.layout_type.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_card2_left_fe865f));
			break;
		}
		// The start and end times are stacked on three lines, with "至" on the middle line.
		holder.tv_time.setText(model.getUserstarttime() + "\n" + "至" + "\n" + model.getUserendtime());
		holder.layout_right_status.setVisibility(View.GONE);

		// The taken-down flag takes precedence over expiry. The end time is checked against
		// nowdate with DateUtil.compare_date only when the flag is not exactly "True", and the
		// badge stays hidden if neither applies.
		if (model.getIsdown().equals("True")) { // 已下架
			holder.layout_right_status.setVisibility(View.VISIBLE);
			holder.tv_status.setText("已下架");
		} else {
			if (DateUtil.compare_date(nowdate, model.getUserendtime())) { // 判断是否已过期
				holder.layout_right_status.setVisibility(View.VISIBLE);
				holder.tv_status.setText("已过期");
			}
		}
		// The card id is tagged on the clickable content area under ST_PREFERENT_ID so the shared
		// listener can tell which card was tapped.
		holder.layout_content.setTag(R.id.ST_PREFERENT_ID, model.getId());
		holder.layout_content.setOnClickListener(clickListener);
		return convertView;
	}

	static class ViewHolder {
		RelativeLayout layout_content;
		LinearLayout layout_type;
		TextView tv_youhui;
		TextView tv_leaveCount;
		TextView tv_name;
		TextView tv_company_name;
		TextView tv_time;
		LinearLayout layout_right_status;
		TextView tv_status;
	}

}
