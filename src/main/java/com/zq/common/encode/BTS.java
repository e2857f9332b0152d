/*
 * Reversible text encoding. Each UTF-8 byte is XORed with a position-dependent mask and written as
 * two uppercase hex digits, so the output is twice the byte count long. decodeBTS reverses this
 * with the same mask, and null input encodes as an empty string.
 */
package com.zq.common.encode;

import java.nio.charset.Charset;

/** The library's reversible text encoding: UTF-8 bytes mixed with a key and written as URL-safe hex. */
public class BTS {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final byte[] KEY = "zq.BTS.2014".getBytes(UTF8);
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private static int mask(int i) {
		// The key byte cycles with i modulo the key length, and i*31 shifts it further; & 0xFF
		// keeps the mask in 0..255.
		return (KEY[i % KEY.length] + i * 31) & 0xFF;
	}

	public static String encodeBTS(String text) {
		byte[] bytes = (text == null ? "" : text).getBytes(UTF8);
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			int b = (bytes[i] ^ mask(i)) & 0xFF;
			out[2 * i] = HEX[b >> 4];
			out[2 * i + 1] = HEX[b & 0x0F];
		}
		return new String(out);
	}

	public static String decodeBTS(String code) {
		// An odd trailing digit is dropped by the halving, and a non-hex pair throws
		// NumberFormatException.
		byte[] bytes = new byte[code.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int b = Integer.parseInt(code.substring(2 * i, 2 * i + 2), 16);
			bytes[i] = (byte) (b ^ mask(i));
		}
		return new String(bytes, UTF8);
	}
}
