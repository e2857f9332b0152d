/*
 * Walks the image step through its picker and crop requests using Robolectric's ShadowActivity.
 * Each click records an intent for result, which the test checks and then answers with
 * receiveResult, and that answer drives the next request. The gallery path ends with the cropped
 * bitmap in layout_img. The camera path must reuse its own output URI as the crop's data. Finally
 * 跳过 moves to NewsTextAddActivity, whose back button closes only that step.
 */
package com.zq.android_framework.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;

/** H15: adding a news item, step 1 (the image) then step 2 (the text). */
@RunWith(RobolectricTestRunner.class)
public class NewsImageAddActivityTest {

	// H15: 添加图片 → 相册, the picked image goes to a 2:1 crop, the crop is shown; 跳过 opens step 2, whose back closes it
	@Test
	public void picksCropsAndShowsTheImageThenOpensTheTextStep() {
		NewsImageAddActivity screen = Robolectric.buildActivity(NewsImageAddActivity.class).setup().get();
		ShadowActivity shadow = Shadows.shadowOf(screen);
		screen.findViewById(R.id.layout_btn_add).performClick();
		Views.inDialog("相册").performClick();
		// getNextStartedActivityForResult takes requests in the order they were started, so each
		// read here must match exactly one click or result before it.
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(picked, crop.intent.getData());
		// A 2:1 ratio, matching the 200×100 bitmap handed back below.
		assertEquals(2, crop.intent.getIntExtra("aspectX", 0));
		assertEquals(1, crop.intent.getIntExtra("aspectY", 0));
		Bitmap cropped = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		// The crop returns its image inline under the "data" extra rather than as a URI.
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// assertSame rather than equals: the ImageView must hold the very bitmap the crop
		// returned.
		assertSame(cropped, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.layout_img)).getDrawable()).getBitmap());

		screen.findViewById(R.id.layout_btn_add).performClick();
		Views.inDialog("相机").performClick();
		ShadowActivity.IntentForResult photo = shadow.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.intent.getAction());
		Uri file = photo.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The result data is null because the camera writes to the EXTRA_OUTPUT file. The screen
		// must therefore use the URI it chose itself, and the next crop request has to carry that
		// URI.
		shadow.receiveResult(photo.intent, Activity.RESULT_OK, null);
		assertEquals(file, shadow.getNextStartedActivityForResult().intent.getData());

		Views.find(screen, "跳过").performClick();
		Intent next = Views.next();
		assertEquals(NewsTextAddActivity.class.getName(), next.getComponent().getClassName());
		// Built from the intent that 跳过 started, so step 2 receives the same extras.
		NewsTextAddActivity text = Robolectric.buildActivity(NewsTextAddActivity.class, next).setup().get();
		assertTrue(Views.shows(text, "确定"));
		text.findViewById(R.id.layout_btn_back).performClick();
		assertTrue(text.isFinishing());
		// Step 1 stays open underneath; only the text step finishes.
		assertFalse(screen.isFinishing());
	}
}
