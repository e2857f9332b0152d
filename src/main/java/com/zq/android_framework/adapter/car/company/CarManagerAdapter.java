/*
 * Renders company car records as rows showing the owner name, a network image from a URL built by
 * ZQParams, the car type, the plate code and a service-status label. InsertData, AddMoreData,
 * ClearData and Delete change the backing list and refresh the view. The relation_logo view in
 * each row is tagged with the car id and uses the hosting activity as its click listener. Because
 * of this, the constructor's context must be a CarManagerActivity or a CarSearchActivity, and that
 * activity handles the click by reading the CAR_ID tag.
 */
package com.zq.android_framework.adapter.car.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.company.CarManagerActivity;
import com.zq.android_framework.activity.car.company.CarSearchActivity;
import com.zq.android_framework.model.car.company.CompanyCarInfo;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.other.ShowCarTypeUtils;
import com.zq.common.other.StringUtils;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class CarManagerAdapter extends BaseAdapter {
	private List<CompanyCarInfo> list = new ArrayList<CompanyCarInfo>();
	private LayoutInflater layoutInflater;
	/**
	 * This is cast to an activity type in getView, so it must be one of the two activities that
	 * act as the click listener.
	 */
	Context myContext;
	public List<CompanyCarInfo> GetData() {
		return list;
	}

	public void InsertData(List<CompanyCarInfo> data) {
		this.list.addAll(0, data);
		notifyDataSetChanged();
	}
	/**
	 * Matches by equality, not substring, and removes only the first hit. For example, "12"
	 * does not match the id "123". The list is refreshed even when nothing matched.
	 */
	public void Delete(String id) {
		CompanyCarInfo data=null;
		for (CompanyCarInfo c:list) {
			if(c.getId().equals(id)){
				data=c;
				break;
			}
		}
		if(data!=null)this.list.remove(data);
		notifyDataSetChanged();
	}
	public void AddMoreData(List<CompanyCarInfo> data) {
		this.list.addAll(data);
		notifyDataSetChanged();
	}

	public void ClearData() {
		this.list.clear();
		notifyDataSetChanged();
	}

	public CarManagerAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		myContext =context;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.car_info_item,
					parent, false);
			holder.relation_logo=(RelativeLayout)convertView.findViewById(R.id.relation_logo);
			holder.item_img =  (NetImageView)convertView.findViewById(R.id.item_img);
			holder.tv_car_num =(TextView)convertView.findViewById(R.id.tv_car_num);
			holder.tv_type = (TextView)convertView.findViewById(R.id.tv_type);
			holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			holder.item_tv_status=(TextView)convertView.findViewById(R.id.item_tv_status);
			// The holder is kept under the OBJ key. Tags for the row's data go on relation_logo
			// instead of on the row view.
			convertView.setTag(R.id.OBJ, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.OBJ);
		}
		CompanyCarInfo data = list.get(position);
		holder.tv_name.setText(data.getUsername());
		holder.item_img.setImageUrl(ZQParams.GetCarImageParam(data.getImg()));
		ShowCarTypeUtils.showCarType(holder.tv_type, data.getCarmodel());
		holder.tv_car_num.setText(data.getCarcode());
		// The click listener reads the car id from this tag, and it is rewritten on each bind so
		// recycled rows report the right car.
		holder.relation_logo.setTag(R.id.CAR_ID,data.getId());
		// A missing or non-numeric isservice value defaults to 1, which hides the label. The label
		// shows only for the exact value 0.
		int status = StringUtils.SafeInt(data.getIsservice(),1);
		if(status==0)holder.item_tv_status.setVisibility(View.VISIBLE);
		else holder.item_tv_status.setVisibility(View.GONE);
		// The class is compared exactly, not with instanceof. A subclass of CarManagerActivity
		// therefore takes the else branch and is cast to CarSearchActivity.
		if(myContext.getClass().equals(CarManagerActivity.class)){
			holder.relation_logo.setOnClickListener((CarManagerActivity)myContext);
		}else{
			holder.relation_logo.setOnClickListener((CarSearchActivity)myContext);
		}
		return convertView;
	}
	private class ViewHolder {
		RelativeLayout relation_logo ;
		NetImageView item_img;
		TextView tv_car_num ;
		TextView tv_type ;
		TextView tv_name ;
		TextView item_tv_status;
	}
}
