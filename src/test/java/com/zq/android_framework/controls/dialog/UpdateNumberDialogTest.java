/*
 * Shows the quantity dialog in Cart mode over a real cart screen and follows the chosen number
 * back into the cart. The cart is built for a signed-in user and the first goods row of the first
 * shop is ticked. The dialog opens with price 79.00, number 1 and limit 10. Typing 12 is cut back
 * to 10 with a limit toast, the minus button takes it to 9, and OK closes the dialog. The row then
 * shows 9 and the cart total shows 9 × 79.00 = 711.00.
 */
package com.zq.android_framework.controls.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.usercenter.CartActivity;
import com.zq.android_framework.enums.ActivityEnum;
import com.zq.android_framework.activity.usercenter.order.Screens;
import com.zq.goodshantou.Host;

/** The quantity dialog (S31) over the cart, which is where its Cart mode hands the number back. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNumberDialogTest {

	// S31
	@Test
	public void theChosenNumberReachesTheCartLineWithinTheLimit() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		CartActivity cart = Robolectric.buildActivity(CartActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CartActivity.class)).setup().get();
		Screens.settle();
		// The first child of layout_content is the first shop group, and the first child of its
		// layout_child_items is its first goods row.
		ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) cart.findViewById(R.id.layout_content)).getChildAt(0)
				.findViewById(R.id.layout_child_items)).getChildAt(0);
		// 纯棉T恤 at 79.00, one in the cart, stock 10
		assertEquals("纯棉T恤", ((TextView) row.findViewById(R.id.item_tv_name)).getText().toString());
		((CheckBox) row.findViewById(R.id.item_chk2)).performClick();

		// Arguments as passed: the cart as context, the dialog style, unit price, starting number,
		// the limit, the Cart mode value that sends the result to the cart, and two zeros.
		UpdateNumberDialog dialog = new UpdateNumberDialog(cart, R.style.psDialog, 79.00, 1, 10, ActivityEnum.Cart.GetActivityValue(), 0, 0);
		dialog.show();
		EditText number = (EditText) dialog.findViewById(R.id.update_number_et_number);
		// The dialog formats the price with the full-width ￥ and two decimals, unlike the ¥ of the
		// cart total.
		assertEquals("￥79.00", ((TextView) dialog.findViewById(R.id.update_number_tv_price)).getText().toString());
		// setText alone triggers the check: over the limit, the text is reset to 10 and the toast
		// is shown.
		number.setText("12");
		assertEquals("这件商品每人限购10件", ShadowToast.getTextOfLatestToast());
		assertEquals("10", number.getText().toString());
		// Minus from 10 gives 9, the number OK hands back.
		dialog.findViewById(R.id.update_number_btn_sub).performClick();
		dialog.findViewById(R.id.update_number_btn_OK).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("9", ((TextView) row.findViewById(R.id.item_et_number)).getText().toString());
		// Only the ticked line counts: 9 × 79.00 = 711.00.
		assertEquals("¥711.00", ((TextView) cart.findViewById(R.id.layout_tv_price)).getText().toString());
		// The bottom bar with the total stays shown after the update.
		assertTrue(cart.findViewById(R.id.layout_bottom).isShown());
	}
}
