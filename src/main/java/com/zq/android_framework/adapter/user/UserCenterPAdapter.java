/*
 * Binds a list of MyWinInfo records to rows of the usercenter_prize_item layout and sends row and
 * button clicks to the hosting PrizeActivity. InsertData, AddMoreData and ClearData change the
 * backing list and each calls notifyDataSetChanged, so the list view asks getCount and getView
 * again. Rows are reused through a ViewHolder kept under the R.id.ST_HOLDER tag, and each row is
 * tagged with the record data the click handler reads back.
 */
package com.zq.android_framework.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.prize.PrizeActivity;
import com.zq.android_framework.model.usercenter.MyWinInfo;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.other.StringUtils;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class UserCenterPAdapter extends BaseAdapter
{

	private LayoutInflater layoutInflater;
	/**
	 * The adapter owns this list and never reassigns it, so GetData returns this same live list;
	 * edits made through that reference skip notifyDataSetChanged.
	 */
	private List<MyWinInfo> list = new ArrayList<MyWinInfo>();

	private Context myContext;

	public UserCenterPAdapter(Context context)
	{
		layoutInflater = LayoutInflater.from(context);
		myContext = context;
	}

	public List<MyWinInfo> GetData()
	{
		return list;
	}

	/**
	 * Prepends the new records in their given order: with [a, b] held, inserting [c, d] gives [c,
	 * d, a, b].
	 */
	public void InsertData(List<MyWinInfo> list1)
	{
		list.addAll(0, list1);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<MyWinInfo> list1)
	{
		list.addAll(list1);
		notifyDataSetChanged();
	}

	public void ClearData()
	{
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.usercenter_prize_item, parent, false);
			holder.my_linear = (LinearLayout) convertView
					.findViewById(R.id.my_linear);
			holder.item_tv_title = (TextView) convertView
					.findViewById(R.id.item_tv_title);
			holder.item_tv_img = (NetImageView) convertView
					.findViewById(R.id.item_tv_img);
			holder.tv_level = (TextView) convertView
					.findViewById(R.id.tv_level);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.layout_btn_wuliu = (Button) convertView
					.findViewById(R.id.layout_btn_wuliu);
			convertView.setTag(R.id.ST_HOLDER, holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}
		MyWinInfo model = list.get(position);
		holder.item_tv_title.setText(model.getTitle());
		holder.item_tv_img.setImageUrl(ZQParams.GetNormalImageParam(model
				.getCover()));
		// The cover spans the screen width minus spa3 on each side at a 2:1 ratio; for example, a
		// 1080 px screen with a 30 px spa3 gives 1020 by 510.
		int spa3 = myContext.getResources().getDimensionPixelSize(R.dimen.spa3);
		ViewGroup.LayoutParams lp = holder.item_tv_img.getLayoutParams();
		lp.width = ScreenUtils.getScreenRect(myContext)[0] - spa3 * 2;
		lp.height = lp.width / 2;
		holder.tv_level.setText(model.getLevel());
		holder.tv_name.setText(model.getName());

		// The prize counts as dispatched only when all three logistics fields are non-empty. Then
		// the status text and logistics button show and the row is tagged "2" under ST_SEND_PRIZE.
		// Otherwise both views are hidden again, since a recycled row may have shown them, and the
		// tag is "1".
		if (StringUtils.isNotEmpty(model.getLogistics())
				&& StringUtils.isNotEmpty(model.getLogisticscode())
				&& StringUtils.isNotEmpty(model.getEnlogistics()))
		{
			holder.tv_status.setVisibility(View.VISIBLE);
			holder.tv_status.setText("奖品已派发");
			holder.layout_btn_wuliu.setVisibility(View.VISIBLE);
			holder.my_linear.setTag(R.id.ST_SEND_PRIZE, "2");

		} else
		{

			holder.tv_status.setVisibility(View.GONE);
			holder.layout_btn_wuliu.setVisibility(View.GONE);
			holder.my_linear.setTag(R.id.ST_SEND_PRIZE, "1");

		}

		// The button carries the whole record and the row carries only its pid, both under
		// ET_DRAW_ID.
		holder.layout_btn_wuliu.setTag(R.id.ET_DRAW_ID, model);

		holder.my_linear.setTag(R.id.ET_DRAW_ID, model.getPid());

		// The constructor's context must be a PrizeActivity, or this cast throws
		// ClassCastException.
		holder.layout_btn_wuliu.setOnClickListener((PrizeActivity) myContext);

		holder.my_linear.setOnClickListener((PrizeActivity) myContext);

		return convertView;
	}

	private static class ViewHolder
	{
		private LinearLayout my_linear;
		public TextView item_tv_title;
		public NetImageView item_tv_img;
		public TextView tv_level;
		public TextView tv_name;
		public TextView tv_status;
		public Button layout_btn_wuliu;
	}
}
