/*
 * Loads, edits and saves the signed-in user's profile. PersonTask fetches two records in one
 * background run and fills the screen, keeping the mobile, e-mail and head image in fields. The
 * bind rows open their screens with the current value, and onActivityResult writes the returned
 * value into both the field and its label. SaveTask sends the edited name, sex, birthday and
 * address, plus the stored mobile and head image, then writes the new name into the saved login
 * record. Without a user the login screen opens first, and its result decides whether loading goes
 * on.
 */
package com.zq.android_framework.activity.usercenter;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.usercenter.MessageResult;
import com.zq.android_framework.model.usercenter.PersonResult;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.CircleImageView;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 个人资料: name, sex, birthday and address are edited here and saved with GSSavePersonInfo; the
 * mobile, e-mail, QQ and Sina rows open their bind screens and the address row the address list.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
	CircleImageView layout_tv_headimg;
	TextView tv_username, tv_sex, tv_birth, tv_mobile, tv_email, tv_qq, tv_blog;
	EditText et_truename, et_addr;
	MyProgressDialog dialog;
	/**
	 * These start empty, so the bind labels read 未绑定 until filled. qq and sina are set only from
	 * bind results; PersonTask never sets them.
	 */
	String headimg = "", mobile = "", email = "", qq = "", sina = "";
	/** 0 未填写, 1 男, 2 女 */
	int sex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_userinfo_layout);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		((TextView) findViewById(R.id.layout_tv_title)).setText("个人资料");
		Button layout_btn_more = (Button) findViewById(R.id.layout_btn_more);
		layout_btn_more.setText("保存");
		ImageButton btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_headimg = (CircleImageView) findViewById(R.id.layout_tv_headimg);
		tv_username = (TextView) findViewById(R.id.tv_username);
		et_truename = (EditText) findViewById(R.id.et_truename);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_birth = (TextView) findViewById(R.id.tv_birth);
		et_addr = (EditText) findViewById(R.id.et_addr);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		tv_email = (TextView) findViewById(R.id.tv_email);
		tv_qq = (TextView) findViewById(R.id.tv_qq);
		tv_blog = (TextView) findViewById(R.id.tv_blog);
		btnBack.setOnClickListener(this);
		layout_btn_more.setOnClickListener(this);
		findViewById(R.id.relative_sex).setOnClickListener(this);
		findViewById(R.id.relative_birth).setOnClickListener(this);
		findViewById(R.id.relative_mobile).setOnClickListener(this);
		findViewById(R.id.relative_email).setOnClickListener(this);
		findViewById(R.id.layout_qq).setOnClickListener(this);
		findViewById(R.id.relative_blog).setOnClickListener(this);
		findViewById(R.id.relative_address).setOnClickListener(this);
		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
		// Without a user the login screen opens first; its result comes back under
		// ST_LOGIN_REQUEST_CODE.
		if (user == null) {
			IntentUtil.ShowLogin(this);
		} else {
			new PersonTask().execute();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();
		} else if (id == R.id.layout_btn_more) {
			if (user != null) {
				new SaveTask().execute();
			}
		} else if (id == R.id.relative_sex) {
			final MyAlertDialog sexDialog = new MyAlertDialog(this);
			sexDialog.setTitle("选择性别");
			sexDialog.setPositiveButton("男", new View.OnClickListener() {
				public void onClick(View view) {
					sexDialog.dismiss();
					ShowSex(1);
				}
			});
			sexDialog.setNegativeButton("女", new View.OnClickListener() {
				public void onClick(View view) {
					sexDialog.dismiss();
					ShowSex(2);
				}
			});
		} else if (id == R.id.relative_birth) {
			// Defaults to 1990-01-01 when the label is not three dash-separated parts. The month
			// is zero-based for the picker, e.g. "1985-07-20" gives 1985, 6, 20.
			int year = 1990, month = 0, day = 1;
			String[] ymd = tv_birth.getText().toString().split("-");
			if (ymd.length == 3) {
				year = StringUtils.SafeInt(ymd[0], year);
				month = StringUtils.SafeInt(ymd[1], 1) - 1;
				day = StringUtils.SafeInt(ymd[2], day);
			}
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int y, int m, int d) {
					// m + 1 turns it back into a calendar month, zero-padded, e.g. 1985, 6, 3
					// gives 1985-07-03.
					tv_birth.setText(String.format("%04d-%02d-%02d", y, m + 1, d));
				}
			}, year, month, day).show();
		} else if (id == R.id.relative_mobile) {
			IntentUtil.ShowBindMobile(this, mobile);
		} else if (id == R.id.relative_email) {
			IntentUtil.ShowBindEmail(this, email);
		} else if (id == R.id.layout_qq) {
			IntentUtil.ShowBindQQ(this, qq);
		} else if (id == R.id.relative_blog) {
			IntentUtil.ShowBindSina(this, sina);
		} else if (id == R.id.relative_address) {
			IntentUtil.ShowActivity(this, AddressActivity.class);
		}
	}

	private void ShowSex(int value) {
		sex = value;
		tv_sex.setText(value == 1 ? "男" : (value == 2 ? "女" : "未填写"));
	}

	private void ShowBind(TextView tv, String value) {
		tv.setText(StringUtils.isEmpty(value) ? "未绑定" : value);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ZQConfig.ST_LOGIN_REQUEST_CODE) {
			// After login, loading goes on if a user now exists; otherwise the screen closes.
			if (user != null) {
				new PersonTask().execute();
			} else {
				finishActivity();
			}
		} else if (data != null) {
			if (resultCode == ZQConfig.ST_BINDMOBILE) {
				mobile = StringUtils.SafeString(data.getStringExtra("phine"));
				ShowBind(tv_mobile, mobile);
			} else if (resultCode == ZQConfig.ST_BINDEMAIL) {
				email = StringUtils.SafeString(data.getStringExtra("email"));
				ShowBind(tv_email, email);
			} else if (resultCode == ZQConfig.ST_BINDQQ) {
				// QQ and Sina read the same keys BindBlogActivity writes, which are empty after an
				// unbind.
				qq = StringUtils.SafeString(data.getStringExtra(ZQConfig.ST_BIND_QQ));
				ShowBind(tv_qq, qq);
			} else if (resultCode == ZQConfig.ST_BINDWEIBLOG) {
				sina = StringUtils.SafeString(data.getStringExtra(ZQConfig.ST_BIND_SINA));
				ShowBind(tv_blog, sina);
			}
		}
	}

	/** Person info (name, head image, mobile) and the extended info (sex, birthday, address, e-mail). */
	class PersonTask extends AsyncTask<Void, Integer, Object[]> {

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, true);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected Object[] doInBackground(Void... params) {
			// The two calls run one after the other on the same background thread. If either
			// returns null, onPostExecute shows the error and leaves the screen unfilled.
			return new Object[] { ZQFactory.Instance().CreateUser().GetPersonInfo(user.getUserID()),
					ZQFactory.Instance().CreateUser().GetModel(user.getUserID()) };
		}

		@Override
		protected void onPostExecute(Object[] result) {
			super.onPostExecute(result);
			dialog.cancel();
			PersonResult person = (PersonResult) result[0];
			MessageResult model = (MessageResult) result[1];
			if (person == null || model == null) {
				Toast.ToastMessage(UserInfoActivity.this, getResources().getString(R.string.str_error));
				return;
			}
			headimg = StringUtils.SafeString(person.getHeadimg());
			if (StringUtils.isNotEmpty(headimg)) {
				layout_tv_headimg.setImageUrl(ZQParams.GetHeadImageParam(headimg));
			} else {
				layout_tv_headimg.setImageResource(R.drawable.default_head_img);
			}
			tv_username.setText(StringUtils.isNotEmpty(person.getNickname()) ? person.getNickname() : person.getUsername());
			et_truename.setText(person.getTruename());
			// The mobile from the extended record wins; otherwise the person record's mobile is
			// used.
			mobile = StringUtils.SafeString(StringUtils.isNotEmpty(model.getMobile()) ? model.getMobile() : person.getMobile());
			email = StringUtils.SafeString(model.getEmail());
			ShowBind(tv_mobile, mobile);
			ShowBind(tv_email, email);
			// qq and sina show whatever is held, which is empty on first load.
			ShowBind(tv_qq, qq);
			ShowBind(tv_blog, sina);
			// A value other than 1 or 2 shows 未填写 but is still stored and later saved; 0 is the
			// SafeInt default for a non-numeric value.
			ShowSex(StringUtils.SafeInt(model.getSex(), 0));
			tv_birth.setText(model.getBirth());
			et_addr.setText(model.getAddr());
		}
	}

	class SaveTask extends AsyncTask<Void, Integer, UserResult> {
		String name;

		@Override
		protected void onPreExecute() {
			// The name is read on the UI thread before the task starts; birthday and address are
			// read inside doInBackground.
			name = et_truename.getText().toString().trim();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected UserResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateUser().GSSavePersonInfo(user.getUserID(), name, mobile, sex,
					tv_birth.getText().toString(), headimg, et_addr.getText().toString().trim());
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(UserInfoActivity.this, getResources().getString(R.string.str_error));
			} else if ("0".equals(result.getRet())) {
				Toast.ToastMessage(UserInfoActivity.this, StringUtils.GetNullEmptyValue(result.getMsg(), "保存成功"));
				// Only the true name is updated in the cached user, which is serialized and
				// written back under JSlogin2014.
				user.setUserTrueName(name);
				ConfigHelper.SetSharePReferencesValue("JSlogin2014", ConfigHelper.SetUserInfo(user), 0, UserInfoActivity.this);
			} else {
				Toast.ToastMessage(UserInfoActivity.this, result.getMsg());
			}
		}
	}
}
