package com.zq.android_framework.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.activity.car.user.MyCarGuideView;
import com.zq.android_framework.activity.preferential.PreferentialActivity;
import com.zq.android_framework.activity.prize.PrizeActivity;
import com.zq.android_framework.activity.usercenter.order.OrderActivity;
import com.zq.android_framework.adapter.user.UserMenuAdapter;
import com.zq.android_framework.asynctask.HasAttentionOrNotTask;
import com.zq.android_framework.asynctask.UnReadMsgTask;
import com.zq.android_framework.asynctask.UserAgreeTask;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.UserMenuEnum;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.Current;
import com.zq.android_framework.model.IndexMenu;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.usercenter.GetShopCarNumResult;
import com.zq.android_framework.model.usercenter.PersonResult;
import com.zq.android_framework.model.usercenter.UseIsLogin;
import com.zq.android_framework.push.PushLogActivity;
import com.zq.android_framework.utils.CommonUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.ControlUtils;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.SuperRedDotUtils;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.common.ui.LayoutEnum;
import com.zq.common.ui.UIHelper;
import com.zq.controls.CircleImageView;
import com.zq.controls.MyGridView;
import com.zq.controls.NetImageView;
import com.zq.controls.dialog.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private final String TAG = "UserCenterActivity ";
	/**
	 * This is a static handle to the latest instance. It is assigned only after its views are
	 * bound.
	 */
	public static UserCenterActivity index = null;
	private ImageButton img_email;//邮件
	private RelativeLayout layout_collect;//我的收藏
	private RelativeLayout layout_msg;//我的消息
	private RelativeLayout layout_cart;//我的购物车
	private RelativeLayout layout_order;//收藏的同城

	//head************************
	LinearLayout layout_head;
	private CircleImageView layout_tv_headimg;//头像
	private TextView tv_nickname;//用户名
	private ImageView img_red_head_tip;//头像小红点
	//数量
	RelativeLayout layout_num;
	private TextView tv_num;
	private TextView tv_cart_count;//购物车的数量
	private ScrollView layout_scrollview;
	LinearLayout layout_mid_menu;
	int item_margin;
	int item_top;
	//二维码
	private NetImageView img_2dcode;
	
	//私有变量************************
	private User user;
	RelativeLayout layout_content;
	private ArrayList<View> pageViews;
	private ViewPager viewPager;
	LinearLayout group;
	private ImageView[] imageViews;
	private MyProgressDialog dialog;
	private boolean isSetHeadImg=true;// 是否设置换头像
	private String userHeadImg = "nopic";
	
	MyApplication application;

	private TextView tv_tip_setPwd; //设置密码
	/**
	 * These are static, so they are shared by every instance and by the static setBtnSettingRed.
	 */
	public static ImageView layout_red_dot; //设置的小红点
	public static boolean hasPwd; //是否设置了密码

	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		Log.i(TAG, "onCreate11");
		setContentView(R.layout.usercenter_index_layout);
		InitControlsAndBind();
		// Views and listeners are bound before the instance is published through index.
		index=this;
	}
	
	
	
	private void InitControlsAndBind(){
		//小红点.
		layout_red_dot = (ImageView) findViewById(R.id.layout_red_dot);
		layout_collect=(RelativeLayout)findViewById(R.id.layout_collect);
		layout_msg=(RelativeLayout)findViewById(R.id.layout_msg);
		layout_cart=(RelativeLayout)findViewById(R.id.layout_cart);
		layout_order=(RelativeLayout)findViewById(R.id.layout_order);
		layout_collect.setOnClickListener(this);
		layout_msg.setOnClickListener(this);
		layout_cart.setOnClickListener(this);
		layout_order.setOnClickListener(this);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		layout_scrollview=(ScrollView)findViewById(R.id.layout_scrollview);
		layout_mid_menu=(LinearLayout)findViewById(R.id.layout_mid_menu);
		
		tv_cart_count = (TextView)findViewById(R.id.tv_cart_count);
		layout_tv_headimg = (CircleImageView)findViewById(R.id.layout_tv_headimg);
		
		ImageButton img_email = (ImageButton)findViewById(R.id.img_email);
		ImageButton	layout_btn_setting = (ImageButton)findViewById(R.id.layout_btn_setting);//设置
				
		tv_nickname = (TextView)findViewById(R.id.tv_nickname);
		
		layout_head=(LinearLayout)findViewById(R.id.layout_head);
		layout_num = (RelativeLayout)findViewById(R.id.layout_num);
		RelativeLayout layout_head2 = (RelativeLayout)findViewById(R.id.layout_head2);
		
		img_2dcode=(NetImageView)findViewById(R.id.img_2dcode);
		tv_num =  (TextView)findViewById(R.id.tv_num);
		tv_tip_setPwd=(TextView)findViewById(R.id.tv_tip_setPwd);
		
		group = (LinearLayout) findViewById(R.id.viewGroup);
		layout_content=(RelativeLayout)findViewById(R.id.layout_content);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		layout_tv_headimg.setBorderColor(getResources().getColor(R.color.white));
		layout_tv_headimg.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.one));
		img_red_head_tip=(ImageView)findViewById(R.id.img_red_head_tip);
		pageViews = new ArrayList<View>();
		application=(MyApplication)getApplication();
		dialog=new MyProgressDialog(UserCenterActivity.this, getResources().getString(R.string.str_loading));
		
		UIHelper.SetLayoutParams(this, layout_head2, LayoutEnum.Height, 640);
		UIHelper.SetLayoutParams(this, layout_tv_headimg, LayoutEnum.WidthAndHeight, 640);
		UIHelper.SetLayoutParams(this, img_red_head_tip, LayoutEnum.WidthHeightAndMargin, 640);
		UIHelper.SetLayoutParams(this, img_email, LayoutEnum.WidthAndHeight, 640);
		ImageView img_collect=(ImageView)findViewById(R.id.img_collect);
		UIHelper.SetLayoutParams(this, layout_collect, LayoutEnum.Height, 640);
		UIHelper.SetLayoutParams(this, img_collect, LayoutEnum.WidthAndHeight, 640);
		ImageView img_msg=(ImageView)findViewById(R.id.img_msg);
		UIHelper.SetLayoutParams(this, layout_msg, LayoutEnum.Height, 640);
		UIHelper.SetLayoutParams(this, img_msg, LayoutEnum.WidthAndHeight, 640);
		ImageView img_cart=(ImageView)findViewById(R.id.img_cart);
		UIHelper.SetLayoutParams(this, layout_cart, LayoutEnum.Height, 640);
		UIHelper.SetLayoutParams(this, img_cart, LayoutEnum.WidthAndHeight, 640);
		ImageView img_order=(ImageView)findViewById(R.id.img_order);
		UIHelper.SetLayoutParams(this, layout_order, LayoutEnum.Height, 640);
		UIHelper.SetLayoutParams(this, img_order, LayoutEnum.WidthAndHeight, 640);
		img_email.setOnClickListener(this);
		layout_btn_setting.setOnClickListener(this);
		img_2dcode.setOnClickListener(this);
		layout_tv_headimg.setOnClickListener(this);
		tv_tip_setPwd.setOnClickListener(this);
		
		// The turnOrder extra set to 1 opens the order list right after the views are bound.
		if(getIntent().getIntExtra("turnOrder", 0)==1){
			IntentUtil.ShowActivity(this, OrderActivity.class);
		}
	}

	public void reloadMenu() {
		
		ZQConfig.ScreenWidth=ScreenUtils.getScreenRect(UserCenterActivity.this)[0];
		ZQConfig.ScreenHeight=ScreenUtils.getScreenRect(UserCenterActivity.this)[1];
		int mid_padding=ZQConfig.ScreenHeight 
				- getResources().getDimensionPixelSize(R.dimen.normal_width_49)
				- getResources().getDimensionPixelSize(R.dimen.normal_width_50)
				- layout_head.getLayoutParams().height
				- layout_collect.getLayoutParams().height*4
				- getResources().getDimensionPixelSize(R.dimen.normal_width_2)
				- getResources().getDimensionPixelSize(R.dimen.normal_width_10)
				- CommonUtil.getStatusBarHeight(this);
	
		// Four columns with five gaps (three inner, two outer). With a 720 px screen and a 10 px
		// gap, each item is (720-50)/4 = 167 px wide.
		int item_width=(ZQConfig.ScreenWidth-getResources().getDimensionPixelSize(R.dimen.normal_width_10)*5)/4;
		int item_padding=getResources().getDimensionPixelSize(R.dimen.normal_width_20);
		int item_height=item_width+item_padding;
		//重新设置高度
		int pagesize=8;
		int rowsize=4;
		List<IndexMenu> menus= IndexMenu.GetUserMenus();
		// Page count rounds up, so 9 menus with 8 per page give (9+7)/8 = 2 pages. With no menus
		// there are no pages.
		int page=(menus.size()+pagesize-1)/pagesize;
		// Row count is taken over all menus, not per page. Up to 4 menus fit one row; anything
		// more reserves two rows on every page.
		int row= (menus.size()<=rowsize?1:2);
		if(ZQConfig.ScreenWidth<=480){
			// On screens 480 px wide or narrower, the pager leaves row+1 gaps (3 for two rows).
			// Wider screens leave row-1 gaps (1 for two rows).
			viewPager.getLayoutParams().height=(item_height*row)+getResources().getDimensionPixelSize(R.dimen.normal_width_10)*(row+1);
		}else{
			viewPager.getLayoutParams().height=(item_height*row)+getResources().getDimensionPixelSize(R.dimen.normal_width_10)*(row-1);
		}
		// reloadMenu runs on every onResume, so old grid pages are dropped before rebuilding.
		// Otherwise pages would pile up.
		if(pageViews!=null)pageViews.clear();
		group.removeAllViews();
		for (int i = 0; i < page; i++) {
			List<IndexMenu> tmpMenus=new ArrayList<IndexMenu>();
			for (int j = i*pagesize; j <(i+1)*pagesize && j<menus.size(); j++) {
				tmpMenus.add(menus.get(j));
			}
			MyGridView itemGridView = new MyGridView(this);
			itemGridView.setNumColumns(rowsize);
			itemGridView.setStretchMode(MyGridView.STRETCH_COLUMN_WIDTH);
			itemGridView.setSelector(R.drawable.transparent);
			itemGridView.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.normal_ten));
			itemGridView.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.normal_width_10));
			UserMenuAdapter tmpAdapter=new UserMenuAdapter(this,tmpMenus);
			itemGridView.setAdapter(tmpAdapter);
			itemGridView.setOnItemClickListener(this);
			pageViews.add(itemGridView);
		}
		imageViews = new ImageView[pageViews.size()];
		int dot_width=ScreenUtils.dip2px(UserCenterActivity.this, 10);
		int dot_margin=ScreenUtils.dip2px(UserCenterActivity.this, 5);

		// Dots are built only when there is more than one page. With a single page the array
		// entries stay null.
		for (int i = 0; i < pageViews.size() && page>1; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(dot_width, dot_width);
			params2.setMargins(dot_margin, 0, dot_margin, 0);
			imageView.setLayoutParams(params2);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.dot_blue);// 选中状态
			} else {
				imageViews[i].setBackgroundResource(R.drawable.dot_gray);// 未选中状态
			}
			group.addView(imageViews[i]);
		}
		viewPager.setAdapter(new GuidePageAdapter());// 设置适配器
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());// 设置监听器
		
		ControlUtils.disableAutoScrollToBottom(layout_scrollview);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();
		} else if (id == R.id.img_email) {//邮件
		} else if (id == R.id.img_2dcode) {
			// The code value comes from the tag that PersonTask sets.
			IntentUtil.ShowUser2DCode(this, tv_nickname.getText().toString(), StringUtils.SafeString(img_2dcode.getTag()));
		} else if (id == R.id.layout_btn_setting) {//设置
			IntentUtil.ShowActivityForResult(this, SettingActivity.class);
		} else if (id == R.id.layout_tv_headimg) {//点击头像
			IntentUtil.ShowActivity(this, UserInfoActivity.class);
		} else if (id == R.id.layout_sysmsg) {//注销/退出登陆
		} else if (id == R.id.layout_collect) {//我的收藏
			IntentUtil.ShowActivityForResult(this,CollectActivity.class);
		} else if (id == R.id.layout_msg) {//我的消息
			IntentUtil.ShowActivity(this,PushLogActivity.class);
		} else if (id == R.id.layout_cart) {//我的购物车
			IntentUtil.ShowActivityForResult(this, CartActivity.class);
		} else if (id == R.id.layout_order) {//收藏的同城
			IntentUtil.ShowActivityForResult(this, CollectCompanyActivity.class);
		} else if (id == R.id.tv_tip_setPwd) {//设置密码
			Intent setPwd = new Intent(UserCenterActivity.this, UpdatePwdActivity.class);
			startActivity(setPwd);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("IndexActivity-onResume");
		// The stored user is reread on each resume, so the tasks below use the current login or
		// null.
		user = ConfigHelper.GetUserInfo(this);
		
		reload();
		reloadMenu();
		
	}
	public void reload(){
		new UnReadMsgTask(this, layout_num, tv_num).execute();
		new UserAgreeTask(this).execute();
		// A null user makes PersonTask show the error toast.
		new PersonTask().execute(user);
		new CartCount().execute(user);
	}
	
	@Override
	protected void onStop() {
		System.out.println("IndexActivity-onStop");
		super.onStop();
	}
	
	
	/**
	 * 指引页面数据适配器
	 */
	class GuidePageAdapter extends PagerAdapter {
		
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so the view is its own key.
			return arg0 == (arg1);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pageViews.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(pageViews.get(arg1));
			return pageViews.get(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved. Pages are rebuilt on every resume.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}
	
	/**
	 * 指引页面更改事件监听器
	 */
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			for (int i = 0; i < imageViews.length; i++) {
				// The selected dot turns blue and every other dot turns grey.
				imageViews[arg0].setBackgroundResource(R.drawable.dot_blue);
				if (arg0 != i) {
					imageViews[i].setBackgroundResource(R.drawable.dot_gray);
				}
			}
		}

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// An unparseable tag falls back to the Cart menu value, for which no branch here is
		// written.
		int value=StringUtils.SafeInt(view.getTag(),UserMenuEnum.Cart.GetMenuValue());
		if(value==UserMenuEnum.Order.GetMenuValue()){
			//我的订单
			IntentUtil.ShowActivity(this, OrderActivity.class);
		}else if(value==UserMenuEnum.Card.GetMenuValue()){
			IntentUtil.ShowActivity(this, PreferentialActivity.class);
		}else if(value==UserMenuEnum.ChouJiang.GetMenuValue()){
			IntentUtil.ShowActivity(this, PrizeActivity.class);
		}else if(value==UserMenuEnum.GoEtui.GetMenuValue()){
			// If the app is installed it is launched directly; otherwise the web page opens
			// instead.
			if(CommonUtil.checkApkExist(getApplicationContext(), "com.zenleren.activity")){
				CommonUtil.startAppByPackageName(this,"com.zenleren.activity");
			}else{
				IntentUtil.ShowWebView(UserCenterActivity.this, "http://www.app-portal.example/m/", false, false);
			}
		}else if(value==UserMenuEnum.JKST.GetMenuValue()){
			if(CommonUtil.checkApkExist(getApplicationContext(), "com.zq.swatowhealth")){
				CommonUtil.startAppByPackageName(this,"com.zq.swatowhealth");
			}else{
				IntentUtil.ShowWebView(UserCenterActivity.this, "http://www.health-portal.example/m/", false, false);
			}
		}else if(value==UserMenuEnum.Game.GetMenuValue()){
			//游戏：不做处理
		} else if(value==UserMenuEnum.LoveCar.GetMenuValue()) {
			user = ConfigHelper.GetUserInfo(this);
			// On the first entry a guide opens with isRun set, under request code 0. Once the car
			// flag is recorded, TurnCar is used instead.
			if (!SuperRedDotUtils.isEnterFlag(this, null, SuperRedDotUtils.IS_ENTER_CAR)) {
				Intent intent=new Intent(this,MyCarGuideView.class);
				intent.putExtra("isRun", true);
				startActivityForResult(intent, 0);
			} else {
				TurnCar();
			}
		}
	}
	
	//跳转到爱车
	public void TurnCar () {
		// This runs asynchronously and returns at once.
		new HasAttentionOrNotTask(UserCenterActivity.this).execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These checks read resultCode, not requestCode. A child finishing with one of these codes
		// is forwarded to this activity's caller, and this screen closes too.
		if (resultCode == ZQConfig.REQUEST_SEARCH_COMPANY_LIST) {
			setResult(ZQConfig.REQUEST_SEARCH_COMPANY_LIST);
			this.finish();
		} else if (resultCode == ZQConfig.REQUEST_SEARCH_SHOP_LIST) {
			setResult(ZQConfig.REQUEST_SEARCH_SHOP_LIST);
			this.finish();
		} else if(resultCode == ZQConfig.ST_GO_SHOP){
			setResult(ZQConfig.ST_GO_SHOP);
			this.finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("", this.getClass().getSimpleName()+"-onDestroy");
		if (index == this) {
			index = null;
		}
		if (layout_red_dot != null && layout_red_dot.getContext() == this) {
			layout_red_dot = null;
		}
	}
	
	/**
	 * 购物车数量
	 *
	 */
	class CartCount extends AsyncTask<User, Integer, GetShopCarNumResult>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected GetShopCarNumResult doInBackground(
				User... arg0) {
			// This checks the activity field rather than arg0[0]. reload passes that same field,
			// so both agree when the task starts.
			if(user == null)
				return null;
			return ZQFactory.Instance().CreateUser().GetShopCarNum(arg0[0].getUserID());
		}
		
		@Override
		protected void onPostExecute(GetShopCarNumResult result) {
			// A null result, meaning no user or a failed call, leaves the badge as it was.
			if(result != null){
				// A count that is not a number becomes -1. Zero, negative and unparseable counts
				// all hide the badge, while positive counts show the raw string.
				int num = StringUtils.SafeInt(result.getNum(),-1);
				if(num > 0){
					// The badge view is looked up again if the field is still unset when the
					// result arrives.
					if(tv_cart_count == null){
						tv_cart_count = (TextView)findViewById(R.id.tv_cart_count);
					}
					tv_cart_count.setVisibility(View.VISIBLE);
					tv_cart_count.setText(result.getNum());
				}else{
					if(tv_cart_count == null){
						tv_cart_count = (TextView)findViewById(R.id.tv_cart_count);
					}
					tv_cart_count.setVisibility(View.GONE);
				}
				super.onPostExecute(result);
			}
		}
	}
	class PersonTask extends AsyncTask<User, Integer, PersonResult>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected PersonResult doInBackground(
				User... arg0) {
			if(arg0[0] == null)
				return null;
			return ZQFactory.Instance().CreateUser().GetPersonInfo(arg0[0].getUserID());
		}
		
		@Override
		protected void onPostExecute(PersonResult result) {
			super.onPostExecute(result);
			// The head tip is shown until the current user ID appears in the stored list.
			List<UseIsLogin> list = ConfigHelper.GetInfoList(UserCenterActivity.this);
			
			if(UserCenterActivity.this.user != null) {
				if(ConfigHelper.CheckInfoIn(list, UserCenterActivity.this.user.getUserID())){
					img_red_head_tip.setVisibility(View.GONE);
				}else {
					img_red_head_tip.setVisibility(View.VISIBLE);
				}
			}
			
			// Without a logged-in user this also ends here, because doInBackground returned null.
			if(result == null){
				Toast.ToastMessage(UserCenterActivity.this, getResources().getString(R.string.str_error));
			}else if(user != null){
				//显示个人信息
				if(StringUtils.isNotEmpty(result.getTruename())){
					tv_nickname.setText(result.getTruename());
				}else if(StringUtils.isNotEmpty(result.getNickname())){
					tv_nickname.setText(result.getNickname());
				}else if(StringUtils.isNotEmpty(result.getUsername())){
					tv_nickname.setText(result.getUsername());
				}
				if(StringUtils.isNotEmpty(result.getUsercodeing())){
					// The 2D code click reads this tag. Until a code arrives, the tag is empty.
					img_2dcode.setTag(result.getUsercodeing());
				}
				//头像
				if(StringUtils.isNotEmpty(result.getHeadimg())){
					com.zq.controls.NetImageParam url=ZQParams.GetHeadImageParam(result.getHeadimg());
					layout_tv_headimg.setImageUrl(url);
				}else{
					layout_tv_headimg.setImageResource(R.drawable.default_head_img);
				}
				// A non-null result means a non-null user was passed in, and that user is the
				// activity field at launch.
				new UserVerifyLgnConIsEmpty().execute(user.getUserID());


				// 存储信息
				User newUser = new User();
				UserTypeEnum ute = null;
				// "0" marks a personal account and "-2" a company account. Any other ret stores a
				// null user type.
				if (result.getRet().equals("0")) { // 个人
					ute = UserTypeEnum.User;
				} else if (result.getRet().equals("-2")) { // 企业
					ute = UserTypeEnum.Company;
				}
				newUser.setUserType(ute);
				// Token and user code are copied from the stored user. The remaining fields come
				// from the fresh result.
				newUser.setToken(user.getToken());
				newUser.setUserCode(user.getUserCode());
				newUser.setUserNickName(result.getNickname());
				newUser.setUserTrueName(result.getTruename());
				newUser.setUserName(result.getUsername());
				newUser.setUserID(result.getUserid());
				newUser.setHeadimg(result.getHeadimg());

				// The rebuilt user is stored as the string SetUserInfo returns, under this key, in
				// mode 0.
				ConfigHelper.SetSharePReferencesValue("JSlogin2014", ConfigHelper.SetUserInfo(newUser), 0, UserCenterActivity.this);
			}
		}
	}

	private class UserVerifyLgnConIsEmpty extends AsyncTask<String,Integer,Current>{
		@Override
		protected Current doInBackground(String... params) {
			// An empty user ID skips the call. onPostExecute then returns early and leaves the tip
			// and the dot unchanged.
			if(StringUtils.isEmpty(params[0])){return null;}
			return ZQFactory.Instance().CreateUser().VerifyLgnConIsEmpty(params[0],"1");
		}

		@Override
		protected void onPostExecute(Current result) {
			if(result==null||result.getRet()==null){
				return;
			}
			// "0" means a password exists: the password flag is written and the tip is hidden. "1"
			// means none exists and the tip is shown.
			if(result.getRet().equals("0")){
				//已设置密码，隐藏提示
				SuperRedDotUtils.WriteRedDot(UserCenterActivity.this, null, SuperRedDotUtils.IS_ENTER_PWD);
				tv_tip_setPwd.setVisibility(View.GONE);
				hasPwd = true;
			}else if(result.getRet().equals("1")){
				//未设置密码，显示提示
				tv_tip_setPwd.setVisibility(View.VISIBLE);
				hasPwd = false;
			}

			// Any other ret keeps the previous hasPwd, but the dot is still refreshed from it.
			setBtnSettingRed(UserCenterActivity.this);


			super.onPostExecute(result);
		}
	}

	/**
	 * 设置按钮的小红点显示
	 *
	 * @param context
	 *            activity
	 */
	public static void setBtnSettingRed(Context context) {
		// layout_red_dot is static and stays null until an instance has bound its views. Calls
		// made before that do nothing.
		if (layout_red_dot != null) {
			if (!hasPwd) {
				//未设置密码时，按是否进入过设置密码页决定显示
				if (SuperRedDotUtils.isEnterFlag(context, null, SuperRedDotUtils.IS_ENTER_PWD)) {
					layout_red_dot.setVisibility(View.GONE);
				} else {
					layout_red_dot.setVisibility(View.VISIBLE);
				}
			} else {
				// 已设置密码
				layout_red_dot.setVisibility(View.GONE);
			}
		}

	}
}
