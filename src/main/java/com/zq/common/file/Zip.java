/*
 * GZIP round trip for text: compress gzips the UTF-8 bytes in memory, and decompress inflates them
 * and decodes them back. I/O errors, such as input that is not GZIP, become IllegalStateException.
 */
package com.zq.common.file;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** GZIP compression of UTF-8 text. */
public class Zip {

	public static byte[] compress(String text) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(bytes);
			gzip.write(text.getBytes("UTF-8"));
			// close must run before toByteArray so the GZIP trailer is written; without it the
			// returned bytes would be incomplete.
			gzip.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decompress(byte[] data) {
		try {
			GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = gzip.read(buf)) > 0)
				bytes.write(buf, 0, n);
			gzip.close();
			return bytes.toString("UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
