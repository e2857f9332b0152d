/*
 * Builds a dropdown list popup under an anchor view. The constructor picks a popup width from the
 * location code, then inflates one of two list layouts depending on the flag. It binds the strings
 * through OptionsAdapter and wraps the list in a focusable PopupWindow. popupWindwShowing shows it
 * below the anchor with a computed horizontal offset, and dismiss hides it. The caller's item
 * listener goes straight onto the list.
 */
package com.zq.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.util.ArrayList;

// 提供悬浮窗与listView联动功能
public class DownPopupWindow {

	View loginwindow;
	private Context context;

	private PopupWindow selectPopupWindow = null;
	private OptionsAdapter optionsAdapter = null;
	private ArrayList<String> datas = new ArrayList<String>();
	private ListView listView = null;
	private int location;
	private int pwidth;
	private View view;
	private String flag;
	private AdapterView.OnItemClickListener itemClickListener;

	/**
	 * The context is cast to Activity during initialization, so passing any other Context throws
	 * ClassCastException.
	 */
	public DownPopupWindow(Context context, ArrayList<String> datas,
			int location, View view,
			AdapterView.OnItemClickListener itemClickListener, String flag) {
		this.context = context;
		this.datas = datas;
		this.location = location;
		this.view = view;
		this.itemClickListener = itemClickListener;
		this.flag = flag;
		initWedget();

	}

	/**
	 * Location 3 gets the 120 width; 1, 2 and any other value get 160. This must run before
	 * initPopuWindow, which builds the PopupWindow with pwidth.
	 */
	private void initWedget() {
		switch (location) {
		case 1:
			pwidth = context.getResources().getDimensionPixelSize(
					R.dimen.normal_width_160);
			break;
		case 2:
			pwidth = context.getResources().getDimensionPixelSize(
					R.dimen.normal_width_160);
			break;
		case 3:
			pwidth = context.getResources().getDimensionPixelSize(
					R.dimen.normal_width_120);
			break;
		default:
			pwidth = context.getResources().getDimensionPixelSize(
					R.dimen.normal_width_160);
			break;
		}
		initPopuWindow();
	}

	/**
	 * The argument goes to setBackgroundResource, so it is read as a resource id.
	 */
	public void SetBackground(int color) {
		listView.setBackgroundResource(color);
	}

	/**
	 * 初始化popupwindow
	 */
	private void initPopuWindow() {
		if ("indexLogin".equals(flag))
			loginwindow = ((Activity) context).getLayoutInflater().inflate(
					R.layout.usercenter_options_white, null);
		else
			loginwindow = ((Activity) context).getLayoutInflater().inflate(
					R.layout.usercenter_options, null);

		listView = (ListView) loginwindow.findViewById(R.id.list);
		listView.setSelector(R.color.transparent);
		optionsAdapter = new OptionsAdapter((Activity) context, datas, flag);
		listView.setAdapter(optionsAdapter);
		selectPopupWindow = new PopupWindow(loginwindow, pwidth,
				LayoutParams.WRAP_CONTENT, true);
		selectPopupWindow.setOutsideTouchable(true);
		// PopupWindow generally reacts to outside touches only when it has a background, so this
		// empty drawable lets setOutsideTouchable take effect.
		selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		listView.setOnItemClickListener(itemClickListener);
	}

	/*
	 * 弹出下拉框
	 */
	public void popupWindwShowing() {
		// The offset is (screenW - pwidth)/2 - (screenW - anchorW)/2, roughly (anchorW -
		// pwidth)/2, which centers the popup under the anchor. For example, a 300px anchor and a
		// 160px popup give 70. Location 1 adds 35px more to the right. Any location other than 1,
		// 2 or 3 shows nothing.
		switch (location) {
		case 1:
			// 下拉居中
			int sWidth1 = (getScreenRect(context)[0] - pwidth) / 2;// 计算出对话框左边x轴坐标和屏幕左边的距离
			int pWidth1 = (getScreenRect(context)[0] - view.getWidth()) / 2;// 计算出锚点View左边x轴坐标和屏幕左边的距离
			selectPopupWindow.showAsDropDown(view, sWidth1 - pWidth1 + 35, 0);
			break;
		case 2:
			// 下拉居中
			int sWidth = (getScreenRect(context)[0] - pwidth) / 2;// 计算出对话框左边x轴坐标和屏幕左边的距离
			int pWidth = (getScreenRect(context)[0] - view.getWidth()) / 2;// 计算出锚点View左边x轴坐标和屏幕左边的距离
			selectPopupWindow.showAsDropDown(view, sWidth - pWidth, 0);
			break;
		case 3:
			sWidth1 = (getScreenRect(context)[0] - pwidth) / 2;// 计算出对话框左边x轴坐标和屏幕左边的距离
			pWidth1 = (getScreenRect(context)[0] - view.getWidth()) / 2;// 计算出锚点View左边x轴坐标和屏幕左边的距离
			selectPopupWindow.showAsDropDown(view, sWidth1 - pWidth1, 0);
			break;
		}
	}

	/**
	 * 弹出框消失
	 */
	public void dismiss() {
		selectPopupWindow.dismiss();
	}

	/*
	 * 得到屏幕的宽度和高度
	 */
	public static int[] getScreenRect(Context context) {
		int[] size = new int[2];
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		size[0] = dm.widthPixels;
		// If the status bar lookup fails it yields 0, so the full display height is returned.
		size[1] = dm.heightPixels - getStatusBarHeight(context);
		return size;
	}

	/*
	 * 得到顶部状态栏的高度
	 */
	public static int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, sbar = 0;
		try {
			// Looks up the framework's internal dimen id by reflection. Any failure is printed and
			// leaves sbar at 0.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			sbar = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return sbar;
	}

}
