package com.zq.android_framework.fragment.etui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.zq.android_framework.Views;
import com.zq.goodshantou.Host;

/** The Etui product category tree (S12). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class TypeFragment_ETTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	@After
	public void shantouAgain() {
		Host.server().reset();
		Etui.shantou();
	}

	// S12: the home's search box opens the tree; a parent opens its children and closes the one open before; a child opens its products
	@Test
	public void parentsOpenTheirChildrenAndAChildOpensItsProducts() throws Exception {
		Activity shell = Etui.start();
		Etui.tap(Etui.find(shell, "搜索商品"));
		String tabs = "首页|品牌|扫一扫|我的|更多|";
		assertEquals("分类|服装|美食|家居|旅游|汽车|数码|母婴|美容|" + tabs, Views.texts(shell));
		Etui.tap(Etui.find(shell, "美食"));
		assertEquals("分类|服装|美食|特产|小吃|家居|旅游|汽车|数码|母婴|美容|" + tabs, Views.texts(shell));
		Etui.tap(Etui.find(shell, "数码"));
		assertEquals("分类|服装|美食|家居|旅游|汽车|数码|手机|耳机|母婴|美容|" + tabs, Views.texts(shell));
		Etui.tap(Etui.find(shell, "耳机"));
		Host.idleFor(250);
		assertEquals("耳机|下拉可以刷新|蓝牙耳机|￥199.00|" + tabs, Views.texts(shell).replace("上拉加载更多|", ""));
		shell.onBackPressed();
		Host.idle();
		Etui.tap(Etui.find(shell, "手机"));
		Host.idleFor(250);
		assertEquals("手机|下拉可以刷新|已经全部加载完毕|查询不到相关数据！|" + tabs, Views.texts(shell));
	}

	// S12: leaving the tree before its categories arrive leaves the home as it was
	@Test
	public void leavingBeforeTheCategoriesArriveKeepsTheHome() throws Exception {
		Activity shell = Etui.start();
		View search = Etui.find(shell, "搜索商品");
		while (!search.isClickable()) search = (View) search.getParent();
		search.performClick();
		Views.leave((FragmentActivity) shell);
		Host.idle();
		assertEquals(null, Etui.find(shell, "分类"));
	}
}
