/*
 * Base activity for the QR progress screens: onCreate inflates the progressdialog layout,
 * publishes its views as public fields for subclasses, and shows a MyProgressDialog at once. The
 * cancel button dismisses that dialog and finishes the activity; subclasses dismiss the dialog
 * themselves when their work ends.
 */
package com.zq.android_framework.qrcode;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.controls.dialog.MyProgressDialog;

public class QRProgressDialogBase extends BaseActivity implements View.OnClickListener{

	public Button btnChoose;
	public LinearLayout layout_2;
	public TextView message;
	public ProgressBar progressDialog;
	public MyProgressDialog dialog;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.progressdialog);
		
		btnChoose = (Button) findViewById(R.id.choose);//取消
		message = (TextView) findViewById(R.id.message);
		layout_2=(LinearLayout) findViewById(R.id.layout_tip);
		progressDialog = (ProgressBar) findViewById(R.id.progressBar);//进度条
		
		btnChoose.setOnClickListener( this);
		// Shown before any subclass code runs, so it must be dismissed on every exit path, as
		// onClick does and as subclasses do.
		dialog = new MyProgressDialog( this , null);
		dialog.setBackClick( dialog , null , false );
		dialog.show();
	}
	
	@Override
	public void onClick( View v )
	{
		int id = v.getId();
		// Only the choose button is handled; clicks from other views do nothing.
		if (id == R.id.choose) {
			if(dialog != null )
			{
				dialog.dismiss();
			}
			finishActivity();
		}
	}
}
