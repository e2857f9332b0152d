package com.zq.common.js;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;

/** Answers a page's file input with a chooser of gallery files and a new camera picture; the activity gets the result. */
public class ChromeFileBrower extends WebChromeClient {
	private static final int FILE_CHOOSER_REQUEST = 1;
	private final Activity activity;
	private final ICameraFilePath cameraFilePath;
	private ValueCallback<Uri> uploadMessage;

	public ChromeFileBrower(Activity activity, ValueCallback<Uri> uploadMessage, ICameraFilePath cameraFilePath) {
		this.activity = activity;
		this.uploadMessage = uploadMessage;
		this.cameraFilePath = cameraFilePath;
	}

	/** The file input of the system's web view: the chosen file reaches the page as the one-file answer of openFileChooser. */
	@Override
	public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
		String[] types = params.getAcceptTypes();
		openFileChooser(new ValueCallback<Uri>() {
			@Override
			public void onReceiveValue(Uri value) {
				filePathCallback.onReceiveValue(value == null ? null : new Uri[] { value });
			}
		}, types == null || types.length == 0 ? "" : types[0], "");
		return true;
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		openFileChooser(uploadMsg, "");
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		openFileChooser(uploadMsg, acceptType, "");
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		uploadMessage = uploadMsg;
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "browser-photos");
		dir.mkdirs();
		String cameraPath = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
		cameraFilePath.returnCameraPath(cameraPath);
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
		Intent content = new Intent(Intent.ACTION_GET_CONTENT);
		content.addCategory(Intent.CATEGORY_OPENABLE);
		content.setType(acceptType == null || acceptType.length() == 0 ? "*/*" : acceptType);
		Intent chooser = Intent.createChooser(content, "选择文件");
		// a camera takes a file address for its picture only before Android 7
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
			chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { camera });
		activity.startActivityForResult(chooser, FILE_CHOOSER_REQUEST);
	}
}
