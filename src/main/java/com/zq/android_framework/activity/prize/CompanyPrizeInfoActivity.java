/*
 * Collects what a prize winner must supply before claiming: a bound phone number, a delivery
 * address and a follow of the company. Loading runs as a chain of async tasks, each started from
 * the previous one's onPostExecute: PersonTask fills the phone, AddressTask the default address,
 * and IsFavTask the follow state. Results from the phone-binding and address screens also write
 * into the shared fields phone, addr, addressInfo and isFavorite. The submit button sends the data
 * only once all three are present, then returns a SUCCESS or fail flag to the caller.
 */
package com.zq.android_framework.activity.prize;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.activity.usercenter.AddressActivity;
import com.zq.android_framework.activity.usercenter.BindPhineActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.OperateResult;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.company.FavResult;
import com.zq.android_framework.model.usercenter.AddressInfo;
import com.zq.android_framework.model.usercenter.AddressResult;
import com.zq.android_framework.model.usercenter.PersonResult;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 功能：企业抽奖-》完善资料
 */
public class CompanyPrizeInfoActivity extends BaseActivity implements
		View.OnClickListener {

	ImageButton layout_btn_back;
	TextView layout_tv_title;
	RelativeLayout relative_phone, relative_collect, relative_addr;
	Button myBtn;
	TextView tv_comp, tv_show, tv_phone, tv_addr, tv_collect, tv_title;
	ImageView img_phone, img_addr, img_collect;
	/**
	 * pidString is the prize id taken from the intent; RelateTask and UpdateTask pass it to
	 * Integer.parseInt, so it must hold digits. An empty phone or addr blocks submission.
	 */
	String phone, addr, pidString;
	MyProgressDialog dialog, dialog2;
	User user;
	MyApplication application;
	/**
	 * isFavorite is written by IsFavTask and SetFavoriteTask and is the third condition checked
	 * before submitting.
	 */
	boolean isFavorite = false, isPress = false;
	AddressInfo addressInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_prizy_info);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();

		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		myBtn = (Button) findViewById(R.id.myBtn);
		tv_comp = (TextView) findViewById(R.id.tv_comp);
		tv_show = (TextView) findViewById(R.id.tv_show);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		tv_collect = (TextView) findViewById(R.id.tv_collect);
		tv_title = (TextView) findViewById(R.id.tv_title);
		img_phone = (ImageView) findViewById(R.id.img_phone);
		img_addr = (ImageView) findViewById(R.id.img_addr);
		img_collect = (ImageView) findViewById(R.id.img_collect);

		dialog = new MyProgressDialog(CompanyPrizeInfoActivity.this, "正在完善信息...");
		dialog2 = new MyProgressDialog(CompanyPrizeInfoActivity.this,
				this.getResources().getString(R.string.str_loading));
		relative_phone = (RelativeLayout) findViewById(R.id.relative_phone);
		relative_collect = (RelativeLayout) findViewById(R.id.relative_collect);
		relative_addr = (RelativeLayout) findViewById(R.id.relative_addr);

		user = ConfigHelper.GetUserInfo(this);
		pidString = StringUtils.SafeString(getIntent().getStringExtra(
				"STprizecompany2014"));
		layout_tv_title.setText("完善资料");

		// Shows the time limit from application.getOutTime() in red, between two grey pieces of
		// text.
		tv_title.setText(Html
				.fromHtml("<font color=\"#787878\">请您在</font><font color=\"#ff0000\">"
						+ application.getOutTime()
						+ "分钟内</font><font color=\"#787878\">绑定您的手机号码，并填写收货地址。</font>"));

		layout_btn_back.setOnClickListener(this);
		myBtn.setOnClickListener(this);
		relative_phone.setOnClickListener(this);
		relative_collect.setOnClickListener(this);
		relative_addr.setOnClickListener(this);

		// Starting PersonTask also triggers AddressTask and then IsFavTask, since each is launched
		// from the previous task's onPostExecute.
		new PersonTask().execute(user);
		String claString = StringUtils.SafeString(getIntent().getStringExtra(
				"className"));
		tv_comp.setText(application.getCompanyName());

		// The prize is linked to the user only when the caller did not pass "DrawDetailActivity"
		// as className.
		if (!claString.equals("DrawDetailActivity")) {
			new RelateTask().execute(user);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();
		} else if (id == R.id.myBtn) {
			// Checks run in a fixed order (phone, then address, then follow), and only the first
			// missing item is reported in a toast.
			if (StringUtils.isEmpty(phone)) {
				Toast.ToastMessage(CompanyPrizeInfoActivity.this, "请绑定手机！");
			} else if (StringUtils.isEmpty(addr)) {
				Toast.ToastMessage(CompanyPrizeInfoActivity.this, "请选择地址！");
			} else if (!isFavorite) {
				Toast.ToastMessage(CompanyPrizeInfoActivity.this, "请收藏商家！");
			} else {
				new UpdateTask().execute();
			}
		} else if (id == R.id.relative_phone) {
			// If a phone is already known, tapping only restyles the row; otherwise the binding
			// screen opens with request code 0.
			if (StringUtils.isNotEmpty(phone)) {
				tv_phone.setText(phone);
				tv_phone.setTextColor(this.getResources().getColor(R.color.cor6));
				img_phone.setVisibility(View.GONE);
			} else {
				Intent intent = new Intent(this, BindPhineActivity.class);
				intent.putExtra("stbindmobile", phone);
				startActivityForResult(intent, 0);
			}
		} else if (id == R.id.relative_collect) {
			// An unfollowed company is followed through SetFavoriteTask; tapping an already
			// followed company only restyles the row.
			if (isFavorite) {
				tv_collect.setText("已关注");
				tv_collect.setTextColor(this.getResources().getColor(
						R.color.cor6));
				img_collect.setVisibility(View.GONE);
			} else {
				new SetFavoriteTask().execute();
			}
		} else if (id == R.id.relative_addr) {
			Intent intent = new Intent(this, AddressActivity.class);
			intent.putExtra("flag", "prize");
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both child screens use request code 0, so only the result code tells them apart: 0 means
		// an AddressInfo under "infosString", and any other code is read as a phone under "phine".
		if (data != null) {
			if (resultCode == 0) {
				addressInfo = (AddressInfo) data
						.getSerializableExtra("infosString");
				if (addressInfo != null) {
					SetAddressView(addressInfo);
				}
			} else {
				phone = data.getStringExtra("phine");
				if (StringUtils.isNotEmpty(phone)) {
					tv_phone.setText(phone);
					tv_phone.setTextColor(this.getResources().getColor(
							R.color.cor6));
					img_phone.setVisibility(View.GONE);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 设置地址
	 * 
	 * @param data
	 */
	private void SetAddressView(final AddressInfo data) {
		// addr is the full area text for the area code followed by the street part. The same text
		// appears under the name in the view and is the address sent by UpdateTask.
		addressInfo = data;
		tv_addr.setText(String.format("%s\n%s", data.getName(), ZQFactory
				.Instance().CreateAddress(this)
				.GetWholeAddress(data.getArea())
				+ data.getAddr()));
		tv_addr.setTextColor(this.getResources().getColor(R.color.cor6));
		addr = ZQFactory.Instance().CreateAddress(this)
				.GetWholeAddress(data.getArea()) + data.getAddr();
	}

	/**
	 * 获得用户信息
	 */
	class PersonTask extends AsyncTask<User, Integer, PersonResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected PersonResult doInBackground(User... params) {
			ZQFactory factory = ZQFactory.Instance();
			PersonResult result = factory.CreateUser().GetPersonInfo(
					params[0].getUserID());
			return result;
		}

		@Override
		protected void onPostExecute(PersonResult result) {
			super.onPostExecute(result);
			// AddressTask is started before the result is checked, so the chain continues even
			// when the profile fetch returns null.
			new AddressTask().execute();
			if (result != null) {
				if (StringUtils.isNotEmpty(result.getMobile())) {
					phone = result.getMobile();
					tv_phone.setText(phone);
					tv_phone.setTextColor(CompanyPrizeInfoActivity.this
							.getResources().getColor(R.color.cor6));
					img_phone.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 获得默认地址
	 */
	class AddressTask extends AsyncTask<Void, Integer, AddressResult> {

		@Override
		protected AddressResult doInBackground(Void... params) {
			AddressResult result = ZQFactory.Instance().CreateUser()
					.GetDefaultAddress(user.getUserID());
			return result;
		}

		@Override
		protected void onPostExecute(AddressResult result) {
			// dialog2 is shown in onPreExecute and closed here. IsFavTask starts whether or not a
			// default address was found.
			dialog2.cancel();
			super.onPostExecute(result);
			new IsFavTask().execute();

			if (result != null && result.getAddress() != null) {
				SetAddressView(result.getAddress());
			}
		}

		@Override
		protected void onPreExecute() {
			dialog2.setBackClick(dialog2, this, false);
			dialog2.show();
			super.onPreExecute();
		}
	}

	/**
	 * 判断是否收藏
	 */
	class IsFavTask extends AsyncTask<Void, Integer, FavResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected FavResult doInBackground(Void... params) {
			FavResult result = null;
			// With no user, a null result leaves isFavorite false.
			if (user == null)
				return result;
			ZQFactory factory = ZQFactory.Instance();
			result = factory.CreateCompany().IsFavCompany(user.getUserID(),
					application.getCompanyID());
			return result;
		}

		@Override
		protected void onPostExecute(FavResult result) {
			// Only an isfocus value of exactly "1" counts as followed. Any other value, or a null
			// result, sets isFavorite to false.
			if (result != null && result.getIsfocus().equals("1")) {
				isFavorite = true;
				tv_collect.setText("已关注");
				tv_collect.setTextColor(CompanyPrizeInfoActivity.this
						.getResources().getColor(R.color.cor6));
				img_collect.setVisibility(View.GONE);
			} else {
				isFavorite = false;
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 收藏店铺
	 */
	class SetFavoriteTask extends AsyncTask<Void, Integer, OperateResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected OperateResult doInBackground(Void... params) {
			OperateResult result = null;
			ZQFactory factory = ZQFactory.Instance();
			result = factory.CreateUser().SetFavorite(user.getUserID(), "2",
					application.getCompanyID() + "");
			return result;
		}

		@Override
		protected void onPostExecute(OperateResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// The ret text must be numeric. -1 leaves the state unchanged, and other values
				// apart from 0 are ignored. Because this task only runs while isFavorite is false,
				// the 0 case normally marks the company as followed.
				int ret = Integer.parseInt(result.getRet());
				switch (ret) {
				case -1:
					break;
				case 0:
					if (isFavorite) {
						isFavorite = false;
					} else {
						isFavorite = true;
						tv_collect.setText("已关注");
						tv_collect.setTextColor(CompanyPrizeInfoActivity.this
								.getResources().getColor(R.color.cor6));
						img_collect.setVisibility(View.GONE);
					}
					break;
				}
			}
		}
	}

	/**
	 * 关联抽奖信息
	 */
	class RelateTask extends AsyncTask<User, Integer, UserResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected UserResult doInBackground(User... params) {
			ZQFactory factory = ZQFactory.Instance();
			// Both the prize id and the user id are parsed as integers. A null result only shows
			// the generic error toast, and a non-null result is not examined.
			UserResult result = factory.CreateCompanyEvent().RelatedAward(
					Integer.parseInt(pidString),
					Integer.parseInt(params[0].getUserID()));
			return result;
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.ToastMessage(
						CompanyPrizeInfoActivity.this,
						CompanyPrizeInfoActivity.this.getResources().getString(
								R.string.str_error));
			}
		}
	}

	/**
	 * 完善资料
	 */
	class UpdateTask extends AsyncTask<Void, Integer, UserResult> {

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected UserResult doInBackground(Void... params) {
			ZQFactory factory = ZQFactory.Instance();
			// addressInfo is non-null here because addr, which onClick requires, is only set in
			// SetAddressView together with addressInfo. The recipient name, phone and zipcode come
			// from the chosen address, not from the bound phone.
			UserResult result = factory.CreateCompanyEvent().Perfect(
					Integer.parseInt(pidString), addressInfo.getName(),
					addressInfo.getPhone(), addr, addressInfo.getZipcode());
			return result;
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(
						CompanyPrizeInfoActivity.this,
						CompanyPrizeInfoActivity.this.getResources().getString(
								R.string.str_error));
			} else {
				Intent intent = new Intent();
				// Any status other than "-1" is reported as SUCCESS. The result code is
				// ZQConfig.ST_OTHER_KEY in both cases.
				if (!result.getStatus().equals("-1")) {
					intent.putExtra("flag", "SUCCESS");
				} else {
					intent.putExtra("flag", "fail");
				}
				setResult(ZQConfig.ST_OTHER_KEY.intValue(), intent);
				finishActivity();
			}
		}
	}
}
