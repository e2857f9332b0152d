/*
 * Sends feedback from the settings screen. A blank entry is refused with a prompt and nothing is
 * sent. Real text is stored in the server's feedback table under user 2, and confirming the dialog
 * that follows closes the screen.
 */
package com.zq.android_framework.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class IdeaFeedbackActivityTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	// U30
	@Test
	public void sendsFeedback() {
		SettingActivity settings = SettingActivityTest.open(UserCenterActivityTest.open("WS10001"));
		settings.findViewById(R.id.layout_feedback).performClick();
		IdeaFeedbackActivity feedback = UserCenterActivityTest.next(settings, IdeaFeedbackActivity.class);
		EditText content = (EditText) feedback.findViewById(R.id.layout_et_content);
		// Spaces alone count as no content, so the screen shows its prompt instead of sending.
		content.setText("   ");
		feedback.findViewById(R.id.layout_btn_ok).performClick();
		assertEquals("请填写您遇到的问题或建议", ShadowToast.getTextOfLatestToast());

		content.setText("希望增加夜间模式");
		feedback.findViewById(R.id.layout_btn_ok).performClick();
		// Lets the background send reach the server before its table is read.
		Host.idle();
		List<Map<String, Object>> sent = Host.server().table("feedback");
		assertEquals(1, sent.size());
		// User 2 is the account behind the WS10001 token.
		assertEquals(2, sent.get(0).get("userid"));
		assertEquals("希望增加夜间模式", sent.get(0).get("content"));
		CollectActivityTest.tapDialog("确定");
		assertTrue(feedback.isFinishing());
	}
}
