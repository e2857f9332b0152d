package com.zq.android_framework.fragment.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.activity.prize.CompCenterPrizeManagerActivity;
import com.zq.android_framework.push.PushSqlite;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.goodshantou.Host;

/** The merchant centre's home (C25), opened by the user-centre entry for a merchant account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CompanyCenterIndexActivityTest {

	@Before
	public void merchantSignedIn() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10002");
		PushSqlite.close();
		PushSqlite.openDatabase(RuntimeEnvironment.getApplication());
	}

	/** What the user-centre entry (ConfigHelper.LoginUser) opens for the signed-in account, built and resumed. */
	public static ActivityController<CompanyCenterIndexActivity> open() {
		Activity shell = Robolectric.buildActivity(Activity.class).setup().get();
		ConfigHelper.LoginUser(shell);
		Intent intent = Shadows.shadowOf(shell).getNextStartedActivity();
		assertEquals(CompanyCenterIndexActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<CompanyCenterIndexActivity> centre = Robolectric.buildActivity(CompanyCenterIndexActivity.class, intent).setup();
		Host.idle();
		return centre;
	}

	/** Taps the manage-menu row with this title and returns what it started. */
	public static Intent tapMenu(Activity centre, String title) {
		View v = Views.find(centre, title);
		while (!v.isClickable()) v = (View) v.getParent();
		v.performClick();
		return Shadows.shadowOf(centre).getNextStartedActivity();
	}

	// C25
	@Test
	public void showsTheMerchantItsUnreadMessagesAndItsManageMenu() {
		// title, companyid, receiveid, content, time, pushid, type, pushtype, isread, webpushid, pic
		PushSqlite.insertPushLog(new String[] { "易惠卡消费确认", "1", "1", "客户已确认消费", "2026-12-02 10:00", "1", "5", "5", "0", "1", "" });
		PushSqlite.insertPushLog(new String[] { "订单已发货", "1", "2", "您的订单已发货", "2026-12-02 11:00", "2", "2", "2", "0", "2", "" });
		CompanyCenterIndexActivity centre = open().get();
		assertTrue(Views.texts(centre), Views.texts(centre).startsWith("返回|信|林强|待办事宜|1||易惠卡管理|>|活动管理|>|抽奖管理|>|资讯管理|>|单位管理|>|成员管理|>|汽车服务|>|"));
		assertEquals(View.VISIBLE, centre.findViewById(R.id.layout_num).getVisibility());
		Intent activities = tapMenu(centre, "活动管理");
		assertEquals(CompCenterPrizeManagerActivity.class.getName(), activities.getComponent().getClassName());
		assertEquals(2, activities.getIntExtra("STAETIONKEY2014", -1));
		assertEquals(1, tapMenu(centre, "抽奖管理").getIntExtra("STAETIONKEY2014", -1));
	}

	// C25: the "own shop not yet viewed" dot goes once the merchant has opened its shop
	@Test
	public void theOwnShopDotGoesOnceTheShopWasOpened() {
		ActivityController<CompanyCenterIndexActivity> centre = open();
		assertEquals(View.VISIBLE, centre.get().findViewById(R.id.img_num).getVisibility());
		centre.get().findViewById(R.id.layout_tv_headimg).performClick();
		Intent shop = Shadows.shadowOf(centre.get()).getNextStartedActivity();
		assertEquals(CompanyActivity.class.getName(), shop.getComponent().getClassName());
		// its own shop: a company account's user id is its shop's id
		assertEquals("1", shop.getStringExtra("STproductcompany2014"));
		centre.pause().stop().restart().start().resume();
		Host.idle();
		assertEquals(View.GONE, centre.get().findViewById(R.id.img_num).getVisibility());
	}
}
