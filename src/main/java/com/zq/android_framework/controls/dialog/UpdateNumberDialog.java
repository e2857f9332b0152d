/*
 * Dialog for editing a product quantity: it shows the unit price and the current number and lets
 * the user change the number with plus and minus buttons or by typing. A TextWatcher on the input
 * clamps typed values to 1..999, and also to limitCount when that is positive, and enables or
 * disables the buttons to match. It uses the flag field to skip the change events raised by its
 * own setText calls. On OK the number is checked against limitCount; on the cart screen it is then
 * passed, together with the activity id and position from params, to the hosting CartActivity
 * before the dialog closes.
 */
package com.zq.android_framework.controls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.usercenter.CartActivity;
import com.zq.android_framework.enums.ActivityEnum;
import com.zq.common.other.StringUtils;

public class UpdateNumberDialog extends Dialog implements
		android.view.View.OnClickListener {

	TextView tvPrice, tvCount;
	EditText etNumber;
	Button btnAdd, btnSub, btnOK, btnCancel;
	Context context;
	/**
	 * Identifies the screen that opened the dialog; it is compared with ActivityEnum values to
	 * decide what OK does.
	 */
	int activityIndex;
	double price;
	int number;
	/**
	 * Per-person purchase limit; 0 or less means only the 999 cap applies.
	 */
	int limitCount;
	/**
	 * Screen-specific extras; for the cart these are the activity id followed by the position.
	 */
	Integer[] params;
	/**
	 * True while the watcher is rewriting the text itself, so the nested afterTextChanged call
	 * returns early.
	 */
	boolean flag = false;

	public UpdateNumberDialog(Context context, int theme, double price,
			int number, int limitCount, int activityIndex,
			java.lang.Integer... params) {
		super(context, theme);
		this.context = context;
		this.price = price;
		this.number = number;
		this.activityIndex = activityIndex;
		this.limitCount = limitCount;
		this.params = params;

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_number_layout);
		initControls();
		initBind();
	}

	private void initControls() {
		tvPrice = (TextView) findViewById(R.id.update_number_tv_price);
		tvCount = (TextView) findViewById(R.id.update_number_tv_count);
		etNumber = (EditText) findViewById(R.id.update_number_et_number);
		btnAdd = (Button) findViewById(R.id.update_number_btn_add);
		btnSub = (Button) findViewById(R.id.update_number_btn_sub);
		btnOK = (Button) findViewById(R.id.update_number_btn_OK);
		btnCancel = (Button) findViewById(R.id.update_number_btn_cancel);

		// 输入框最大宽度为三个字符

		etNumber.setMaxEms(3);
	}

	private void initBind() {
		btnAdd.setOnClickListener(this);
		btnSub.setOnClickListener(this);
		btnOK.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		// Price shown with two decimals, so 12.5 shows as ￥12.50.
		tvPrice.setText(String.format("￥%.2f", price));
		tvCount.setText(String.format("× %d", number));
		etNumber.setText(String.valueOf(number));
		// Puts the cursor after the last digit.
		etNumber.setSelection(etNumber.length());

		// 大于1件才可以减1
		if (number <= 1) {
			btnSub.setEnabled(false);
		} else if (number >= 999) {
			btnAdd.setEnabled(false);
		} else {
			// For numbers from 2 to 998, plus is disabled once the number reaches a positive
			// limit.
			if (limitCount > 0) {
				if (number >= limitCount) {
					btnAdd.setEnabled(false);
				}
			}

		}

		etNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				String name = etNumber.getText().toString().trim();
				// An empty field disables minus without clamping anything, and a set flag means
				// this call came from the watcher's own setText, so it is ignored.
				if (name == null || name.length() <= 0 || flag) {
					if (name.length() == 0) {
						btnSub.setEnabled(false);
					}
				} else {
					flag = true; // 标志位，为了防止在修改 edittext的值之后，再次触发这个事件
					int count = Integer.parseInt(name);
					// A typed 0 is raised to 1, with minus disabled and plus enabled.
					if (count == 0) {
						number = 1;
						etNumber.setText(String.valueOf(number));
						tvCount.setText(String.format("× %d", number));
						btnSub.setEnabled(false);
						btnAdd.setEnabled(true);
					} else if (count >= 999) {
						number = 999;
						etNumber.setText(String.valueOf(number));
						tvCount.setText(String.format("× %d", number));
						btnSub.setEnabled(true);
						btnAdd.setEnabled(false);
					} else {
						btnSub.setEnabled(true);
						btnAdd.setEnabled(true);

						if (limitCount > 0) {

							// With a limit of 5, typing 5 disables plus, and typing 7 resets the
							// field to 5 and shows the limit toast.
							if (count >= limitCount) {
								btnAdd.setEnabled(false);
								if (count > limitCount) {
									number = limitCount;
									etNumber.setText(String.valueOf(number));
									tvCount.setText(String
											.format("× %d", number));
									Toast.makeText(
											context,
											String.format(
													"这件商品每人限购%d件",
													limitCount),
											Toast.LENGTH_SHORT).show();

								}
							}
						}

					}
					// Cleared only after every setText above has run, so the nested events they
					// trigger are skipped.
					flag = false;

				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// On an empty field plus starts at 1; otherwise it adds one to the typed value. The text
		// change then runs the watcher, which clamps the value and updates the buttons.
		if (id == R.id.update_number_btn_add) {
			if (StringUtils.isEmpty(etNumber.getText().toString())) {
				number = 1;
				etNumber.setText(String.valueOf(number));
				tvCount.setText(String.format("× %d", number));
			} else {

				number = Integer.parseInt(etNumber.getText().toString()) + 1;
				etNumber.setText(String.valueOf(number));
				tvCount.setText(String.format("× %d", number));
			}
		} else if (id == R.id.update_number_btn_sub) {
			// Minus subtracts one, and the watcher turns a resulting 0 into 1.
			number = Integer.parseInt(etNumber.getText().toString()) - 1;
			etNumber.setText(String.valueOf(number));
			tvCount.setText(String.format("× %d", number));
		} else if (id == R.id.update_number_btn_cancel) {
			this.dismiss();
		} else if (id == R.id.update_number_btn_OK) {
			if (etNumber.getText().toString().length() != 0) {
				number = Integer.parseInt(etNumber.getText().toString());
				// A number above a positive limit only shows a toast and leaves the dialog open.
				if (limitCount > 0 && number > limitCount) {
					Toast.makeText(context,
							String.format("这件商品每人限购%d件", limitCount),
							Toast.LENGTH_LONG).show();
				} else {

					// 商品详情和活动详情通用的操作
					if (activityIndex == ActivityEnum.ProductDetail
							.GetActivityValue()
							|| activityIndex == ActivityEnum.PreferentDetail
									.GetActivityValue()) {

					} else if (activityIndex == ActivityEnum.Cart
							.GetActivityValue()) {

						// 购物车操作
						if (params.length > 0) {
							// The cart needs both the activity id in params[0] and the position in
							// params[1]; if either is missing, an error toast is shown instead of
							// updating.
							int activityID = params.length > 0 ? params[0]
									: -1;

							int position = params.length > 1 ? params[1]
									: -1;
							if (activityID == -1
									|| position == -1) {
								Toast.makeText(context, "数量修改有误", Toast.LENGTH_SHORT)
										.show();
							} else {
								((CartActivity) context).UpdateNumber(number,
										activityID, position);
							}
						}
					} else if (activityIndex == ActivityEnum.Food
							.GetActivityValue()) {

						if (params.length > 0) {
							int position = params[0];
						}

					} else if (activityIndex == ActivityEnum.MyFood
							.GetActivityValue()) {
						if (params.length > 0) {
							int position = params[0];
						}
					}

					// The dialog closes after OK once the field is non-empty and the limit check
					// passes.
					this.dismiss();
				}
			}
		}

	}

}
