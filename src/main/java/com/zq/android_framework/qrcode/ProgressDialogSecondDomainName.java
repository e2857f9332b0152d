/*
 * Progress screen for a scanned second-level address. onCreate starts a background lookup of the
 * address and a one-second timer, and both of them call DoForward. DoForward only acts once the
 * lookup has finished and the timer has fired, so whichever of the two comes last does the
 * forwarding. The result then either shows an error message, opens the URL in WebViewActivity, or
 * routes the URL with its company id through ZQUrlFilter.
 */
package com.zq.android_framework.qrcode;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.Current;
import com.zq.android_framework.model.UrlInfo;
import com.zq.android_framework.model.UrlParams;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.ZQUrlFilter;

public class ProgressDialogSecondDomainName extends QRProgressDialogBase implements View.OnClickListener {

	private final String TAG = "ProgressDialogSecondDomainName ";
	private String url;
	private int type;
	Current current;
	UrlInfo urlInfo;
    private boolean isFinishUpdateTask;
    /**
     * Stays 0 until the timer runs and is only ever set to 1, so "time >= 1" means the one-second
     * wait has passed.
     */
    private int time;
    public Handler mHandler = new Handler();
	
	Runnable runnable = new Runnable()
	{
        @Override
        public void run()
        {
        	time = 1 ;
            // Passes the stored current, which is still null if the lookup has not finished;
            // DoForward then returns without acting because isFinishUpdateTask is false.
            DoForward("runnable" , current);
        }
    };
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		url = getIntent().getStringExtra( "url" );
		new GetCompanyId().execute( url );
		mHandler.postDelayed( runnable, 1000 );
	}
	
	public void DoForward( String runO , Current result )
	{
		// 查询完成且至少等待一秒后才跳转
		if( isFinishUpdateTask && time >= 1 )
		{
    		System.err.println( runO + "----------------成功关闭");
			if( dialog != null )
			{
				dialog.dismiss();
			}
			// With no result, the error text and cancel layout are shown and the activity stays
			// open until the user cancels.
			if( result == null )
			{
				message.setText( "查询不到相关数据！" );
    			layout_2.setVisibility( View.VISIBLE );
    			progressDialog.setVisibility( View.GONE );
			}
			else if( result.getRet().equals( "-1" ) )
			{
    			// A ret of "-1" skips routing and sends the scanned URL to WebViewActivity.
    			application.setScan( true );
				Intent intent = new Intent( this , WebViewActivity.class );
				intent.putExtra( "stloadurl2014" , url );
				this.startActivity(intent);
				this.finishActivity();
			}
			else
			{
    			application.setScan( true );
				// The message of the result is used as the company id before
				// ZQUrlFilter.startActivity picks a screen.
				urlInfo.setCompanyID( result.getMsg() );
				type = ZQUrlFilter.startActivity( new UrlParams( ProgressDialogSecondDomainName.this , url , true , true ) , urlInfo );
				// No screen for this address: it opens in the browser, as ZQUrlFilter.urlToActivity does
				if( type == -1 )
					IntentUtil.ShowWebView( this , url );
    			layout_2.setVisibility( View.GONE );
    			progressDialog.setVisibility( View.GONE );
		        finishActivity();
			}
		}
		else
		{
	    	System.err.println( runO + "----------------时机未到");
		}
	}
    
    class GetCompanyId extends AsyncTask<String , Integer , Current>
    {    
        @Override
        protected Current doInBackground( String... params )
        {
        	url = params[0];
        	// urlInfo is set on the background thread; DoForward reads it only after
        	// isFinishUpdateTask is true, which is set after this returns.
        	urlInfo = ZQUrlFilter.superFighterSecond( params[0] );
            return ZQFactory.Instance().CreateCompany().GetDomainName( urlInfo.getUrl() );
        }
        
        @Override
        protected void onPostExecute( Current result )
        {
        	// Saved so that the timer's later DoForward call has the result if the lookup finishes
        	// first.
        	current = result;
        	isFinishUpdateTask = true;
        	DoForward( "task" , result );
            super.onPostExecute( result );
        }
    }
}
