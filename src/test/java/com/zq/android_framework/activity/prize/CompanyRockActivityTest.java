/*
 * Tests the shake draw of lottery 1 for a user signed in as WS10001. Each test joins through join,
 * which opens the lottery in shop 1 and taps its join button, then fires one accelerometer reading
 * with shake. Each test then reads the winners table as filtered by wins. The cases are a win and
 * its result page, a lost draw at win rate 0, a user who must follow the shop first, and a
 * returning winner sent straight to the result. award looks up the won award inside the lottery
 * row, so the assertions do not depend on which award was drawn.
 */
package com.zq.android_framework.activity.prize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import com.zq.android_framework.R;
import com.zq.android_framework.asynctask.GetTimeTask;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;

/** K34: shaking the phone draws; the result page shows the prize. */
@RunWith(RobolectricTestRunner.class)
public class CompanyRockActivityTest {

	/**
	 * Both fields are set in device before each test, and shake sends its reading from this sensor
	 * through this manager.
	 */
	Sensor accelerometer;
	ShadowSensorManager sensors;

	@Before
	public void device() {
		Host.server().reset();
		// the device's accelerometer and its sound player
		sensors = Shadows.shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The shake screen needs an accelerometer to listen to, so this one is added to the shadow
		// sensor manager.
		sensors.addSensor(accelerometer);
		// Gives any sound source a length of 1400 ms, which is shorter than the 3000 ms idle in
		// shake.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1400, 0));
	}

	@After
	public void armAgain() {
		// Both flags are static, so a value left changed by one test would carry into the next
		// test's shake screen; both are reset to true after every test.
		CompanyRockActivity.isflag = true;
		CompanyRockActivity.isCollet = true;
	}

	/** Joins lottery 1 from its page in the shop, as a user taps 参与抽奖, and returns the shake screen. */
	static CompanyRockActivity join() {
		// Opens the detail of lottery 1 inside shop 1; the static join is also used by the claim
		// tests.
		CompanyActivity shop = DrawDetailFragmentTest.open("1", "1");
		new GetTimeTask(shop).execute();
		// The intent this tap starts is the shake screen, which is then built and idled.
		shop.findViewById(R.id.layout_btn_exit).performClick();
		Host.idle();
		CompanyRockActivity rock = Robolectric.buildActivity(CompanyRockActivity.class, Shadows.shadowOf(shop).getNextStartedActivity())
				.setup().get();
		Host.idle();
		return rock;
	}

	void shake() {
		// One reading of x 25, y 18 and z 9.8, stamped with the current nanoTime; the shake screen
		// takes it as a shake.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 25f, 18f, 9.8f })
				.setTimestamp(System.nanoTime()).build());
		// The test idles 3000 ms so that the draw and the next started intent are in place before
		// it asserts anything.
		Host.idleFor(3000);
	}

	static List<Map<String, Object>> wins(String userId) {
		// Filters the winners table twice, first by lottery 1 and then by the user; user id 2 is
		// WS10001.
		return Services.where(Services.where(Host.server().table("winners"), "drawid", "1"), "userid", userId);
	}

	// K34
	@Test
	public void aShakeDrawsAndShowsThePrize() {
		Host.signIn(RuntimeEnvironment.application, "WS10001");
		CompanyRockActivity rock = join();
		assertTrue(Screens.text(rock).contains("摇一摇"));
		shake();
		// Exactly one winners row results from the single shake.
		assertEquals(1, wins("2").size());
		Intent next = Shadows.shadowOf(rock).getNextStartedActivity();
		assertEquals("1", next.getStringExtra("drawid"));
		CompanyRockResultActivity result = Robolectric.buildActivity(CompanyRockResultActivity.class, next).setup().get();
		Host.idleFor(1500);
		Map<String, Object> award = award(wins("2").get(0));
		String shown = Screens.text(result);
		assertTrue(shown, shown.contains("抽奖结果|" + award.get("grade") + "|" + award.get("name") + "|"));
		// On a win the prize caption image is shown and the lost caption is hidden; the lost test
		// checks the reverse.
		assertTrue(result.findViewById(R.id.img_pri_text).isShown());
		assertFalse(result.findViewById(R.id.img_th_text).isShown());
		assertTrue(shown, shown.contains("请在30分钟内绑定您的手机"));
		assertTrue(shown, shown.contains("完善领奖资料"));
	}

	// K34: a lost draw (win rate 0) writes no winner; its page shows no win text and the lost draw's caption, not the win's
	@Test
	public void aLostDrawShowsNoWin() {
		Host.signIn(RuntimeEnvironment.application, "WS10001");
		// The lottery row is changed before join, so the draw made after the shake reads a win
		// rate of 0.
		Services.find(Host.server().table("lotteries"), "id", "1").put("winrate", "0");
		CompanyRockActivity rock = join();
		shake();
		assertTrue(wins("2").isEmpty());
		CompanyRockResultActivity result = Robolectric.buildActivity(CompanyRockResultActivity.class, Shadows.shadowOf(rock).getNextStartedActivity())
				.setup().get();
		Host.idleFor(1500);
		assertFalse(Screens.text(result), Screens.text(result).contains("恭喜"));
		ImageView lost = (ImageView) result.findViewById(R.id.img_th_text), won = (ImageView) result.findViewById(R.id.img_pri_text);
		assertTrue(lost.isShown());
		assertFalse(won.isShown());
		// The two captions also differ in the colour of their GradientDrawable, not only in which
		// one is shown.
		assertNotEquals(((GradientDrawable) won.getDrawable()).getColor().getDefaultColor(),
				((GradientDrawable) lost.getDrawable()).getColor().getDefaultColor());
	}

	// K34: without following the shop the draw waits for the follow
	@Test
	public void aUserWhoDoesNotFollowTheShopFollowsItFirst() {
		Host.signIn(RuntimeEnvironment.application, "WS10001");
		// Removing the type 2 favourite with favid 1 unfollows shop 1 before join.
		Host.server().table("favorites").removeIf(f -> "2".equals(f.get("type")) && "1".equals(f.get("favid")));
		CompanyRockActivity rock = join();
		shake();
		assertTrue(Screens.dialog(), Screens.dialog().contains("请先关注该商家"));
		assertTrue(wins("2").isEmpty());
		// Tapping 关注 adds exactly one favourite. The draw then goes ahead without another shake
		// and leaves one winners row.
		Screens.tapInDialog("关注");
		Host.idleFor(3000);
		assertEquals(1, Services.where(Services.where(Host.server().table("favorites"), "type", "2"), "favid", "1").size());
		assertEquals(1, wins("2").size());
	}

	// K34: a winner who comes back is shown the prize at once, without another draw
	@Test
	public void aWinnerWhoComesBackSeesThePrize() {
		Host.signIn(RuntimeEnvironment.application, "WS10001");
		join();
		shake();
		Map<String, Object> award = award(wins("2").get(0));
		// On the second join the shake screen finds the earlier win and starts the result page for
		// lottery 1 by itself.
		CompanyRockActivity again = join();
		Intent next = Shadows.shadowOf(again).getNextStartedActivity();
		assertEquals(CompanyRockResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("drawid"));
		shake();
		// The shake on this screen adds no second row, so the user still has one win.
		assertEquals(1, wins("2").size());
		CompanyRockResultActivity result = Robolectric.buildActivity(CompanyRockResultActivity.class, next).setup().get();
		String shown = Screens.text(result);
		assertTrue(shown, shown.contains(award.get("grade") + "|" + award.get("name")));
		assertTrue(shown, shown.contains("完善领奖资料"));
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> award(Map<String, Object> win) {
		// Reads the awards list stored on the lottery row named by the win's drawid, then picks
		// the award whose id matches the win's awardid.
		List<Map<String, Object>> awards = (List<Map<String, Object>>) Services.find(Host.server().table("lotteries"), "id", win.get("drawid")).get("awards");
		return Services.find(awards, "id", win.get("awardid"));
	}
}
