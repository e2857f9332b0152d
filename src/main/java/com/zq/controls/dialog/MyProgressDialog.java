/*
 * Builds, in code, a spinner and white message on a dark translucent box, inside an untitled
 * dialog with a transparent window. Touches outside do not close it. setBackClick adds back-key
 * handling that can also cancel an AsyncTask.
 */
package com.zq.controls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Loading dialog: a spinner with an optional message. */
public class MyProgressDialog extends Dialog {
	private final TextView message;

	public MyProgressDialog(Context context, String msg) {
		super(context);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(pad, pad, pad, pad);
		// Black at about 80% opacity.
		layout.setBackgroundColor(0xCC000000);
		layout.addView(new ProgressBar(context));
		message = new TextView(context);
		message.setTextColor(Color.WHITE);
		message.setPadding(0, pad / 2, 0, 0);
		layout.addView(message);
		// Runs after the text view exists; a null or empty message hides it, leaving only the
		// spinner.
		setMessage(msg);
		setContentView(layout);
		setCanceledOnTouchOutside(false);
	}

	public void setMessage(String msg) {
		message.setText(msg);
		message.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
	}

	/** The back key closes the dialog and cancels task (if any), interrupting it when mayInterrupt is true. */
	public void setBackClick(final MyProgressDialog dialog, final AsyncTask<?, ?, ?> task, final boolean mayInterrupt) {
		// The listener is set on the dialog argument, which need not be this dialog.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
				if (keyCode != KeyEvent.KEYCODE_BACK)
					return false;
				// Acting only on key up closes once per press, while returning true on both down
				// and up stops the default back handling.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					// AsyncTask.cancel makes the task finish in onCancelled instead of
					// onPostExecute; the dialog closes whether or not a task was given.
					if (task != null)
						task.cancel(mayInterrupt);
					dialog.dismiss();
				}
				return true;
			}
		});
	}
}
