/*
 * Lists prize tiers (Awards) as a grade label and a "name × count" line. Child views are looked up
 * again on every bind instead of being cached. Each row's button area carries the award id, name
 * and grade in keyed tags, and its clicks go to the hosting context, so the adapter must be built
 * with a CompCenterPDetailActivity.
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
import com.zq.android_framework.activity.prize.CompCenterPDetailActivity;
import com.zq.android_framework.model.company.Awards;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺内部的 抽奖 左边中的抽奖券等级数据
 */
public class PrizeLevelAdapter extends BaseAdapter {

	private List<Awards> list = new ArrayList<Awards>();

	private LayoutInflater layoutInflater;
	/**
	 * Must be a CompCenterPDetailActivity, or the cast in getView throws ClassCastException.
	 */
	Context myContext;

	public PrizeLevelAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
		myContext = context;
	}

	public List<Awards> GetData() {
		return list;
	}

	public void InsertData(List<Awards> data) {
		list.addAll(0, data);
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<Awards> data) {
		list.addAll(data);
		this.notifyDataSetChanged();
	}

	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == list ? 0 : list.size();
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

		if (null == convertView) {
			convertView = layoutInflater.inflate(R.layout.compcenter_prize_item,
					parent, false);
		}

		Awards data = list.get(position);

		// With no ViewHolder, these lookups run on every bind, recycled rows included.
		RelativeLayout relative_btn = (RelativeLayout) convertView.findViewById(R.id.relative_btn);
		TextView tv_level = (TextView) convertView.findViewById(R.id.tv_level);
		TextView tv_prize = (TextView) convertView.findViewById(R.id.tv_prize);

		tv_level.setText(data.getGrade());
		// A name of "Cup" with a count of 2 reads "Cup × 2".
		tv_prize.setText(data.getName() +" × "+data.getCount());
		
		// The tags and listener are reset on each bind so that a recycled button reports the award
		// now shown.
		relative_btn.setTag(R.id.ST_AWARD_DETAIL_ID, data.getId());
		relative_btn.setTag(R.id.ST_AWARD_DETAIL_NAME, data.getName());
		relative_btn.setTag(R.id.ST_SEND_PRIZE_level, data.getGrade());
		relative_btn.setOnClickListener((CompCenterPDetailActivity)myContext);
		return convertView;
	}
	

}
