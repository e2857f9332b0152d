package com.zq.common.other;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

/** Heap and device memory figures. */
public class ZQMemory {
	private static final long MB = 1024 * 1024;

	/** Largest heap the app may use, in MB. */
	public static long getAppMaxMemory() {
		return Runtime.getRuntime().maxMemory() / MB;
	}

	/** Heap the app holds now, in MB. */
	public static long getAppTotalMemory() {
		return Runtime.getRuntime().totalMemory() / MB;
	}

	/** Free part of the heap the app holds, in MB. */
	public static long getAppFreeMemory() {
		return Runtime.getRuntime().freeMemory() / MB;
	}

	/** Device RAM in GB, from /proc/meminfo; 0 when it cannot be read. */
	public static float getmem_TOLAL() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/meminfo"));
			String line = reader.readLine();
			if (line != null) {
				long kb = Long.parseLong(line.replaceAll("[^0-9]", ""));
				return kb / 1024f / 1024f;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
		return 0;
	}

	/** Device memory still available, in MB. */
	public static long getmem_UNUSED(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return info.availMem / MB;
	}
}
