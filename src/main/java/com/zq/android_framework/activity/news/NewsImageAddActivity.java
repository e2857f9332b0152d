/*
 * Lets the user pick an image for a news item, either from the camera or from the gallery, through
 * a two-button dialog. Results come back to onActivityResult keyed by request code: captures and
 * picks are sent to ImageUtils for cropping and compression under IMAGE_HEAD_NAME, and a returned
 * bitmap is shown and written to tempFile. tempFile is shared state: the camera writes to it
 * through EXTRA_OUTPUT, the camera branch reads it, and getImageToView overwrites it. The skip
 * button moves on to NewsTextAddActivity.
 */
package com.zq.android_framework.activity.news;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.image.ImageUtils;
import com.zq.common.update.MyAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * 添加资讯图片
 */
public class NewsImageAddActivity extends BaseActivity {
	/**
	 * Output name handed to ImageUtils.compressImage for both the camera and the gallery paths.
	 */
	private static final String IMAGE_HEAD_NAME = "headImg.jpg";

	/* 请求码 */
	private static final int CAMERA_REQUEST_CODE = 1;
	/**
	 * Results under this code are read as an Intent whose extras carry a bitmap under "data".
	 */
	private static final int RESULT_REQUEST_CODE = 2;
	private static final int IMAGE_REQUEST_CODE = 3;

	private ImageView imageView;
	/**
	 * Overwritten by getPhotoFileName with a full path built from the same timestamp as tempFile's
	 * name.
	 */
	private String PhotoName = "";
	/**
	 * Built once when the instance is created, so the timestamped name stays fixed for this
	 * activity's lifetime.
	 */
	File tempFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.zenleren.activity", getPhotoFileName() + ".jpg");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_image_add_layout);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		findViewById(R.id.layout_btn_add).setOnClickListener(clickListener);
		imageView = (ImageView) this.findViewById(R.id.layout_img);
		((TextView) findViewById(R.id.layout_tv_title)).setText("添加资讯");
		Button layout_btn_ok = (Button) this.findViewById(R.id.layout_btn_ok);
		layout_btn_ok.setText("跳过");
		layout_btn_ok.setOnClickListener(this.clickListener);
		findViewById(R.id.layout_btn_back).setOnClickListener(this.clickListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than a cancel is handled, and resultCode is not checked further.
		if (resultCode != Activity.RESULT_CANCELED) {
			ContentResolver resolver = getContentResolver();
			/** 
			 * 因为两种方式需要获得的内容是不一样的 
			 * 它们对应的Uri是不一样的 
			 * 所以要分情况来处理 
			 * */
			switch (requestCode) {
			case CAMERA_REQUEST_CODE:
				// The camera wrote to tempFile through EXTRA_OUTPUT. Cropping starts on that file,
				// and the same tempFile path is what gets compressed.
				ImageUtils.startPhotoZoom(this,Uri.fromFile(tempFile),2,2,1,200,100);
				ImageUtils.compressImage(ImageUtils.getZoomImage(tempFile.getAbsolutePath()),IMAGE_HEAD_NAME);
				break;

			case RESULT_REQUEST_CODE:
				// A crop result without an Intent is skipped; with an Intent, getImageToView still
				// needs its extras.
				if (data != null) {
					getImageToView(data);
				}
				break;
			case IMAGE_REQUEST_CODE:
				// Cropping starts on the picked content Uri. The file path is then resolved
				// separately, because compressImage works on a filesystem path rather than a Uri.
				ImageUtils.startPhotoZoom(this,data.getData(),2,2,1,200,100);
				try { 
					Uri originalUri = data.getData();
					MediaStore.Images.Media.getBitmap(resolver, originalUri);
					String[] proj = {MediaStore.Images.Media.DATA};
					// managedQuery ties the cursor's lifecycle to this activity. The path comes
					// from the DATA column of the first row.
					Cursor cursor = managedQuery(originalUri, proj, null, null, null);
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String path = cursor.getString(column_index);
					Log.i("UserInfoActivity", path);
					ImageUtils.compressImage(ImageUtils.getZoomImage(path), IMAGE_HEAD_NAME);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Values are joined without padding. Calendar.MONTH counts from zero and HOUR is on a 12-hour
	 * clock, so month index 2, day 7, hour 3, minute 5 and second 9 give "27359" after the year
	 * digits.
	 */
	private String getPhotoFileName() {
		Calendar ca = Calendar.getInstance();
		int year = ca.get(Calendar.YEAR);
		int month = ca.get(Calendar.MONTH);
		int day = ca.get(Calendar.DAY_OF_MONTH);

		int minute = ca.get(Calendar.MINUTE);
		int hour = ca.get(Calendar.HOUR);
		int second = ca.get(Calendar.SECOND);
		PhotoName = "/mnt/sdcard/Android/data/com.zenleren.activity/" + String.valueOf(year) + String.valueOf(month) + String.valueOf(day) + String.valueOf(hour) + String.valueOf(minute) + String.valueOf(second) + ".jpg";
		return String.valueOf(year) + String.valueOf(month) + String.valueOf(day) + String.valueOf(hour) + String.valueOf(minute) + String.valueOf(second);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.layout_btn_back) {
				finishActivity();
			} else if (id == R.id.layout_btn_add) {
				showDialog();
			} else if (id == R.id.layout_btn_ok) {
				// Skipping goes straight to the text step whatever image state this screen holds.
				IntentUtil.ShowActivity(NewsImageAddActivity.this, NewsTextAddActivity.class);
			}
		}
	};

	/**
	 * Camera capture writes into tempFile, while the gallery pick returns a content Uri in the
	 * result Intent; each uses its own request code so onActivityResult can tell them apart.
	 */
	private void showDialog() {
		final MyAlertDialog dialog = new MyAlertDialog(this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setMessage("请选择图片来源");
		dialog.setPositiveButton("相机", new View.OnClickListener() {
			@Override 
			public void onClick(View v) {
				dialog.dismiss();
				Intent intentFromCapture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// With EXTRA_OUTPUT set, the capture is saved to tempFile instead of being
				// returned in the Intent, which is why the camera branch reads the file.
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
				startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
			}
		});
		dialog.setNegativeButton("相册", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_PICK,null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
				startActivityForResult(intent, IMAGE_REQUEST_CODE); 
			}
		});
	}
	
	/**
	 * Does nothing when the Intent has no extras. Otherwise it shows the "data" bitmap and writes
	 * it to tempFile as PNG, which is lossless, so the quality value 90 has no effect on the
	 * output.
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			new BitmapDrawable(photo);
			imageView.setImageBitmap(photo);
			FileOutputStream out = null;
			try {
				 out = new FileOutputStream(tempFile);
				 photo.compress(Bitmap.CompressFormat.PNG, 90, out);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The stream is closed in finally even when compress throws; a failure on close is
				// only printed.
				if (out != null) {
					try {
						out.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
