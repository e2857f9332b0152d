/*
 * Checks the news list reached from the shop home's arrow and the list of every shop's news
 * reached through include. A news item's page must load its content, and sharing it must record a
 * link built on the application's root URL. shantou() runs after each test.
 */
package com.zq.android_framework.fragment.company;

import static com.zq.android_framework.fragment.company.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.CompanyActivityEnum;

/** A shop's news list and a news item, shared from its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CompanyNewsFragmentTest {

	@After
	public void shantouAgain() throws Exception {
		shantou();
	}

	// C19
	@Test
	public void theHomeNewsArrowListsTheShopsNewsAndAnItemOpensAndShares() {
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyIndex, null);
		tap(shop, R.id.img_information_right);
		assertTrue(shop.GetFragmentVisible(CompanyNewsFragment.class.getSimpleName()));
		assertTrue(shows(shop, "车友自驾南澳岛活动回顾"));
		// This item is another shop's news (it appears in the all-shops list below), so shop 1's
		// list must leave it out.
		assertFalse(shows(shop, "汕头老城主题T恤上新"));

		tap(shop, "轮胎更换优惠季");
		assertTrue(web(shop, R.id.layout_webview).contains("轮胎"));
		((MyApplication) shop.getApplication()).setRootUrl(ZQConfig.RootUrl);
		// The root URL is set to ZQConfig.RootUrl and the recorded shares are cleared first, so
		// the first recorded share is the one the add button makes and its link is built on a
		// known root.
		OnekeyShare.shared.clear();
		tap(shop, R.id.layout_btn_add);
		assertEquals("http://st.backend.example/m/shop/new3", OnekeyShare.shared.get(0).url);
	}

	// C19: the Etui "more" menu lists every shop's news
	@Test
	public void theEtuiMoreMenuListsEveryShopsNews() throws Exception {
		Activity news = include(CompanyActivityEnum.CompanyNews);
		assertTrue(shows(news, "汕头老城主题T恤上新"));
		assertTrue(shows(news, "车友汇新店开业"));
		tap(news, "汕头老城主题T恤上新");
		// An item in the all-shops list starts a new CompanyActivity, so that activity is started
		// from the recorded intent before its web view is read.
		CompanyActivity detail = start(next(news));
		assertTrue(web(detail, R.id.layout_webview).contains("以小公园骑楼为图案的新款T恤"));
	}
}
