/*
 * Tests the stored push messages screen, reached from the user centre's message row. Messages are
 * written locally through the push notifier helper, and then the screen is opened. Each
 * merchant-and-push-type pair becomes one row that shows its latest message, and a badge appears
 * only while the group has unread messages. A row opens that group's messages, newest first. The
 * search screen warns on an empty keyword, lists matches by title or content, and shows a
 * no-result line otherwise.
 */
package com.zq.android_framework.push;

import static com.zq.android_framework.push.NotificationReceiverTest.arrive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.activity.usercenter.UserCenterActivity;
import com.zq.goodshantou.Host;

/** S26: the stored push messages, one row a group (merchant and kind); a group's messages; the search. */
@RunWith(RobolectricTestRunner.class)
public class PushLogActivityTest {

	@Before
	public void signedIn() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		// The message store is closed so that no database left open by an earlier test carries
		// over.
		PushSqlite.close();
	}

	@After
	public void closeMessages() {
		PushSqlite.close();
	}

	/**
	 * Takes the last activity started from the given screen, checks its class, builds it, and
	 * idles briefly so it can load.
	 */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T to = Robolectric.buildActivity(screen, intent).setup().get();
		Host.idleFor(250);
		return to;
	}

	/** The user centre's "我的消息". */
	static PushLogActivity open() {
		Context app = RuntimeEnvironment.getApplication();
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class,
				new Intent(app, UserCenterActivity.class).putExtra("className", "STMainActivity")).setup().get();
		centre.findViewById(R.id.layout_msg).performClick();
		return next(centre, PushLogActivity.class);
	}

	// S26
	@Test
	public void groupsOpenAndSearch() {
		arrive(4, "41", "1", "3", "停电通知", "12月20日小区停电", 0);
		arrive(6, "42", "1", "3", "官方公告", "新版上线", 0);
		arrive(1, "43", "2", "1", "新品上架", "秋冬新款", 5);
		// Of the three messages, the first two share merchant "1" and push type "3", so they form
		// one group. Marking message "43" read leaves its group without unread messages.
		PushSqlite.updateIsReadById("43", "1");
		PushLogActivity list = open();
		String shown = Views.texts(list);
		// The group of "41" and "42" is shown with "42"'s title and content, because that message
		// arrived last.
		assertTrue(shown, shown.contains("|新品上架|秋冬新款|官方公告|新版上线|上拉加载更多|"));
		View read = (View) Views.find(list, "新品上架").getParent();
		View unread = (View) Views.find(list, "官方公告").getParent();
		assertEquals(View.GONE, read.findViewById(R.id.layout_num).getVisibility());
		assertEquals(View.VISIBLE, unread.findViewById(R.id.layout_num).getVisibility());

		Views.clickItem(list, "官方公告");
		PushLogForTypeActivity group = next(list, PushLogForTypeActivity.class);
		shown = Views.texts(group);
		// The group screen starts with the tapped title and then lists both messages, the later
		// one first.
		assertTrue(shown, shown.startsWith("官方公告|") && shown.contains("|官方公告|新版上线|停电通知|12月20日小区停电|"));

		list.findViewById(R.id.layout_btn_search).performClick();
		PushLogSearchActivity search = next(list, PushLogSearchActivity.class);
		search.findViewById(R.id.layout_btn_search).performClick();
		// Searching with an empty field only raises a toast.
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.layout_et_search)).setText("新");
		search.findViewById(R.id.layout_btn_search).performClick();
		Host.idleFor(250);
		// "新" appears in "新品上架" and "新版上线" but not in the power notice, so two results come back.
		assertTrue(Views.texts(search), Views.texts(search).endsWith("搜索|新品上架|秋冬新款|官方公告|新版上线|"));
		((EditText) search.findViewById(R.id.layout_et_search)).setText("水费");
		search.findViewById(R.id.layout_btn_search).performClick();
		Host.idleFor(250);
		assertTrue(Views.texts(search).endsWith("搜索|没有找到相关消息|"));
	}
}
