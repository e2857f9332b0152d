/*
 * Shows the text from the "share" extra as a QR code built at size 350, and closes at once if that
 * extra is missing or empty. The bitmap is kept in a field so the close button and onDestroy can
 * recycle it.
 */
package com.zq.android_framework.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.zq.android_framework.R;
import com.zq.common.encode.EncodingHandler;
import com.zq.common.other.StringUtils;

/**
 * 显示分享内容的二维码
 */
public class Share2CodeActivity extends BaseActivity implements View.OnClickListener{
	
	
	private ImageButton layout_btn_close;//返回
	private ImageView layout_img_code;//显示二维码
	
	private Bitmap qrCodeBitmap;//接收二维码位图
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share2code);
		System.gc();
		
		layout_img_code=(ImageView)findViewById(R.id.layout_img_code);
		layout_btn_close=(ImageButton)findViewById(R.id.layout_btn_close);
		layout_btn_close.setOnClickListener(this);
		
		try {
			String contentString=getIntent().getStringExtra("share");
			if(StringUtils.isEmpty(contentString)){
				finishActivity();
				return;
			}
			//加载二维码
			qrCodeBitmap=EncodingHandler.createQRCode(contentString, 350);
			layout_img_code.setImageBitmap(qrCodeBitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if(vId == R.id.layout_btn_close){//关闭
			if(qrCodeBitmap!=null){
				// The ImageView lets go of the bitmap before it is recycled, so the view never
				// tries to draw a recycled bitmap.
				layout_img_code.setImageBitmap(null);
				qrCodeBitmap.recycle();//关闭之前先清空位图
			}
			finishActivity();
		}

	}

	@Override
	protected void onDestroy() {
		// This also covers leaving the screen without the close button, such as with the system
		// back key.
		if(qrCodeBitmap!=null){
			qrCodeBitmap.recycle();//关闭之前先清空位图
		}
		System.gc();
		super.onDestroy();
	}
	
}
