package com.zq.android_framework.fragment.company;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.fragment.etui.Etui;
import com.zq.goodshantou.Host;

/** The platform category accordion of the Shantou flavour (C02). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class AllTypeFragment_STTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	// C02: the 汕货 tab's search bar opens the categories; a parent opens its children and closes the one open before; a child opens its products
	@Test
	public void parentsOpenOneAtATimeAndAChildOpensItsProducts() throws Exception {
		Activity shell = Views.startApp();
		shell.findViewById(R.id.rbSpecialty).performClick();
		Host.idleFor(500);
		Etui.tap(Views.find(shell, "搜索商品"));
		assertEquals("分类|服装|美食|家居|旅游|汽车|数码|母婴|美容|", Views.texts(shell));
		Etui.tap(Views.find(shell, "美食"));
		assertEquals("分类|服装|美食|特产|小吃|家居|旅游|汽车|数码|母婴|美容|", Views.texts(shell));
		Etui.tap(Views.find(shell, "服装"));
		assertEquals("分类|服装|男装|女装|美食|家居|旅游|汽车|数码|母婴|美容|", Views.texts(shell));
		Etui.tap(Views.find(shell, "服装"));
		assertEquals("分类|服装|美食|家居|旅游|汽车|数码|母婴|美容|", Views.texts(shell));
		Etui.tap(Views.find(shell, "美食"));
		Etui.tap(Views.find(shell, "特产"));
		Host.idleFor(250);
		assertEquals("特产|下拉可以刷新|潮汕牛肉丸|￥35.00|手打鱼丸|￥28.00|", Views.texts(shell).replace("上拉加载更多|", ""));
	}
}
