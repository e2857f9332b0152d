/*
 * Searches inside shop 1, either by typing into the search box or from a search link built with
 * IntentUtil. Each typed search idles afterwards, so results are on screen before they are
 * checked. The type picked in the popup stays in force for the searches after it.
 */
package com.zq.android_framework.fragment.company;

import static com.zq.android_framework.fragment.company.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.goodshantou.Host;

/** Searching inside one shop, by typing or from a link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CompanySearchFragmentTest {

	/**
	 * Clicks the box, sets the text, then sends one Enter key-down, which is what submits the
	 * search; no key-up is sent.
	 */
	private static void search(CompanyActivity shop, String key) {
		EditText box = (EditText) shop.findViewById(R.id.layout_et_search);
		box.performClick();
		box.setText(key);
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Host.idle();
	}

	// C08
	@Test
	public void searchingFindsTheShopsProductsOrNews() {
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyIndex, null);
		tap(shop, R.id.TabSearch);
		search(shop, "");
		assertEquals("搜索内容不能为空", toast());

		search(shop, "丸");
		assertTrue(shows(shop, "手打鱼丸"));
		assertTrue(shows(shop, "潮汕牛肉丸"));
		assertFalse(shows(shop, "纯棉T恤"));
		tap(shop, "手打鱼丸");
		assertTrue(shop.GetFragmentVisible(ProductDetailFragment.class.getSimpleName()));
		shop.onBackPressed();
		Host.idle();

		// Opens the type chooser and picks the entry at position 1. With that type, a key finds
		// news titles instead of products, and idleFor(500) gives the choice time to apply.
		tap(shop, R.id.layout_choice);
		PopupWindow choice = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView types = (ListView) choice.getContentView().findViewById(R.id.list);
		types.performItemClick(types.getChildAt(1), 1, 1);
		Host.idleFor(500);
		search(shop, "车友");
		assertTrue(shows(shop, "车友汇新店开业"));
		assertTrue(shows(shop, "车友自驾南澳岛活动回顾"));
		// This title lacks the key 车友, so the news search must filter it out.
		assertFalse(shows(shop, "冬季用车保养小贴士"));

		search(shop, "无此内容");
		// A key that matches nothing shows the empty-list text.
		assertTrue(shows(shop, "暂无数据"));
	}

	// C08: a search link opens the shop's search with its keyword and type (here jobs) and runs it
	@Test
	public void aSearchLinkRunsAtOnce() {
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyIndex, null);
		// Builds the intent a search link would, with keyword 技师 and type 3, which the screen
		// titles 招聘. The started search runs at once, so the job row can be tapped without
		// pressing Enter.
		IntentUtil.ShowCompanySearchActivity(shop, true, "技师", "1", 3, CompanyActivityEnum.CompanySearch);
		CompanyActivity search = start(next(shop));
		assertEquals("技师", text(search, R.id.layout_et_search));
		assertEquals("招聘", text(search, R.id.layout_tv_title));
		tap(search, "汽车维修技师(2人)");
		assertTrue(search.GetFragmentVisible(CompanyJobDetailFragment.class.getSimpleName()));
	}
}
