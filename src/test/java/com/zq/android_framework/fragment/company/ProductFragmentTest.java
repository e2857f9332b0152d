package com.zq.android_framework.fragment.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.goodshantou.Host;

/** The products of a platform category (C03), opened from the 汕货 tab's category menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class ProductFragmentTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	// C03: a category shows its products and a tap opens the product in its shop; a category without products says so
	@Test
	public void aCategoryListsItsProductsAndOpensOne() throws Exception {
		Activity shell = Views.startApp();
		shell.findViewById(R.id.rbSpecialty).performClick();
		Host.idleFor(500);
		Views.clickItem(shell, "数码");
		Host.idleFor(250);
		assertEquals("数码|下拉可以刷新|蓝牙耳机|￥199.00|", Views.texts(shell).replace("上拉加载更多|", ""));
		Views.clickItem(shell, "蓝牙耳机");
		Intent product = Views.next();
		assertEquals(CompanyActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(CompanyActivityEnum.ProductDetail.GetActivityValue(), product.getIntExtra("STAETIONKEY2014", 0));
		assertEquals("3", product.getStringExtra("STproductcompany2014"));
		assertEquals("5", product.getStringExtra("stobjkey2014"));
		shell.findViewById(R.id.layout_btn_back).performClick();
		Host.idle();
		Views.clickItem(shell, "母婴");
		Host.idleFor(250);
		assertTrue(Views.shows(shell, "查询不到相关数据！"));
	}
}
