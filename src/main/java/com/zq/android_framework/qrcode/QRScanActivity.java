package com.zq.android_framework.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.google.zxing.Result;
import com.zq.android_framework.R;
import com.zq.android_framework.activity.preferential.ResultByUserActivity;
import com.zq.android_framework.activity.preferential.ResultActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.model.UrlInfo;
import com.zq.android_framework.model.UrlParams;
import com.zq.android_framework.model.User;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.ZQUrlFilter;
import com.zq.common.other.StringUtils;
import com.zq.common.update.MyAlertDialog;
import com.zenleren.zxing.qrcode.CaptureActivity;

public class QRScanActivity extends CaptureActivity {
	
	private final String TAG = "QRScanActivity ";
	/**
	 * Used to register this activity and to set the scan flag before leaving for a result screen.
	 */
	private MyApplication application;

	@Override
	public void onCreate( Bundle icicle )
	{
		super.onCreate( icicle );
		
        // btnScanLog comes from CaptureActivity and must exist once super.onCreate returns.
        btnScanLog.setOnClickListener( clickListener );
		application = ( MyApplication ) getApplication();
		application.addActivity(this);
	}

	@Override
	public void handleDecode( Result result , Bitmap barcode , float scaleFactor )
	{
		String resultString = result.getText();
		System.out.println( TAG + "handleDecode " + resultString );
		if(StringUtils.isEmpty(result.getText()))
		{
			// onPause is called directly to hold scanning while the alert is up, and the OK button
			// calls onResume to restart it.
			onPause();
			final MyAlertDialog myAlertDialog = new MyAlertDialog(QRScanActivity.this);
	        myAlertDialog.setMessage("该二维码内容为空！");
	        myAlertDialog.setNegativeButton("确定", new View.OnClickListener() {
	            @Override
	            public void onClick(View v)
	            {
	                myAlertDialog.dismiss();
	                onResume();
	            }
	        });
		
			// Returns before super.handleDecode, which runs only on the non-MECARD path.
			return;
		}
		User user = ConfigHelper.GetUserInfo( QRScanActivity.this );
		if( resultString.startsWith( "MECARD:" ) )
		{
			// Needs both the ETID marker and a logged-in company user; any other MECARD falls to
			// the card view.
			if( resultString.contains( "ETID:" ) && user != null && user.getUserType().GetTypeValue() == UserTypeEnum.Company.GetTypeValue() )
			{
				// The id is read from after "ETID:" up to the next ';', or to the end of the
				// text when there is none. For example,
				// "MECARD:ETID:42;N:x" gives "42".
				int etidStart = resultString.indexOf( "ETID:" ) + 5;
				int etidEnd = resultString.indexOf( ";" , etidStart );
				String etid = resultString.substring( etidStart , etidEnd == -1 ? resultString.length() : etidEnd );
				if( user != null && user.getUserType().GetTypeValue() == UserTypeEnum.Company.GetTypeValue() )
				{
			        Intent intent = new Intent(getApplicationContext(), ResultByUserActivity.class);
			        intent.putExtra( "uid" , etid );
			        intent.putExtra( "result" , resultString );
			        startActivity( intent );
				}
				// This path sets the scan flag to false, while every other result path here sets
				// it to true.
				application.setScan( false );
			}
			else
			{
		        Intent intent = new Intent( getApplicationContext() , ResultActivity.class );
		        intent.putExtra( "type" , "card" );
		        intent.putExtra( "result" , resultString );
		        startActivity(intent);
				application.setScan( true );
			}
		}
		else
		{
			if( !resultString.contains( "http://" ) && !resultString.contains( "https://" ) )
			{
				resultString = "http://" + resultString;
			}
			
			// The first-level test runs first, so an address matching both tests is handled as
			// first-level.
			if( ZQUrlFilter.isFirstDomain( resultString ) )
			{
				System.out.println( TAG + "这是一级地址" );
				application.setScan( true );
				UrlInfo data = ZQUrlFilter.superFighterFirst( resultString );
				// A return of -1 means ZQUrlFilter found no screen for the address, and it is
				// shown through IntentUtil.ShowWebView instead.
				if( ZQUrlFilter.startActivity( new UrlParams( this , resultString , true , true ) , data ) == -1 )
					IntentUtil.ShowWebView( this , resultString );
			}
			else if( ZQUrlFilter.isSecondDomain( resultString ) )
			{
				System.out.println( TAG + "这是二级地址" );
				// The scan flag is not set here; ProgressDialogSecondDomainName sets it once its
				// lookup returns a result.
				Intent intent = new Intent( this , ProgressDialogSecondDomainName.class );
				intent.putExtra( "url" , resultString );
				startActivity( intent );
			}
			else
			{
				application.setScan( true );
				Intent intent = new Intent( getApplicationContext() , ResultActivity.class );
		        intent.putExtra( "type" , "other" );
		        intent.putExtra( "result" , result.getText() );
				startActivity( intent );
			}
			super.handleDecode( result, barcode, scaleFactor );
		}
	}
    
    @Override
    public void onActivityResult( int requestCode , int resultCode, Intent intent )
    {
        System.out.println( TAG + "onActivityResult " );
    	super.onActivityResult(requestCode , resultCode , intent);
    }
    
    private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener()
    {
        
        @Override
        public void onClick( View v )
        {
            int id = v.getId();
            if( id == R.id.btn_scanlog )
            {
                // The scan log screen's result comes back through onActivityResult, which only
                // logs it and passes it to CaptureActivity.
                startActivityForResult( new Intent( QRScanActivity.this , ScanLogActivity.class ) , ZQConfig.ST_REQUEST_CODE.intValue() );
            }
            
        }
    };
}
