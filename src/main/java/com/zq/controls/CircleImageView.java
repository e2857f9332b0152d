/*
 * Draws the view's picture as a circle instead of the usual rectangle. onDraw turns the current
 * drawable into a bitmap, scales it to cover the inner circle, centres it and paints it through a
 * shader, then strokes an optional ring around it. Loading still goes through NetImageView; the
 * border setters here each trigger a redraw.
 */
package com.zq.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/** A NetImageView drawn as a circle with an optional border. */
public class CircleImageView extends NetImageView {
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Border thickness in pixels; at 0 no ring is drawn and the picture fills the whole radius.
	 */
	private int borderWidth;

	public CircleImageView(Context context) {
		super(context);
		// Stroke style makes the border a ring; the default fill would paint a solid disc over the
		// picture.
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	public void setBorderColor(int color) {
		borderPaint.setColor(color);
		invalidate();
	}

	public void setBorderWidth(int width) {
		borderWidth = width;
		borderPaint.setStrokeWidth(width);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = getBitmap(getDrawable());
		if (bitmap == null || getWidth() == 0 || getHeight() == 0)
			return;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float radius = Math.min(cx, cy);
		// For a 100x80 view with borderWidth 4: cx 50, cy 40, radius 40, picture radius 36.
		float imageRadius = radius - borderWidth;
		// centre-crop the bitmap into the inner circle
		float scale = Math.max(2 * imageRadius / bitmap.getWidth(), 2 * imageRadius / bitmap.getHeight());
		// With a 200x100 bitmap and picture radius 36, scale is max(72/200, 72/100) = 0.72, so the
		// short side spans the diameter and the long side, 144 px, is cut off by the circle.
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		// Moves the scaled bitmap's centre onto the view's centre: on x, 50 - 200*0.72/2 = -22.
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		bitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, imageRadius, bitmapPaint);
		// A stroke is centred on its path, so radius - borderWidth/2 (38 above) puts the ring from
		// 36 to 40, between the picture's edge and the view's edge.
		if (borderWidth > 0)
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
	}

	private Bitmap getBitmap(Drawable drawable) {
		if (drawable == null)
			return null;
		if (drawable instanceof BitmapDrawable)
			return ((BitmapDrawable) drawable).getBitmap();
		// Drawables with no intrinsic size report -1; the clamp to 1 and the fallback to the
		// view's size keep createBitmap from getting a zero side.
		int w = Math.max(drawable.getIntrinsicWidth(), 1), h = Math.max(drawable.getIntrinsicHeight(), 1);
		if (w == 1 && h == 1) {
			w = Math.max(getWidth(), 1);
			h = Math.max(getHeight(), 1);
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
