/*
 * Company-center home screen: a header with the user's name and avatar, a list of management
 * entries, and buttons to messages, settings, the QR code and the company page. Init inflates the
 * layout, fills the header from the stored user and binds the menu through a QuickAdapter. Each
 * row stores its menu type as a tag, and clickListener reads it back to choose the target screen.
 * On each resume the user is re-read, the img_num badge is toggled by whether the user's ID is in
 * the stored company list, and the unread-message and agreement tasks are started. The static
 * index points at the running instance while it is started.
 */
package com.zq.android_framework.fragment.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.adapter.helper.BaseAdapterHelper;
import com.zq.adapter.helper.QuickAdapter;
import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.activity.car.company.CarManagerActivity;
import com.zq.android_framework.activity.news.NewsManagerActivity;
import com.zq.android_framework.activity.preferential.CompPreferentialActivity;
import com.zq.android_framework.activity.prize.CompCenterPrizeManagerActivity;
import com.zq.android_framework.activity.usercenter.SettingActivity;
import com.zq.android_framework.asynctask.UnReadMsgTask;
import com.zq.android_framework.asynctask.UserAgreeTask;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.CompanyManangeMenuEnum;
import com.zq.android_framework.enums.UserMenuEnum;
import com.zq.android_framework.fragment.unitmember.CompCenterMemberListActivity;
import com.zq.android_framework.fragment.unitmember.CompCenterUnitListActivity;
import com.zq.android_framework.model.CompanyManageMenu;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.CompIsLoginOrIn;
import com.zq.android_framework.push.PushLogActivity;
import com.zq.android_framework.push.PushSqlite;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.UserControl;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.other.StringUtils;
import com.zq.common.ui.LayoutEnum;
import com.zq.common.ui.UIHelper;
import com.zq.controls.CircleImageView;

import java.util.List;

public class CompanyCenterIndexActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ViewGroup main;
	private TextView tv_nickname;// 个人昵称
	private CircleImageView layout_tv_headimg;// 头像
	private ImageView[] imageViews;
	private ImageView imageView;
	private TextView tv_line, tv_num;// 线，代办事宜
	private RelativeLayout layout_num;// 代办事宜布局
	private Button img_email, layout_btn_back;// 信件，返回按钮
	private ImageView img_num, layout_btn_2code;// 未读图标,二维码图标
	private ImageButton layout_btn_setting;// 设置按钮
	private PushSqlite pushSqlite;
	private User sUser;
	RelativeLayout layout_msg;
	int item_top, item_margin;
	/**
	 * Set in onCreate and onResume, cleared in onStop and onDestroy, so it is non-null only
	 * between resume and stop.
	 */
	public static CompanyCenterIndexActivity index = null;
	MyApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Init();
		index = this;
	}

	private void Init() {
		sUser = ConfigHelper.GetUserInfo(this);
		getResources().getDisplayMetrics();
		application = (MyApplication) this.getApplication();
		LayoutInflater inflater = getLayoutInflater();
		main = (ViewGroup) inflater.inflate(R.layout.company_center_index_layout, null);
		tv_num = (TextView) main.findViewById(R.id.tv_num);
		layout_num = (RelativeLayout) main.findViewById(R.id.layout_num);
		layout_tv_headimg = (CircleImageView) main.findViewById(R.id.layout_tv_headimg);
		layout_tv_headimg.setOnClickListener(this);
		img_email = (Button) main.findViewById(R.id.img_email);
		layout_btn_back = (Button) main.findViewById(R.id.layout_btn_back);
		layout_btn_2code = (ImageView) main.findViewById(R.id.layout_btn_2code);
		layout_btn_setting = (ImageButton) main.findViewById(R.id.layout_btn_setting);
		tv_nickname = (TextView) main.findViewById(R.id.tv_nickname);
		RelativeLayout layout_head = (RelativeLayout) main.findViewById(R.id.layout_head);

		UIHelper.SetLayoutParams(this, layout_head, LayoutEnum.Height, 640);
		UIHelper.SetLayoutParams(this, layout_tv_headimg, LayoutEnum.WidthHeightAndMargin, 640);
		UIHelper.SetLayoutParams(this, layout_btn_2code, LayoutEnum.Magin, 640);
		UIHelper.SetLayoutParams(this, layout_btn_back, LayoutEnum.Magin, 640);

		layout_btn_back.setOnClickListener(this);
		tv_line = (TextView) main.findViewById(R.id.tv_line);
		img_num = (ImageView) main.findViewById(R.id.img_num);
		layout_msg = (RelativeLayout) main.findViewById(R.id.layout_msg);
		UIHelper.SetLayoutParams(this, layout_msg, LayoutEnum.WidthHeightAndMargin, 640);
		UIHelper.SetLayoutParams(this, img_num, LayoutEnum.WidthHeightAndMargin, 640);

		layout_msg.setOnClickListener(this);
		img_email.setOnClickListener(this);
		layout_btn_setting.setOnClickListener(this);
		layout_tv_headimg.setOnClickListener(this);
		layout_btn_2code.setOnClickListener(this);
		setContentView(main);
		// The name falls back from true name to nickname to user name; if all three are empty, the
		// layout's text is kept.
		if (StringUtils.isNotEmpty(sUser.getUserTrueName())) {
			tv_nickname.setText(sUser.getUserTrueName());
		} else if (StringUtils.isNotEmpty(sUser.getUserNickName())) {
			tv_nickname.setText(sUser.getUserNickName());
		} else if (StringUtils.isNotEmpty(sUser.getUserName())) {
			tv_nickname.setText(sUser.getUserName());
		}
		// A stored head image is turned into a URL by ZQParams; otherwise the bundled default
		// avatar is shown.
		if (StringUtils.isNotEmpty(sUser.getHeadimg())) {
			layout_tv_headimg.setImageUrl(ZQParams.GetHeadImageParam(sUser.getHeadimg()));
		} else {
			layout_tv_headimg.setImageResource(R.drawable.default_head_img);
		}
		ListView layout_listview = (ListView) main.findViewById(R.id.layout_listview);
		QuickAdapter<CompanyManageMenu> adapter = new QuickAdapter<CompanyManageMenu>(this,
				R.layout.company_manage_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, CompanyManageMenu item) {
				helper.setText(R.id.item_title, item.Title);
				helper.setImageResource(R.id.item_img, AppUtil.getDrawbleByName(CompanyCenterIndexActivity.this,
						item.ImageRes));

				helper.setTag(R.id.layout_item, R.id.USER_ID, item.Type);
				helper.setOnClickListener(R.id.layout_item, clickListener);
			}
		};
		// Clearing before addAll leaves the list holding exactly the entries returned by
		// getCompanyManageMenu.
		adapter.clear();
		adapter.addAll(AppUtil.getCompanyManageMenu(this));
		layout_listview.setAdapter(adapter);
	}

	// 点击事件
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_item:
				// The fallback is Other's value, which matches none of the branches below, so such
				// a click opens nothing.
				final int type = StringUtils.SafeInt(v.getTag(R.id.USER_ID), CompanyManangeMenuEnum.Other
						.GetEnumValue());
				if (type == CompanyManangeMenuEnum.ActivityEnum.GetEnumValue()) {
					Intent intentActivity = new Intent(CompanyCenterIndexActivity.this,
							CompCenterPrizeManagerActivity.class);
					// The Activity and Prize entries open the same prize manager screen; this
					// extra tells them apart, 2 here and 1 for prizes.
					intentActivity.putExtra("STAETIONKEY2014", 2);
					startActivity(intentActivity);
				} else if (type == CompanyManangeMenuEnum.CarEnum.GetEnumValue()) {
					IntentUtil.ShowActivity(CompanyCenterIndexActivity.this, CarManagerActivity.class);
				} else if (type == CompanyManangeMenuEnum.MemberEnum.GetEnumValue()) {
					Intent intentMember = new Intent(CompanyCenterIndexActivity.this, CompCenterMemberListActivity.class);
					// Member and Unit screens both receive this class's name under "className".
					intentMember.putExtra("className", "CompanyCenterIndexActivity");
					startActivity(intentMember);
				} else if (type == CompanyManangeMenuEnum.NewsMenu.GetEnumValue()) {
					IntentUtil.ShowActivity(CompanyCenterIndexActivity.this, NewsManagerActivity.class);
				} else if (type == CompanyManangeMenuEnum.PrizeEnum.GetEnumValue()) {
					Intent intentActivity = new Intent(CompanyCenterIndexActivity.this,
							CompCenterPrizeManagerActivity.class);
					intentActivity.putExtra("STAETIONKEY2014", 1);
					startActivity(intentActivity);
				} else if (type == CompanyManangeMenuEnum.UnitEnum.GetEnumValue()) {
					Intent intentUnit = new Intent(CompanyCenterIndexActivity.this, CompCenterUnitListActivity.class);
					intentUnit.putExtra("className", "CompanyCenterIndexActivity");
					startActivity(intentUnit);
				} else if (type == CompanyManangeMenuEnum.YiHuiCardMenu.GetEnumValue()) {// 我的优惠券
					IntentUtil.ShowActivity(CompanyCenterIndexActivity.this, CompPreferentialActivity.class);
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finish();
			break;
		case R.id.layout_msg:
		// The message row and the mail button lead to the same push log screen.
		case R.id.img_email:
			IntentUtil.ShowActivity(this, PushLogActivity.class);
			break;
		case R.id.layout_btn_setting:
			Intent intentSetting = new Intent(this, SettingActivity.class);
			startActivity(intentSetting);
			break;
		case R.id.layout_btn_2code:
			// The QR code screen gets the currently displayed name and the string form of the
			// button's tag.
			IntentUtil.ShowUser2DCode(this, tv_nickname.getText().toString(), StringUtils.SafeString(layout_btn_2code
					.getTag()));
			break;
		case R.id.layout_tv_headimg:// 查看公司信息
			Intent comp_Intent = new Intent(this, CompanyActivity.class);
			// The user's ID is sent under the same key the activity list fragment reads as the
			// company ID.
			comp_Intent.putExtra("STproductcompany2014", sUser.getUserID());
			comp_Intent.putExtra("className", "CompanyCenterIndexActivity");
			startActivity(comp_Intent);
			List<CompIsLoginOrIn> compList = UserControl.GetCompInfoList(this);
			// The ID is recorded only once; after that, onResume finds it and hides img_num.
			if (!UserControl.CheckCompId(compList, sUser.getUserID())) {
				UserControl.WriteCompInfo(this, sUser.getUserID());
			}
			break;
		case R.id.layout_sysmsg:
			IntentUtil.ShowActivity(this, PushLogActivity.class);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		System.out.println("IndexActivity-onDestroy");
		index = null;
		if (pushSqlite != null) {
			PushSqlite.close();
		}
		main.removeAllViews();
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		System.out.println("IndexActivity-onPause");
		super.onPause();
	}

	@Override
	protected void onRestart() {
		System.out.println("IndexActivity-onRestart");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		System.out.println("IndexActivity-onResume==1");
		index = this;
		// The user is re-read on each resume, so the badge check below uses the currently stored
		// user.
		sUser = ConfigHelper.GetUserInfo(this);
		List<CompIsLoginOrIn> compList = UserControl.GetCompInfoList(this);
		// The badge is hidden once the user's ID is in the stored company list, which is written
		// when the avatar is tapped, and shown otherwise.
		if (UserControl.CheckCompId(compList, sUser.getUserID())) {
			img_num.setVisibility(View.GONE);
		} else {
			img_num.setVisibility(View.VISIBLE);
		}
		reload();
		super.onResume();
	}

	/**
	 * Creates new task objects on each call, because an AsyncTask instance can execute only once;
	 * UnReadMsgTask receives layout_num and tv_num to show the unread count.
	 */
	public void reload() {
		UnReadMsgTask msgTask = new UnReadMsgTask(this, this.layout_num, this.tv_num);
		msgTask.execute();
		new UserAgreeTask(this).execute();
	}

	@Override
	protected void onStart() {
		System.out.println("IndexActivity-onStart");
		super.onStart();
	}

	@Override
	protected void onStop() {
		System.out.println("IndexActivity-onStop");
		index = null;
		super.onStop();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The view tag is read as a menu value, defaulting to Cart's value. CompCar does nothing;
		// ChouJiang opens the prize manager without the extra used by the menu rows.
		final int type = StringUtils.SafeInt(view.getTag(), UserMenuEnum.Cart.GetMenuValue());
		if (type == UserMenuEnum.CompCar.GetMenuValue()) {
		} else if (type == UserMenuEnum.ChouJiang.GetMenuValue()) {// 公司抽奖
			Intent intent = new Intent(this, CompCenterPrizeManagerActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is tested rather than the request code: either search-list code is
		// passed on to this screen's caller, and the screen closes.
		if (resultCode == ZQConfig.REQUEST_SEARCH_COMPANY_LIST || resultCode == ZQConfig.REQUEST_SEARCH_SHOP_LIST) {
			this.setResult(resultCode);
			finish();
		}
	}
}
