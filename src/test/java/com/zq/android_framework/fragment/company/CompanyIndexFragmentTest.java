/*
 * Tests the merchant home page and the detail pages reached from it. Every section shows its
 * seeded items and reloads on pull-down, and another shop shows only its own sections. It also
 * covers the logged guest visit, the favourite star following and unfollowing, each page's share
 * link, and scan-opened pages landing in the scan history. Follow state is read straight from the
 * server's favorites table through follows(), and share data from the list OnekeyShare.shared
 * collects. Scan history is read from ScanLogDBHelper after MyApplication's scan flag is set
 * before an open.
 */
package com.zq.android_framework.fragment.company;

import static com.zq.android_framework.fragment.company.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.usercenter.LoginWoShareActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.fragment.etui.Etui;
import com.zq.android_framework.qrcode.ScanLogDBHelper;
import com.zq.goodshantou.Host;

/** The merchant home page: its sections, following the shop, sharing it, and its scan history row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CompanyIndexFragmentTest {

	@Before
	public void seed() {
		// Resets the server before each test, since tests here edit the jobs, lotteries and
		// favorites tables.
		Host.server().reset();
	}

	/** How often the user follows the shop (favourites of type 2). */
	static int follows(String userId, String companyId) {
		int n = 0;
		for (Map<String, Object> f : Host.server().table("favorites")) {
			// Values go through String.valueOf because the tables hold some ids as numbers and
			// some as strings; for example, follows("2", "1") counts the type-2 rows of user 2 for
			// shop 1.
			if ("2".equals(String.valueOf(f.get("type"))) && userId.equals(String.valueOf(f.get("userid"))) && companyId.equals(String.valueOf(f.get("favid")))) n++;
		}
		return n;
	}

	// C05
	@Test
	public void theHomeShowsEverySectionAndItsItemsOpenTheirPages() {
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyIndex, null);
		for (String t : new String[] { "车友汇生活馆", "冬季用车保养小贴士", "车友汇新店开业", "轮胎更换优惠季", "￥28.00", "洗车次数卡", "500元充值卡",
				"自驾南澳岛车友会", "车友汇年终幸运大抽奖", "汕头市交通运输局", "陈先生的奔驰车队", "汽车维修技师", "洗车美容学徒" }) {
			assertTrue(t, shows(shop, t));
		}
		// 礼品50元现金券 is shop 2's card, so shop 1's home must not show it.
		assertFalse(shows(shop, "礼品50元现金券"));
		// pulling down loads every section again
		Host.server().table("jobs").get(0).put("jobname", "汽车维修高级技师");
		// The job title is changed on the server first, so its new text appearing proves the
		// pull-down fetched again.
		Etui.pullDown(shop.findViewById(R.id.pull_listview));
		Host.idleFor(500);
		assertTrue(shows(shop, "汽车维修高级技师"));
		assertTrue(shows(shop, "美食8.5折卡"));

		tap(shop, "美食8.5折卡");
		// A card opens PreferentDetailFragment; the back press returns to the home before the job
		// is tapped.
		assertTrue(shop.GetFragmentVisible(PreferentDetailFragment.class.getSimpleName()));
		shop.onBackPressed();
		Host.idle();
		tap(shop, "汽车维修高级技师");
		assertTrue(shows(shop, "负责车辆保养和维修，薪资面议。"));
	}

	// C05: a shop's home after another's shows its own sections; activities and draws share menu
	// type 9, so a shop without the draw menu shows no draws
	@Test
	public void theNextShopShowsItsOwnSectionsAndNoDrawsWithoutADrawMenu() {
		open("1", CompanyActivityEnum.CompanyIndex, null);
		// Copies the first lottery as id 9 for shop 2, so the draw exists on the server, yet shop
		// 2's home below must not list it.
		Map<String, Object> draw = new java.util.HashMap<String, Object>(Host.server().table("lotteries").get(0));
		draw.put("id", 9);
		draw.put("companyid", "2");
		draw.put("title", "文旅抽奖");
		Host.server().table("lotteries").add(draw);
		CompanyActivity shop = open("2", CompanyActivityEnum.CompanyIndex, null);
		assertTrue(shows(shop, "汕头老城主题T恤上新"));
		assertTrue(shows(shop, "礼品50元现金券"));
		assertTrue(shows(shop, "文创T恤设计大赛"));
		assertFalse(shows(shop, "文旅抽奖"));
		assertFalse(shows(shop, "招聘"));
	}

	// C05: a guest's visit is counted with user 0
	@Test
	public void theVisitIsCounted() {
		open("1", CompanyActivityEnum.CompanyIndex, null);
		List<Map<String, Object>> visits = Host.server().table("visits");
		Map<String, Object> last = visits.get(visits.size() - 1);
		assertEquals("3", String.valueOf(last.get("type")));
		assertEquals("1", String.valueOf(last.get("objid")));
		// Type 3 marks a shop visit here, as against 4 for an activity in the activity-list test.
		assertEquals("0", String.valueOf(last.get("userid")));
	}

	// C06
	@Test
	public void theStarFollowsAndUnfollowsTheShop() {
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyIndex, null);
		// WS10001 appears as user id 2 in the favorites table, and the seed already has it
		// following shop 1 once; each star tap then flips the count.
		assertEquals(1, follows("2", "1"));
		tap(shop, R.id.layout_btn_favorite);
		assertEquals("取消关注成功", toast());
		assertEquals(0, follows("2", "1"));
		tap(shop, R.id.layout_btn_favorite);
		assertEquals("关注成功", toast());
		assertEquals(1, follows("2", "1"));
	}

	// C06: a guest signs in first and the shop is followed on return; a merchant account is refused
	@Test
	public void aGuestFollowsAfterSigningInAndAMerchantIsRefused() {
		// Removes every user's follow of shop 1 so the guest path starts from none.
		Host.server().table("favorites").removeIf(f -> "2".equals(String.valueOf(f.get("type"))) && "1".equals(String.valueOf(f.get("favid"))));
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyIndex, null);
		tap(shop, R.id.layout_btn_favorite);
		answer("确定");
		Intent login = next(shop);
		assertEquals(LoginWoShareActivity.class.getName(), login.getComponent().getClassName());
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		// Returns request code 100 with the login flag copied from the login intent, after which
		// the follow is written for the new user.
		Shadows.shadowOf(shop).receiveResult(login, 100, new Intent().putExtra("STloginflag2014", login.getIntExtra("STloginflag2014", -1)));
		Host.idle();
		assertEquals(1, follows("2", "1"));

		// WS10002 is the merchant account, user id 1; the star is refused with a toast and no
		// follow row is written.
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10002");
		shop = open("1", CompanyActivityEnum.CompanyIndex, null);
		tap(shop, R.id.layout_btn_favorite);
		assertEquals("您登陆的是商家账号，请使用用户账号登陆", toast());
		assertEquals(0, follows("1", "1"));
	}

	// C23
	@Test
	public void sharingTheShopSharesItsPageAndLogo() {
		OnekeyShare.shared.clear();
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyIndex, null);
		// the shell's ParamTask sets the root URL at start
		((MyApplication) shop.getApplication()).setRootUrl(ZQConfig.RootUrl);
		tap(shop, R.id.btn_share);
		OnekeyShare share = OnekeyShare.shared.get(OnekeyShare.shared.size() - 1);
		// The link is the root address followed by m/company/ and the shop id.
		assertEquals("http://st.backend.example/m/company/1", share.url);
		assertTrue(share.text.startsWith("车友汇生活馆"));
		assertEquals("http://img.backend.example/upload/company1.png", share.imageUrl);
	}

	// C23: the product, card, unit and member pages share their own links
	@Test
	public void eachDetailPageSharesItsOwnLink() {
		// Each row holds the action code, shop id, item id, the button that shares, and the path
		// expected after the root; unit and member pages share from layout_btn_add.
		Object[][] pages = { { CompanyActivityEnum.ProductDetail, "2", "3", R.id.btn_share, "m/pr3" },
				{ CompanyActivityEnum.PreferentDetail, "1", "2", R.id.btn_share, "m/co2" },
				{ CompanyActivityEnum.UnitDetail, "1", "2", R.id.layout_btn_add, "m/UnitDetail/2" },
				{ CompanyActivityEnum.MemberDetail, "1", "12", R.id.layout_btn_add, "m/LeaguerDetail/12" } };
		for (Object[] p : pages) {
			// The list is cleared per page, so get(0) is that page's share alone.
			OnekeyShare.shared.clear();
			CompanyActivity shop = open((String) p[1], (CompanyActivityEnum) p[0], (String) p[2]);
			((MyApplication) shop.getApplication()).setRootUrl(ZQConfig.RootUrl);
			tap(shop, (Integer) p[3]);
			assertEquals("http://st.backend.example/" + p[4], OnekeyShare.shared.get(0).url);
		}
	}

	// C24: a news item, card, product, unit or member opened by a scan is kept with its type and id
	@Test
	public void eachDetailOpenedByAScanIsKeptInTheScanHistory() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		Object[][] pages = { { CompanyActivityEnum.CompanyNewsDetail, "1", "3", R.id.LINKSELF_NEW },
				{ CompanyActivityEnum.PreferentDetail, "1", "2", R.id.LINKSELF_PRE },
				{ CompanyActivityEnum.ProductDetail, "2", "3", R.id.LINKSELF_PRO },
				{ CompanyActivityEnum.UnitDetail, "1", "2", R.id.LINKSELF_UNIT },
				{ CompanyActivityEnum.MemberDetail, "1", "12", R.id.LINKSELF_MEMBER } };
		for (Object[] p : pages) {
			// The scan flag is set before every open and must be cleared by it, so each page logs
			// exactly one row.
			app.setScan(true);
			open((String) p[1], (CompanyActivityEnum) p[0], (String) p[2]);
			assertFalse(app.isScan());
		}
		ScanLogDBHelper db = new ScanLogDBHelper(app);
		Cursor rows = db.queryScanLog();
		// The log comes back newest first, so rows are matched from the table's last entry
		// backwards; type holds the LINKSELF id as text and message holds the item id.
		for (int i = pages.length - 1; i >= 0; i--) {
			assertTrue(rows.moveToNext());
			assertEquals(String.valueOf(pages[i][3]), rows.getString(rows.getColumnIndex("type")));
			assertEquals(pages[i][2], rows.getString(rows.getColumnIndex("message")));
		}
		// Exactly five rows: one per page, none extra.
		assertFalse(rows.moveToNext());
		rows.close();
		db.close();
	}

	// C24
	@Test
	public void aShopOpenedByAScanIsKeptInTheScanHistory() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setScan(true);
		open("1", CompanyActivityEnum.CompanyIndex, null);
		assertFalse(app.isScan());
		ScanLogDBHelper db = new ScanLogDBHelper(app);
		Cursor rows = db.queryScanLog();
		assertTrue(rows.moveToFirst());
		assertEquals(String.valueOf(R.id.LINKSELF_COM), rows.getString(rows.getColumnIndex("type")));
		// For a shop, the row's content holds the shop name and message holds its id.
		assertEquals("车友汇生活馆", rows.getString(rows.getColumnIndex("content")));
		assertEquals("1", rows.getString(rows.getColumnIndex("message")));
		assertFalse(rows.moveToNext());
		rows.close();
		db.close();
	}
}
