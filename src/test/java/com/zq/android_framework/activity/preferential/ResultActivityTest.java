/*
 * Exercises the scan result page for a MECARD and for plain text. scanned sets the application's
 * scan flag, passes the type and decoded text, and sends window focus after setup. logged counts
 * the rows ScanLogDBHelper returns, so each test expects exactly one entry from its single scan.
 * On a card, btn_goto opens a popup whose create button starts a contacts insert; on text,
 * btn_goto copies the text to the clipboard.
 */
package com.zq.android_framework.activity.preferential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.prize.Screens;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.qrcode.ScanLogDBHelper;

/** K29: the page a scanned vCard or text opens. */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

	/** Opens the page as the scanner does: the scan flag set, the type and the decoded text. */
	static ResultActivity scanned(String type, String text) {
		((MyApplication) RuntimeEnvironment.getApplication()).setScan(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("type", type).putExtra("result", text);
		// setup runs create, start and resume, and window focus is then given separately, as a
		// shown screen would receive it.
		ActivityController<ResultActivity> c = Robolectric.buildActivity(ResultActivity.class, intent).setup();
		c.windowFocusChanged(true);
		return c.get();
	}

	/**
	 * Opens its own helper, counts the rows, then closes both the cursor and the helper so no
	 * handle is left open between calls.
	 */
	static int logged() {
		ScanLogDBHelper db = new ScanLogDBHelper(RuntimeEnvironment.getApplication());
		Cursor rows = db.queryScanLog();
		int n = rows.getCount();
		rows.close();
		db.close();
		return n;
	}

	// K29
	@Test
	public void aVCardIsShownLoggedAndSavedToContacts() {
		// Fields split on ';': N gives the name, ORG the company and TEL the phone.
		// "NOTE:QQ:10001" must keep "QQ:10001" whole, so only the first colon separates the key,
		// and ';;' ends the card.
		ResultActivity screen = scanned("card", "MECARD:N:张三;ORG:潮汕牛肉丸;TEL:13800000000;EMAIL:zs@example.com;NOTE:QQ:10001;;");
		String shown = Screens.text(screen);
		assertTrue(shown, shown.contains("张三") && shown.contains("潮汕牛肉丸") && shown.contains("13800000000") && shown.contains("10001"));
		assertTrue(shown, shown.contains("保存到通讯录"));
		assertEquals(1, logged());
		screen.findViewById(R.id.btn_goto).performClick();
		// The popup sits outside the activity's views, so btn_create is reached through the
		// application's latest popup window.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_create).performClick();
		// The insert intent is read from the application shadow, not from the activity's.
		Intent save = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ContactsContract.Intents.Insert.ACTION, save.getAction());
		assertEquals("张三", save.getStringExtra(ContactsContract.Intents.Insert.NAME));
		assertEquals("13800000000", save.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		// NOTES receives the full note value, including its inner colon.
		assertEquals("QQ:10001", save.getStringExtra(ContactsContract.Intents.Insert.NOTES));
	}

	// K29: plain text is copied
	@Test
	public void plainTextIsCopied() {
		ResultActivity screen = scanned("other", "汕头牛肉火锅 第三桌");
		// The scanned text and the 复制文本 label appear next to each other in the screen text.
		assertTrue(Screens.text(screen).contains("汕头牛肉火锅 第三桌|复制文本"));
		screen.findViewById(R.id.btn_goto).performClick();
		ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard holds the text unchanged, inner space included.
		assertEquals("汕头牛肉火锅 第三桌", clip.getText().toString());
		assertEquals(1, logged());
	}

	// K29: a card whose last field has no closing ';' still opens, shows the phone and is logged
	@Test
	public void aCardWithoutTheClosingSemicolonOpens() {
		// With no closing ';', the TEL field runs to the end of the string, and the phone must
		// still be read from it.
		String shown = Screens.text(scanned("card", "MECARD:N:张三;TEL:13800000000"));
		assertTrue(shown, shown.contains("13800000000"));
		assertEquals(1, logged());
	}
}
