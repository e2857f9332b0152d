/*
 * Supplies menu rows from a caller-owned list of IndexMenu items, showing each item's image
 * resource and name in the user_menu_item layout. An optional circle height, set through
 * setCircelHeight, changes how a newly inflated row is sized. That height is read only when a row
 * is inflated, so it must be set before the list first renders if it is to reach every row.
 */
package com.zq.android_framework.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.model.IndexMenu;
import com.zq.common.screen.DisplayUtil;
import com.zq.common.ui.LayoutEnum;
import com.zq.common.ui.UIHelper;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class UserMenuAdapter extends BaseAdapter
{
	private LayoutInflater layoutInflater;
	private List<IndexMenu> list = new ArrayList<IndexMenu>();
	Context context;
	private int circelHeight = 0;

	public int getCircelHeight()
	{
		return circelHeight;
	}

	public void setCircelHeight(int circelHeight)
	{
		this.circelHeight = circelHeight;
	}

	public UserMenuAdapter(Context context, List<IndexMenu> list)
	{
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
		// Keeps the caller's list reference instead of copying it, so the caller's later edits
		// appear after notifyDataSetChanged; a null list gives a count of zero.
		this.list = list;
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
			convertView = layoutInflater.inflate(R.layout.user_menu_item,
					parent, false);
			holder.item_layout = (RelativeLayout) convertView
					.findViewById(R.id.item_layout);
			holder.netImageView = (NetImageView) convertView
					.findViewById(R.id.item_img);
			holder.img_fuck_you = (ImageView) convertView
					.findViewById(R.id.img_fuck_you);
			// With a positive height, the row is forced to that height, and img_fuck_you has its
			// width, height and its right and top margins of 30 and 10 passed through
			// DisplayUtil.ToTruePx with 640. Otherwise UIHelper sets its width, height and margin
			// using 640.
			if (getCircelHeight() > 0)
			{
				ViewGroup.LayoutParams layoutParams = holder.item_layout
						.getLayoutParams();
				layoutParams.height = getCircelHeight();
				holder.item_layout.setLayoutParams(layoutParams);

				RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) holder.img_fuck_you
						.getLayoutParams();
				imgParams.width = DisplayUtil.ToTruePx(context,
						imgParams.width, 640);
				imgParams.height = DisplayUtil.ToTruePx(context,
						imgParams.height, 640);
				imgParams.rightMargin = DisplayUtil.ToTruePx(context, 30,
						640);
				imgParams.topMargin = DisplayUtil
						.ToTruePx(context, 10, 640);
				holder.img_fuck_you.setLayoutParams(imgParams);
			} else
			{
				UIHelper.SetLayoutParams(context, holder.img_fuck_you,
						LayoutEnum.WidthHeightAndMargin, 640);
			}
			holder.tvName = (TextView) convertView.findViewById(R.id.item_name);
			convertView.setTag(R.id.ST_HOLDER, holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}
		IndexMenu model = list.get(position);
		holder.netImageView.setImageResource(model.getImage());
		holder.tvName.setText(model.getName());
		// The plain tag holds the item id and the TITLE key holds its name for click handlers to
		// read; the holder sits under the separate ST_HOLDER key, so the two do not clash.
		convertView.setTag(model.getId());
		convertView.setTag(R.id.TITLE, model.getName());
		return convertView;
	}

	private static class ViewHolder
	{
		RelativeLayout item_layout;
		NetImageView netImageView;
		TextView tvName;
		ImageView img_fuck_you;
	}

}
