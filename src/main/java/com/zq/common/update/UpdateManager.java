/*
 * The caller fills the public version fields and then calls showNoticeDialog. Choosing to update
 * opens a progress dialog and a background thread that downloads the APK, and that thread posts
 * progress and the outcome to the main thread through one handler. A finished download opens the
 * installer and a failed one shows a toast. Putting the update off, cancelling, or a failed
 * optional download tells the ILaterUpdate listener when one is given; a compulsory update offers
 * neither a later button nor a cancel button.
 */
package com.zq.common.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zq.common.other.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Offers a new app version, downloads its APK with a progress dialog and opens the installer. */
public class UpdateManager {

	/** Told when the user puts the update off (or cancels its download). */
	public interface ILaterUpdate {
		void onLaterUpdate();
	}

	public String newVersionName;
	public String downApkUrl;
	public boolean IsMustUpdate;
	public String versionExplain;

	private final Context context;
	private final ILaterUpdate laterUpdate;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The cancel button writes it on the main thread and the download thread reads it, hence
	 * volatile; it is cleared for each download.
	 */
	private volatile boolean cancelled;

	public UpdateManager(Context context) {
		this(context, null);
	}

	public UpdateManager(Context context, ILaterUpdate laterUpdate) {
		this.context = context;
		this.laterUpdate = laterUpdate;
	}

	/** Asks whether to update now; a compulsory update offers no "later". */
	public void showNoticeDialog() {
		final MyAlertDialog dialog = new MyAlertDialog(context);
		// Back key and outside touches cannot close the dialog, so the user has to pick a button.
		dialog.setCancelable(false);
		dialog.setTitle("发现新版本" + (newVersionName == null ? "" : " " + newVersionName));
		dialog.setMessageLeft(versionExplain == null || versionExplain.length() == 0 ? "是否立即更新？" : versionExplain);
		// A compulsory update leaves only the update button, which then fills the row alone.
		if (!IsMustUpdate) {
			dialog.setPositiveButton("以后再说", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					later();
				}
			});
		}
		dialog.setNegativeButton("立即更新", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
	}

	private void later() {
		if (laterUpdate != null)
			laterUpdate.onLaterUpdate();
	}

	private void showDownloadDialog() {
		// Cleared so that a download cancelled earlier does not stop this one.
		cancelled = false;
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);
		final TextView title = new TextView(context);
		title.setText("正在下载新版本");
		title.setTextColor(Color.BLACK);
		root.addView(title);
		final ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progress.setMax(100);
		root.addView(progress);
		if (!IsMustUpdate) {
			Button cancel = new Button(context);
			cancel.setText("取消");
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelled = true;
					dialog.dismiss();
					later();
				}
			});
			root.addView(cancel);
		}
		dialog.setContentView(root);
		dialog.show();

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread, since network access is not allowed there; the result
				// is handled back on the main thread.
				final File apk = download(progress);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// After a cancel the dialog is already gone and the listener already told,
						// so nothing more happens.
						if (cancelled)
							return;
						dialog.dismiss();
						if (apk == null) {
							Toast.ToastMessage(context, "下载失败，请稍后再试");
							// A compulsory update tells no listener on failure; the user only sees
							// the toast.
							if (!IsMustUpdate)
								later();
						} else {
							install(apk);
						}
					}
				});
			}
		}).start();
	}

	/** Saves the APK under the app's files; null when the download fails or is cancelled. */
	private File download(final ProgressBar progress) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null)
			dir = context.getFilesDir();
		File apk = new File(dir, "update.apk");
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(downApkUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Any status other than 200 counts as a failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			// This is -1 when the server sends no length, and the progress bar then stays at zero.
			final int length = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(apk);
			byte[] buf = new byte[8192];
			int n, done = 0;
			while (!cancelled && (n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				done += n;
				if (length > 0) {
					// Computed in long so that done * 100 cannot overflow: 5,000,000 of 20,000,000
					// bytes gives 25.
					final int percent = (int) (done * 100L / length);
					handler.post(new Runnable() {
						@Override
						public void run() {
							progress.setProgress(percent);
						}
					});
				}
			}
			// A cancel ends the loop early and makes the result null.
			return cancelled ? null : apk;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (Exception e) {
			}
			if (conn != null)
				conn.disconnect();
		}
	}

	/** From Android 7 a file address may not leave the app, so the installer reads the APK through the app's FileProvider. */
	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(apk)
				: FileProvider.getUriForFile(context, context.getPackageName() + ".update", apk);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// NEW_TASK lets a context that is not an activity start the installer, and the read grant
		// lets the installer open the content URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}
}
