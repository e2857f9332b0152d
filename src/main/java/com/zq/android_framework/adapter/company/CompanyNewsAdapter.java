/*
 * Shows CompanyInformationDetail entries as title and time rows from company_news_item, with the
 * body text view hidden. Callers add pages with AddMoreData and reset with ClearData.
 * CompanyIndexNewsAdapter calls this getView and adds an ET_TYPE tag to the row it returns, so the
 * tags set here must stay on convertView itself.
 */
package com.zq.android_framework.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.model.company.CompanyInformationDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * A merchant's news rows (title and time). Each row carries its news id and company id as tags.
 */
public class CompanyNewsAdapter extends BaseAdapter {

	private List<CompanyInformationDetail> list = new ArrayList<CompanyInformationDetail>();
	private LayoutInflater layoutInflater;

	public CompanyNewsAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
	}

	public void AddMoreData(List<CompanyInformationDetail> data) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.company_news_item, parent, false);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvDate = (TextView) convertView.findViewById(R.id.item_tv_date);
			// Hidden once at inflation. Recycled rows never show it again because no bind touches
			// it.
			convertView.findViewById(R.id.tv_context).setVisibility(View.GONE);
			// Uses the ST_HOLDER key rather than HOLDER, and the same key must be used when the
			// row is read back below.
			convertView.setTag(R.id.ST_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
		}
		CompanyInformationDetail data = list.get(position);
		holder.tvTitle.setText(data.getTitle());
		holder.tvDate.setText(data.getTime());
		// Both ids are rewritten on every bind, so a recycled row never reports the previous
		// item's news or company.
		convertView.setTag(R.id.ST_NEWS_ID, data.getId());
		convertView.setTag(R.id.ST_COMPANY_ID, data.getFirmid());
		return convertView;
	}

	private static class ViewHolder {
		TextView tvTitle;
		TextView tvDate;
	}
}
