/*
 * Drives the scan-history screen end to end under Robolectric. It seeds 25 log rows through
 * InsertScanLog, opens the history from the scan screen's button, and checks paging, reopening a
 * row and deleting rows. pullUp feeds a drag gesture to the pull-refresh view so it loads the next
 * page. stored() counts rows in the database apart from what the list shows. After each tap, drag
 * or dialog answer, Host.idleFor lets the background loads settle before the asserts run.
 */
package com.zq.android_framework.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.activity.STDedailtActivity;
import com.zq.android_framework.activity.preferential.ResultActivity;
import com.zq.goodshantou.Host;

/** S25: the scan history, opened from the scan screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class ScanLogActivityTest {

	/** The user drags the list up from its end and lets go. */
	static void pullUp(View v) {
		// Every event shares the down time t, so the view reads them as one gesture, with the
		// moves spaced 10 ms apart.
		long t = SystemClock.uptimeMillis();
		// The gesture starts centred horizontally, 10 px above the view's bottom edge.
		float x = v.getWidth() / 2f, y = v.getHeight() - 10;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of 60 px each carry the finger 600 px up, so the UP event at y - 600 lands
		// where the last move ended.
		for (int step = 1; step <= 10; step++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
	}

	static int stored() {
		// Counts every stored row the helper's query returns, whether or not it is on screen, and
		// closes the cursor before returning.
		Cursor rows = new ScanLogDBHelper(RuntimeEnvironment.getApplication()).queryScanLog();
		int n = rows.getCount();
		rows.close();
		return n;
	}

	// S25: 20 rows a page, newest first, more on pulling up; a row opens again; long press deletes one, then all
	@Test
	public void pagesOpensAndDeletes() throws Exception {
		InsertScanLog log = new InsertScanLog(RuntimeEnvironment.getApplication());
		// This inserts 23 text rows, then one news row, then one card row, 25 in all. The card is
		// inserted last, so it is the newest.
		for (int i = 1; i <= 23; i++) log.insertText(String.valueOf(R.id.LINKTEXT), null, "文本" + i, null, "文本" + i);
		log.insertSysNews("2", "小公园街区夜市开放", "");
		log.insertText(String.valueOf(R.id.LINKMECARD), "张三", "13800000000", null, "MECARD:N:张三;TEL:13800000000;;");
		log.close();
		QRScanActivity scan = Robolectric.buildActivity(QRScanActivity.class).setup().get();
		scan.findViewById(R.id.btn_scanlog).performClick();
		// The history screen is built from the intent the scan screen actually started for a
		// result, so it gets whatever extras the button passes.
		ScanLogActivity screen = Robolectric.buildActivity(ScanLogActivity.class, Shadows.shadowOf(scan).getNextStartedActivityForResult().intent).setup().get();
		Host.idleFor(250);
		LinearLayout rows = (LinearLayout) screen.findViewById(R.id.layout_items);
		// The first page holds 20 of the 25 rows, newest first: the card's two texts, the news
		// title, then text rows 23 down to 6.
		assertEquals(20, rows.getChildCount());
		assertTrue(Views.texts(rows).startsWith("张三|13800000000|小公园街区夜市开放|文本23|"));
		pullUp(screen.findViewById(R.id.layout_pull_refresh_view));
		Host.idleFor(250);
		// The pull loads the remaining five rows, text 5 down to text 1, bringing the list to 25.
		assertEquals(25, rows.getChildCount());
		assertTrue(Views.texts(rows).endsWith("|文本2|文本1|"));

		// The card row reopens its result screen with the raw scanned content under "result".
		rows.getChildAt(0).performClick();
		Intent card = Views.next();
		assertEquals(ResultActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("MECARD:N:张三;TEL:13800000000;;", card.getStringExtra("result"));
		// The news row opens the detail screen with the news id "2".
		rows.getChildAt(1).performClick();
		Intent news = Views.next();
		assertEquals(STDedailtActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("2", news.getStringExtra("id"));

		// Row 24 is the oldest row, text 1. Deleting it leaves 24 rows stored, and the list
		// reloads to a first page of 20.
		rows.getChildAt(24).performLongClick();
		Views.inDialog("删除").performClick();
		Host.idleFor(250);
		assertEquals(24, stored());
		assertEquals(20, rows.getChildCount());
		pullUp(screen.findViewById(R.id.layout_pull_refresh_view));
		Host.idleFor(250);
		// With text 1 gone, the reloaded last page ends at text 2.
		assertTrue(Views.texts(rows).endsWith("|文本3|文本2|"));

		// Any row's long press offers "delete all". Afterwards the database is empty, the
		// empty-history notice shows, and the row list is hidden.
		rows.getChildAt(3).performLongClick();
		Views.inDialog("全部删除").performClick();
		Host.idleFor(250);
		assertEquals(0, stored());
		assertTrue(Views.shows(screen, "暂无历史记录"));
		assertFalse(rows.isShown());
	}
}
