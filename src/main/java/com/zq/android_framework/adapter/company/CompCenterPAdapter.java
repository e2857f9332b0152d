/*
 * Lists prize activities for the prize-manager screen, each row showing an image, title, date span
 * and status text. Rows come from an in-memory ActivityRockInfo list filled through InsertData,
 * AddMoreData and ClearData. getView reuses views through a holder under R.id.ST_HOLDER and puts
 * the item on the row's outer layout under R.id.ST_DRAW_DETAIL. It routes that layout's clicks to
 * the hosting activity, so the adapter must be built with a CompCenterPrizeManagerActivity as its
 * context.
 */
package com.zq.android_framework.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.prize.CompCenterPrizeManagerActivity;
import com.zq.android_framework.model.company.ActivityRockInfo;
import com.zq.android_framework.utils.ZQParams;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class CompCenterPAdapter extends BaseAdapter{
	Context myContext;
	private List<ActivityRockInfo> list = new ArrayList<ActivityRockInfo>();
	private LayoutInflater layoutInflater;
	public CompCenterPAdapter(Context context)
	{
		layoutInflater = LayoutInflater.from(context);
		myContext = context;
	}
	public List<ActivityRockInfo> GetData() {
		return list;
	}
	public void InsertData(List<ActivityRockInfo> _list)
	{	
		list.addAll(0,_list);
		this.notifyDataSetChanged();
	}
	public void AddMoreData(List<ActivityRockInfo> _list)
	{
		list.addAll(_list);
		this.notifyDataSetChanged();
	}
	public void ClearData()
	{		
		list.clear();
		this.notifyDataSetChanged();	
	}
	
	@Override
	public int getCount() {
		
		return list==null?0:list.size();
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
		
		ViewHolder holder=null;
		if(convertView==null)
		{
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.compcenter_prize_manager_item, parent,false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.item_img = (NetImageView)convertView.findViewById(R.id.item_img);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_chk);
			holder.img_jt = (ImageView) convertView.findViewById(R.id.img_jt);
			holder.all_layout = (RelativeLayout) convertView.findViewById(R.id.all_layout);
			// The item layout also has a checkbox, which this screen hides while showing the arrow
			// and status. This is set once at inflation, since recycled rows keep it.
			holder.checkBox.setVisibility(View.GONE);
			holder.img_jt.setVisibility(View.VISIBLE);
			holder.tv_status.setVisibility(View.VISIBLE);
			convertView.setTag(R.id.ST_HOLDER, holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}
		ActivityRockInfo detail = list.get(position);
		holder.item_img.setImageUrl(ZQParams.GetNormalImageParam(detail.getFaceimage()));
		holder.tv_name.setText(detail.getTitle());
		
		// A one-day activity, where start equals end, shows a single date. Any other pair,
		// including a null start, shows "start 至 end".
		if(detail.getStartdate()!=null&&detail.getStartdate().equals(detail.getEnddate()))
		{
			holder.tv_time.setText(detail.getStartdate());
		}
		else
		{
			holder.tv_time.setText(detail.getStartdate()+" 至 "+detail.getEnddate());
		}
		
		holder.tv_status.setText(detail.GetStatusName());
		
		// The click handler gets the whole item from this tag. The tag is refreshed on each bind,
		// so a recycled row never points at its old item.
		holder.all_layout.setTag(R.id.ST_DRAW_DETAIL, detail);
		// The cast needs the context to be a CompCenterPrizeManagerActivity; any other context
		// throws ClassCastException here.
		holder.all_layout.setOnClickListener((CompCenterPrizeManagerActivity)this.myContext);
		
		return convertView;
	}
	
	private static class ViewHolder
	{
		public TextView tv_name;
		public TextView tv_time;
		public NetImageView item_img;
		public TextView tv_status;
		public CheckBox checkBox;
		public ImageView img_jt;
		public RelativeLayout all_layout;
	}

}
