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
import com.zq.android_framework.qrcode.ScanLogDBHelper;
import com.zq.goodshantou.Host;

/** The merchant home page: its sections, following the shop, sharing it, and its scan history row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CompanyIndexFragmentTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	/** How often the user follows the shop (favourites of type 2). */
	static int follows(String userId, String companyId) {
		int n = 0;
		for (Map<String, Object> f : Host.server().table("favorites")) {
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
		assertFalse(shows(shop, "礼品50元现金券"));

		tap(shop, "美食8.5折卡");
		assertTrue(shop.GetFragmentVisible(PreferentDetailFragment.class.getSimpleName()));
		shop.onBackPressed();
		Host.idle();
		tap(shop, "汽车维修技师");
		assertTrue(shows(shop, "负责车辆保养和维修，薪资面议。"));
	}

	// C05: a guest's visit is counted with user 0
	@Test
	public void theVisitIsCounted() {
		open("1", CompanyActivityEnum.CompanyIndex, null);
		List<Map<String, Object>> visits = Host.server().table("visits");
		Map<String, Object> last = visits.get(visits.size() - 1);
		assertEquals("3", String.valueOf(last.get("type")));
		assertEquals("1", String.valueOf(last.get("objid")));
		assertEquals("0", String.valueOf(last.get("userid")));
	}

	// C06
	@Test
	public void theStarFollowsAndUnfollowsTheShop() {
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyIndex, null);
		assertEquals(1, follows("1", "1"));
		tap(shop, R.id.layout_btn_favorite);
		assertEquals("取消关注成功", toast());
		assertEquals(0, follows("1", "1"));
		tap(shop, R.id.layout_btn_favorite);
		assertEquals("关注成功", toast());
		assertEquals(1, follows("1", "1"));
	}

	// C06: a guest signs in first and the shop is followed on return; a merchant account is refused
	@Test
	public void aGuestFollowsAfterSigningInAndAMerchantIsRefused() {
		Host.server().table("favorites").removeIf(f -> "2".equals(String.valueOf(f.get("type"))) && "1".equals(String.valueOf(f.get("favid"))));
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyIndex, null);
		tap(shop, R.id.layout_btn_favorite);
		answer("确定");
		Intent login = next(shop);
		assertEquals(LoginWoShareActivity.class.getName(), login.getComponent().getClassName());
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		Shadows.shadowOf(shop).receiveResult(login, 100, new Intent().putExtra("STloginflag2014", login.getIntExtra("STloginflag2014", -1)));
		Host.idle();
		assertEquals(1, follows("1", "1"));

		Host.signIn(RuntimeEnvironment.getApplication(), "WS10002");
		shop = open("1", CompanyActivityEnum.CompanyIndex, null);
		tap(shop, R.id.layout_btn_favorite);
		assertEquals("您登陆的是商家账号，请使用用户账号登陆", toast());
		assertEquals(0, follows("2", "1"));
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
		assertEquals("http://st.backend.example/m/company/1", share.url);
		assertTrue(share.text.startsWith("车友汇生活馆"));
		assertEquals("http://img.backend.example/upload/company1.png", share.imageUrl);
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
		assertEquals("车友汇生活馆", rows.getString(rows.getColumnIndex("content")));
		assertEquals("1", rows.getString(rows.getColumnIndex("message")));
		assertFalse(rows.moveToNext());
		rows.close();
		db.close();
	}
}
