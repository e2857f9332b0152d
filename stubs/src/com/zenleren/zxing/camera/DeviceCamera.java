package com.zenleren.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the device's camera (not a real camera): its preview frame is the image file named by
 * the system property "scan.image", or none when the property is unset. The scan screen decodes it
 * with zxing as it would a camera frame.
 */
class DeviceCamera extends CameraManager {
	@Override
	public Bitmap takeFrame(Context context) {
		String path = System.getProperty("scan.image");
		return path == null ? null : BitmapFactory.decodeFile(path);
	}
}
