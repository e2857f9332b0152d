/*
 * Builds its view tree in code: a white vertical column with a title, a message, a slot for a
 * custom view and a row of two equal-width buttons, each hidden until its setter fills it. The
 * constructor ends by showing the dialog, so the setters change a dialog that is already visible,
 * and show and dismiss act on that same Dialog afterwards.
 */
package com.zq.common.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A message dialog with up to two buttons. It shows itself when constructed. */
public class MyAlertDialog {
	private final Dialog dialog;
	private final LinearLayout root;
	private final TextView titleView;
	private final TextView messageView;
	private final FrameLayout contentView;
	private final LinearLayout buttonLayout;
	private final Button positiveButton;
	private final Button negativeButton;

	public MyAlertDialog(Context context) {
		// 16 dp in pixels, used as the padding; at density 2 it is 32.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad / 2);
		titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.BLACK);
		titleView.setGravity(Gravity.CENTER);
		// Hidden until setTitle is called, so an untitled dialog gives the title no space.
		titleView.setVisibility(View.GONE);
		root.addView(titleView);
		messageView = new TextView(context);
		messageView.setTextSize(16);
		messageView.setTextColor(Color.DKGRAY);
		messageView.setGravity(Gravity.CENTER);
		messageView.setPadding(0, pad, 0, pad);
		messageView.setVisibility(View.GONE);
		root.addView(messageView);
		contentView = new FrameLayout(context);
		contentView.setVisibility(View.GONE);
		root.addView(contentView);
		buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The row and both buttons stay gone until a button is set, so a dialog without buttons
		// shows no empty row.
		buttonLayout.setVisibility(View.GONE);
		// addButton adds to buttonLayout, so the row must exist before this line; the positive
		// button sits to the left of the negative one.
		positiveButton = addButton(context);
		negativeButton = addButton(context);
		root.addView(buttonLayout);

		dialog = new Dialog(context);
		// Must come before setContentView, because a window feature cannot be requested once
		// content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The column is 85 percent of the screen width, 918 of 1080 pixels for example, and as
		// tall as its content.
		dialog.setContentView(root, new ViewGroup.LayoutParams(
				(int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	private Button addButton(Context context) {
		Button button = new Button(context);
		button.setVisibility(View.GONE);
		// Weight 1 with zero width splits the row evenly among the visible buttons, so a lone
		// visible button fills the row.
		buttonLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	public void setTitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
	}

	public void setMessage(String message) {
		// Undoes the left alignment that setMessageLeft may have set.
		messageView.setGravity(Gravity.CENTER);
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
	}

	/** A message aligned to the left, for longer texts. */
	public void setMessageLeft(String message) {
		setMessage(message);
		messageView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	}

	/** Shows view below the message, on the dialog background backgroundRes. */
	public void setView(View view, int backgroundRes) {
		contentView.removeAllViews();
		contentView.addView(view);
		contentView.setVisibility(View.VISIBLE);
		// The resource replaces the white background of the whole column.
		root.setBackgroundResource(backgroundRes);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		setButton(positiveButton, text, listener);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		setButton(negativeButton, text, listener);
	}

	private void setButton(Button button, String text, View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
		buttonLayout.setVisibility(View.VISIBLE);
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
