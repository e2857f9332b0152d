package com.zq.android_framework.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.activity.STDedailtActivity;
import com.zq.android_framework.activity.preferential.ResultActivity;
import com.zq.android_framework.activity.preferential.ResultByUserActivity;
import com.zq.goodshantou.Host;

/** S24: the scan screen reads a QR code from the camera (the stand-in hands it a PNG) and routes what it read. */
@RunWith(RobolectricTestRunner.class)
public class QRScanActivityTest {
	Intent scanScreen;

	@Before
	public void openFromTheHeadImageMenu() throws Exception {
		Host.server().reset();
		Views.startApp().findViewById(R.id.img_head).performClick();
		((ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.list)).performItemClick(null, 0, 0);
		scanScreen = Views.next();
	}

	@After
	public void noCamera() {
		System.clearProperty("scan.image");
	}

	/** Points the camera at a QR code of this text, opens the scan screen and returns the screen it starts. */
	Intent scan(String text) throws Exception {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, hints);
		BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < code.getWidth(); x++)
			for (int y = 0; y < code.getHeight(); y++)
				image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
		File png = File.createTempFile("scan", ".png");
		png.deleteOnExit();
		ImageIO.write(image, "png", png);
		System.setProperty("scan.image", png.getPath());
		Robolectric.buildActivity(QRScanActivity.class, scanScreen).setup();
		Intent next = null;
		for (int i = 0; i < 20 && (next = Views.next()) == null; i++) Host.idleFor(250);
		return next;
	}

	static int history() {
		Cursor rows = new ScanLogDBHelper(RuntimeEnvironment.getApplication()).queryScanLog();
		int n = rows.getCount();
		rows.close();
		return n;
	}

	// S24: a site URL opens the news in the app, a business card and plain text open the result page with the text as read
	@Test
	public void urlsCardsAndTextAreRouted() throws Exception {
		Intent news = scan("http://portal.example/m/n/2");
		assertEquals(STDedailtActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("2", news.getStringExtra("id"));
		STDedailtActivity detail = Robolectric.buildActivity(STDedailtActivity.class, news).setup().get();
		Host.idleFor(500);
		assertTrue(Views.shows(detail, "小公园街区夜市开放"));
		assertEquals(1, history());

		Intent card = scan("MECARD:N:张三;TEL:13800000000;;");
		assertEquals(ResultActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("card", card.getStringExtra("type"));
		assertEquals("MECARD:N:张三;TEL:13800000000;;", card.getStringExtra("result"));

		Intent text = scan("汕头牛肉火锅 第三桌");
		assertEquals(ResultActivity.class.getName(), text.getComponent().getClassName());
		assertEquals("other", text.getStringExtra("type"));
		assertEquals("汕头牛肉火锅 第三桌", text.getStringExtra("result"));
	}

	// S24: a merchant scanning a user's card opens that user's result; that scan leaves no history row behind it
	@Test
	public void aMerchantScanningAUserCardOpensTheUserAndLogsNothing() throws Exception {
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10002");
		Intent user = scan("MECARD:ETID:2;N:陈小明;;");
		assertEquals(ResultByUserActivity.class.getName(), user.getComponent().getClassName());
		assertEquals("2", user.getStringExtra("uid"));
		STDedailtActivity next = Robolectric.buildActivity(STDedailtActivity.class, new Intent().putExtra("id", "1")).setup().get();
		Host.idleFor(500);
		assertTrue(Views.shows(next, "汕头港口新航线开通"));
		assertEquals(0, history());
	}

	// S24: a user's card without the closing ';' still opens that user
	@Test
	public void aMerchantScanningAUserCardWithoutTheClosingSemicolonOpensTheUser() throws Exception {
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10002");
		Intent user = scan("MECARD:ETID:2");
		assertEquals(ResultByUserActivity.class.getName(), user.getComponent().getClassName());
		assertEquals("2", user.getStringExtra("uid"));
	}
}
