/*
 * Holds one text view and one image view for a recycled row.
 */
package com.zq.android_framework.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView textView;
	ImageView imageView;
}
