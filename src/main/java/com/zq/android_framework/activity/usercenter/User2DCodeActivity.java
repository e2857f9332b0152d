/*
 * Shows a QR code in one of two modes, chosen by the "share" intent extra. Without it, the user's
 * own code is loaded from a URL built from the "2dcode" extra, with the "nickname" extra as its
 * caption and the stored user's head image, or a default one, in the centre. With it, the extra's
 * text is encoded into a bitmap on the device and shown with that same text as its caption. The
 * sizes of both the code and the head image come from the screen width.
 */
package com.zq.android_framework.activity.usercenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.model.User;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.other.StringUtils;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.CircleImageView;
import com.zq.controls.NetImageView;
import com.zq.controls.dialog.MyProgressDialog;
import com.zenleren.zxing.encode.EncodingHandler;

public class User2DCodeActivity extends BaseActivity implements View.OnClickListener {
	
	CircleImageView layout_tv_headimg;
	TextView tv_name;
	
	NetImageView img_2dcode;
	MyProgressDialog dialog;
	User user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_2dcode);
		InitControlsAndBind();
	}

	private void InitControlsAndBind()
	{
		user= ConfigHelper.GetUserInfo(this);
		tv_name = (TextView)findViewById(R.id.tv_name);
		TextView layout_tv_title = (TextView)findViewById(R.id.layout_tv_title);
		img_2dcode = (NetImageView)findViewById(R.id.img_2dcode);
		layout_tv_headimg=(CircleImageView)findViewById(R.id.layout_tv_headimg);
		layout_tv_headimg.setBorderColor(getResources().getColor(R.color.white));
		layout_tv_headimg.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.one)*2);
		// Usable width is the first value from getScreenRect minus two normal_ten margins. The
		// code takes 80% of it and the head image 20%, so a usable width of 1000 px gives an 800
		// px code and a 200 px head image.
		int screenwidth = ScreenUtils.getScreenRect(this)[0]-getResources().getDimensionPixelSize(R.dimen.normal_ten)*2;
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.height = (int)(screenwidth*0.8);
		param.width = (int)(screenwidth*0.8);
		img_2dcode.setLayoutParams(param);
		layout_tv_headimg.getLayoutParams().height=(int)(screenwidth*0.2);
		layout_tv_headimg.getLayoutParams().width=(int)(screenwidth*0.2);
		user = ConfigHelper.GetUserInfo(this);
		
		if(StringUtils.isEmpty(getIntent().getStringExtra("share"))){
			layout_tv_title.setText("我的二维码");
			dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
			String nickname = StringUtils.SafeString(getIntent().getStringExtra("nickname"));
			String tdcode = StringUtils.SafeString(getIntent().getStringExtra("2dcode"));
			tv_name.setText(nickname);
			img_2dcode.setImageUrl(ZQParams.GetNormalImageParam(tdcode));
			// A null user and an empty head image path both fall back to the default head
			// drawable.
			if(user==null){
				layout_tv_headimg.setImageResource(R.drawable.default_head_img);
			}else if(StringUtils.isNotEmpty(user.getHeadimg())){
				layout_tv_headimg.setImageUrl(ZQParams.GetHeadImageParam(user.getHeadimg()));
			}else{
				layout_tv_headimg.setImageResource(R.drawable.default_head_img);
			}
		}else{
			layout_tv_title.setText("分享二维码");
			try {
				String strContent = getIntent().getStringExtra("share");
				tv_name.setText(strContent);
				// The bitmap is asked for at 350 pixels and then shown in the view sized above.
				int QRCODE_SIZE = 350;
				// 生成二维码图片
				Bitmap qrCodeBitmap = EncodingHandler.createQRCode(strContent,QRCODE_SIZE);
				img_2dcode.setImageBitmap(qrCodeBitmap);
				
			} catch (WriterException e) {
				Toast.makeText(getApplicationContext(), "生成二维码失败", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}   
		}
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
	}
	private void DoBack()	{		
		// Closing goes through the application object instead of calling finish directly.
		application.finishActivity(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		DoBack();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:				
			DoBack();
			break;
	
		default:
			break;
		}
	}
}
