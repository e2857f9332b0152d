/*
 * Tests the rating screen the owner reaches from a type-12 push for service 8, and again opened
 * directly for the same service. Each test resets the Host server, signs in the owner and builds a
 * bare host activity for JumpByPush to start from; rate fills stars and comment, submits and
 * drains the looper. Outcomes are read from carreviews, carpushes and the activity's result code.
 */
package com.zq.android_framework.activity.car.user;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.Screens;
import com.zq.android_framework.push.PushLogInfo;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class EvaluateServiceActivityTest {
	Activity host;

	@Before
	public void owner() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10001");
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Opened from the rating push (type 12) for service 8, as IntentUtil.JumpByPush does. */
	private EvaluateServiceActivity openFromPush() {
		PushLogInfo push = new PushLogInfo();
		push.setPtype(12);
		push.setIsRead(1);
		push.setWebPushId("1");
		push.setPushid(8);
		// The web push id 1 names the carpushes row whose status becomes 1 once the rating is
		// saved.
		IntentUtil.JumpByPush(host, push, host.getWindow().getDecorView());
		return Screens.next(host, EvaluateServiceActivity.class);
	}

	private void rate(EvaluateServiceActivity a, int stars, String comment) {
		((RatingBar) a.findViewById(R.id.ratingBar)).setRating(stars);
		((EditText) a.findViewById(R.id.edit_content)).setText(comment);
		a.findViewById(R.id.layout_btn_more).performClick();
		Host.idle();
	}

	// K11: the push names the service; stars and a comment are saved and the stars go back to the caller
	@Test
	public void ratesAPushedService() {
		EvaluateServiceActivity a = openFromPush();
		assertEquals("保养车辆：粤DB6688", Screens.text(a, R.id.tv_car));
		assertEquals("保养项目：大保养", Screens.text(a, R.id.tv_service));
		rate(a, 2, "等候时间有点长");

		Map<String, Object> review = Screens.row(Host.server().table("carreviews"), "serviceid", "8");
		assertEquals("2", review.get("level"));
		assertEquals("等候时间有点长", review.get("content"));
		assertEquals("1", Screens.row(Host.server().table("carpushes"), "id", "1").get("status"));
		// The result code carries the star count, 2 here, back to the caller.
		assertEquals(2, Shadows.shadowOf(a).getResultCode());
	}

	// K11: no stars, no rating; a service is rated once
	@Test
	public void needsStarsAndRatesOnce() {
		EvaluateServiceActivity a = openFromPush();
		// Zero stars is refused with a toast and nothing is stored, so the five-star rating that
		// follows is the first one saved.
		rate(a, 0, "");
		assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
		rate(a, 5, "");
		// Opening with the from and CarServiceID extras targets the same service 8; the server
		// refuses a second review and the stored level stays 5.
		EvaluateServiceActivity again = Screens.open(EvaluateServiceActivity.class, new Intent().putExtra("from", "record").putExtra("CarServiceID", "8"));
		rate(again, 4, "");
		assertEquals("您已评价过该服务", ShadowToast.getTextOfLatestToast());
		assertEquals("5", Screens.row(Host.server().table("carreviews"), "serviceid", "8").get("level"));
	}
}
