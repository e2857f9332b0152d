/*
 * Exercises claiming a prize won by shaking. win drives the shared join helper, fires one
 * accelerometer reading, and builds the result page from the intent the shake screen starts. claim
 * then builds the claim form from the result page's next intent. Setup gives the device an
 * accelerometer and a sound player of fixed length, and teardown restores the shake screen's two
 * static flags. The tests read the newest winners row through lastWin to check the claim status,
 * the user id and the address written on submit.
 */
package com.zq.android_framework.activity.prize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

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
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.usercenter.LoginWoShareActivity;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;

/** K35: claiming a prize won by shaking: phone, address, following the shop, then submit. */
@RunWith(RobolectricTestRunner.class)
public class CompanyPrizeInfoActivityTest {

	@Before
	public void device() {
		Host.server().reset();
		// The shake screen needs an accelerometer to register with, so one is added to the shadow
		// sensor manager.
		ShadowSensorManager sensors = Shadows.shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Gives any sound source a length of 1400 ms, which is shorter than the 3000 ms idle that
		// follows a shake.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1400, 0));
	}

	@After
	public void armAgain() {
		// Both flags are static, so a value left changed by one test would carry into the next
		// test's shake screen; both are set back to true after every test.
		CompanyRockActivity.isflag = true;
		CompanyRockActivity.isCollet = true;
	}

	/** Joins lottery 1, shakes and returns the result page of the win. */
	static CompanyRockResultActivity win() {
		CompanyRockActivity rock = CompanyRockActivityTest.join();
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// One reading of x 25, y 18 and z 9.8; the started result page shows that the screen takes
		// it as a shake.
		Shadows.shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 25f, 18f, 9.8f })
				.setTimestamp(System.nanoTime()).build());
		// The test idles 3000 ms before reading the intent the shake screen started. It then
		// builds the result page and idles 1500 ms more so that the page can fill.
		Host.idleFor(3000);
		CompanyRockResultActivity result = Robolectric.buildActivity(CompanyRockResultActivity.class,
				Shadows.shadowOf(rock).getNextStartedActivity()).setup().get();
		Host.idleFor(1500);
		return result;
	}

	/**
	 * Asserts that the next started activity is the claim form before building it, so a tap that
	 * opened something else fails here.
	 */
	static CompanyPrizeInfoActivity claim(CompanyRockResultActivity result) {
		Intent next = Shadows.shadowOf(result).getNextStartedActivity();
		assertEquals(CompanyPrizeInfoActivity.class.getName(), next.getComponent().getClassName());
		CompanyPrizeInfoActivity info = Robolectric.buildActivity(CompanyPrizeInfoActivity.class, next).setup().get();
		Host.idle();
		return info;
	}

	static Map<String, Object> lastWin() {
		// The newest winners row is the last one in the table, which is the row added by the shake
		// in win.
		return Host.server().table("winners").get(Host.server().table("winners").size() - 1);
	}

	// K35
	@Test
	public void aWinnerClaimsThePrizeAndSharesIt() {
		// Signing in before win makes the new winners row belong to this user, who has user id 2,
		// as the guest test shows.
		Host.signIn(RuntimeEnvironment.application, "WS10001");
		CompanyRockResultActivity result = win();
		result.findViewById(R.id.myBtn_info).performClick();
		CompanyPrizeInfoActivity info = claim(result);
		String shown = Screens.text(info);
		assertTrue(shown, shown.contains("完善资料|请您在30分钟内绑定您的手机号码，并填写收货地址。|车友汇生活馆"));
		// The phone number and the address come from the signed-in account, and shop 1 already
		// shows as followed.
		assertTrue(shown, shown.contains("13800138001|陈小明/广东省汕头市龙湖区长平路88号|已关注"));
		info.findViewById(R.id.myBtn).performClick();
		Host.idle();
		Map<String, Object> win = lastWin();
		assertEquals("1", win.get("status"));
		assertEquals("陈小明", win.get("name"));
		assertEquals("13800138001", win.get("contactway"));
		assertTrue(String.valueOf(win.get("harvestaddress")).endsWith("长平路88号"));
		// Handing the form's result back makes the result page show the congratulation with the
		// grade of the award that was won.
		Shadows.shadowOf(result).receiveResult(info.getIntent(), Shadows.shadowOf(info).getResultCode(), Shadows.shadowOf(info).getResultIntent());
		shown = Screens.text(result);
		assertTrue(shown, shown.contains("恭喜您抽中" + CompanyRockActivityTest.award(win).get("grade")));
		// The shared list is cleared first, so index 0 is the share made by this tap.
		OnekeyShare.shared.clear();
		result.findViewById(R.id.layout_btn_add).performClick();
		assertTrue(OnekeyShare.shared.get(0).url.endsWith("m/LotteryDetail/1"));
	}

	// K35: the shop has to be followed before the claim is sent
	@Test
	public void theShopMustBeFollowedFirst() {
		Host.signIn(RuntimeEnvironment.application, "WS10001");
		CompanyRockResultActivity result = win();
		// Removing the type 2 favourite with favid 1 unfollows shop 1 after the win but before the
		// claim.
		Host.server().table("favorites").removeIf(f -> "2".equals(f.get("type")) && "1".equals(f.get("favid")));
		result.findViewById(R.id.myBtn_info).performClick();
		CompanyPrizeInfoActivity info = claim(result);
		info.findViewById(R.id.myBtn).performClick();
		// A submit without following only shows a toast, and the winners row stays at status 0.
		assertEquals("请收藏商家！", ShadowToast.getTextOfLatestToast());
		assertEquals("0", lastWin().get("status"));
		// Tapping relative_collect follows the shop; the same submit then succeeds and moves the
		// row to status 1.
		info.findViewById(R.id.relative_collect).performClick();
		Host.idle();
		assertTrue(Screens.text(info).contains("已关注"));
		info.findViewById(R.id.myBtn).performClick();
		Host.idle();
		assertEquals("1", lastWin().get("status"));
	}

	// K35: a guest who won signs in to claim, and the prize becomes the user's
	@Test
	public void aGuestSignsInToClaim() {
		CompanyRockResultActivity result = win();
		// A win made while signed out is stored with an empty user id.
		assertEquals("", lastWin().get("userid"));
		result.findViewById(R.id.myBtn_info).performClick();
		assertTrue(Screens.dialog().contains("请先登录"));
		Screens.tapInDialog("确定");
		Intent login = Shadows.shadowOf(result).getNextStartedActivity();
		assertEquals(LoginWoShareActivity.class.getName(), login.getComponent().getClassName());
		Host.signIn(RuntimeEnvironment.application, "WS10001");
		// After sign-in, the login result comes back with code 100. The result page then starts
		// the claim form, and by then the winners row carries user id 2.
		Shadows.shadowOf(result).receiveResult(login, 100, new Intent());
		CompanyPrizeInfoActivity info = claim(result);
		assertEquals("2", lastWin().get("userid"));
		info.findViewById(R.id.myBtn).performClick();
		Host.idle();
		assertEquals("1", lastWin().get("status"));
	}
}
