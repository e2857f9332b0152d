/*
 * Installs itself as the process-wide handler for uncaught exceptions. init must be called once to
 * remember the previous handler and register this one. On a crash it builds a text report of app
 * version, device model, SDK level, thread name and stack trace. It writes the report to a
 * timestamped file under the app's crash folder, then passes it to the listener or, when there is
 * none, to the previous handler.
 */
package com.zq.common.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Catches uncaught exceptions: writes a report (app version, device, stack trace) to the app's crash folder and hands it to the listener. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler INSTANCE = new CrashHandler();
	private Context context;
	private ICrashResult result;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context, ICrashResult result) {
		// The application context is kept so the long-lived singleton does not hold on to an
		// activity.
		this.context = context.getApplicationContext();
		this.result = result;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		String info = report(thread, ex);
		save(info);
		// With a listener set, the previous handler is not called, so whatever happens to the
		// process after a crash is left to the listener.
		if (result != null)
			result.onCrashResult(info);
		else if (defaultHandler != null)
			defaultHandler.uncaughtException(thread, ex);
	}

	private String report(Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			pw.println("versionName=" + pi.versionName + " versionCode=" + pi.versionCode);
		} catch (Exception e) {
			// If package info cannot be read, the report still starts with a placeholder version
			// line.
			pw.println("versionName=?");
		}
		pw.println("model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT + " thread=" + thread.getName());
		ex.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}

	private void save(String info) {
		FileWriter writer = null;
		try {
			File dir = new File(context.getFilesDir(), "crash");
			dir.mkdirs();
			// Names follow crash-yyyyMMdd-HHmmss.log, so two crashes within the same second get
			// the same file name.
			String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date()) + ".log";
			writer = new FileWriter(new File(dir, name));
			writer.write(info);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (writer != null)
					writer.close();
			} catch (Exception e) {
			}
		}
	}
}
