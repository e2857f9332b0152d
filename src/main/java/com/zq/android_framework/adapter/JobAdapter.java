/*
 * Lists JobDetail items as the job name over the firm name, appending pages with AddMoreData and
 * emptying with ClearData. Cell views are reused through a holder tag. Each cell is retagged on
 * every bind with the Job type value and its JobDetail, so a click handler can read both the cell
 * type and the item from the view.
 */
package com.zq.android_framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.IndexEnum;
import com.zq.android_framework.model.JobDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Job cells of the Etui home page. Each cell is tagged with the Job type and its JobDetail.
 */
public class JobAdapter extends BaseAdapter {
	private List<JobDetail> list = new ArrayList<JobDetail>();
	private LayoutInflater layoutInflater;

	public JobAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}

	public void AddMoreData(List<JobDetail> data) {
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
		// Ids are positions, so they change after ClearData and a reload.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.job_item, parent, false);
			holder.item_tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
			holder.item_tv_content = (TextView) convertView.findViewById(R.id.item_tv_content);
			convertView.setTag(R.id.HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}
		JobDetail data = list.get(position);
		holder.item_tv_title.setText(data.getJobname());
		holder.item_tv_content.setText(data.getFirmname());
		// Both tags are rewritten on every bind, because a reused view would otherwise still carry
		// the previous row's item.
		convertView.setTag(R.id.TYPE_ID, IndexEnum.Job.GetTypeValue());
		convertView.setTag(R.id.OBJ, data);
		return convertView;
	}

	private static class ViewHolder {
		TextView item_tv_title;
		TextView item_tv_content;
	}
}
