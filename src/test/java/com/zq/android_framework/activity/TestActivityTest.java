/*
 * Checks that the debug screen lists only reviews of article 793, and at most ten of them. Eleven
 * reviews are seeded for that article so the eleventh tests the page size. A review of another
 * article from the reset data must not appear.
 */
package com.zq.android_framework.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.zq.android_framework.Views;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;
import stubs.webservice.StubServer;

/** S21: the debug screen with the reviews of article 793. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class TestActivityTest {

	// S21: the first ten reviews of article 793 and none of another article
	@Test
	public void showsTheFirstTenReviewsOfArticle793() {
		StubServer server = Host.server();
		server.reset();
		List<Map<String, Object>> reviews = server.table("reviews");
		// Ids 101 to 111 are seeded; review 11 is one past the page of ten.
		for (int i = 1; i <= 11; i++) {
			reviews.add(Services.obj("id", String.valueOf(100 + i), "newsid", "793", "typeid", "1", "content", "第" + i + "条评论",
					"username", "读者" + i, "headimg", "", "createtime", "2026-12-01 10:00:00"));
		}
		// Started with no extras, so the screen decides on its own which article's reviews to
		// read.
		TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
		Host.idleFor(250);
		assertTrue(Views.shows(screen, "第1条评论") && Views.shows(screen, "第10条评论"));
		assertFalse(Views.shows(screen, "第11条评论"));
		assertFalse(Views.shows(screen, "期待新航线！"));
	}
}
