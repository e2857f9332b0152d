package com.zq.common.other;

import android.widget.TextView;

/** Shows a car model name, "--" when there is none. */
public class ShowCarTypeUtils {

	public static void showCarType(TextView view, String model) {
		view.setText(StringUtils.isEmpty(model) ? "--" : model.trim());
	}
}
