/*
 * Lists company jobs by title only, one row per CompanyJobDetail2. It records the job id, title,
 * link and company id on each row as keyed tags for whatever handles the row click. The data
 * methods append, prepend or clear the list, and each one refreshes the view.
 */
package com.zq.android_framework.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.model.company.CompanyJobDetail2;

import java.util.ArrayList;
import java.util.List;

public class CompanyJobListAdapter extends BaseAdapter {
	
	private List<CompanyJobDetail2> list = new ArrayList<CompanyJobDetail2>();
	private LayoutInflater layoutInflater;

	public CompanyJobListAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
	}
	
	public List<CompanyJobDetail2> GetData()
	{
		return list;
	}
	
	public void InsertData(List<CompanyJobDetail2> more)
	{
		// Prepends the batch: adding [a, b] to [c] gives [a, b, c].
		list.addAll(0, more);
		notifyDataSetChanged();
	}
	
	public void AddMoreData(List<CompanyJobDetail2> more)
	{
		list.addAll(more);
		notifyDataSetChanged();
	}
	
	public void ClearData()
	{
		list.clear();
		notifyDataSetChanged();
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = layoutInflater.inflate(R.layout.job_item_2,
					parent, false);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.item_tv_title);

			// The holder is keyed under ST_HOLDER so it sits beside the job tags on the same view.
			convertView.setTag(R.id.ST_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}

		CompanyJobDetail2 data = list.get(position);

		holder.tvTitle.setText(data.getJobname());
		
		// Tags are reset on every bind, so a reused row carries the ids of the job it now shows.
		// Unlike CompanyJobAdapter, this adapter sets no ET_TYPE tag and no plain tag.
		convertView.setTag(R.id.ST_JOB_ID,data.getJobid());
		convertView.setTag(R.id.ST_JOB_TITLE, data.getJobname());
		convertView.setTag(R.id.ST_JOB_URL, data.getJoburl());
		convertView.setTag(R.id.ST_COMPANY_ID, data.getFirmid());
		return convertView;
	}

	private static class ViewHolder {
		public TextView tvTitle;
	};
	
	
}
