package com.zq.common.encode;

/** QR code images; the same as the zxing library's EncodingHandler. */
public class EncodingHandler extends com.zenleren.zxing.encode.EncodingHandler {
}
