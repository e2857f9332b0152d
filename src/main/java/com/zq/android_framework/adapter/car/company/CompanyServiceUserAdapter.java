/*
 * Lists AttentionUser entries as name and mobile rows from company_service_user_item, reusing
 * views through a holder under the keyed R.id.HOLDER tag. Callers append with setList and empty
 * the list with clear. The plain tag on each row holds the bound AttentionUser, so a click handler
 * can read it straight from the row view.
 */
package com.zq.android_framework.adapter.car.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.model.company.AttentionUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Users who follow a car, for picking whom a service is registered for. Each row's tag is its
 * AttentionUser.
 */
public class CompanyServiceUserAdapter extends BaseAdapter {
	private List<AttentionUser> list = new ArrayList<AttentionUser>();
	private LayoutInflater layoutInflater;

	public CompanyServiceUserAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Adds to the current items instead of replacing them; call clear first to replace. A null
	 * list makes addAll throw.
	 */
	public void setList(List<AttentionUser> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	public void clear() {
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
			convertView = layoutInflater.inflate(R.layout.company_service_user_item, parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
			convertView.setTag(R.id.HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}
		AttentionUser data = list.get(position);
		holder.tv_name.setText(data.getUsername());
		// A null or empty mobile shows the placeholder 未绑定手机 instead of a blank field.
		holder.tv_mobile.setText(data.getMobile() == null || data.getMobile().equals("") ? "未绑定手机" : data.getMobile());
		// The unkeyed tag is a separate slot from the keyed holder tag, so setting one never
		// overwrites the other.
		convertView.setTag(data);
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_name;
		TextView tv_mobile;
	}
}
