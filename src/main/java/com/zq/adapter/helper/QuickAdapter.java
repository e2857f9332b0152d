/*
 * A base list adapter that keeps items in its own list. getView recycles rows through
 * BaseAdapterHelper, and a subclass's convert fills each row from its item.
 */
package com.zq.adapter.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over items of T, each row inflated from one layout and filled in convert. */
public abstract class QuickAdapter<T> extends BaseAdapter {
	protected final Context context;
	protected final int layoutResId;
	/**
	 * The adapter's own list: addAll copies the elements in, so later changes to the caller's list
	 * are not seen.
	 */
	protected final List<T> data = new ArrayList<T>();

	public QuickAdapter(Context context, int layoutResId) {
		this.context = context;
		this.layoutResId = layoutResId;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The ids are just positions, so they do not stay stable across clear or addAll.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId);
		convert(helper, getItem(position));
		return helper.getView();
	}

	protected abstract void convert(BaseAdapterHelper helper, T item);

	public void addAll(List<T> items) {
		data.addAll(items);
		// Each change notifies the list view so it rebuilds its rows.
		notifyDataSetChanged();
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}
}
