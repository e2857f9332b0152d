/*
 * Activity shown as a dialog that lets the user pick how many uses of a card to spend on an order.
 * It reads a parcelable card entity plus the string extras pcount and count from its Intent, shows
 * the remaining uses in a styled title, and caps the choice at the smaller of the remaining uses
 * and pcount. Plus and minus keep the number between 1 and that cap. OK returns the number as the
 * int extra ucount with result code ZQConfig.ST_ORDER_SELECT, and Cancel returns RESULT_CANCELED.
 */
package com.zq.android_framework.controls.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.utils.PreferentStringStyle;
import com.zq.common.dialog.DialogEntity;
import com.zenleren.woshare.utils.StringUtils;

public class OrderDialog extends Activity {

	private TextView tv_title;
	private Button layout_btn_sub2, layout_btn_add2;
	private TextView layout_et_number;

	/**
	 * Remaining uses: taken from count when the caller supplied it, otherwise from the entity's
	 * frequency.
	 */
	private int frequency = 1;
	/**
	 * Remaining uses passed by the caller, with -1 as the SafeInt fallback meaning the entity's
	 * own frequency is used instead.
	 */
	private int count = 0;
	private Button btnOK, btnCancel;
	private DialogEntity entity = null;
	/**
	 * Product quantity from the caller; 0 closes the activity.
	 */
	private int pcount = 1;
	/**
	 * Upper bound for the chosen number, the smaller of frequency and pcount.
	 */
	private int maxcount = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_alert);

		entity = (DialogEntity) getIntent().getParcelableExtra("card");
		pcount = StringUtils.SafeInt(getIntent().getStringExtra("pcount"), 0);
		count = StringUtils.SafeInt(getIntent().getStringExtra("count"), -1);

		// Without a card or with zero products there is nothing to choose, so the activity
		// finishes before touching any view.
		if (entity == null || pcount == 0) {
			finish();
			return;
		}
		tv_title = (TextView) findViewById(R.id.tv_title);
		layout_btn_sub2 = (Button) findViewById(R.id.layout_btn_sub2);
		layout_btn_add2 = (Button) findViewById(R.id.layout_btn_add2);

		layout_et_number = (TextView) findViewById(R.id.layout_et_number);
		int usetype = StringUtils.SafeInt(entity.getUsetype(), 0);

		// Use types 1 to 4 all produce the same title text; any other type calls finish.
		switch (usetype) {
		case 1:
			tv_title.setText(PreferentStringStyle
					.changeTextByOrderDialog(
							this,
							"\t该易惠卡剩余使用 "
									+ ((count > -1) ? (StringUtils
											.SafeString(count))
											: entity.getFrequency())
									+ " 次， 每 1 件商品使用 1 次易惠卡\n\t请输入本次要使用的易惠卡次数",
							R.color.red4));
			break;
		case 2:
			tv_title.setText(PreferentStringStyle
					.changeTextByOrderDialog(
							this,
							"\t该易惠卡剩余使用 "
									+ ((count > -1) ? (StringUtils
											.SafeString(count))
											: entity.getFrequency())
									+ " 次， 每 1 件商品使用 1 次易惠卡\n\t请输入本次要使用的易惠卡次数",
							R.color.red4));
			break;
		case 3:
			tv_title.setText(PreferentStringStyle
					.changeTextByOrderDialog(
							this,
							"\t该易惠卡剩余使用 "
									+ ((count > -1) ? (StringUtils
											.SafeString(count))
											: entity.getFrequency())
									+ " 次， 每 1 件商品使用 1 次易惠卡\n\t请输入本次要使用的易惠卡次数",
							R.color.red4));
			break;
		case 4:
			tv_title.setText(PreferentStringStyle
					.changeTextByOrderDialog(
							this,
							"\t该易惠卡剩余使用 "
									+ ((count > -1) ? (StringUtils
											.SafeString(count))
											: entity.getFrequency())
									+ " 次， 每 1 件商品使用 1 次易惠卡\n\t请输入本次要使用的易惠卡次数",
							R.color.red4));
			break;
		default:
			this.finish();
		}
		// Example: count 5 and pcount 3 give frequency 5 and maxcount 3, so the field starts at 3;
		// count -1 with entity frequency "2" and pcount 3 gives 2.
		frequency = StringUtils.SafeInt((count > -1) ? (""
				+ StringUtils.SafeString(count)) : entity.getFrequency(), 1);
		maxcount = ((frequency > pcount) ? pcount : frequency);
		layout_et_number.setText(maxcount + "");
		btnOK = (Button) findViewById(R.id.btnOK);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		layout_btn_sub2.setOnClickListener(clickListener);
		layout_btn_add2.setOnClickListener(clickListener);

		btnCancel.setOnClickListener(clickListener);
		btnOK.setOnClickListener(clickListener);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the dialog can only be closed through OK or
		// Cancel.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btnOK) {

				// Reads the shown number, falling back to 1 if it can't be parsed, and hands it
				// back as ucount.
				int count = StringUtils.SafeInt(layout_et_number.getText(), 1);
				Intent intent = new Intent();
				intent.putExtra("ucount", count);
				setResult(ZQConfig.ST_ORDER_SELECT, intent);
				OrderDialog.this.finish();
			} else if (id == R.id.btnCancel) {

				setResult(RESULT_CANCELED);
				OrderDialog.this.finish();
			} else if (id == R.id.layout_btn_sub2) {
				// Minus reads the field and decrements, never going below 1; this writes the outer
				// count field.
				count = StringUtils.SafeInt(layout_et_number.getText(), 1);
				count--;
				if (count <= 0) {
					count = 1;
				}
				layout_et_number.setText(count + "");

			} else if (id == R.id.layout_btn_add2) {
				// Plus never exceeds maxcount; at 3 with maxcount 3 it stays 3.
				count = StringUtils.SafeInt(layout_et_number.getText(), 1);
				count++;
				if (count > maxcount) {
					count = maxcount;
				}
				layout_et_number.setText(count + "");

			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
