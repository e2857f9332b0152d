package com.zq.controls.time;

import android.app.Activity;
import android.view.View;

import com.zq.controls.R;

import java.util.Calendar;

/** Date picker made of the year, month and day wheels of a timepicker layout. */
public class WheelMain {
	private static int START_YEAR = 1990, END_YEAR = 2100;
	/** Screen height in pixels; sets the wheels' text size. */
	public int screenheight;
	private View view;
	private WheelView wv_year, wv_month, wv_day;

	public WheelMain(Activity activity, View view) {
		this.view = view;
	}

	public static void setSTART_YEAR(int year) {
		START_YEAR = year;
	}

	public static void setEND_YEAR(int year) {
		END_YEAR = year;
	}

	/** month is 0-based, as Calendar gives it. */
	public void initDateTimePicker(int year, int month, int day) {
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_year.setRange(START_YEAR, END_YEAR);
		wv_year.setLabel("年");
		wv_year.setCurrentItem(year - START_YEAR);
		wv_month.setRange(1, 12);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);
		wv_day.setLabel("日");
		updateDays();
		wv_day.setCurrentItem(day - 1);
		WheelView.OnWheelChangedListener listener = new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
				updateDays();
			}
		};
		wv_year.setOnChangedListener(listener);
		wv_month.setOnChangedListener(listener);
		if (screenheight > 0) {
			int textSize = screenheight / 100 * 3;
			wv_year.setTextSize(textSize);
			wv_month.setTextSize(textSize);
			wv_day.setTextSize(textSize);
		}
	}

	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
		wv_day.setRange(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/** The picked date as yyyy-MM-dd. */
	public String getTime() {
		return String.format("%d-%02d-%02d", START_YEAR + wv_year.getCurrentItem(),
				wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1);
	}
}
