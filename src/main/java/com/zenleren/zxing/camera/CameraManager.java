package com.zenleren.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;

/** The camera the capture screen takes its frames from: the device's camera. */
public abstract class CameraManager {
	private static CameraManager camera;

	/** The device's camera. */
	public static CameraManager get() {
		if (camera == null) {
			camera = new DeviceCamera();
		}
		return camera;
	}

	/** The current preview frame, or null when none is available yet. Called off the main thread. */
	public abstract Bitmap takeFrame(Context context);
}
