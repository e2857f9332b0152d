package com.zq.android_framework.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.zq.android_framework.Views;
import com.zq.android_framework.activity.STDedailtActivity;
import com.zq.goodshantou.Host;

/** H22: the overseas-area page, started by its intent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class OverSeaTestActivityTest {

	// H22: the banner and the latest news; a news row opens its article, 更多 (a shell tab link) does nothing here
	@Test
	public void bannerAndNewsAndARowOpensItsArticle() {
		Host.server().reset();
		OverSeaTestActivity screen = Robolectric.buildActivity(OverSeaTestActivity.class).setup().get();
		Host.idleFor(500);
		String shown = Views.texts(screen);
		assertTrue(Views.shows(screen, "华侨试验区"));
		assertTrue(shown, shown.contains("首页广告1|资讯|更多|汕头港口新航线开通") && shown.contains("市区新增公交线路"));
		Views.find(screen, "更多").performClick();
		((View) Views.find(screen, "小公园街区夜市开放").getParent()).performClick();
		Intent detail = Views.next();
		assertEquals(STDedailtActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("id"));
		assertEquals("1", detail.getStringExtra("typeid"));
	}
}
