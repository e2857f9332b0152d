/*
 * Binds company job records to list rows that show the job name and its condition. Each row also
 * stores the job's type, ids, link and title on the view as tags, so a click handler can read them
 * without the list. InsertData, AddMoreData and ClearData change the list and each refreshes the
 * view.
 */
package com.zq.android_framework.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.CompanyIndexEnum;
import com.zq.android_framework.model.company.CompanyJobDetail;

import java.util.ArrayList;
import java.util.List;

public class CompanyJobAdapter extends BaseAdapter {
	
	private List<CompanyJobDetail> list = new ArrayList<CompanyJobDetail>();
	private LayoutInflater layoutInflater;

	public CompanyJobAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
	}
	
	public List<CompanyJobDetail> GetData()
	{
		return list;
	}
	
	public void InsertData(List<CompanyJobDetail> more)
	{
		list.addAll(0, more);
		notifyDataSetChanged();
	}
	
	public void AddMoreData(List<CompanyJobDetail> more)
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
		// The list is created at construction and never reassigned, so the null branch never runs;
		// an empty list gives zero rows.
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

			convertView = layoutInflater.inflate(R.layout.company_job_item,
					parent, false);
			holder.item_tv_title = (TextView) convertView
					.findViewById(R.id.item_tv_title);
			holder.item_tv_content = (TextView) convertView
					.findViewById(R.id.item_tv_content);

			// Keying the holder under ST_HOLDER leaves the plain tag free for the job type set
			// below.
			convertView.setTag(R.id.ST_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}

		CompanyJobDetail data = list.get(position);

		holder.item_tv_title.setText(data.getJobname());
		holder.item_tv_content.setText(data.getCondition());
		// The plain tag carries the job type, separate from the keyed tags.
		convertView.setTag(data.getType());
		//tag
		convertView.setTag(R.id.ST_JOB_ID,data.getJobid());
		convertView.setTag(R.id.ST_JOB_URL, data.getJoburl());
		// Marks the row as a job entry using CompanyIndexEnum.Job's type value. All of these tags
		// are rewritten on every bind, so a recycled row never keeps the previous job's ids.
		convertView.setTag(R.id.ET_TYPE,CompanyIndexEnum.Job.GetTypeValue());
		convertView.setTag(R.id.ST_JOB_TITLE, data.getJobname());
		convertView.setTag(R.id.ST_COMPANY_ID, data.getFirmid());
		return convertView;
	}

	private static class ViewHolder {
		TextView item_tv_title;
		TextView item_tv_content;
	};
}
