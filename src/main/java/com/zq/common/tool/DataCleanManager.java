/*
 * Each cleaner empties one app directory through deleteContents and leaves the directory itself in
 * place.
 */
package com.zq.common.tool;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Deletes the app's cached and saved files. */
public class DataCleanManager {

	/** /data/data/<package>/cache */
	public static void cleanInternalCache(Context context) {
		deleteContents(context.getCacheDir());
	}

	/** /mnt/sdcard/Android/data/<package>/cache */
	public static void cleanExternalCache(Context context) {
		// Without mounted external storage the external cache is left alone.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			deleteContents(context.getExternalCacheDir());
	}

	/** /data/data/<package>/files */
	public static void cleanFiles(Context context) {
		deleteContents(context.getFilesDir());
	}

	private static void deleteContents(File dir) {
		if (dir == null || !dir.isDirectory())
			return;
		File[] files = dir.listFiles();
		if (files == null)
			return;
		// Subdirectories are emptied first, because a directory that still holds files cannot be
		// deleted; failed deletions are ignored.
		for (File f : files) {
			if (f.isDirectory())
				deleteContents(f);
			f.delete();
		}
	}
}
