/*
 * Checks that the QR code screen encodes its share extra by decoding the shown bitmap with ZXing
 * and comparing the text. The close button finishes the screen, and an empty share extra makes it
 * finish during setup.
 */
package com.zq.android_framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zq.android_framework.R;

/** S19: the QR code of a shared text. */
@RunWith(RobolectricTestRunner.class)
public class Share2CodeActivityTest {

	static Share2CodeActivity open(String share) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Share2CodeActivity.class).putExtra("share", share);
		return Robolectric.buildActivity(Share2CodeActivity.class, intent).setup().get();
	}

	// S19: the code shown reads back as the shared text; 关闭 closes; without a text the screen closes at once
	@Test
	public void showsTheTextAsAQrCode() throws Exception {
		Share2CodeActivity screen = open("http://portal.example/m/n/2 汕头发布");
		// The image view must hold a BitmapDrawable; its bitmap is what gets decoded.
		Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.layout_img_code)).getDrawable()).getBitmap();
		int[] pixels = new int[shown.getWidth() * shown.getHeight()];
		// getPixels fills the array row by row with a stride equal to the width, the layout
		// RGBLuminanceSource reads.
		shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
		java.util.Map<DecodeHintType, Object> hints = new java.util.EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// The UTF-8 hint lets the decoder read the Chinese part of the text back intact.
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		// HybridBinarizer turns the luminance into black and white before QRCodeReader searches
		// it; decode throws if it finds no code, which fails the test.
		String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels))), hints).getText();
		assertEquals("http://portal.example/m/n/2 汕头发布", read);
		screen.findViewById(R.id.layout_btn_close).performClick();
		assertTrue(screen.isFinishing());
		// An empty share text finishes the screen during setup.
		assertTrue(open("").isFinishing());
	}
}
