package com.zq.android_framework.adapter.company;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.CompanyIndexEnum;

/**
 * News rows of the merchant home page. Each row is tagged as a News item with its news and company ids.
 */
public class CompanyIndexNewsAdapter extends CompanyNewsAdapter {

	public CompanyIndexNewsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		row.setTag(R.id.ET_TYPE, CompanyIndexEnum.News.GetTypeValue());
		return row;
	}
}
