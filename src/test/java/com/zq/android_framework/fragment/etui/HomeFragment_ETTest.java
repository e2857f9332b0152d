/*
 * Exercises the Etui home feed inside ETMainActivity against the stub server. The tests cover the
 * first batch, the extra batch that scrolling to the end loads once, a pull-down reload, closing
 * while loading, and what each tap opens. Every test starts from a reset server and a newly
 * started Etui app. After each test the server is reset and the Shantou config is put back, so
 * other test classes see their defaults. The helpers count server requests by method, find brand
 * cells by their CompanyDetail tag, check which fragment the shell shows, and read the next
 * started intent.
 */
package com.zq.android_framework.fragment.etui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.zq.android_framework.ETMainActivity;
import com.zq.android_framework.QRCStartApp;
import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.android_framework.activity.prize.CompanyDrawFragment;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.fragment.SearchFragment;
import com.zq.android_framework.fragment.company.BrandFragment;
import com.zq.android_framework.fragment.company.CompanyActivityListFragment;
import com.zq.android_framework.fragment.company.CompanyYouHuiFragment;
import com.zq.android_framework.fragment.company.ProductFragment;
import com.zq.android_framework.model.company.CompanyDetail;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;
import com.zq.goodshantou.Host;

/** The Etui home feed (S11) and its sections' taps (H12), on a screen tall enough to show every section. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class HomeFragment_ETTest {
	private Activity shell;
	/**
	 * The grid inside the pull-to-refresh view; scrolling is done on it, while pulling is done on
	 * the outer view.
	 */
	private GridView feed;

	@Before
	public void openTheHome() throws Exception {
		Host.server().reset();
		shell = Etui.start();
		feed = ((PullToRefreshGridView) shell.findViewById(R.id.pull_listview)).getRefreshableView();
	}

	@After
	public void shantouAgain() {
		Host.server().reset();
		Etui.shantou();
	}

	/**
	 * Matching "/" + method + " " keeps one method from counting another whose name starts or ends
	 * with it; for example, "TheJoblist" does not match a line holding "/TheJoblistMore ".
	 */
	private int calls(String method) {
		int n = 0;
		for (String r : Host.server().requests) {
			if (r.contains("/" + method + " ")) n++;
		}
		return n;
	}

	/** The cells of the brand section: its shops and the brand tile. */
	private static List<View> brandCells(View v) {
		// Walks the whole view tree depth-first, parents before children, and collects every view
		// tagged with a CompanyDetail under R.id.OBJ. After the extra batch the tests expect 4
		// such cells.
		List<View> out = new ArrayList<View>();
		if (v.getTag(R.id.OBJ) instanceof CompanyDetail) out.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(brandCells(((ViewGroup) v).getChildAt(i)));
		}
		return out;
	}

	/**
	 * Returns the first cell with that firmid, or null. Firmid "0" is the tile that opens
	 * BrandFragment below.
	 */
	private View brand(String firmid) {
		for (View cell : brandCells(feed)) {
			if (firmid.equals(((CompanyDetail) cell.getTag(R.id.OBJ)).getFirmid())) return cell;
		}
		return null;
	}

	private boolean showing(Class<? extends Fragment> fragment) {
		// The lookup uses the fragment's simple class name as its tag. The result is false if no
		// fragment has that tag or if it is hidden.
		Fragment f = ((FragmentActivity) shell).getSupportFragmentManager().findFragmentByTag(fragment.getSimpleName());
		return f != null && f.isVisible();
	}

	private Intent next() {
		return Shadows.shadowOf(shell).getNextStartedActivity();
	}

	// S11: the first batch on opening; scrolling to the end adds the one extra batch, a second time nothing
	@Test
	public void scrollingToTheEndLoadsTheExtraSectionsOnce() throws Exception {
		// Before any scroll the first batch is shown, but the card from the extra batch is not.
		assertNotNull(Etui.find(shell, "数码"));
		assertNotNull(Etui.find(shell, "冬季用车保养小贴士"));
		assertNotNull(Etui.find(shell, "￥35.00"));
		assertNull(Etui.find(shell, "洗车次数卡"));
		Etui.scrollToEnd(feed);
		Host.idleFor(1000);
		assertEquals(4, brandCells(feed).size());
		assertNotNull(Etui.find(shell, "洗车次数卡"));
		assertNotNull(Etui.find(shell, "车友冬季免费检测周"));
		assertNotNull(Etui.find(shell, "南澳数码节抽奖"));
		assertNotNull(Etui.find(shell, "售后工程师"));
		// Counted after the first extra load, so the second scroll can be shown to add no
		// TheJoblist request.
		int jobs = calls("TheJoblist");
		Etui.scrollToEnd(feed);
		Host.idleFor(1000);
		assertEquals(jobs, calls("TheJoblist"));
	}

	// S11: pulling down shows what the service has now (here without a banner), and the extra batch comes again
	@Test
	public void pullingDownReloadsTheFeed() throws Exception {
		Etui.scrollToEnd(feed);
		Host.idleFor(1000);
		// Back to the top first, because pullDown drags from the view's top.
		feed.setSelection(0);
		// With the ads table empty the reload has no banner; the search box is expected to be
		// absent with it.
		Host.server().table("ads").clear();
		Etui.pullDown(shell.findViewById(R.id.pull_listview));
		Host.idleFor(1000);
		assertNull(Etui.find(shell, "搜索商品"));
		assertNotNull(Etui.find(shell, "￥199.00"));
		// A reload drops the extra batch until the end is reached again.
		assertNull(Etui.find(shell, "洗车次数卡"));
		Etui.scrollToEnd(feed);
		Host.idleFor(1000);
		assertEquals(4, brandCells(feed).size());
		assertNotNull(Etui.find(shell, "洗车次数卡"));
	}

	// S11: closing the app while its home is still loading ends the load without a crash
	@Test
	public void closingWhileTheHomeLoadsEndsTheLoad() throws Exception {
		Activity launcher = Robolectric.buildActivity(QRCStartApp.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		Intent home = Shadows.shadowOf(launcher).getNextStartedActivity();
		// The full lifecycle runs without idling, so every section request is still pending when
		// the activity is destroyed.
		Robolectric.buildActivity(ETMainActivity.class, home).setup().pause().stop().destroy();
		// the sections answer after the screen has gone
		Host.idle();
	}

	// H12: leaving the tour products while their second page loads, and that load failing, keeps the home
	@Test
	public void aProductPageFailingAfterLeavingKeepsTheHome() throws Exception {
		// Nine copies of the row at index 3, with ids 40 to 48, lengthen the product list so that
		// the category gets a second page.
		List<Map<String, Object>> products = Host.server().table("products");
		for (int i = 0; i < 9; i++) {
			Map<String, Object> copy = new LinkedHashMap<String, Object>(products.get(3));
			copy.put("id", 40 + i);
			products.add(copy);
		}
		Etui.tapCell(Etui.find(shell, "旅游"));
		Host.idleFor(500);
		// a broken row makes the service fail the next page
		products.add(null);
		Fragment page = ((FragmentActivity) shell).getSupportFragmentManager().findFragmentByTag(ProductFragment.class.getSimpleName());
		// Reaching the end starts the second-page request, and leaving before any idle makes its
		// failure arrive after the fragment has gone.
		Etui.scrollToEnd(((PullToRefreshGridView) page.getView().findViewById(R.id.layout_gridview)).getRefreshableView());
		Views.leave((FragmentActivity) shell);
		Host.idle();
		assertTrue(showing(HomeFragment_ET.class));
	}

	// S11: the search button opens the search page
	@Test
	public void theSearchButtonOpensTheSearch() {
		shell.findViewById(R.id.my_btn_search).performClick();
		Host.idle();
		assertTrue(showing(SearchFragment.class));
	}

	// H12: taps on products, the notice, coupons, activities, lotteries, shops and jobs open their pages
	@Test
	public void itemTapsOpenTheirPages() throws Exception {
		// The scroll comes first, so the extra-batch items (draws, brand shops and jobs) exist to
		// be tapped.
		Etui.scrollToEnd(feed);
		Host.idleFor(1000);
		Etui.tapCell(Etui.find(shell, "￥199.00"));
		Intent product = next();
		assertEquals(CompanyActivityEnum.ProductDetail.GetActivityValue(), product.getIntExtra("STAETIONKEY2014", 0));
		assertEquals("3", product.getStringExtra("STproductcompany2014"));
		assertEquals("5", product.getStringExtra("stobjkey2014"));
		Etui.tap(Etui.find(shell, "冬季用车保养小贴士"));
		assertEquals(CompanyActivityEnum.CompanyNewsDetail.GetActivityValue(), next().getIntExtra("STAETIONKEY2014", 0));
		Etui.tapCell(Etui.find(shell, "美食8.5折卡"));
		Intent card = next();
		assertEquals(CompanyActivityEnum.PreferentDetail.GetActivityValue(), card.getIntExtra("STAETIONKEY2014", 0));
		assertEquals("2", card.getStringExtra("stobjkey2014"));
		Etui.tapCell(Etui.find(shell, "自驾南澳岛车友会"));
		// Activities open by URL in the stloadurl2014 extra rather than through a CompanyActivity
		// action.
		assertEquals("http://www.backend.example/m/activity/2", next().getStringExtra("stloadurl2014"));
		Etui.tapCell(Etui.find(shell, "南澳数码节抽奖"));
		assertEquals(CompanyActivityEnum.DrawDetail.GetActivityValue(), next().getIntExtra("STAETIONKEY2014", 0));
		Etui.tapCell(brand("2"));
		Intent shop = next();
		assertEquals(CompanyActivityEnum.CompanyIndex.GetActivityValue(), shop.getIntExtra("STAETIONKEY2014", 0));
		assertEquals("2", shop.getStringExtra("STproductcompany2014"));
		Etui.tapCell(Etui.find(shell, "数码导购"));
		Intent job = next();
		assertEquals(WebViewActivity.class.getName(), job.getComponent().getClassName());
		assertEquals("http://www.backend.example/m/job/4", job.getStringExtra("stloadurl2014"));
	}

	// H12: the search box, the menu, the section titles and the brand tile open pages inside the shell
	@Test
	public void boxTitlesAndTilesOpenPagesInTheShell() throws Exception {
		Etui.tap(Etui.find(shell, "搜索商品"));
		assertTrue(showing(TypeFragment_ET.class));
		// Going back after each page returns to the home feed, so the next text lookup finds home
		// views rather than the page just opened.
		shell.onBackPressed();
		Host.idle();
		Etui.tapCell(Etui.find(shell, "旅游"));
		Host.idleFor(500);
		assertTrue(showing(ProductFragment.class));
		assertNotNull(Etui.find(shell, "南澳岛一日游套票"));
		shell.onBackPressed();
		Host.idle();

		Etui.scrollToEnd(feed);
		Host.idleFor(1000);
		Etui.tap(Etui.find(shell, "优惠促销"));
		assertTrue(showing(CompanyYouHuiFragment.class));
		shell.onBackPressed();
		Host.idle();
		Etui.tap(Etui.find(shell, "幸运抽奖"));
		assertTrue(showing(CompanyDrawFragment.class));
		shell.onBackPressed();
		Host.idle();
		Etui.tap(Etui.find(shell, "精彩活动"));
		assertTrue(showing(CompanyActivityListFragment.class));
		shell.onBackPressed();
		Host.idle();
		Etui.tapCell(brand("0"));
		assertTrue(showing(BrandFragment.class));
	}
}
