/*
 * Opens a card's detail and follows its use-product button to the list of products the card
 * applies to, where the card can also be claimed. Each test resets the server and signs in
 * WS10001. Further checks: a claim still lands after the screen is left, and an offline pull-down
 * ends at once.
 */
package com.zq.android_framework.fragment.company;

import static com.zq.android_framework.fragment.company.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.view.View;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.fragment.etui.Etui;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.goodshantou.Host;

/** The products a card applies to, with its claim button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class PreferentCanBuyFragmentTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	// C18
	@Test
	public void theCardsProductsAreListedAndTheCardCanBeClaimedThere() {
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		// Shop 2's card 4 applies to both of shop 2's products checked below.
		CompanyActivity shop = open("2", CompanyActivityEnum.PreferentDetail, "4");
		tap(shop, R.id.layout_btn_use_product);
		assertTrue(shop.GetFragmentVisible(PreferentCanBuyFragment.class.getSimpleName()));
		assertTrue(shows(shop, "纯棉T恤"));
		assertTrue(shows(shop, "南澳岛一日游套票"));

		// Card 2 of shop 1 applies to 手打鱼丸 only, so shop 2's T恤 must not appear.
		shop = open("1", CompanyActivityEnum.PreferentDetail, "2");
		tap(shop, R.id.layout_btn_use_product);
		assertTrue(shows(shop, "手打鱼丸"));
		assertFalse(shows(shop, "纯棉T恤"));
		tap(shop, R.id.layout_btn_add);
		assertEquals("领取成功", toast());
		tap(shop, "手打鱼丸");
		// The product row opens its detail with product id "2" in stobjkey2014.
		assertEquals("2", next(shop).getStringExtra("stobjkey2014"));
	}

	// C18: leaving before the claim is answered still claims the card, and a pull-down without a network ends at once
	@Test
	public void aClaimOutlivesTheScreenAndAnOfflinePullDownEnds() {
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		CompanyActivity shop = open("1", CompanyActivityEnum.PreferentDetail, "2");
		tap(shop, R.id.layout_btn_use_product);
		// Counts the usercards rows before claiming, so the check only needs the claim to add one
		// row, whatever reset left.
		int claimed = Host.server().table("usercards").size();
		// The button is looked up inside this fragment's own view because the card detail screen
		// beneath it also has a view with the id layout_btn_add.
		shop.getSupportFragmentManager().findFragmentByTag(PreferentCanBuyFragment.class.getSimpleName()).getView()
				.findViewById(R.id.layout_btn_add).performClick();
		Views.leave(shop);
		Host.idle();
		assertEquals(claimed + 1, Host.server().table("usercards").size());

		shop = open("1", CompanyActivityEnum.PreferentDetail, "2");
		tap(shop, R.id.layout_btn_use_product);
		// Climbs from the 手打鱼丸 row through its parents to the first PullToRefreshBase around the
		// list.
		View pull = find(shop.getWindow().getDecorView(), "手打鱼丸");
		while (!(pull instanceof PullToRefreshBase)) pull = (View) pull.getParent();
		Views.offline();
		Etui.pullDown(pull);
		// With the network off, the pull-down must end at once and leave the container unscrolled
		// at 0.
		assertEquals(0, pull.getScrollY());
	}
}
