package com.zq.common.js;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers a page's file input with a chooser of gallery files and a new camera picture; the activity gets the result.
 * It is also the page's bridge to HostJsScope: as a page of the first page's origin loads it gets one object, HostApp, with a function for each
 * static method of the scope; HostApp.NativeToast("...") prompts with the call as JSON and the default value "HostApp",
 * reaches the static method of that name and number of arguments (the page's WebView first where it takes one) and
 * returns its result.
 */
public class ChromeFileBrower extends WebChromeClient {
	private static final int FILE_CHOOSER_REQUEST = 1;
	private static final String BRIDGE = "HostApp";
	private final Activity activity;
	private final ICameraFilePath cameraFilePath;
	private ValueCallback<Uri> uploadMessage;
	private String bridgeOrigin;

	public ChromeFileBrower(Activity activity, ValueCallback<Uri> uploadMessage, ICameraFilePath cameraFilePath) {
		this.activity = activity;
		this.uploadMessage = uploadMessage;
		this.cameraFilePath = cameraFilePath;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress > 25 && isBridgeOrigin(view.getUrl())) {
			Set<String> names = new LinkedHashSet<String>();
			for (Method m : HostJsScope.class.getMethods()) {
				if (Modifier.isStatic(m.getModifiers())) names.add(m.getName());
			}
			view.loadUrl("javascript:if(!window." + BRIDGE + "){window." + BRIDGE + "={};" + new JSONArray(names) + ".forEach(function(m){"
					+ BRIDGE + "[m]=function(){var r=prompt(JSON.stringify({method:m,args:Array.prototype.slice.call(arguments)}),'" + BRIDGE
					+ "');return r==null?r:JSON.parse(r).result;};});}");
		}
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		if (!BRIDGE.equals(defaultValue)) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
		if (!isBridgeOrigin(url)) {
			result.cancel();
			return true;
		}
		try {
			JSONObject call = new JSONObject(message);
			JSONArray args = call.optJSONArray("args") == null ? new JSONArray() : call.optJSONArray("args");
			for (Method m : HostJsScope.class.getMethods()) {
				Class<?>[] types = m.getParameterTypes();
				int first = types.length > 0 && types[0] == WebView.class ? 1 : 0;
				if (!Modifier.isStatic(m.getModifiers()) || !m.getName().equals(call.getString("method")) || types.length - first != args.length()) {
					continue;
				}
				Object[] values = new Object[types.length];
				if (first == 1) values[0] = view;
				for (int i = 0; i < args.length(); i++) {
					values[first + i] = value(types[first + i], args.get(i));
				}
				result.confirm(new JSONObject().put("result", m.invoke(null, values)).toString());
				return true;
			}
		} catch (Exception e) {
			// an unknown method, wrong arguments or the method's own failure: the page's call gets null
		}
		result.cancel();
		return true;
	}

	/** Whether the page's address has the origin of the first page that got the bridge. */
	private boolean isBridgeOrigin(String url) {
		if (url == null) return false;
		Uri u = Uri.parse(url);
		String origin = u.getScheme() + "://" + u.getAuthority();
		if (bridgeOrigin == null) bridgeOrigin = origin;
		return bridgeOrigin.equals(origin);
	}

	/** A page's argument as the parameter's type: a number, a list of texts or a text. */
	private static Object value(Class<?> type, Object arg) throws Exception {
		if (type == int.class) {
			return arg instanceof Number ? ((Number) arg).intValue() : Integer.parseInt(String.valueOf(arg));
		}
		if (type == String[].class) {
			JSONArray list = (JSONArray) arg;
			String[] texts = new String[list.length()];
			for (int i = 0; i < texts.length; i++) texts[i] = list.getString(i);
			return texts;
		}
		return arg == JSONObject.NULL ? null : String.valueOf(arg);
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
