/*
 * Shows whether a QQ or Sina account is bound, and binds or unbinds it. Which of the two is chosen
 * by which extra is present. When nothing is bound, the bind page opens right away. Its 404 result
 * carries the third-party account, which BindTask sends to the server as type 6; the unbind button
 * sends type 7 with no account. On a server ret of "0", the account field becomes the new account,
 * or empty after an unbind, and DoBack hands it to the caller.
 */
package com.zq.android_framework.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.BindResult;
import com.zq.android_framework.model.usercenter.ThredObjInfo;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 绑定QQ / 新浪微博 (extra "stbindqq" or "stbindsian", the bound account or empty). Binding runs the
 * WoShare bind page (LoginWoShareActivity with stopenflag 3 for QQ, 4 for Sina, which answers 404
 * with the account) and then GSThirdBindUnBlund; the caller gets ST_BINDQQ / ST_BINDWEIBLOG with the
 * account under the same extra, empty after an unbind.
 */
public class BindBlogActivity extends BaseActivity implements View.OnClickListener {
	TextView tv_blog;
	Button layout_btn_bind;
	MyProgressDialog dialog;
	/**
	 * True when the QQ key is present at all, even if its value is null; otherwise every step
	 * works on the Sina account.
	 */
	boolean isQQ;
	/**
	 * Empty means nothing is bound: ShowAccount, onClick and the initial auto-bind all branch on
	 * that.
	 */
	String account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_bind_myblog);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		isQQ = getIntent().hasExtra(ZQConfig.ST_BIND_QQ);
		account = StringUtils.SafeString(getIntent().getStringExtra(isQQ ? ZQConfig.ST_BIND_QQ : ZQConfig.ST_BIND_SINA));
		((TextView) findViewById(R.id.layout_tv_title)).setText(isQQ ? "绑定QQ" : "绑定新浪微博");
		tv_blog = (TextView) findViewById(R.id.tv_blog);
		layout_btn_bind = (Button) findViewById(R.id.layout_btn_bind);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		layout_btn_bind.setOnClickListener(this);
		dialog = new MyProgressDialog(this, "请稍后");
		ShowAccount();
		// With nothing bound, the bind page opens without waiting for a tap.
		if (StringUtils.isEmpty(account)) {
			StartBind();
		}
	}

	private void ShowAccount() {
		tv_blog.setText(StringUtils.isEmpty(account) ? "未绑定" : account);
		layout_btn_bind.setText(StringUtils.isEmpty(account) ? "绑定" : "解除绑定");
	}

	private void StartBind() {
		Intent intent = new Intent(this, LoginWoShareActivity.class);
		// 3 asks the bind page for QQ, 4 for Sina.
		intent.putExtra(ZQConfig.ST_OPEN_FLAG, isQQ ? 3 : 4);
		startActivityForResult(intent, ZQConfig.ST_REQUEST_CODE);
	}

	private void DoBack() {
		Intent intent = new Intent();
		// The account goes back under the same key it came in on, paired with a QQ or Sina result
		// code, so the caller knows which row to update.
		intent.putExtra(isQQ ? ZQConfig.ST_BIND_QQ : ZQConfig.ST_BIND_SINA, account);
		setResult(isQQ ? ZQConfig.ST_BINDQQ : ZQConfig.ST_BINDWEIBLOG, intent);
		finishActivity();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			DoBack();
		} else if (id == R.id.layout_btn_bind) {
			if (StringUtils.isEmpty(account)) {
				StartBind();
			} else {
				// Unbind sends type 7 with a null account, so doInBackground sends an empty
				// openid.
				new BindTask().execute(7, null);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 404 with data carries an account; a cancel or any other result leaves the
		// screen unchanged.
		if (resultCode == 404 && data != null) {
			ThredObjInfo th = (ThredObjInfo) data.getSerializableExtra("stthrobjkey2014");
			if (th != null) {
				new BindTask().execute(6, th);
			}
		}
	}

	/** type 6 binds the WoShare account th (bindType 1 QQ, 2 Sina), 7 unbinds. */
	class BindTask extends AsyncTask<Object, Integer, BindResult> {
		/**
		 * Kept from the params so onPostExecute knows whether to clear the account or take the
		 * bound one.
		 */
		int type;
		ThredObjInfo th;

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected BindResult doInBackground(Object... params) {
			type = (Integer) params[0];
			th = (ThredObjInfo) params[1];
			// bindType is 1 for QQ and 2 for Sina; on an unbind th is null and an empty openid is
			// sent.
			return ZQFactory.Instance().CreateUser().GSThirdBindUnBlund(user.getToken(), isQQ ? 1 : 2, type, "",
					user.getUserID(), th == null ? "" : th.getOpenid());
		}

		@Override
		protected void onPostExecute(BindResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(BindBlogActivity.this, getResources().getString(R.string.str_error));
			} else if ("0".equals(result.getRet())) {
				Toast.ToastMessage(BindBlogActivity.this, result.getMsg());
				// After a bind, the account is the name, or the openid when GetNullEmptyValue
				// falls back from the name.
				account = type == 7 ? "" : StringUtils.GetNullEmptyValue(th.getName(), th.getOpenid());
				// Success closes the screen at once and returns the new value; a failure only
				// shows the message and keeps the screen open.
				DoBack();
			} else {
				Toast.ToastMessage(BindBlogActivity.this, result.getMsg());
			}
		}
	}
}
