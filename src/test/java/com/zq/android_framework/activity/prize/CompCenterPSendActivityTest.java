/*
 * Drives the merchant's winners screen for one award through Robolectric, against a reset test
 * server and signed in as WS10002. The open helper builds the screen from the same three extras
 * the award row of the lottery detail sends, and row reaches a view inside one list child. The
 * dispatch test walks the winners screen, the dispatch form and the company picker in turn. It
 * hands each result back with receiveResult, then checks both the server's winners table and the
 * refreshed row. The second test checks a dispatched prize's logistics page, and an award that
 * nobody won.
 */
package com.zq.android_framework.activity.prize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.activity.usercenter.order.OrderLogisticsActivity;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;

/** K39: the winners of one award; dispatching a prize (company from the letter list, tracking number) or viewing its logistics. */
@RunWith(RobolectricTestRunner.class)
public class CompCenterPSendActivityTest {

	@Before
	public void merchant() {
		// The reset runs before each sign-in so rows changed by one test, such as winner 1 being
		// dispatched, do not carry into the next test.
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10002");
	}

	/** Opens an award's winners as the award row of the lottery detail does. */
	static CompCenterPSendActivity open(String awardId, String name, String grade) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompCenterPSendActivity.class).putExtra("awardID", awardId)
				.putExtra("awardname", name).putExtra("awardgrade", grade);
		CompCenterPSendActivity screen = Robolectric.buildActivity(CompCenterPSendActivity.class, intent).setup().get();
		Host.idleFor(250);
		return screen;
	}

	/**
	 * Returns the view with id part inside the i-th child of the winners list; getChildAt counts
	 * only laid-out children, so i is a position among the rows on screen.
	 */
	static View row(CompCenterPSendActivity screen, int i, int part) {
		return ((ListView) screen.findViewById(R.id.layout_gridview)).getChildAt(i).findViewById(part);
	}

	// K39: the winner's address, then the prize goes out with 顺丰速运 and a tracking number
	@Test
	public void dispatchesAPrize() {
		CompCenterPSendActivity screen = open("4", "行车记录仪", "一等奖");
		assertTrue(Screens.text(screen).contains("一等奖|行车记录仪|小明|未派发"));
		row(screen, 0, R.id.relative_name).performClick();
		assertTrue(Screens.dialog().contains("收货人：陈小明/联系电话：13800138001/收货地址：广东省汕头市龙湖区长平路88号/邮政编码：515041"));
		row(screen, 0, R.id.relative_send).performClick();
		ShadowActivity.IntentForResult dispatch = Shadows.shadowOf(screen).getNextStartedActivityForResult();
		// The form is built from the intent the winners screen started for a result, so it carries
		// whatever that screen put in for winner row 0.
		CompCenterPLogisticsActivity form = Robolectric.buildActivity(CompCenterPLogisticsActivity.class, dispatch.intent).setup().get();
		// nothing chosen yet
		form.findViewById(R.id.layout_btn_more).performClick();
		Host.idle();
		assertEquals("请选择快递公司并填写快递单号", ShadowToast.getTextOfLatestToast());
		// The empty form only shows a toast; it must stay open, and only the successful submit
		// below finishes it.
		assertFalse(form.isFinishing());

		form.findViewById(R.id.relative_name).performClick();
		ShadowActivity.IntentForResult choose = Shadows.shadowOf(form).getNextStartedActivityForResult();
		// The picker is built from the intent the form started for a result, so its chosen company
		// can travel back through the form's onActivityResult.
		CompCenterLogisticsItemActivity companies = Robolectric.buildActivity(CompCenterLogisticsItemActivity.class, choose.intent).setup().get();
		Host.idleFor(250);
		assertTrue(Screens.text(companies).contains("E|EMS|B|百世快递|S|申通快递|顺丰速运|"));
		// the letter index jumps to the S group
		View letters = companies.findViewById(R.id.carLetterListView);
		// Touches the letter index at 19.5/27 of its height; for a 270-pixel view that is y 195.
		// The test expects this to scroll the company list so that position 2 is the first one
		// visible.
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letters.getHeight() * 19.5f / 27, 0));
		Host.idleFor(250);
		assertEquals(2, ((ListView) companies.findViewById(R.id.city_list)).getFirstVisiblePosition());
		Views.clickItem(companies, "顺丰速运");
		// The form sees the chosen company only through this result; the picker's result code and
		// intent are passed straight to it.
		Shadows.shadowOf(form).receiveResult(choose.intent, Shadows.shadowOf(companies).getResultCode(), Shadows.shadowOf(companies).getResultIntent());
		// The number field is opened by tapping relative_num, filled, and closed by tapping it
		// again; the text check then reads the number back as shown on the form.
		form.findViewById(R.id.relative_num).performClick();
		((EditText) form.findViewById(R.id.et_num)).setText("SF20261217");
		form.findViewById(R.id.relative_num).performClick();
		assertTrue(Screens.text(form).contains("顺丰速运|物流单号|SF20261217"));
		form.findViewById(R.id.layout_btn_more).performClick();
		Host.idle();
		assertEquals("派发成功", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		// Winner cjpid 1 now holds status 2, the company's display name and its code name, and the
		// tracking number typed on the form.
		Map<String, Object> won = Services.find(Host.server().table("winners"), "cjpid", "1");
		assertEquals("2", won.get("status"));
		assertEquals("顺丰速运", won.get("logistics"));
		assertEquals("shunfeng", won.get("enlogistics"));
		assertEquals("SF20261217", won.get("logisticscode"));

		// Returning the form's result to the winners screen makes the row read 已派发 in place of
		// 未派发.
		Shadows.shadowOf(screen).receiveResult(dispatch.intent, Shadows.shadowOf(form).getResultCode(), Shadows.shadowOf(form).getResultIntent());
		Host.idleFor(250);
		assertTrue(Screens.text(screen).contains("一等奖|行车记录仪|小明|已派发"));
	}

	// K39: a dispatched prize shows its logistics; an award nobody won shows the empty page
	@Test
	public void showsTheLogisticsOfADispatchedPrize() {
		CompCenterPSendActivity screen = open("5", "车载香薰", "二等奖");
		assertTrue(Screens.text(screen).contains("二等奖|车载香薰|小明|已派发"));
		// For a winner already dispatched, the same send button starts a plain activity rather
		// than one for a result, and that activity is the order logistics page.
		row(screen, 0, R.id.relative_send).performClick();
		Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
		OrderLogisticsActivity logistics = Robolectric.buildActivity(OrderLogisticsActivity.class, next).setup().get();
		Host.idle();
		assertTrue(Screens.text(logistics).contains("物流公司 顺丰速运/运单号码 SF1029384756"));

		// Award 1 has no winners, so the visible empty layout with its message takes the list's
		// place.
		CompCenterPSendActivity none = open("1", "免费保养一次", "一等奖");
		assertEquals(View.VISIBLE, none.findViewById(R.id.my_empty_layout).getVisibility());
		assertTrue(Screens.text(none).contains("该奖项无人中奖"));
	}
}
