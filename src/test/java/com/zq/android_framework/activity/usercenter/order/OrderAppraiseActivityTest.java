/*
 * Tests reviewing an order. open builds OrderAppraiseActivity with the extras the order flow
 * passes, namely order id, status and trade type 0, then settles it. The first test adds a second
 * line to order 2, rates and comments on both lines, and expects the order to reach status 5 with
 * one productreviews row per line. The second test opens an order that has not been received and
 * expects a refusal.
 */
package com.zq.android_framework.activity.usercenter.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;

/** Reviewing an order's goods (U21). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class OrderAppraiseActivityTest {

	@Before
	public void signIn() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
	}

	/** Opened as OrderProcess opens it for 评价 (order id, status and trade type from the web service's answer). */
	static OrderAppraiseActivity open(String orderId, String statusId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderAppraiseActivity.class)
				.putExtra("storderidkey2014", orderId).putExtra("storderstatuskey2014", statusId).putExtra("trancetype", "0");
		OrderAppraiseActivity screen = Robolectric.buildActivity(OrderAppraiseActivity.class, intent).setup().get();
		// Settling lets the screen load the order's lines before the caller reads the grid.
		Screens.settle();
		return screen;
	}

	// U21
	@Test
	public void eachLineGetsItsStarsAndWords() {
		// order 2 (待评价) with a second line
		Map<String, Object> order = Services.find(Host.server().table("orders"), "orderid", "2");
		((List<Map<String, Object>>) order.get("goodslist")).add(Services.obj("orderdetailid", "6", "id", "2", "detailid", "201",
				"name", "手打鱼丸", "img", "http://img.backend.example/upload/product2.png", "attrvalue", "", "count", "1", "price", "28.00",
				"captchatitle", "", "predeductid", "0"));
		// Opened with status 4, the state the comment above gives order 2 as 待评价, which is a state
		// the screen accepts for review.
		OrderAppraiseActivity screen = open("2", "4");
		GridView grid = (GridView) screen.findViewById(R.id.layout_gridview);
		// One grid child per order line, the seeded one and the one added above. The tall screen
		// set by @Config lets both be laid out, since getChildCount only counts views the grid has
		// created.
		assertEquals(2, grid.getChildCount());
		String[] words = { "牛肉丸很弹，下次再买", "鱼丸一般" };
		int[] stars = { 5, 3 };
		// Child 0 is the seeded beef-ball line and child 1 the added fish balls; each gets its own
		// star count and text.
		for (int i = 0; i < 2; i++) {
			View line = grid.getChildAt(i);
			((RatingBar) line.findViewById(R.id.ratingBar1)).setRating(stars[i]);
			((EditText) line.findViewById(R.id.et_appraise)).setText(words[i]);
		}
		screen.findViewById(R.id.layout_btn_ok).performClick();
		Screens.settle();
		// Submitting must open OrderAppraiseOKActivity and move order 2 to status 5.
		assertEquals(OrderAppraiseOKActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals("5", order.get("statusid"));
		List<Map<String, Object>> reviews = Host.server().table("productreviews");
		// The two new reviews are the last rows in line order, so the fish balls are last and the
		// beef balls come just before them.
		Map<String, Object> fish = reviews.get(reviews.size() - 1), beef = reviews.get(reviews.size() - 2);
		assertEquals("牛肉丸很弹，下次再买", beef.get("content"));
		// level holds the star count given, as a number.
		assertEquals(5, beef.get("level"));
		assertEquals("鱼丸一般", fish.get("content"));
		assertEquals(3, fish.get("level"));
	}

	/** An order still on its way cannot be reviewed. */
	@Test
	public void anOrderNotYetReceivedCannotBeReviewed() {
		// Status 3 is the waiting-for-receipt state of order 1, so the screen refuses with a toast
		// and hides the submit button.
		OrderAppraiseActivity screen = open("1", "3");
		assertEquals("该商品不能评价！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.layout_btn_ok).getVisibility());
	}
}
