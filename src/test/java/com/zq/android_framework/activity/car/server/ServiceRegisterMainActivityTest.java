package com.zq.android_framework.activity.car.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.Screens;
import com.zq.android_framework.activity.car.company.AddServiceOtherDialog;
import com.zq.android_framework.activity.car.company.ServiceFinishActivity;
import com.zq.android_framework.activity.car.company.ServiceUserActivity;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegisterMainActivityTest {
	ServiceRegisterMainActivity a;

	/** Opened for car 1 from its details' "服务登记", as CarDetailActivity does. */
	@Before
	public void merchant() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10002");
		a = Screens.open(ServiceRegisterMainActivity.class, new Intent().putExtra("stservicecarkey2014", "1"));
	}

	/** Taps the row that reads text: its check box, or the row itself for the "add" row. */
	private void tap(String text) {
		View row = (View) Screens.find(a.findViewById(R.id.pager), text).getParent();
		View box = row.findViewById(R.id.chk_project);
		(box != null ? box : row).performClick();
		Host.idle();
	}

	// K07: items from both tabs and one typed in, the owner picked as the one to tell; the service is registered
	@Test
	public void registersAService() {
		tap("更换机油");
		tap("更换空滤");
		tap("更换刹车片");
		tap("添加保养项目");
		AddServiceOtherDialog other = Screens.next(a, AddServiceOtherDialog.class);
		((EditText) other.findViewById(R.id.ed_content)).setText("洗车");
		other.findViewById(R.id.btnOK).performClick();
		Screens.returnTo(a, other);

		a.findViewById(R.id.layout_btn_ok).performClick();
		ServiceUserActivity users = Screens.next(a, ServiceUserActivity.class);
		Screens.pick((ListView) users.findViewById(R.id.lst_users), "陈小明");
		Screens.next(users, ServiceFinishActivity.class);

		List<Map<String, Object>> logs = Host.server().table("carservicelogs");
		Map<String, Object> log = logs.get(logs.size() - 1);
		assertEquals("1", log.get("carid"));
		assertEquals("0", log.get("servicestatus"));
		assertEquals("2", log.get("notifyuserid"));
		for (String item : new String[] { "更换机油", "更换空滤", "更换刹车片", "洗车" }) {
			assertTrue(item, ((String) log.get("projectname")).contains(item));
		}
	}

	// K07: nothing ticked, nothing sent; an item ticked and unticked is left out
	@Test
	public void needsAnItem() {
		a.findViewById(R.id.layout_btn_ok).performClick();
		assertEquals("请选择服务项目", ShadowToast.getTextOfLatestToast());
		tap("更换机油");
		tap("更换机油");
		a.findViewById(R.id.layout_btn_ok).performClick();
		assertEquals("请选择服务项目", ShadowToast.getTextOfLatestToast());
		assertEquals(null, Shadows.shadowOf(a).getNextStartedActivity());
	}
}
