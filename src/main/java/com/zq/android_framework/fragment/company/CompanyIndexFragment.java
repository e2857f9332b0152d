/*
 * Shows a company's home page as one pull-to-refresh list whose sections are loaded by a strict
 * chain of background tasks. After the view is built, an existence check runs first. On success, a
 * favourite check starts the carousel and company-info load, and each following task starts the
 * next in its onPostExecute: news, products, offers, activities, lotteries, units, members and
 * finally jobs, which closes the progress dialog and attaches the shared adapter to the list.
 * Section tasks check whether their menu is enabled, through this fragment's menu list or the
 * adapter, and return null when it is not, so the chain still advances. Click listeners, a login
 * round trip through onActivityResult and a separate guide-panel task handle navigation, sharing
 * and following.
 */
package com.zq.android_framework.fragment.company;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.android_framework.R;
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.android_framework.activity.usercenter.LoginWoShareActivity;
import com.zq.android_framework.adapter.company.CompanyIndexAdapter;
import com.zq.android_framework.asynctask.UpdateVisitTask;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.CompanyIndexEnum;
import com.zq.android_framework.enums.CompanyMenuEnum;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.fragment.unitmember.MemberDetailFragment;
import com.zq.android_framework.fragment.unitmember.MemberListFragment;
import com.zq.android_framework.fragment.unitmember.UnitDetailFragment;
import com.zq.android_framework.fragment.unitmember.UnitListFragment;
import com.zq.android_framework.model.Current;
import com.zq.android_framework.model.OperateResult;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.ActivityRockInfo;
import com.zq.android_framework.model.company.ActivityRockResult;
import com.zq.android_framework.model.company.ComPanyProductInfo;
import com.zq.android_framework.model.company.CompIsLoginOrIn;
import com.zq.android_framework.model.company.CompanyAdInfo;
import com.zq.android_framework.model.company.CompanyFirstPanelResult;
import com.zq.android_framework.model.company.CompanyInfo;
import com.zq.android_framework.model.company.CompanyInformationInfo;
import com.zq.android_framework.model.company.CompanyJobInfo;
import com.zq.android_framework.model.company.CompanyJumpParameter;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.model.company.CompanyScreenInfo;
import com.zq.android_framework.model.company.CompanyScreenResult;
import com.zq.android_framework.model.company.FavResult;
import com.zq.android_framework.model.company.MenuInfo;
import com.zq.android_framework.model.company.UnitOrMenberInfos;
import com.zq.android_framework.qrcode.InsertScanLog;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.UserControl;
import com.zq.common.dialog.ZQDialogUtil;
import com.zq.common.image.ImageUtils;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshListView;

import java.util.List;

public class CompanyIndexFragment extends Fragment{
	/**
	 * Read from the STproductcompany2014 argument in onCreateView and left null without arguments;
	 * IsFavTask and GetCompanyInfoTask pass it to Integer.parseInt, which throws
	 * NumberFormatException unless it is numeric.
	 */
	private String companyID;
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	public ListView listMain;
	/**
	 * Progress dialog shared by HasCompany on its first run, JobTask and SetFavoriteTask; JobTask
	 * closes it at the end of the load chain and SetFavoriteTask closes it on its own result.
	 */
	MyProgressDialog dialog;
	/**
	 * Each field holds the latest instance of one chained task; the previous task's onPostExecute
	 * assigns the field just before executing it.
	 */
	GetCompanyInfoTask it;
	CompanyIndexAdapter companyIndexAdapter;
	private PullToRefreshListView pullToRefreshListView;
	private MyApplication application;
	private List<MenuInfo> menus;
	NewsTask newsTask ;
	ProductTask pt;
	JobTask jt;
	YouhuiTask yt;
	ActivityTask at;
	LotteryTask lt;
	UnitPageTask upt;
	MemberPageTask mpt;
	IsFavTask ift;
	SetFavoriteTask sft;
	/**
	 * Refreshed from ConfigHelper in onCreateView, on the favourite click and after login;
	 * IsFavTask and SetFavoriteTask read it on their background threads.
	 */
	User user;
	HasCompany hc;
	private InsertScanLog insertScanLog;
	/**
	 * Lets HasCompany show the progress dialog only on the first load; pull-down refreshes rely on
	 * the list's own pull indicator.
	 */
	private boolean isFirst = true;
	/**
	 * One listener shared with the adapter for header and section buttons; it dispatches on the
	 * clicked view's id, and section data such as TYPE and TITLE travels in view tags.
	 */
	private View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id=v.getId();
			if(id==R.id.layout_btn_back)
			{
				DoBack();
			}
			else if(id==R.id.layout_btn_more){
				// 更多按钮无操作
			}
			else if(id == R.id.img_information_right)
			{
				String title = StringUtils.SafeString(v.getTag(R.id.TITLE));
				IntentUtil.ShowCompanyNews(getActivity(), companyID, title);
			}
			else if(id == R.id.layout_tv_more)
			{
				// A missing or unparseable TYPE tag falls back to 1; a type matching none of the
				// branches below does nothing.
				int type = StringUtils.SafeInt(v.getTag(R.id.TYPE),1);
				String title = StringUtils.SafeString(v.getTag(R.id.TITLE));
				if(type == CompanyIndexEnum.Product.GetTypeValue())
				{
					IntentUtil.ShowCompanyProductList(getActivity(), companyID, title);
				}else if(type == CompanyIndexEnum.Unit.GetTypeValue())
				{
					// Unit and member lists open inside CompanyActivity by swapping fragments,
					// while the other section lists start their own screens through IntentUtil;
					// STclassname2014 passes this fragment's simple name to the list fragment.
					Bundle bundle = new Bundle();
					bundle.putString("STproductcompany2014", companyID);
					bundle.putString("sttitlekey2014", title);
					bundle.putString("STclassname2014", CompanyIndexFragment.class.getSimpleName());
					UnitListFragment fragment = new UnitListFragment();
					fragment.setArguments(bundle);
					((CompanyActivity)getActivity()).SwitchFragment(fragment);
				}else if(type == CompanyIndexEnum.Member.GetTypeValue())
				{
					Bundle bundle = new Bundle();
					bundle.putString("STproductcompany2014", companyID);
					bundle.putString("sttitlekey2014", title);
					bundle.putString("STclassname2014", CompanyIndexFragment.class.getSimpleName());
					MemberListFragment fragment = new MemberListFragment();
					fragment.setArguments(bundle);
					((CompanyActivity)getActivity()).SwitchFragment(fragment);
				}
				else if(type ==CompanyIndexEnum.Activity.GetTypeValue())
				{
					IntentUtil.ShowCompanyActivityList(getActivity(), companyID, StringUtils.SafeString(v.getTag(R.id.TITLE)));
				}
				else if(type == CompanyIndexEnum.Lottery.GetTypeValue())
				{
					IntentUtil.ShowCompanyLotteryList(getActivity(), companyID, StringUtils.SafeString(v.getTag(R.id.TITLE)));
				}
				else if(type == CompanyIndexEnum.Preferent.GetTypeValue())
				{
					IntentUtil.ShowCompanyYouHui(getActivity(), companyID, StringUtils.SafeString(v.getTag(R.id.TITLE)));
				}
			}
			else if(id == R.id.btn_share)
			{
				String img = v.getTag(R.id.LOGO_PATH).toString();
				if(!img.contains("http://") && !img.contains("https://")){
					img = application.getRootUrl()+img;
				}
				// Shares the company's mobile page, root + "m/company/" + companyID, with the
				// TITLE tag as text; the image path comes from ImageUtils, given the image
				// loader's disk-cache file for the logo plus the bundled shareicon name and raw
				// resource.
				AppUtil.ShareSDK(getActivity(), application.getRootUrl()+"m/company/"+companyID, 
						v.getTag(R.id.TITLE).toString() , 
						ImageUtils.getLocalImagePath(getActivity(), img, 
								ImageLoader.getInstance().getDiskCache().get(img).getPath(), 
								application.getRootUrl(), "shareicon.png", R.raw.shareicon),
						img);
			}
			else if(id == R.id.layout_btn_favorite)
			//增加收藏
			{
				// Only a stored user with a non-empty ID may follow; company accounts get a toast
				// instead, and a user with no type set gets no response at all.
				user = ConfigHelper.GetUserInfo(getActivity());
				if (user!= null && !StringUtils.isEmpty(user.getUserID())) {
					user = ConfigHelper.GetUserInfo(getActivity());
					if (user != null && user.getUserType() != null) {
						if ((user.getUserType() == UserTypeEnum.Company)) {
							// 商家提示
							Toast.ToastMessage(getActivity(), "您登陆的是商家账号，请使用用户账号登陆");
						} else {
							sft = new SetFavoriteTask();
							sft.execute();
						}
					}
				} else {
					// Not logged in: the dialog's confirm button starts the login screen for a
					// result with STloginflag2014 = 4, which onActivityResult uses to resume the
					// follow.
					final MyAlertDialog dialog=new MyAlertDialog(getActivity());
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setMessage("请先登录");
					dialog.setPositiveButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.setNegativeButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intentType = new Intent(getActivity(),
									LoginWoShareActivity.class);
							intentType.putExtra("STloginflag2014", 4);
							startActivityForResult(intentType,ZQConfig.ST_REQUEST_CODE);
							dialog.dismiss();
						}
					});
				}

			}
			else if (id == R.id.btn_get) {
				Toast.ToastMessage(getActivity(), "立即领取");
			}
		}
	};
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout parameters of the root are not resolved against the
		// container.
		View view=inflater.inflate(R.layout.company_index_layout, null);
		application = (MyApplication)getActivity().getApplication();
		user = ConfigHelper.GetUserInfo(getActivity());

		layout_btn_back=(ImageButton) view.findViewById(R.id.layout_btn_back);
		layout_btn_back.setOnClickListener(clickListener);
		
		layout_tv_title = (TextView) view.findViewById(R.id.layout_tv_title);

		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_listview);
		// The list height is the second value of the screen rect minus 104 dp in pixels; for
		// example 1920 - 312 = 1608 when 104 dp converts to 312 px.
		pullToRefreshListView.getLayoutParams().height = ScreenUtils.getScreenRect(getActivity())[1]-ScreenUtils.dip2px(getActivity(), 104f);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// With network, a refresh empties the adapter and reruns the whole chain from
				// HasCompany; without network it only closes the pull indicator.
				if (AppUtil.CheckNetworkState(getActivity())) {
					companyIndexAdapter.ClearData();
					hc = new HasCompany();
					hc.execute();
				} else {
					pullToRefreshListView.onPullDownRefreshComplete();
				}
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}
		});
		listMain = pullToRefreshListView.getRefreshableView();
		listMain.setDivider(getResources().getDrawable(R.color.background));
		listMain.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.index_margin));
		listMain.setSelector(R.color.transparent);
		listMain.setVerticalScrollBarEnabled(false); 

		Bundle bundle = getArguments();
		if (bundle != null) {
			companyID = bundle.getString("STproductcompany2014");
		}
		dialog = new MyProgressDialog(getActivity(), "");
		// InitCompany must run before HasCompany starts, because the chained tasks read the menus
		// and companyIndexAdapter it sets up.
		InitCompany();
		hc = new HasCompany();
		hc.execute();
		if(user != null){
			// Reports the visit with code 3, the company ID (0 if not numeric) and the user's ID,
			// or 0 when no user is stored.
			new UpdateVisitTask().execute(3,StringUtils.SafeInt(companyID, 0),StringUtils.SafeInt(user.getUserID(), 0));
		}else{
			new UpdateVisitTask().execute(3,StringUtils.SafeInt(companyID, 0),0);
		}
		// The logged-in user's ID is written through UserControl only when CheckCompId returns
		// false for it against the saved list.
		List<CompIsLoginOrIn> list = UserControl.GetCompInfoList(getActivity());
		if (user!=null && !StringUtils.isEmpty(user.getUserID())) {
			boolean flag=UserControl.CheckCompId(list, user.getUserID());
			if (!flag) {
				UserControl.WriteCompInfo(getActivity(), user.getUserID());
			}
		}
		return view;
	}
	// 初始化商家
	private void InitCompany() {
		// Menus come from the hosting CompanyActivity, so this fragment needs that activity as its
		// host; GetMenuVisible and GetMenuInfo both scan this list.
		menus = ((CompanyActivity)getActivity()).getMenus();
		companyIndexAdapter = new CompanyIndexAdapter(getActivity(),clickListener,itemClickListener,menus);

		// The title shows the Index menu's title when such a menu exists and otherwise keeps the
		// layout's text.
		MenuInfo menuInfo = GetMenuInfo(CompanyMenuEnum.Index);
		if (menuInfo != null) {
			layout_tv_title.setText(menuInfo.getTitle());
		}
		ReturnCompanyGuide();
	}

	private void ReturnCompanyGuide() {
		//如果没有这个商家的引导值得集合里面，就再访问
		if(!application.getGuideCompanyId().contains(companyID)){
			new FirstPanelTask().execute();
		}
	}
	// 菜单中是否包含该类型
	public boolean GetMenuVisible(CompanyMenuEnum menuEnum) {
		// Linear scan over menus: a menu whose type is missing or not numeric counts as type 1,
		// and an empty list yields false.
		boolean result = false;
		for (MenuInfo mi : menus) {
			int type = 1;
			type = StringUtils.SafeInt(mi.getType(), type);
			if (type == menuEnum.GetMenuValue()) {
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// When the login screen returns while the application's turn-order flag is set, the result
		// is ignored entirely.
		if(requestCode == ZQConfig.ST_REQUEST_CODE){
			if(application.isTurnOrder())
			{
				return ;
			}
		}
		// Result code 100 carrying login flag 4 is the return from the favourite-triggered login;
		// for a non-company user the follow resumes through IsFavTask(false).
		if(resultCode == 100)
		{
			if(data != null)
			{
				user = ConfigHelper.GetUserInfo(getActivity());
				int flag = data.getIntExtra("STloginflag2014", 0);
				System.out.println("登录回来的标志值="+flag);
				switch(flag)
				{
					case 4:
						user = ConfigHelper.GetUserInfo(getActivity());
						if (user != null && user.getUserType() != null) {
							if ((user.getUserType() == UserTypeEnum.Company)) {
								// 商家提示
								Toast.ToastMessage(getActivity(), "您登陆的是商家账号，请使用用户账号登陆");
							} else {
								// Passing false makes IsFavTask follow the company when it is not
								// yet followed, instead of restarting the page load.
								new IsFavTask(false).execute();
							}
						}
						break;
					default:break;
				}
			}
		}
	}
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// Rows without an ET_TYPE tag are ignored; the other tags on each row carry the IDs
			// and URLs its branch needs.
			Object type=arg1.getTag(R.id.ET_TYPE);
			if(type!=null)
			{
				int etype=(Integer) type;
				if(etype==CompanyIndexEnum.News.GetTypeValue())
				{
					//新闻明细
					IntentUtil.ShowCompanyNewDetail(getActivity(),StringUtils.SafeString(arg1.getTag(R.id.ST_NEWS_ID))
							, StringUtils.SafeString(arg1.getTag(R.id.ST_COMPANY_ID)));
				}
				else if(etype==CompanyIndexEnum.Product.GetTypeValue())
				{
					CompanyJumpParameter parameter = new CompanyJumpParameter();
					parameter.setJump(false);
					parameter.setKeyID(arg1.getTag(R.id.ST_PRODUCT_ID).toString());
					parameter.setCompanyID(arg1.getTag(R.id.ST_COMPANY_ID).toString());
					parameter.setActivity(getActivity());
					IntentUtil.ShowProductDetail(parameter);
				}
				else if(etype==CompanyIndexEnum.Preferent.GetTypeValue())
				{
					//商家优惠明细
					IntentUtil.ShowPreferentDetail(getActivity(),arg1.getTag(R.id.ST_COMPANY_ID).toString(),arg1.getTag(R.id.ST_PREFERENT_ID).toString());
				}
				else if(etype==CompanyIndexEnum.Job.GetTypeValue())
				{
					//招聘明细
					IntentUtil.ShowCompanyJobDetail(getActivity(), StringUtils.SafeString(arg1.getTag(R.id.ST_JOB_URL))
							, StringUtils.SafeString(arg1.getTag(R.id.ST_JOB_TITLE)), StringUtils.SafeString(arg1.getTag(R.id.ST_JOB_ID))
							, StringUtils.SafeString(arg1.getTag(R.id.ST_COMPANY_ID)));
				}else if(etype == CompanyIndexEnum.Screen.GetTypeValue())
				{
					// Carousel rows keep the whole CompanyAdInfo as the default tag, and its image
					// URL is opened in the index web view only when non-empty.
					CompanyAdInfo adInfo = (CompanyAdInfo)arg1.getTag();
					if(StringUtils.isNotEmpty(adInfo.getImgurl())){
						IntentUtil.ShowIndexWebView(getActivity(), adInfo.getImgurl(),"","company");
					}
				}else if(etype == CompanyIndexEnum.Activity.GetTypeValue())
				{
					// Activity rows carry an ActivityRockInfo as the default tag; the current
					// user, which may be null, is passed along.
					ActivityRockInfo info = (ActivityRockInfo)arg1.getTag();
					IntentUtil.ShowActivityRock(getActivity(),info, user);
				}
				else if(etype == CompanyIndexEnum.Member.GetTypeValue())
				{
					// A non-empty URL opens the member page in WebViewActivity with access type 10
					// and share extras; otherwise MemberDetailFragment is pushed with the company
					// and member IDs.
					String unitMemberURL = arg1.getTag(R.id.ST_UNIT_MEMBER_URL).toString();
					if(StringUtils.isNotEmpty(unitMemberURL))
					{
						Intent intent = new Intent(getActivity() , WebViewActivity.class);
						intent.putExtra("stloadurl2014", unitMemberURL);
						intent.putExtra("sttitlekey2014", "成员详情");
						intent.putExtra("companyid", companyID);
						intent.putExtra("detailID", StringUtils.SafeString(arg1.getTag(R.id.ST_UNIT_MEMBER_ID).toString()));
						intent.putExtra("accessType", "10");
						intent.putExtra("what", "member");
						intent.putExtra("shareLogo", StringUtils.SafeString(arg1.getTag(R.id.ST_UNIT_MEMBER_IMG_URL).toString()));
						CompanyIndexFragment.this.startActivity(intent);
					}
					else
					{
						Bundle bundle = new Bundle();
						bundle.putString("STcompanyidkey2014", companyID);
						bundle.putString("stjobidkey2014", StringUtils.SafeString(arg1.getTag(R.id.ST_UNIT_MEMBER_ID).toString()));
						((CompanyActivity) getActivity()).TurnFragment(new MemberDetailFragment(), MemberDetailFragment.class.getSimpleName(),bundle);
					}
				}
				else if(etype == CompanyIndexEnum.Unit.GetTypeValue())
				{
					// Mirrors the member branch with access type 9, the unit title and
					// UnitDetailFragment.
					String unitMemberURL = arg1.getTag(R.id.ST_UNIT_MEMBER_URL).toString();
					if(StringUtils.isNotEmpty(unitMemberURL))
					{
						Intent intent = new Intent(getActivity() , WebViewActivity.class);
						intent.putExtra("stloadurl2014", unitMemberURL);
						intent.putExtra("sttitlekey2014", "单位详情");
						intent.putExtra("companyid", companyID);
						intent.putExtra("detailID", StringUtils.SafeString(arg1.getTag(R.id.ST_UNIT_MEMBER_ID).toString()));
						intent.putExtra("accessType", "9");
						intent.putExtra("what", "unit");
						intent.putExtra("shareLogo", StringUtils.SafeString(arg1.getTag(R.id.ST_UNIT_MEMBER_IMG_URL).toString()));
						CompanyIndexFragment.this.startActivity(intent);
					}
					else{
						Bundle bundle = new Bundle();
						bundle.putString("STcompanyidkey2014", companyID);
						bundle.putString("stjobidkey2014", StringUtils.SafeString(arg1.getTag(R.id.ST_UNIT_MEMBER_ID).toString()));
						((CompanyActivity) getActivity()).TurnFragment(new UnitDetailFragment(), UnitDetailFragment.class.getSimpleName(),bundle);
					}
				}
			}
		}
	};
	/**
	 * Returns the first menu whose numeric type equals the enum's menu value, or null; missing or
	 * non-numeric types count as 1.
	 */
	public MenuInfo GetMenuInfo(CompanyMenuEnum menuEnum) {
		MenuInfo menuInfo = null;
		for (MenuInfo mi : menus) {
			int type = 1;
			type = StringUtils.SafeInt(mi.getType(), type);
			if (type == menuEnum.GetMenuValue()) {
				menuInfo = mi;
				break;
			}
		}
		return menuInfo;
	}
	private void DoBack()
	{
		getActivity().onBackPressed();
	}
	
	private void insertScanLog(CompanyInfo result) {
		// The scan flag is cleared before the null check, so a scan is logged at most once even
		// when the company info failed to load.
		if(application.isScan()){
			application.setScan(false);
			if(result == null){
				return;
			}
			// Opens the scan-log helper, records the company ID, name and logo, then closes it
			// right away.
			insertScanLog = new InsertScanLog(getActivity());
			insertScanLog.insertCompany(companyID, result.getCompanyName(), result.getCompanylogo());
			insertScanLog.close();
		}
	}

	//商家图片滚动
	class GetCompanyInfoTask extends AsyncTask<Void, Integer, CompanyScreenResult> {

		@Override
		protected CompanyScreenResult doInBackground(Void... arg0) {
			// Both requests run one after the other on this background thread; a part that came
			// back null or with ret "-1" is left unset in the result.
			CompanyScreenResult result = new CompanyScreenResult();
			CompanyInfo companyInfo = ZQFactory.Instance().CreateCompany().CompanyInfo(Integer.parseInt(companyID));
			CompanyScreenInfo companyScreenInfo = ZQFactory.Instance().CreateCompany().Carousel(companyID);
			if (companyInfo != null && !companyInfo.getRet().equals("-1")) {
				result.setCompanyInfo(companyInfo);
			}
			if (companyScreenInfo != null && !companyScreenInfo.getRet().equals("-1")) {
				result.setCompanyScreenInfo(companyScreenInfo);
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(CompanyScreenResult result) {
			super.onPostExecute(result);
			// News is started before this result is applied, so the chain continues even when
			// company info or carousel data is missing.
			newsTask = new NewsTask();
			newsTask.execute();

			if(result == null)
			{
				application.setScan(false);
			}else{
				// Carousel and company info enter the adapter under KEY_SCREEN, and then a pending
				// scan is logged with the company info.
				companyIndexAdapter.addMoreData(CompanyIndexAdapter.KEY_SCREEN, result);
				insertScanLog(result.getCompanyInfo());
			}
		}
	}

	// 商家是否存在
	class HasCompany extends AsyncTask<Void, Integer, Current> {
		@Override
		protected Current doInBackground(Void... params) {
			return ZQFactory.Instance().CreateCompany().IsExistCompany(companyID);
		}

		@Override
		protected void onPostExecute(Current result) {
			super.onPostExecute(result);
			// Ret "0" means the company exists and the favourite check starts the load chain; any
			// other ret, or a null result, closes the dialog and shows the message or "商家不存在"
			// through ShowDialogAndFinish.
			if (result != null) {
				if (result.getRet().equals("0")) {
					ift = new IsFavTask(true);
					ift.execute();
				} else {
					if(dialog.isShowing())
					{
						dialog.cancel();
					}
					ZQDialogUtil.ShowDialogAndFinish(getActivity(), result.getMsg());
				}
			} else {
				if(dialog.isShowing())
				{
					dialog.cancel();
				}
				ZQDialogUtil.ShowDialogAndFinish(getActivity(), "商家不存在");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(isFirst)
			{
				dialog.setBackClick(dialog, this, false);
				dialog.show();
				isFirst = false;
			}
		}
	}

	// 新闻
	class NewsTask extends AsyncTask<Void, Integer, CompanyInformationInfo> {
		@Override
		protected CompanyInformationInfo doInBackground(Void... params) {
			// GetInforList is called only when the News menu is enabled; otherwise null is
			// returned and the chain still moves on.
			return !GetMenuVisible(CompanyMenuEnum.News) ? null : ZQFactory.Instance().CreateCompany().GetInforList("1", "3", companyID);
		}

		@Override
		protected void onPostExecute(CompanyInformationInfo result) {
			super.onPostExecute(result);
			// Products start before the news data is added; only a non-empty info list creates a
			// news section.
			pt = new ProductTask();
			pt.execute();
			if (result != null && result.getInfolist() != null && result.getInfolist().size() != 0) {
				companyIndexAdapter.addMoreData(CompanyIndexAdapter.KEY_NEWS, result);
			}
		}
	}

	// 新品推荐
	class ProductTask extends AsyncTask<Void, Integer, ComPanyProductInfo> {
		@Override
		protected ComPanyProductInfo doInBackground(Void... params) {
			return !GetMenuVisible(CompanyMenuEnum.Products) ? null : ZQFactory.Instance().CreateCompany().GetNewProductList(companyID);
		}

		@Override
		protected void onPostExecute(ComPanyProductInfo result) {
			super.onPostExecute(result);
			// Offers follow next; the product section is added only with a non-empty recommend
			// list.
			yt = new YouhuiTask();
			yt.execute();
			if (result != null && result.getRecommendlist() != null && result.getRecommendlist().size() != 0) {
				companyIndexAdapter.addMoreData(CompanyIndexAdapter.KEY_GOODS, result);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	// 促销信息
	class YouhuiTask extends AsyncTask<Void, Integer, CompanyPreferentInfo2> {
		@Override
		protected CompanyPreferentInfo2 doInBackground(Void... params) {
			// Queried only when the Prferents menu is enabled; a non-numeric companyID is passed
			// as -1.
			return !GetMenuVisible(CompanyMenuEnum.Prferents) ? null : ZQFactory.Instance().CreateIndex()
					.GetPreferentialByTopNumber(StringUtils.SafeInt(companyID, -1), 6, 2);
		}

		@Override
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			// Continues with ActivityTask; offers need a non-empty preferential list to be added.
			at = new ActivityTask();
			at.execute();
			if (result != null && result.getPreferential() != null && result.getPreferential().size() != 0) {
				companyIndexAdapter.addMoreData(CompanyIndexAdapter.KEY_PRESENTS, result);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	// 招聘信息
	class JobTask extends AsyncTask<Void, Integer, CompanyJobInfo> {

		@Override
		protected CompanyJobInfo doInBackground(Void... params) {
			// Last step of the chain, started from MemberPageTask.
			return !GetMenuVisible(CompanyMenuEnum.Job) ? null : ZQFactory.Instance().CreateCompany().GetJobList(companyID + "");
		}

		@Override
		protected void onPostExecute(CompanyJobInfo result) {
			super.onPostExecute(result);
			// As the final task, it closes the progress dialog and the pull indicator whether or
			// not any jobs were found.
			if(dialog.isShowing())
			{
				dialog.cancel();
			}
			pullToRefreshListView.onPullDownRefreshComplete();
			// The adapter is attached to the list only here: with jobs it is always set, and
			// without jobs only if earlier sections added rows.
			if (result != null && result.getRecruitlist() != null && result.getRecruitlist().size() != 0) {
				companyIndexAdapter.addMoreData(CompanyIndexAdapter.KEY_JOB, result);
				listMain.setAdapter(companyIndexAdapter);
				companyIndexAdapter.notifyDataSetChanged();
			} else {
				if(companyIndexAdapter.getCount() > 0){
					listMain.setAdapter(companyIndexAdapter);
					companyIndexAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
		
	class IsFavTask extends AsyncTask<Void, Integer, FavResult> {
		/**
		 * True for the initial load chain; false after login, where the result decides whether to
		 * follow.
		 */
		boolean isContinue = true;
		public IsFavTask(boolean isContinue) {
			this.isContinue = isContinue;
		}
		@Override
		protected FavResult doInBackground(Void... params) {
			// Without a stored user no request is made and the result is null, so the company
			// shows as not followed.
			return user == null ? null : ZQFactory.Instance().CreateCompany().IsFavCompany(user.getUserID(), Integer.parseInt(companyID));
		}

		@Override
		protected void onPostExecute(FavResult result) {
			if(isContinue)
			{
				// Starts GetCompanyInfoTask first, then sets the adapter's favourite state,
				// followed only when isfocus is "1".
				it = new GetCompanyInfoTask();
				it.execute();
				if (result != null && result.getIsfocus().equals("1")) {
					companyIndexAdapter.SetFav(true);
				} else {
					companyIndexAdapter.SetFav(false);
				}
			}
			else
			{
				ImageButton ib = (ImageButton) getView().findViewById(R.id.layout_btn_favorite);
				// After login, "0" means not yet followed, so SetFavoriteTask follows it; any
				// other answer, including null, marks the button as followed with tag 1.
				if (result != null && result.getIsfocus().equals("0")) {
					sft = new SetFavoriteTask();
					sft.execute();
				} else {
					ib.setTag(1);
					ib.setBackgroundResource(R.drawable.icon_star_chome_soild);
					}
			}
			super.onPostExecute(result);
		}
	}
	class SetFavoriteTask extends AsyncTask<Void, Integer, OperateResult> {

		String tooplip = "";

		@Override
		protected OperateResult doInBackground(Void... params) {
			// Sends the follow request with "2" and the company ID; user must be non-null here,
			// which the click handler and onActivityResult check before starting this task.
			return ZQFactory.Instance().CreateUser().SetFavorite(user.getUserID(), "2", companyID);
		}

		@Override
		protected void onPostExecute(OperateResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			ImageButton like = (ImageButton) getView().findViewById(R.id.layout_btn_favorite);
			// The button tag holds the current state, 1 for followed and 0 or missing for not: tag
			// 1 gives the text "取消关注" and, on ret 0, flips to tag 0 and the empty star.
			int ishot = StringUtils.SafeInt(like.getTag(), 0);
			tooplip = ishot == 0 ? "关注" : "取消关注";
			if (result == null) {
				 Toast.ToastMessage(getActivity(), tooplip + "失败");
			} else {
				int ret = Integer.parseInt(result.getRet());
				if (ret == 0) {
					if (ishot == 1) {
						like.setTag(0);
						like.setBackgroundResource(R.drawable.icon_star_chome_empty);
					} else {
						like.setTag(1);
						like.setBackgroundResource(R.drawable.icon_star_chome_soild);
					}
				}
				 // The server message is shown for any non-null result, whether or not ret was 0.
				 Toast.ToastMessage(getActivity(), result.getMsg());
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Unlike HasCompany, this task shows the dialog on every run and cancels it in
			// onPostExecute.
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}
	
	//单位
	class UnitPageTask extends AsyncTask<Void,Integer, UnitOrMenberInfos>
	{
		@Override
		protected UnitOrMenberInfos doInBackground(Void... params) {
			// Units are fetched only when the Unit menu is enabled, with the same paging arguments
			// as the member request.
			return !GetMenuVisible(CompanyMenuEnum.Unit) ? null : ZQFactory.Instance().CreateCompanyUnitAndMember().GetCUList(companyID, "", "", 1, 1, 6);
		}

		@Override
		protected void onPostExecute(UnitOrMenberInfos result) {
			super.onPostExecute(result);
			// Members follow next; units need a non-empty list to be added.
			mpt = new MemberPageTask();
			mpt.execute();
			if(result != null && result.getList() != null && result.getList().size() != 0)
			{
				companyIndexAdapter.addMoreData(CompanyIndexAdapter.KEY_UNIT, result);
			}
		}
	}
	//成员
	class MemberPageTask extends AsyncTask<Void,Integer, UnitOrMenberInfos>
	{
		@Override
		protected UnitOrMenberInfos doInBackground(Void... params) {
			return !GetMenuVisible(CompanyMenuEnum.Member) ? null : ZQFactory.Instance().CreateCompanyUnitAndMember().GetCLList(companyID, "", "", 1, 1, 6);
		}

		@Override
		protected void onPostExecute(UnitOrMenberInfos result) {
			super.onPostExecute(result);
			// JobTask ends the chain; members need a non-empty list to be added.
			jt = new JobTask();
			jt.execute();
			if(result != null && result.getList() != null && result.getList().size() != 0)
			{
				companyIndexAdapter.addMoreData(CompanyIndexAdapter.KEY_MEMBER, result);
			}
		}
	}
	//抽奖
	class LotteryTask extends AsyncTask<Void, Integer, ActivityRockResult>
	{
		@Override
		protected ActivityRockResult doInBackground(Void... params) {
			// Activity and Prize menus share type 9; the draw menu is the one with truetype 10, whose
			// title the section shows.
			return companyIndexAdapter.GetMenuVisible(10) == null ? null : ZQFactory.Instance().CreateActivities().GetLotteryList(companyID, "6", "1","1");
		}

		@Override
		protected void onPostExecute(ActivityRockResult result) {
			super.onPostExecute(result);
			// Units follow next; lotteries need a non-empty list to be added.
			upt = new UnitPageTask();
			upt.execute();
			if(result != null && result.getList() != null && result.getList().size() != 0)
			{
				companyIndexAdapter.addMoreData(CompanyIndexAdapter.KEY_LOTTERYS, result);
			}
		}
	}
	//活动
	class ActivityTask extends AsyncTask<Void, Integer, ActivityRockResult>
	{
		@Override
		protected ActivityRockResult doInBackground(Void... params) {
			// The activity menu is the type-9 menu with truetype 9, whose title the section shows.
			return companyIndexAdapter.GetMenuVisible(9) == null ? null : ZQFactory.Instance().CreateActivities().GetActivityList(companyID, "6", "1","1");
		}

		@Override
		protected void onPostExecute(ActivityRockResult result) {
			super.onPostExecute(result);
			// Lotteries follow next; activities need a non-empty list to be added.
			lt = new LotteryTask();
			lt.execute();
			if(result != null && result.getList() != null && result.getList().size() != 0)
			{
				companyIndexAdapter.addMoreData(CompanyIndexAdapter.KEY_ACTIVITYS, result);
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
	/**
	 * 商家引导异步任务
	 */
	class FirstPanelTask extends AsyncTask<Void, Integer, CompanyFirstPanelResult>{

		@Override
		protected CompanyFirstPanelResult doInBackground(Void... params) {
			// Runs alongside the section chain, started from InitCompany instead of from another
			// task.
			return ZQFactory.Instance().CreateCompany().GetFirstPanel(companyID);
		}

		@Override
		protected void onPostExecute(CompanyFirstPanelResult result) {
			super.onPostExecute(result);
			// getActivity() is checked because the fragment may be detached when the result
			// arrives; only a non-empty panel list marks this company as guided and shows the
			// guide in CompanyActivity.
			if(getActivity() != null && result != null && result.getFirstlist() != null && result.getFirstlist().size() != 0)
			{
				List<String> companyIds= application.getGuideCompanyId();
				companyIds.add(companyID);
				application.setGuideCompanyId(companyIds);
				((CompanyActivity)getActivity()).InitCompanyGuide(result.getFirstlist());
			}
		}
	}
}
