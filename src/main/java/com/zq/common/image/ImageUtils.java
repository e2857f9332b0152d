package com.zq.common.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Image files for sharing and uploads: cached share images, the share icon, cropping and compression. */
public class ImageUtils {
	private static final int MAX_SIDE = 800;
	private static final int MAX_BYTES = 100 * 1024;

	/**
	 * The image to share: the loader's cached file of url when url names an image and the file is there,
	 * else the app's share icon (fileName, copied from rawRes).
	 */
	public static String getLocalImagePath(Context context, String url, String cachedPath, String rootUrl,
			String fileName, int rawRes) {
		if (url != null && url.length() > 0 && !url.equals(rootUrl) && cachedPath != null
				&& new File(cachedPath).exists()) {
			return cachedPath;
		}
		return getShareIcon(context, fileName, rawRes);
	}

	/** Path of the share icon, copied once from the raw resource into the app's files. */
	public static String getShareIcon(Context context, String fileName, int rawRes) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null)
			dir = context.getFilesDir();
		File file = new File(dir, fileName);
		if (!file.exists()) {
			InputStream in = null;
			OutputStream out = null;
			try {
				in = context.getResources().openRawResource(rawRes);
				out = new FileOutputStream(file);
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0)
					out.write(buf, 0, n);
			} catch (Exception e) {
				e.printStackTrace();
				close(out);
				file.delete();
				return null;
			} finally {
				close(in);
				close(out);
			}
		}
		return file.getAbsolutePath();
	}

	/** Opens the system crop screen on uri; the cropped bitmap comes back in the "data" extra. */
	public static void startPhotoZoom(Activity activity, Uri uri, int requestCode, int aspectX, int aspectY,
			int outputX, int outputY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, requestCode);
	}

	/** The image at path, scaled down by a power of two so that neither side exceeds 800 pixels; null if unreadable. */
	public static Bitmap getZoomImage(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (opts.outWidth / sample > MAX_SIDE || opts.outHeight / sample > MAX_SIDE)
			sample *= 2;
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** Writes the bitmap as a JPEG of at most about 100 KB to external storage under name; returns its path, null on failure. */
	public static String compressImage(Bitmap bitmap, String name) {
		if (bitmap == null)
			return null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
		while (bytes.size() > MAX_BYTES && quality > 10) {
			quality -= 10;
			bytes.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
		}
		File file = new File(Environment.getExternalStorageDirectory(), name);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bytes.writeTo(out);
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(out);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
	}
}
