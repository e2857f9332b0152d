/*
 * Scales layout sizes and margins from a design width to the screen width, writes price text,
 * moves a cursor and fits a grid to the screen height, with every size taken from ScreenUtils.
 */
package com.zq.common.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.common.other.StringUtils;
import com.zq.common.screen.ScreenUtils;

/** Layout helpers for views sized against a design width. */
public class UIHelper {

	/** Scales the chosen sizes of the view's layout params from designWidth to this screen's width. */
	public static void SetLayoutParams(Context context, View view, LayoutEnum type, int designWidth) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// A view that has no layout params yet is left unchanged.
		if (lp == null)
			return;
		int screenWidth = ScreenUtils.getScreenRect(context)[0];
		// Heights scale by the screen width too, so the design's proportions hold.
		if (type == LayoutEnum.Height || type == LayoutEnum.WidthAndHeight || type == LayoutEnum.WidthHeightAndMargin)
			lp.height = scale(lp.height, screenWidth, designWidth);
		if (type == LayoutEnum.Width || type == LayoutEnum.WidthAndHeight || type == LayoutEnum.WidthHeightAndMargin)
			lp.width = scale(lp.width, screenWidth, designWidth);
		if ((type == LayoutEnum.Magin || type == LayoutEnum.WidthHeightAndMargin) && lp instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
			mlp.setMargins(scale(mlp.leftMargin, screenWidth, designWidth), scale(mlp.topMargin, screenWidth, designWidth),
					scale(mlp.rightMargin, screenWidth, designWidth), scale(mlp.bottomMargin, screenWidth, designWidth));
		}
		view.setLayoutParams(lp);
	}

	private static int scale(int size, int screenWidth, int designWidth) {
		// Only positive sizes scale, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and zero pass through
		// unchanged. With designWidth 750 on a 1080-pixel screen, 100 becomes 144, and the integer
		// division rounds down.
		return size > 0 ? size * screenWidth / designWidth : size;
	}

	public static LinearLayout.LayoutParams SetLinearLayoutParams(int width, int height) {
		return new LinearLayout.LayoutParams(width, height);
	}

	public static void SetTextViewPrice(TextView view, String price) {
		// The price follows the fullwidth yen sign; a null price shows the sign alone.
		view.setText("\uffe5" + StringUtils.SafeString(price));
	}

	/** Puts the cursor after the last character. */
	public static void setCursor(EditText editText) {
		editText.setSelection(editText.getText().length());
	}

	/** Makes the grid fill the screen below the status bar, less otherDp of other views. */
	public static void setGridViewHeight(Context context, GridView gridView, int otherDp) {
		int statusBar = 0;
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (id > 0)
			statusBar = context.getResources().getDimensionPixelSize(id);
		ViewGroup.LayoutParams lp = gridView.getLayoutParams();
		// Screen height less the status bar and otherDp in pixels: a 1920-pixel screen with a
		// 60-pixel status bar and 50 dp at density 3 gives the grid 1710.
		lp.height = ScreenUtils.getScreenRect(context)[1] - statusBar - ScreenUtils.dip2px(context, otherDp);
		gridView.setLayoutParams(lp);
	}
}
