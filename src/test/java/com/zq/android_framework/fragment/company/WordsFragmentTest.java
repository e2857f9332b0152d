/*
 * Drives the message form on a shop's record tab through each required field, then checks the row
 * the stub server stored. Each submit leaves one toast, asserted in order: no name, then no phone,
 * then no content, then success. The server is reset before every test so the messages table
 * starts from its seed.
 */
package com.zq.android_framework.fragment.company;

import static com.zq.android_framework.fragment.company.Shop.*;
import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.goodshantou.Host;

/** Leaving a message for the merchant. */
@RunWith(RobolectricTestRunner.class)
public class WordsFragmentTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	/**
	 * The row is tapped before the text is set, as a user would touch it; the text is then written
	 * straight into the box.
	 */
	private static void fill(CompanyActivity shop, int row, int box, String text) {
		tap(shop, row);
		((EditText) shop.findViewById(box)).setText(text);
	}

	// C10
	@Test
	public void aMessageNeedsNamePhoneAndTextAndIsStoredForTheShop() {
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyIndex, null);
		tap(shop, R.id.TabRecord);
		tap(shop, R.id.layout_btn_submit);
		assertEquals("请输入姓名", toast());
		fill(shop, R.id.relative_name, R.id.et_name, "王小明");
		tap(shop, R.id.layout_btn_submit);
		assertEquals("请输入固定电话或手机号码", toast());
		fill(shop, R.id.relative_mobile, R.id.et_mobile, "13800001111");
		fill(shop, R.id.relative_email, R.id.et_email, "wang@mail.example");
		tap(shop, R.id.layout_btn_submit);
		assertEquals("请输入留言内容", toast());
		((EditText) shop.findViewById(R.id.layout_et_content)).setText("请问周末营业吗？");
		tap(shop, R.id.layout_btn_submit);
		assertEquals("留言提交成功", toast());

		// The last row is read because the table may already hold seeded messages; userid "2" is
		// what the server is expected to record for the signed-in account WS10001.
		List<Map<String, Object>> messages = Host.server().table("messages");
		Map<String, Object> m = messages.get(messages.size() - 1);
		assertEquals("2", m.get("userid"));
		assertEquals("1", m.get("companyid"));
		assertEquals("王小明", m.get("name"));
		assertEquals("13800001111", m.get("mobile"));
		assertEquals("wang@mail.example", m.get("email"));
		assertEquals("请问周末营业吗？", m.get("content"));
		// An empty content box after success shows the form clears the message once it has been
		// stored.
		assertEquals("", ((EditText) shop.findViewById(R.id.layout_et_content)).getText().toString());
	}
}
