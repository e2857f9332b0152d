package com.zq.android_framework.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.Views;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.android_framework.model.MenuProducts;
import com.zq.goodshantou.Host;

/** The 汕货 tab: banner with search and category menu, category product blocks, brands. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class STGoodsFragmentTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	// H11: each category block shows its own category's products (the tour ticket in the fourth, 旅游); a product opens its shop's page
	@Test
	public void goodsTabShowsCategoryBlocksAndOpensThem() throws Exception {
		STMainActivity shell = (STMainActivity) Views.startApp();
		shell.findViewById(R.id.rbSpecialty).performClick();
		Host.idleFor(500);
		String shown = Views.texts(shell);
		assertTrue(shown, shown.contains("服饰|美食|家居|旅游|汽车|数码|母婴|美容") && shown.contains("￥35.00|￥28.00"));
		View tour = Views.find(shell, "￥168.00");
		View block = tour;
		while (!(block.getParent() instanceof AdapterView)) block = (View) block.getParent();
		// the product grid's row in the list of blocks
		block = (View) block.getParent();
		while (!(block.getParent() instanceof AdapterView)) block = (View) block.getParent();
		AdapterView<?> blocks = (AdapterView<?>) block.getParent();
		assertEquals("旅游", ((MenuProducts) blocks.getItemAtPosition(blocks.getPositionForView(block))).getName());
		Views.clickItem(tour);
		Intent product = Views.next();
		assertEquals(CompanyActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("4", String.valueOf(product.getExtras().get("stobjkey2014")));
	}
}
