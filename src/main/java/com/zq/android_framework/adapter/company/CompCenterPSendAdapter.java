/*
 * Lists prize winners with a sent or unsent label for the prize-sending screen, from an in-memory
 * WinnerInfo list filled by InsertData, AddMoreData and ClearData. getView binds each row and sets
 * the hosting CompCenterPSendActivity as click listener on both the name and send areas. The
 * winner is attached to both areas as a tag.
 */
package com.zq.android_framework.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.prize.CompCenterPSendActivity;
import com.zq.android_framework.model.company.WinnerInfo;

import java.util.ArrayList;
import java.util.List;

public class CompCenterPSendAdapter extends BaseAdapter {
	Context myContext;
	private List<WinnerInfo> list = new ArrayList<WinnerInfo>();
	private LayoutInflater layoutInflater;
	public CompCenterPSendAdapter(Context context)
	{
		layoutInflater = LayoutInflater.from(context);
		myContext = context;
	}
	public List<WinnerInfo> GetData() {
		return list;
	}
	public void InsertData(List<WinnerInfo> _list)
	{	
		list.addAll(0,_list);
		this.notifyDataSetChanged();
	}
	public void AddMoreData(List<WinnerInfo> _list)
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
		
		// No holder is kept, so every bind looks up the four views again with findViewById.
		if(convertView==null)
		{
			convertView = layoutInflater.inflate(R.layout.compcenter_prize_send, parent,false);
		}
		WinnerInfo prizeDetail = list.get(position);
		RelativeLayout relative_name = (RelativeLayout) convertView.findViewById(R.id.relative_name);
		RelativeLayout relative_send = (RelativeLayout) convertView.findViewById(R.id.relative_send);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_send = (TextView) convertView.findViewById(R.id.tv_send);
		tv_name.setText(prizeDetail.getUsername());
		// Only status "2" gets the sent label in color cor6; every other value gets the unsent
		// label in gray_text.
		if(prizeDetail.getStatus().equals("2"))
		{
			tv_send.setText("已派发");
			tv_send.setTextColor(myContext.getResources().getColor(R.color.cor6));
		}
		else
		{
			tv_send.setText("未派发");
			tv_send.setTextColor(myContext.getResources().getColor(R.color.gray_text));
		}
		// The send area also carries the raw status, so its click handler can tell sent from
		// unsent without reading the object.
		relative_send.setTag(R.id.ST_SEND_PRIZE, prizeDetail.getStatus());
		relative_send.setTag(R.id.ST_SEND_PRIZE_OBJ, prizeDetail);
		relative_name.setTag(R.id.ST_SEND_PRIZE_OBJ, prizeDetail);
		// Both casts need the context to be a CompCenterPSendActivity, or ClassCastException is
		// thrown.
		relative_name.setOnClickListener((CompCenterPSendActivity)this.myContext);
		relative_send.setOnClickListener((CompCenterPSendActivity)this.myContext);
		return convertView;
	}
}
