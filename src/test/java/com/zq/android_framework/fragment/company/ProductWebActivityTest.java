/*
 * Checks that the product, draw and card detail screens of CompanyActivity each open
 * ProductWebActivity with the right title and rich text. Each case opens a detail screen through
 * Shop.open with a company id and a key id, and then follow taps one row on it. Robolectric only
 * records the intent that tap starts, so follow builds the web page from that intent by hand. The
 * assertions read the title view and the HTML last handed to the web view.
 */
package com.zq.android_framework.fragment.company;

import static com.zq.android_framework.fragment.company.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.goodshantou.Host;

/** The rich-text page of a product, a lucky draw or a card, opened from its detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ProductWebActivityTest {

	/**
	 * If the tap starts nothing, next returns null and building the page fails. Host.idle after
	 * setup lets the page finish loading before its web view is read.
	 */
	private static ProductWebActivity follow(CompanyActivity from, int row) {
		tap(from, row);
		Intent intent = next(from);
		ProductWebActivity page = Robolectric.buildActivity(ProductWebActivity.class, intent).setup().get();
		Host.idle();
		return page;
	}

	// C15
	@Test
	public void eachDetailOpensItsRichText() {
		ProductWebActivity page = follow(open("1", CompanyActivityEnum.ProductDetail, "1"), R.id.layout_product_detail);
		assertEquals("商品详情", text(page, R.id.layout_tv_title));
		assertTrue(web(page, R.id.layout_webview).contains("手工捶打的潮汕牛肉丸，弹牙鲜香。"));

		page = follow(open("1", CompanyActivityEnum.DrawDetail, "1"), R.id.layout_detail);
		assertEquals("抽奖介绍", text(page, R.id.layout_tv_title));
		assertTrue(web(page, R.id.layout_webview).contains("关注商家后摇一摇即可抽奖"));

		page = follow(open("1", CompanyActivityEnum.PreferentDetail, "2"), R.id.layout_btn_preferent_detail);
		assertEquals("优惠详情", text(page, R.id.layout_tv_title));
		assertTrue(web(page, R.id.layout_webview).contains("本卡限本店使用"));
	}
}
