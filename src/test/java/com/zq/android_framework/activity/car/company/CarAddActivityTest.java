package com.zq.android_framework.activity.car.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.Screens;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class CarAddActivityTest {
	CarAddActivity add;

	/** Opened by the add button of "车辆管理" (a plain intent); the brand picker opens with it. */
	@Before
	public void merchant() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10002");
		add = Screens.open(CarAddActivity.class, new Intent());
	}

	/** Picks brand, series, year and displacement in the pickers that open with the screen; "其他" is opened and cancelled on the way. */
	private void pickModel() {
		CarBrandActivity brand = Screens.next(add, CarBrandActivity.class);
		Screens.pick((ListView) brand.findViewById(R.id.city_list), "丰田");
		CarSeriesActivity series = Screens.next(brand, CarSeriesActivity.class);
		ListView list = (ListView) series.findViewById(R.id.car_list);
		Screens.pick(list, "卡罗拉");
		Screens.pick(list, "2014款");
		Screens.pick(list, "其他");
		AddCarOtherDialog other = Screens.next(series, AddCarOtherDialog.class);
		other.findViewById(R.id.btnCancel).performClick();
		Screens.returnTo(series, other);
		Screens.pick(list, "1.6L");
		Screens.returnTo(brand, series);
		Screens.returnTo(add, brand);
	}

	/** Enters the plate in the plate screen, prefix 粤 as it comes. */
	private void enterPlate(String number) {
		add.findViewById(R.id.relation_car_number).performClick();
		CarAddNumActivity plate = Screens.next(add, CarAddNumActivity.class);
		((EditText) plate.findViewById(R.id.et_area)).setText(number);
		plate.findViewById(R.id.layout_btn_more).performClick();
		Host.idle();
		Screens.returnTo(add, plate);
	}

	// K03: brand, series, year and displacement, plate, use type, engine number, annual check; saved by the enter key, then the owner step
	@Test
	public void addsACar() {
		pickModel();
		assertTrue(Screens.text(add, R.id.car_version).contains("丰田 卡罗拉"));
		enterPlate("D7A8B9");
		assertEquals("粤D7A8B9", Screens.text(add, R.id.car_number));
		add.findViewById(R.id.relation_quality).performClick();
		Host.idle();
		Screens.pick(Screens.list(ShadowDialog.getLatestDialog()), "营运");
		add.findViewById(R.id.relation_mature).performClick();
		Screens.click(ShadowDialog.getLatestDialog(), "确定");
		add.findViewById(R.id.tv_engine_number).performClick();
		EditText engine = (EditText) add.findViewById(R.id.et_engine_number);
		engine.setText("ENG123");
		// the keyboard's enter key saves, once
		int dialogs = ShadowDialog.getShownDialogs().size();
		engine.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		engine.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
		Screens.click(ShadowDialog.getLatestDialog(), "确定");

		AddUserActivity owner = Screens.next(add, AddUserActivity.class);
		Map<String, Object> car = Screens.row(Host.server().table("cars"), "id", owner.getIntent().getStringExtra("etcaridkey2014"));
		assertEquals("粤D7A8B9", car.get("carcode"));
		assertEquals("1", car.get("companyid"));
		assertEquals("111", car.get("modelsid"));
		assertEquals("1111", car.get("ccid"));
		assertEquals("1", car.get("usetype"));
		assertEquals("ENG123", car.get("enginecode"));
		assertTrue(!((String) car.get("yearcheckdate")).isEmpty());
	}

	// K03: nothing is saved without a plate or a use type; leaving the first picker leaves the screen
	@Test
	public void checksTheRequiredFields() {
		pickModel();
		int cars = Host.server().table("cars").size();
		add.findViewById(R.id.layout_btn_more).performClick();
		assertEquals("请输入车牌号码", ShadowToast.getTextOfLatestToast());
		enterPlate("D7A8B9");
		add.findViewById(R.id.layout_btn_more).performClick();
		assertEquals("请选择使用性质", ShadowToast.getTextOfLatestToast());
		assertEquals(cars, Host.server().table("cars").size());

		CarAddActivity other = Screens.open(CarAddActivity.class, new Intent());
		CarBrandActivity brand = Screens.next(other, CarBrandActivity.class);
		brand.findViewById(R.id.layout_btn_back).performClick();
		Screens.returnTo(other, brand);
		assertTrue(other.isFinishing());
	}
}
