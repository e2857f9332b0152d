/*
 * Builds a scan screen in code and, on each resume, starts one background thread that takes camera
 * frames every 300 ms and tries to decode them. The decodeThread field decides which thread may
 * keep running. Pausing the screen or starting a new thread makes the old thread stop at its next
 * check. When a frame decodes, the thread posts the frame and the result to the main thread, which
 * shows the frame and calls handleDecode. The thread then stops on its own.
 */
package com.zenleren.zxing.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zenleren.qrsrancode.R;
import com.zenleren.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;

/**
 * Scan screen: while resumed it reads frames from the CameraManager, decodes them with zxing and hands the first
 * code found to handleDecode on the main thread.
 */
public class CaptureActivity extends Activity {
	/**
	 * Milliseconds the worker sleeps after each frame that yields no code.
	 */
	private static final long FRAME_INTERVAL = 300;
	/**
	 * Protected so subclasses can attach behaviour to the scan-log button.
	 */
	protected Button btnScanLog;
	private ImageView previewView;
	private TextView statusView;
	/**
	 * Posts decode results to the main thread, because views may only be touched there.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The only thread allowed to keep decoding. It is volatile so that writes from the main thread
	 * reach the worker's loop check.
	 */
	private volatile Thread decodeThread;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);
		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.addView(back);
		TextView title = new TextView(this);
		title.setText("扫一扫");
		title.setTextColor(Color.WHITE);
		title.setGravity(Gravity.CENTER);
		bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		btnScanLog = new Button(this);
		// The resource id lets the button be found again with findViewById.
		btnScanLog.setId(R.id.btn_scanlog);
		btnScanLog.setText("扫描记录");
		bar.addView(btnScanLog);
		root.addView(bar);
		previewView = new ImageView(this);
		previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// A height of 0 with weight 1 makes the preview take all space left between the bar and
		// the status line.
		root.addView(previewView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		statusView = new TextView(this);
		statusView.setTextColor(Color.WHITE);
		statusView.setGravity(Gravity.CENTER);
		statusView.setPadding(0, 24, 0, 24);
		root.addView(statusView);
		setContentView(root);
	}

	@Override
	protected void onResume() {
		super.onResume();
		statusView.setText("将二维码放入框内，即可自动扫描");
		// Each resume starts a fresh worker; an older one still running sees that decodeThread no
		// longer points to it and exits.
		startDecoding();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only clears the field; the worker stops at its next loop check, so a frame already being
		// decoded still finishes.
		decodeThread = null;
	}

	private void startDecoding() {
		final Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (decodeThread == Thread.currentThread()) {
					final Bitmap frame = CameraManager.get().takeFrame(CaptureActivity.this);
					// A null frame counts as no code found, and the thread sleeps and tries again.
					final Result result = frame == null ? null : decode(frame);
					if (result != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								previewView.setImageBitmap(frame);
								// The frame is passed at its own scale, hence a scaleFactor of 1.
								handleDecode(result, frame, 1f);
							}
						});
						// The field is cleared only if it still points to this thread, so a newer
						// worker started by onResume keeps running.
						if (decodeThread == Thread.currentThread())
							decodeThread = null;
						return;
					}
					try {
						Thread.sleep(FRAME_INTERVAL);
					} catch (InterruptedException e) {
						// An interrupt during the sleep ends the worker.
						return;
					}
				}
			}
		}, "CaptureDecode");
		// Daemon, so a worker still looping does not keep the process alive.
		thread.setDaemon(true);
		// The field is set before start, so the new thread passes its first loop check.
		decodeThread = thread;
		thread.start();
	}

	/**
	 * Converts the frame's ARGB pixels to luminance and binarizes them with HybridBinarizer;
	 * MultiFormatReader then tries all the formats it knows. TRY_HARDER spends more time per frame
	 * in exchange for better detection.
	 */
	private static Result decode(Bitmap frame) {
		int width = frame.getWidth();
		int height = frame.getHeight();
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		try {
			return new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
		} catch (ReaderException e) {
			// ReaderException covers frames where no code is found or a code fails its checks;
			// either way the frame is simply skipped.
			return null;
		}
	}

	/** A code was read: by default the screen returns its text as the "result" extra and closes. */
	public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
		Intent data = new Intent();
		// The text reaches the starting activity's onActivityResult only when this screen was
		// started for a result.
		data.putExtra("result", result.getText());
		setResult(RESULT_OK, data);
		finish();
	}
}
