/*
 * Uses the view-holder pattern for list rows. Each row view is inflated once and tagged with its
 * helper, and child views looked up by id are cached, so later binds skip findViewById.
 * QuickAdapter gets a helper for each getView call and fills the row through the chained setters,
 * each of which returns this.
 */
package com.zq.adapter.helper;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.controls.NetImageParam;
import com.zq.controls.NetImageView;

/** Holds one row view of a QuickAdapter and sets its child views by id. */
public class BaseAdapterHelper {
	/**
	 * Child views by id, filled as retrieveView first asks for each one.
	 */
	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;
	/**
	 * The layout the row came from; get compares it so a recycled view of another layout is not
	 * reused.
	 */
	private final int layoutId;

	private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
		this.layoutId = layoutId;
		// attachToRoot is false because the list adds the row itself; parent only supplies layout
		// params.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag links the view back to its helper so get can reuse both.
		convertView.setTag(this);
	}

	/** The helper of convertView when it was made for layoutId, else a new row. */
	static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView != null && convertView.getTag() instanceof BaseAdapterHelper
				&& ((BaseAdapterHelper) convertView.getTag()).layoutId == layoutId) {
			return (BaseAdapterHelper) convertView.getTag();
		}
		return new BaseAdapterHelper(context, parent, layoutId);
	}

	View getView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	private <T extends View> T retrieveView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public BaseAdapterHelper setText(int viewId, String value) {
		TextView view = retrieveView(viewId);
		view.setText(value);
		return this;
	}

	public BaseAdapterHelper setImageResource(int viewId, int imageResId) {
		ImageView view = retrieveView(viewId);
		view.setImageResource(imageResId);
		return this;
	}

	/** Loads the image of param into the row's NetImageView viewId. */
	public BaseAdapterHelper setImageUrl(int viewId, NetImageParam param) {
		NetImageView view = retrieveView(viewId);
		view.setImageUrl(param);
		return this;
	}

	public BaseAdapterHelper setTag(int viewId, int key, Object tag) {
		// As View.setTag(int, Object) requires, key must be an id declared in the app's resources.
		View view = retrieveView(viewId);
		view.setTag(key, tag);
		return this;
	}

	public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
		View view = retrieveView(viewId);
		view.setOnClickListener(listener);
		return this;
	}
}
