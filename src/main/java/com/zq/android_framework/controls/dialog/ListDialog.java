/*
 * Builds an AlertDialog, shows it, and replaces its window content with the listdialog layout,
 * then lets callers fill two containers from that layout: a vertical list of item buttons and a
 * row of action buttons. The constructor shows the dialog before setting the window's content, so
 * the two containers are looked up from the visible window and every later setter adds views to a
 * dialog already on screen. Item buttons carry their index as a tag, so one shared listener can
 * tell which item was tapped.
 */
package com.zq.android_framework.controls.dialog;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.common.screen.ScreenUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ListDialog {

	AlertDialog ad;
	Builder dialogBuilder;
	LinearLayout listLayout, buttonLayout;
	Context context;

	public ListDialog(Context context) {
		this.context = context;
		dialogBuilder = new Builder(context);
		ad = dialogBuilder.create();
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.listdialog);

		listLayout = (LinearLayout) window.findViewById(R.id.layout_list);
		buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
	}

	

	// add Low Button
	public void setPositiveButton(String name, OnClickListener onclick) {

		context.getResources();

		// 组装selector文字颜色

		XmlResourceParser xrp = context.getResources().getXml(
				R.drawable.text_style);
		// The text colour is a colour-state list parsed from the text_style XML resource, and the
		// parser is closed in finally whether or not parsing succeeds.
		ColorStateList cl;
		// If parsing throws, the stack trace is printed and no button is added.
		try {
			cl = ColorStateList.createFromXml(context.getResources(), xrp);
			Button button = new Button(context);
			// Fixed 100 by 40 dp size, converted to pixels through ScreenUtils.dip2px.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ScreenUtils.dip2px(context, 100),
					ScreenUtils.dip2px(context, 40));
			button.setLayoutParams(params);
			button.setBackgroundResource(R.drawable.btn_circle_wht_stytle);
			button.setText(name);
			button.setTextColor(cl);

			button.setTextSize(18);
			button.setOnClickListener(onclick);
			buttonLayout.addView(button);
		} catch (XmlPullParserException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			xrp.close();
		}

	}

	public void setNegativeButton(String name, OnClickListener onClick) {
		Button button = new Button(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ScreenUtils.dip2px(context, 100), ScreenUtils.dip2px(context,
						40));
		button.setLayoutParams(params);
		button.setBackgroundResource(R.drawable.btn_circle_style);
		button.setText(name);
		button.setTextColor(Color.WHITE);
		button.setTextSize(18);
		button.setOnClickListener(onClick);

		// When the row already has a button, the negative button is inserted at index 1 with a
		// 70-pixel left margin, so it sits right of the first button. Index 1 needs at least one
		// existing child, which this check guarantees. With an empty row it is simply appended.
		if (buttonLayout.getChildCount() > 0) {
			params.setMargins(70, 0, 0, 0);
			button.setLayoutParams(params);
			buttonLayout.addView(button, 1);
		} else {
			button.setLayoutParams(params);
			buttonLayout.addView(button);
		}
	}

	public void setItems(String[] items, OnClickListener onClick) {

		// Each item becomes a full-width button 40 dp tall, and all of them share the same
		// listener.
		for (int i = 0; i < items.length; i++) {

			Button button = new Button(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, ScreenUtils.dip2px(context, 40));
			button.setBackgroundResource(context.getResources().getColor(
					R.color.transparent));
			button.setText(items[i]);
			button.setTextColor(Color.BLACK);
			button.setTextSize(18);
			button.setGravity(Gravity.LEFT);
			button.setOnClickListener(onClick);

			// The item's index is stored under the ST_DEL_LOG tag key so the shared listener can
			// read which item was tapped.
			button.setTag(R.id.ST_DEL_LOG, i);

			button.setLayoutParams(params);
			listLayout.addView(button);

			if (items.length > 0) {
				// A 1 dp divider follows every item except the last; three items give button,
				// line, button, line, button.
				if (i < (items.length - 1)) {
					TextView tv_line = new TextView(context);
					LinearLayout.LayoutParams lr = new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT, ScreenUtils.dip2px(
									context, 1));

					tv_line.setBackgroundResource(R.color.background);
					tv_line.setLayoutParams(lr);
					listLayout.addView(tv_line);
				}
			}
		}
	}

	
	public void dismiss(){
		ad.dismiss();
	}
	/**
	 * 设置是否可以被取消
	 * 
	 * @param cancelable
	 */
	public void setCancelable(boolean cancelable){
		ad.setCancelable(cancelable);
	}
	
	/**
	 * 设置触碰屏幕时是否隐藏
	 * 
	 * @param tochOutside
	 */
	public void setCanceledOnTouchOutside(boolean tochOutside){
		ad.setCanceledOnTouchOutside(tochOutside);
	}
}
