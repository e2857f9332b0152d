/*
 * Reads one whole asset into memory through the context's asset manager and returns it as UTF-8
 * text.
 */
package com.zenleren.woshare.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads the app's assets. */
public class File {

	/** The asset as UTF-8 text. */
	public static String getFromAssetsFoString(Context context, String fileName) throws IOException {
		InputStream in = context.getAssets().open(fileName);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// The loop copies chunks of up to 4096 bytes and stops when read returns -1 at the end
			// of the asset.
			while ((n = in.read(buf)) > 0)
				bytes.write(buf, 0, n);
			return bytes.toString("UTF-8");
		} finally {
			// The asset stream is closed even when reading or decoding throws.
			in.close();
		}
	}
}
