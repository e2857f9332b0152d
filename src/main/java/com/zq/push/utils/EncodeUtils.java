/*
 * Computes the MD5 of a string's UTF-8 bytes as lowercase hex, wrapping any exception from the
 * digest or the encoding in IllegalStateException.
 */
package com.zq.push.utils;

import java.security.MessageDigest;

/**
 * 编码工具
 */
public class EncodeUtils {

	/** 字符串（UTF-8）的 MD5，32 位小写十六进制 */
	public static String EncodeMD5Hex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
