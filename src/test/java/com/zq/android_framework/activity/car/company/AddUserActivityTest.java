/*
 * Drives the screen that assigns an owner to car 4 through each of its branches with Robolectric:
 * an existing account, a new mobile checked by SMS code, a text that is no account and goes on to
 * the new-user form, and input that is refused. Each test resets the server's tables and signs in
 * the same merchant in merchant(), so the rows asserted against (cars, users, verifycodes,
 * customerremarks) start from the same seed every time. add() types the entry and presses next.
 * Later steps follow the chain of started screens with Screens.next and hand results back with
 * Screens.returnTo, in the order a user would.
 */
package com.zq.android_framework.activity.car.company;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.Screens;
import com.zq.android_framework.activity.usercenter.MobileVaildActivity;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class AddUserActivityTest {
	/**
	 * Screen under test, opened again for each test by merchant(); tests read its result code once
	 * the chain of screens has returned to it.
	 */
	AddUserActivity a;

	/** Opened for car 4 (no owner yet) as CarAddActivity does after saving a car. */
	@Before
	public void merchant() {
		// Reset comes before sign-in and opening, so no rows added or changed by an earlier test
		// are seen here.
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10002");
		// The car id travels as the string "4"; the tests later find the car row in the cars table
		// by that same id.
		a = Screens.open(AddUserActivity.class, new Intent().putExtra("etcaridkey2014", "4"));
	}

	/**
	 * Types the entry into the consumer box, presses next and calls Host.idle() before returning,
	 * so callers check dialogs, toasts and tables only after the press has been handled.
	 */
	private void add(String consumer) {
		((EditText) a.findViewById(R.id.consumer)).setText(consumer);
		a.findViewById(R.id.layout_btn_more).performClick();
		Host.idle();
	}

	// K05: an existing account becomes the owner; the done page closes the adding steps
	@Test
	public void attachesAnExistingAccount() {
		// A mobile the seed already holds as an account leads straight to the done page, with no
		// dialog in between.
		add("13800138001");
		BindUserActivity done = Screens.next(a, BindUserActivity.class);
		// The car row's userid is already "2", the seeded account behind that mobile, before the
		// done page is confirmed.
		assertEquals("2", Screens.row(Host.server().table("cars"), "id", "4").get("userid"));
		assertEquals(View.VISIBLE, done.findViewById(R.id.relation_bindname).getVisibility());
		done.findViewById(R.id.sure).performClick();
		// The done page's result is handed back to a first; only then is a's result code read.
		Screens.returnTo(a, done);
		assertEquals(102, Shadows.shadowOf(a).getResultCode());
	}

	// K05: a new mobile gets an account after the SMS check; real name and remark are saved
	@Test
	public void createsAnAccountForANewMobile() {
		add("13912345678");
		// An unknown mobile shows a dialog; its create-account button leads to the SMS screen.
		Screens.click(ShadowDialog.getLatestDialog(), "创建账号");
		MobileVaildActivity sms = Screens.next(a, MobileVaildActivity.class);
		sms.findViewById(R.id.layout_btn_get_validnumber).performClick();
		Host.idle();
		// The code is read from the last verifycodes row, the one the get-code press just added,
		// so the test types what the server issued.
		List<Map<String, Object>> texts = Host.server().table("verifycodes");
		((EditText) sms.findViewById(R.id.layout_et_code)).setText(String.valueOf(texts.get(texts.size() - 1).get("code")));
		sms.findViewById(R.id.layout_btn_validnumber).performClick();
		Host.idle();

		BindUserActivity bind = Screens.next(sms, BindUserActivity.class);
		// The new users row is found by mobile after the SMS step; its userID must equal the car's
		// userid, and this same map is read again after binding.
		Map<String, Object> owner = Screens.row(Host.server().table("users"), "mobile", "13912345678");
		assertEquals(owner.get("userID"), Screens.row(Host.server().table("cars"), "id", "4").get("userid"));
		assertEquals("完善资料", Screens.text(bind, R.id.layout_tv_title));

		((EditText) bind.findViewById(R.id.et_name)).setText("王五");
		((EditText) bind.findViewById(R.id.et_remark)).setText("老客户");
		bind.findViewById(R.id.btn_bind).performClick();
		Screens.click(ShadowDialog.getLatestDialog(), "确定");
		assertEquals("完成", Screens.text(bind, R.id.layout_tv_title));
		// Read from the map fetched before binding, so this passes only if binding updates that
		// row in place.
		assertEquals("王五", owner.get("truename"));
		assertEquals("老客户", Screens.row(Host.server().table("customerremarks"), "userid", owner.get("userID")).get("remark"));
	}

	// K05: a name that is no account opens the new-user form; a mobile that has one is attached there
	@Test
	public void attachesByMobileFromTheNewUserForm() {
		// A text that is neither an account nor a mobile opens the new-user form instead of a
		// dialog.
		add("王五");
		AddNewUserActivity form = Screens.next(a, AddNewUserActivity.class);
		EditText mobile = (EditText) form.findViewById(R.id.number);
		// A five-digit number is refused on the form itself; the toast is checked without
		// Host.idle(), so the check runs within the click.
		mobile.setText("12345");
		form.findViewById(R.id.layout_btn_more).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		mobile.setText("13800138001");
		form.findViewById(R.id.layout_btn_more).performClick();
		Host.idle();
		// For a mobile that already has an account the form asks first; the add-directly button
		// attaches it and opens the done page.
		Screens.click(ShadowDialog.getLatestDialog(), "直接添加");
		BindUserActivity done = Screens.next(form, BindUserActivity.class);
		assertEquals("2", Screens.row(Host.server().table("cars"), "id", "4").get("userid"));
		done.findViewById(R.id.sure).performClick();
		// Results travel back one screen at a time, done page to form, then form to a, before a's
		// result code is checked.
		Screens.returnTo(form, done);
		Screens.returnTo(a, form);
		assertEquals(102, Shadows.shadowOf(a).getResultCode());
	}

	// K05: an empty entry asks for a name or number; a real name with a symbol is refused
	@Test
	public void checksWhatIsTyped() {
		add("");
		assertEquals("请输入用户名/手机号码", ShadowToast.getTextOfLatestToast());

		// The bind screen is opened directly with a mobile and the car id, so its name check is
		// reached without the SMS steps.
		BindUserActivity form = Screens.open(BindUserActivity.class, new Intent().putExtra("stmobilekey2014", "13800138001").putExtra("etcaridkey2014", "4"));
		((EditText) form.findViewById(R.id.et_name)).setText("王-五");
		form.findViewById(R.id.btn_bind).performClick();
		assertEquals("真实姓名只能输入中英文", ShadowToast.getTextOfLatestToast());
	}
}
