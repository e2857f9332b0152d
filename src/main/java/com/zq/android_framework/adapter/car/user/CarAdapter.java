/*
 * Feeds a list view with rows for a user's cars. Callers put CarInfo batches in through InsertData
 * (which prepends), AddMoreData (which appends) or ClearData, and each of these redraws the list.
 * getView inflates a row or recycles one, fills in its image and texts, picks a type icon, and
 * stores the car's fields as tags on the row's three clickable areas. Those areas send clicks to
 * the adapter's Context, cast to MyCarsActivity, so that activity reads the tags to learn which
 * car was hit and through which area.
 */
package com.zq.android_framework.adapter.car.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.user.MyCarsActivity;
import com.zq.android_framework.model.car.user.CarInfo;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.other.ShowCarTypeUtils;
import com.zq.common.other.StringUtils;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class CarAdapter extends BaseAdapter {
	/**
	 * Rows in display order, owned by the adapter. getCount, getItem and getView read this list,
	 * and the three data methods change it in place.
	 */
	private List<CarInfo> list = new ArrayList<CarInfo>();
	private LayoutInflater layoutInflater;
	Context context;

	public CarAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
		// Kept because getView casts it to MyCarsActivity to register click listeners, so it has
		// to be that activity for rows to bind.
		this.context = context;
	}

	public void InsertData(List<CarInfo> data) {
		// Prepends the batch: with rows [A,B] and data [C,D] the list becomes [C,D,A,B].
		list.addAll(0, data);
		// Makes the list view call getCount and getView again; without it, rows already on screen
		// would show stale data.
		notifyDataSetChanged();
	}

	public void AddMoreData(List<CarInfo> data) {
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
		// The position doubles as the id, so ids shift whenever InsertData prepends rows.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up only when a row view is first inflated. The holder is stored
		// under R.id.HOLDER so a recycled view can be rebound without calling findViewById again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.usercenter_car_item,
					parent, false);
			holder.img = (NetImageView) convertView.findViewById(R.id.item_img);
			holder.item_tv_carmodel = (TextView) convertView
					.findViewById(R.id.item_tv_carmodel);
			holder.item_tv_username = (TextView) convertView
					.findViewById(R.id.item_tv_username);
			holder.item_tv_modelname2 = (TextView) convertView
					.findViewById(R.id.item_tv_modelname2);
			holder.type_img = (ImageView) convertView
					.findViewById(R.id.type_img);
			holder.layout_img = (RelativeLayout) convertView
					.findViewById(R.id.layout_img);
			holder.item_btn_ok = (RelativeLayout) convertView
					.findViewById(R.id.item_btn_ok);
			holder.relation_logo = (RelativeLayout) convertView
					.findViewById(R.id.relation_logo);
			// Storing the holder under a key leaves the plain tag free, and the end of getView
			// puts the car id there.
			convertView.setTag(R.id.HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}

		CarInfo data = list.get(position);
		holder.img.setImageUrl(ZQParams.GetCarImageParam(data.getCarimg()));
		// The normalised owner string drives the icon choice below and is also tagged onto the
		// button as CAR_TYPE.
		String type = StringUtils.SafeString(data.getCarowner());
		ShowCarTypeUtils.showCarType(holder.item_tv_modelname2, data.getModel());
		holder.item_tv_carmodel.setText(data.getCarcode());
		holder.item_tv_username.setText(data.getCarownername());
		// The fixed attention-code literal always gets the delete icon. Otherwise an owner of
		// exactly 车主 gets the info icon, and any other owner gets the delete icon.
		if (StringUtils.SafeString(data.getAttentioncode()).equals("12345678")) {
			holder.type_img.setImageResource(R.drawable.icon_car_del);
		} else {
			if (type.equals("车主")) {
				holder.type_img.setImageResource(R.drawable.icon_carinfo);
			} else {
				holder.type_img.setImageResource(R.drawable.icon_car_del);
			}
		}

		// Every field the activity needs to act on this car is attached to the button under its
		// own key. The click handler therefore reads them from the clicked view rather than from
		// the list.
		holder.item_btn_ok.setTag(R.id.CAR_TYPE, type);
		holder.item_btn_ok.setTag(R.id.CAR_ID, data.getId());
		holder.item_btn_ok.setTag(R.id.CAR_MODE, data.getModel());
		holder.item_btn_ok.setTag(R.id.CAR_USERID, data.getUsreid());
		holder.item_btn_ok.setTag(R.id.CAR_CARCODE, data.getCarcode());
		holder.item_btn_ok.setTag(R.id.CAR_BUYDATE, data.getBuydate());
		holder.item_btn_ok.setTag(R.id.CAR_USERTYPE, data.getUsetype());
		holder.item_btn_ok.setTag(R.id.CAR_ENGINECODE, data.getEnginecode());
		holder.item_btn_ok.setTag(R.id.CAR_CARSIGN, data.getCarsign());
		holder.item_btn_ok.setTag(R.id.CAR_ATTENTIONCODE,
				data.getAttentioncode());
		holder.item_btn_ok.setTag(R.id.USERNAEM, data.getCarownername());
		holder.item_btn_ok.setTag(R.id.MOBILE, data.getMobile());
		holder.item_btn_ok.setTag(R.id.CAROWNER, data.getCarowner());
		holder.item_btn_ok.setOnClickListener((MyCarsActivity) context);
		// The image and logo areas carry both the car id and the list position, so the handler can
		// find the row in the adapter.
		holder.layout_img.setTag(R.id.CAR_ID, data.getId());
		holder.layout_img.setTag(R.id.CAR_LIST_ID, position);
		holder.layout_img.setOnClickListener((MyCarsActivity) context);
		holder.relation_logo.setTag(R.id.CAR_ID, data.getId());
		holder.relation_logo.setTag(R.id.CAR_LIST_ID, position);
		holder.relation_logo.setOnClickListener((MyCarsActivity) context);
		convertView.setTag(data.getId());

		return convertView;
	}

	/**
	 * Cached child views of one row, created once per inflated view and reused on every rebind.
	 */
	private static class ViewHolder {
		NetImageView img;
		TextView item_tv_carmodel;
		TextView item_tv_modelname2;
		TextView item_tv_username;
		ImageView type_img;
		RelativeLayout item_btn_ok;
		RelativeLayout layout_img;
		RelativeLayout relation_logo;
	}
}
