/*
 * Opens the keyword search from the shell's search icon and checks each of its three result kinds,
 * chosen in a drop-down, against the reset stub server. The helpers follow a fixed sequence: open
 * shows the search, pick sets the kind through the popup's list, search types a key and sends
 * Enter, and tapFirst clicks the grid's first cell and returns the Intent it starts. The second
 * test checks that the next page still adds to the shown rows after the kind is changed but not
 * searched again.
 */
package com.zq.android_framework.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.Views;
import com.zq.android_framework.activity.STDedailtActivity;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;
import stubs.webservice.StubServer;

/** The keyword search the shell's search icon opens: goods, shops or news. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class SearchFragmentTest {
	StubServer server;

	@Before
	public void seed() {
		server = Host.server();
		server.reset();
	}

	static STMainActivity open() throws Exception {
		STMainActivity shell = (STMainActivity) Views.startApp();
		shell.findViewById(R.id.my_btn_search).performClick();
		Host.idleFor(500);
		return shell;
	}

	/** Types the key into the focused box and presses Enter. */
	static void search(STMainActivity shell, String key) {
		EditText box = (EditText) shell.findViewById(R.id.layout_et_search);
		box.performClick();
		// The shadow is told that the box has focus, so the activity reports it as focused when
		// Enter arrives.
		Shadows.shadowOf(shell).setCurrentFocus(box);
		box.setText(key);
		// Only an ACTION_DOWN Enter is sent, and the search runs on that event.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Host.idleFor(250);
	}

	/** Picks an entry of the 商品/商家/资讯 drop-down. */
	static void pick(STMainActivity shell, int index) {
		shell.findViewById(R.id.layout_choice).performClick();
		// The drop-down is a PopupWindow, reached through the application shadow's latest popup
		// and the list inside it.
		ListView choices = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.list);
		// Indexes 0, 1 and 2 pick goods, shops and news in the drop-down's order; the clicked view
		// is null and the id equals the index.
		choices.performItemClick(null, index, index);
		Host.idleFor(250);
	}

	static GridView grid(STMainActivity shell) {
		return ((PullToRefreshGridView) shell.findViewById(R.id.layout_pull_refresh_view)).getRefreshableView();
	}

	static Intent tapFirst(STMainActivity shell) {
		// Clicks position 0 with the grid's first child as the view, so the grid must already hold
		// results.
		grid(shell).performItemClick(grid(shell).getChildAt(0), 0, 0);
		Host.idle();
		return Views.next();
	}

	// H13: an empty key is refused; a product, a shop, a Shantou article and a shop's article each open their page
	@Test
	public void goodsShopsAndNewsOpenTheirPages() throws Exception {
		// A news row with companytype "1", used below to check that such a row opens
		// CompanyActivity instead of the article page.
		server.table("news").add(Services.obj("id", "90", "typeid", "1", "firmid", "1", "companytype", "1", "title", "汕头车友汇冬季保养",
				"img", "", "content", "保养", "createtime", "2026-12-30 08:00:00", "supportcount", "0", "reviewcount", "0"));
		STMainActivity shell = open();
		search(shell, "");
		// An empty key is refused with this toast.
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

		search(shell, "牛肉");
		assertTrue(Views.shows(shell, "潮汕牛肉丸"));
		Intent product = tapFirst(shell);
		assertEquals(CompanyActivity.class.getName(), product.getComponent().getClassName());
		// STAETIONKEY2014 is read as an int extra, 17 for this product.
		assertEquals(17, product.getIntExtra("STAETIONKEY2014", 0));

		pick(shell, 1);
		search(shell, "汕头");
		assertTrue(Views.shows(shell, "汕头文旅礼品店"));
		Intent shop = tapFirst(shell);
		assertEquals(1, shop.getIntExtra("STAETIONKEY2014", 0));

		pick(shell, 2);
		search(shell, "汕头");
		assertTrue(Views.shows(shell, "汕头港口新航线开通"));
		// The news search does not list shops, so the shop's name must be gone.
		assertFalse(Views.shows(shell, "汕头文旅礼品店"));
		((View) Views.find(shell, "汕头港口新航线开通").getParent()).performClick();
		Intent article = Views.next();
		assertEquals(STDedailtActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("1", article.getStringExtra("id"));
		assertEquals("1", article.getStringExtra("typeid"));
		((View) Views.find(shell, "汕头车友汇冬季保养").getParent()).performClick();
		Intent shopNews = Views.next();
		assertEquals(CompanyActivity.class.getName(), shopNews.getComponent().getClassName());
		assertEquals(10, shopNews.getIntExtra("STAETIONKEY2014", 0));

		search(shell, "没有这个词");
		// A key with no matches shows layout_nocard.
		assertEquals(View.VISIBLE, shell.findViewById(R.id.layout_nocard).getVisibility());
	}

	// H13: the next page adds to the shown results even after another type was picked in the drop-down
	@Test
	public void theNextPageAddsToTheResultsAfterAnotherTypeIsPicked() throws Exception {
		List<Map<String, Object>> news = server.table("news");
		for (int i = 1; i <= 9; i++) {
			news.add(Services.obj("id", String.valueOf(100 + i), "typeid", "1", "firmid", "11", "companytype", "0", "title", "汕头快讯" + i,
					"img", "", "content", "正文", "createtime", "2026-11-0" + i + " 08:00:00", "supportcount", "0", "reviewcount", "0"));
		}
		STMainActivity shell = open();
		pick(shell, 2);
		search(shell, "汕头");
		// The first page of news for 汕头 holds ten rows.
		assertEquals(10, grid(shell).getCount());
		pick(shell, 0);
		Views.scrollToEnd(grid(shell));
		Host.idle();
		// 13 is the ten rows already shown plus three from the next page of the news search, kept
		// even though 商品 is now picked.
		assertEquals(13, grid(shell).getCount());
	}
}
