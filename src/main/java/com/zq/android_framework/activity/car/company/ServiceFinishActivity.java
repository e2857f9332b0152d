/*
 * Shows the confirmation screen that ServiceUserActivity opens after a registration succeeds. The
 * header back button, the bottom back button and the hardware back key all lead to doFinish.
 * doFinish sets the result that ServiceUserActivity waits for on request 101, closes this screen,
 * and asks an open CarDetailActivity, if the application still holds one, to refresh.
 */
package com.zq.android_framework.activity.car.company;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;

public class ServiceFinishActivity extends BaseActivity implements View.OnClickListener {

	ImageButton layout_btn_back;
	Button btn_back;
	ImageView iv_ok;
	TextView layout_tv_title;		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_service_finish);
		InitView();
	}
	
	public void InitView(){
		iv_ok = (ImageView)findViewById(R.id.iv_ok);
		layout_btn_back = (ImageButton)findViewById(R.id.layout_btn_back);
		btn_back = (Button)findViewById(R.id.btn_back);
		layout_tv_title=(TextView)findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("登记服务项目");
		layout_btn_back.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.layout_btn_back:
			doFinish();
			break;
		case R.id.iv_ok:
			break;
		default:
			break;
		}
	}	
	/**
	 * 完成后调用
	 * */
	private void doFinish(){
		// ServiceUserActivity checks for ST_SERVICEUSER in onActivityResult, then reports
		// ST_SERVICEREGISTER to its own caller and closes itself.
		this.setResult(ZQConfig.ST_SERVICEUSER);
		finishActivity();
		MyApplication app = (MyApplication)getApplication();
		// The existing screen is fetched from the application, not started, so no new detail
		// screen is created; when none is open the refresh is skipped.
		Activity ac = app.GetExistActivity(CarDetailActivity.class);
        if(ac != null)
        	((CarDetailActivity)ac).DoRefresh();
	}
	
	/**
	 *物理键返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		switch(keyCode)
	    {
	    	case KeyEvent.KEYCODE_BACK:	    		
	    		doFinish();	    		
	    		break;
	    }		
		// The back key event still reaches the superclass after doFinish.
		return super.onKeyDown(keyCode, event);		
	}	
	
}
