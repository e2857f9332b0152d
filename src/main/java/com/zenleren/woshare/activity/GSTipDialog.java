/*
 * Shows the tip dialog layout as its own activity and sends clicks on its register, login and
 * close buttons through one shared listener to three public handler methods, which have no body in
 * this class.
 */
package com.zenleren.woshare.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.zenleren.woshare.R;

public class GSTipDialog extends Activity {
	private Button btn_register;
	private Button btn_login;
	private ImageButton ibtn_close;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gs_tip_dialog);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_login = (Button) findViewById(R.id.btn_login);
		ibtn_close = (ImageButton) findViewById(R.id.ibtn_close);

		btn_register.setOnClickListener(clickListener);
		btn_login.setOnClickListener(clickListener);
		ibtn_close.setOnClickListener(clickListener);
	}

	/**
	 * Field initializers run while the object is built, before onCreate, so this listener is
	 * already non-null when onCreate attaches it to the three buttons.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each view carries one id, so at most one of these separate checks matches and at
			// most one handler runs per click.
			if (v.getId() == R.id.btn_register) {
				onClickRegister();
			}
			if (v.getId() == R.id.btn_login) {
				onClickLogin();
			}
			if (v.getId() == R.id.ibtn_close) {
				onClickClose();
			}
		}
	};

	public void onClickRegister() {
		
	}

	public void onClickLogin() {

	}

	public void onClickClose() {

	}
}
