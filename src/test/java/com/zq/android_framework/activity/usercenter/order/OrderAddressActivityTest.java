/*
 * Tests picking the delivery address from the order confirmation screen. openPicker builds a
 * buy-now confirmation of one T-shirt, taps its address bar and builds the picker from the started
 * intent. backToConfirm hands the finished picker's result code and intent to the confirmation
 * with receiveResult, as the system would. Rows are tapped by their shown text, and the second
 * test also walks through the add form and the region picker, passing each result back by hand.
 */
package com.zq.android_framework.activity.usercenter.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.usercenter.AddressAddActivity;
import com.zq.android_framework.activity.usercenter.AddressPCDActivity;
import com.zq.android_framework.config.ZQConfig;
import com.zq.goodshantou.Host;

/** Choosing the delivery address of an order (U14), from the order confirmation. */
@RunWith(RobolectricTestRunner.class)
public class OrderAddressActivityTest {
	/**
	 * confirm and pickIntent are set by openPicker and read by backToConfirm, so openPicker must
	 * run first in each test.
	 */
	OrderConfirmActivity confirm;
	Intent pickIntent;

	@Before
	public void signIn() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
	}

	/** "Buy now" of one T-shirt, then a tap on the address bar of the confirmation. */
	OrderAddressActivity openPicker() {
		// Shop 2, detail 302, one T-shirt at 79.00, with no cart id.
		confirm = OrderConfirmActivityTest.open(OrderConfirmActivityTest.buyNow("2", "汕头文旅礼品店", "302", "纯棉T恤", "79.00", 1));
		confirm.findViewById(R.id.layout_address).performClick();
		pickIntent = Shadows.shadowOf(confirm).getNextStartedActivity();
		OrderAddressActivity pick = Robolectric.buildActivity(OrderAddressActivity.class, pickIntent).setup().get();
		Screens.settle();
		return pick;
	}

	/** Hands the picker's result back to the confirmation, as the system does when it finishes. */
	void backToConfirm(OrderAddressActivity pick) {
		assertTrue(pick.isFinishing());
		// The result is delivered against the intent that started the picker, so the confirmation
		// can match it to its request.
		Shadows.shadowOf(confirm).receiveResult(pickIntent, Shadows.shadowOf(pick).getResultCode(), Shadows.shadowOf(pick).getResultIntent());
		Screens.settle();
	}

	static void tap(Activity a, String text) {
		View v = Screens.find(a.getWindow().getDecorView(), text);
		// On failure the message lists every text on the screen.
		if (v == null) throw new AssertionError("not shown: " + text + " in " + Screens.texts(a.getWindow().getDecorView()));
		while (!v.isClickable()) v = (View) v.getParent();
		v.performClick();
	}

	static String address(Activity a) {
		return ((TextView) a.findViewById(R.id.layout_tv_address)).getText().toString();
	}

	// U14
	@Test
	public void theTappedAddressBecomesTheOrdersAddress() {
		OrderAddressActivity pick = openPicker();
		assertEquals("广东省汕头市龙湖区长平路88号", address(confirm));
		ViewGroup rows = (ViewGroup) pick.findViewById(R.id.layout_content);
		// the user's own two addresses, the current one checked
		assertEquals(2, rows.getChildCount());
		assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.item_check).getVisibility());
		assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.item_check).getVisibility());
		assertEquals("广东省汕头市金平区金砂路1号公司前台", ((TextView) rows.getChildAt(1).findViewById(R.id.item_tv_addr)).getText().toString());
		tap(pick, "广东省汕头市金平区金砂路1号公司前台");
		// Tapping a row must set the result ST_CHOICE_ADDRESS_SUCCESS before the picker finishes.
		assertEquals(ZQConfig.ST_CHOICE_ADDRESS_SUCCESS.intValue(), Shadows.shadowOf(pick).getResultCode());
		backToConfirm(pick);
		assertEquals("广东省汕头市金平区金砂路1号公司前台", address(confirm));
	}

	// U14: "新增" opens the form with the region picker (U15); the saved address becomes the order's
	@Test
	public void aNewAddressIsSavedAndChosen() {
		OrderAddressActivity pick = openPicker();
		pick.findViewById(R.id.layout_btn_add).performClick();
		Intent addIntent = Shadows.shadowOf(pick).getNextStartedActivity();
		AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class, addIntent).setup().get();
		// The add form starts the region picker as soon as it is set up, with no tap needed.
		Intent pcdIntent = Shadows.shadowOf(add).getNextStartedActivity();
		assertEquals(AddressPCDActivity.class.getName(), pcdIntent.getComponent().getClassName());
		AddressPCDActivity pcd = Robolectric.buildActivity(AddressPCDActivity.class, pcdIntent).setup().get();
		// Province, city and district are tapped in turn, and the picker's result is then passed
		// back to the form.
		tap(pcd, "广东省");
		tap(pcd, "汕头市");
		tap(pcd, "澄海区");
		Shadows.shadowOf(add).receiveResult(pcdIntent, Shadows.shadowOf(pcd).getResultCode(), Shadows.shadowOf(pcd).getResultIntent());
		assertEquals("广东省汕头市澄海区", ((TextView) add.findViewById(R.id.tv_pcd)).getText().toString());
		((TextView) add.findViewById(R.id.layout_et_mobile)).setText("13800138001");
		((TextView) add.findViewById(R.id.layout_et_addr)).setText("莲下镇1号");
		add.findViewById(R.id.layout_btn_more).performClick();
		// Saving without a recipient name only shows this prompt; the name is filled in next and
		// the form is saved again.
		assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(R.id.layout_et_name)).setText("陈小明");
		add.findViewById(R.id.layout_btn_more).performClick();
		Screens.settle();
		List<Map<String, Object>> stored = Host.server().table("addresses");
		// The new address is the last row of the addresses table, holding the user id 2, the area
		// value of the picked district and the typed street.
		Map<String, Object> row = stored.get(stored.size() - 1);
		assertEquals("2", row.get("userid"));
		assertEquals("440515", row.get("area"));
		assertEquals("莲下镇1号", row.get("addr"));
		assertTrue(add.isFinishing());
		Shadows.shadowOf(pick).receiveResult(addIntent, Shadows.shadowOf(add).getResultCode(), Shadows.shadowOf(add).getResultIntent());
		// the picker hands back no address: the confirmation loads the list and takes the newest
		assertNull(Shadows.shadowOf(pick).getResultIntent());
		backToConfirm(pick);
		// The confirmation now shows the region followed by the street of the new address, and it
		// stays open.
		assertEquals("广东省汕头市澄海区莲下镇1号", address(confirm));
		assertFalse(confirm.isFinishing());
	}
}
