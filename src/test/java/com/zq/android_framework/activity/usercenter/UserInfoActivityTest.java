/*
 * Tests the profile screen reached from the user centre's head-image row. The test checks that the
 * seeded user's fields are shown. It then edits the real name, sex, birth date and address through
 * the screen's text fields, dialog and date picker, and saves. user is the first row of the
 * server's users table, so after saving the assertions read the stored values from it directly.
 * The test also checks the name ConfigHelper keeps on the device.
 */
package com.zq.android_framework.activity.usercenter;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

	Map<String, Object> user;

	@Before
	public void seed() {
		Host.server().reset();
		user = Host.server().table("users").get(0);
	}

	static UserInfoActivity open() {
		UserCenterActivity centre = UserCenterActivityTest.open("WS10001");
		// The head-image row must open UserInfoActivity; next checks the class and builds the
		// screen.
		centre.findViewById(R.id.layout_tv_headimg).performClick();
		return UserCenterActivityTest.next(centre, UserInfoActivity.class);
	}

	// U27
	@Test
	public void showsAndSavesTheProfile() {
		UserInfoActivity info = open();
		assertEquals("小明", UserCenterActivityTest.text(info, R.id.tv_username));
		assertEquals("陈小明", UserCenterActivityTest.text(info, R.id.et_truename));
		assertEquals("男", UserCenterActivityTest.text(info, R.id.tv_sex));
		assertEquals("1990-05-01", UserCenterActivityTest.text(info, R.id.tv_birth));
		assertEquals("13800138001", UserCenterActivityTest.text(info, R.id.tv_mobile));
		assertEquals("xiaoming@mail.example", UserCenterActivityTest.text(info, R.id.tv_email));
		assertEquals("汕头市龙湖区长平路88号", UserCenterActivityTest.text(info, R.id.et_addr));

		((EditText) info.findViewById(R.id.et_truename)).setText("陈晓明");
		info.findViewById(R.id.relative_sex).performClick();
		// The sex row opens a dialog, and the shared helper taps its 女 item.
		CollectActivityTest.tapDialog("女");
		info.findViewById(R.id.relative_birth).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 2 is March and the field must read 1992-03-15.
		date.updateDate(1992, 2, 15);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals("1992-03-15", UserCenterActivityTest.text(info, R.id.tv_birth));
		((EditText) info.findViewById(R.id.et_addr)).setText("汕头市金平区海滨路9号");
		info.findViewById(R.id.layout_btn_more).performClick();
		Host.idle();

		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("陈晓明", user.get("truename"));
		// The sex chosen as 女 is stored as the number 2, not as text.
		assertEquals(2, user.get("sex"));
		assertEquals("1992-03-15", user.get("birth"));
		assertEquals("汕头市金平区海滨路9号", user.get("addr"));
		assertEquals("13800138001", user.get("mobile"));
		// The saved name must also reach the user info that ConfigHelper stores locally, not only
		// the server row.
		assertEquals("陈晓明", ConfigHelper.GetUserInfo(info).getUserTrueName());
	}
}
