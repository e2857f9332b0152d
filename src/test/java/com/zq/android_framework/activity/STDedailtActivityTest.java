/*
 * Opens the article screen with id and typeid extras, as the news lists do. It checks what the
 * screen loads and writes: the article and its reviews, a visit row on the stub server, and a
 * local scan log entry when the app is in scan mode. It also checks likes, new reviews and
 * sharing. open waits for the loads before returning; label reads a button's text, which is where
 * the like and review counts appear. Whether a user is signed in decides the visit's userid and
 * whether commenting is allowed.
 */
package com.zq.android_framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.database.Cursor;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.activity.usercenter.LoginWoShareActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.qrcode.ScanLogDBHelper;
import com.zq.goodshantou.Host;

import stubs.webservice.StubServer;

/** A Shantou article with its reviews, as the news lists open it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class STDedailtActivityTest {
	StubServer server;

	@Before
	public void seed() {
		server = Host.server();
		server.reset();
	}

	static STDedailtActivity open(String id, String typeid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), STDedailtActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("typeid", typeid);
		STDedailtActivity screen = Robolectric.buildActivity(STDedailtActivity.class, intent).setup().get();
		// Lets the asynchronous article and review loads finish before the screen is handed back.
		Host.idleFor(250);
		return screen;
	}

	static String label(STDedailtActivity screen, int id) {
		return ((Button) screen.findViewById(id)).getText().toString();
	}

	// S15: a scanned article shows with all its reviews, counts the visit, logs the scan; like once, comment, share
	@Test
	public void articleWithReviewsLikeCommentAndShare() {
		// Signing in first makes the visit and the new review carry this account.
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		((MyApplication) RuntimeEnvironment.getApplication()).setScan(true);
		STDedailtActivity screen = open("1", "1");
		String shown = Views.texts(screen);
		// The shown texts come joined by bars, so this checks screen order: the article's header
		// fields, then each review's user, time and text.
		assertTrue(shown, shown.contains("汕头港口新航线开通|频道:资讯|2026-12-02 09:00:00|来源:汕头发布|小明|2026-12-02 10:00:00|期待新航线！|阿强"));
		assertEquals("评论(2)", label(screen, R.id.rbtnPL));
		Map<String, Object> visit = server.table("visits").get(0);
		// The visit row holds this screen's visit type, article id 1 and the signed-in user's id.
		assertEquals(7, visit.get("type"));
		assertEquals(1, visit.get("objid"));
		assertEquals(2, visit.get("userid"));
		ScanLogDBHelper db = new ScanLogDBHelper(RuntimeEnvironment.getApplication());
		Cursor log = db.queryScanLog();
		assertTrue(log.moveToFirst());
		// The scan log keeps the article title as content and its id as message.
		assertEquals("汕头港口新航线开通", log.getString(log.getColumnIndex("content")));
		assertEquals("1", log.getString(log.getColumnIndex("message")));
		log.close();
		db.close();

		screen.findViewById(R.id.rbtnZan).performClick();
		Host.idle();
		assertEquals("赞(2)", label(screen, R.id.rbtnZan));
		// A second like is refused with a toast and sends nothing, so supports still holds a
		// single row.
		screen.findViewById(R.id.rbtnZan).performClick();
		Host.idle();
		assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.table("supports").size());

		screen.findViewById(R.id.rbtnPL).performClick();
		screen.findViewById(R.id.btn_discuss).performClick();
		// Sending with an empty box is refused with a toast.
		assertEquals("未填写评论内容，请填写！", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.et_discuss)).setText("写得好");
		screen.findViewById(R.id.btn_discuss).performClick();
		// Waits for the review to be posted and the list to reload.
		Host.idleFor(250);
		List<Map<String, Object>> reviews = server.table("reviews");
		// The new review is the first row of the reviews table and carries the signed-in user's
		// name.
		assertEquals("写得好", reviews.get(0).get("content"));
		assertEquals("小明", reviews.get(0).get("username"));
		assertEquals("评论(3)", label(screen, R.id.rbtnPL));
		shown = Views.texts(screen);
		// After the reload the new review shows next to an existing one.
		assertTrue(shown, shown.contains("|写得好|") && shown.contains("|方便多了|"));

		// The recorded share list is static, so it is cleared first and holds only this tap's
		// share.
		OnekeyShare.shared.clear();
		screen.findViewById(R.id.rbtnFX).performClick();
		// The shared address ends with the article id.
		assertEquals("http://st.backend.example/m/n/1", OnekeyShare.shared.get(0).url);
	}

	// S15: a visitor's visit counts as user 0 and 评论 asks for a login
	@Test
	public void visitorIsCountedAsZeroAndMustLogInToComment() {
		STDedailtActivity screen = open("3", "1");
		assertTrue(Views.shows(screen, "市区新增公交线路"));
		// With nobody signed in, the visit is counted with user id 0.
		assertEquals(0, server.table("visits").get(0).get("userid"));
		screen.findViewById(R.id.rbtnPL).performClick();
		// Tapping 评论 as a visitor starts the login screen.
		assertEquals(LoginWoShareActivity.class.getName(), Views.next().getComponent().getClassName());
	}

	// S15: 分享 on an article that did not load (unknown id) does nothing
	@Test
	public void shareOnAnUnknownArticleDoesNothing() {
		// An id the server does not know leaves the screen without an article.
		STDedailtActivity screen = open("999", "1");
		OnekeyShare.shared.clear();
		screen.findViewById(R.id.rbtnFX).performClick();
		// Without a loaded article, no share is recorded.
		assertTrue(OnekeyShare.shared.isEmpty());
	}
}
