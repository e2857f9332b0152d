/*
 * Drives the merchant's code check from start to finish. check builds the entry screen, types a
 * code, submits it, and builds the CompanyWaitConfirm screen from the intent that was started,
 * idling after each step. Each test then reads the result text and the server tables to see
 * whether a use was recorded, and follows btn_result to the screen it opens next.
 */
package com.zq.android_framework.activity.preferential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.prize.Screens;
import com.zq.android_framework.fragment.company.CompanyWaitConfirm;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;

/** K26: the merchant checks a customer's consumption code. */
@RunWith(RobolectricTestRunner.class)
public class CompPreCaptchaActivityTest {

	@Before
	public void merchant() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10002");
	}

	/** Types the code on the screen the card list's code button opens and returns the result screen. */
	static CompanyWaitConfirm check(String code) {
		CompPreCaptchaActivity screen = Robolectric.buildActivity(CompPreCaptchaActivity.class, new Intent()).setup().get();
		Button take = (Button) screen.findViewById(R.id.layout_btn_take);
		// Only the empty-field state of the button is asserted; its state after typing is not
		// checked.
		assertFalse(take.isEnabled());
		((EditText) screen.findViewById(R.id.layout_et_code)).setText(code);
		take.performClick();
		// Idles so the submitted check has finished before the started intent is read.
		Host.idle();
		Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
		// The result screen is built from the intent the entry screen started, and gets its own
		// idle for its load.
		CompanyWaitConfirm result = Robolectric.buildActivity(CompanyWaitConfirm.class, next).setup().get();
		Host.idle();
		return result;
	}

	// K26
	@Test
	public void aValidCodeTakesOneUseOffTheCard() {
		// Code 381920 belongs to held card 1, a count card. A single use takes its leavefrequency
		// from 8 (the "剩余8次" on the user's list) to 7.
		CompanyWaitConfirm result = check("381920");
		String shown = Screens.text(result);
		assertTrue(shown, shown.contains("消费成功|成功使用了易惠卡：/洗车次数卡|本次消费扣除使用次数 1 次|查看易惠卡"));
		Map<String, Object> held = Services.find(Host.server().table("usercards"), "id", "1");
		// The remaining count is stored as a string, so "7" is compared and not 7.
		assertEquals("7", held.get("leavefrequency"));
		result.findViewById(R.id.btn_result).performClick();
		Intent next = Shadows.shadowOf(result).getNextStartedActivity();
		assertEquals(CompPreferentialDetailActivity.class.getName(), next.getComponent().getClassName());
		// pid 1 is the published card, the same id that the merchant's card list opens.
		assertEquals(1, next.getIntExtra("pid", 0));
	}

	// K26: a wrong code fails and offers to enter another
	@Test
	public void aWrongCodeFails() {
		CompanyWaitConfirm result = check("123456");
		String shown = Screens.text(result);
		assertTrue(shown, shown.contains("消费失败|无法完成易惠卡的使用，输入的验证码无效。|重新输入验证码"));
		// A failed code writes no row to carduses.
		assertTrue(Host.server().table("carduses").isEmpty());
		result.findViewById(R.id.btn_result).performClick();
		// btn_result on the failure screen leads back to code entry.
		assertEquals(CompPreCaptchaActivity.class.getName(), Shadows.shadowOf(result).getNextStartedActivity().getComponent().getClassName());
	}

	// K26: a stored-value card's code shows the amount taken off
	@Test
	public void aStoredValueCodeShowsTheAmountTaken() {
		String shown = Screens.text(check("572046"));
		// The amount is shown in decimal form, 500.0, not as the whole number 500.
		assertTrue(shown, shown.contains("成功使用了易惠卡：/500元充值卡|本次消费扣除卡中余额 500.0 元"));
	}
}
