/*
 * Gathers static helpers that route the app to its screens: each builds an Intent with extras and
 * starts an activity, or, when the caller already is the screen that hosts the target, builds a
 * Bundle and swaps a fragment in place. Several launchers share the static ZQConfig.isStartNewTask
 * flag, reading it and clearing it in the same step so it affects only the next launch that
 * consults it. Store helpers that cannot swap a fragment fall back to ShowCompanyActivity, which
 * passes a CompanyActivityEnum value under STAETIONKEY2014 together with a company id and an
 * object id. JumpByPush maps a push record's type to one of these helpers. The web helpers append
 * the user name and password, encoded with BTS.encodeBTS, to a URL before loading it in
 * WebViewActivity.
 */
package com.zq.android_framework.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.zq.android_framework.ETMainActivity;
import com.zq.android_framework.R;
import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.activity.STDedailtActivity;
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.android_framework.activity.car.company.CarAddNumActivity;
import com.zq.android_framework.activity.car.company.CarDetailActivity;
import com.zq.android_framework.activity.car.company.CarNewServerDetailActivity;
import com.zq.android_framework.activity.car.server.CarServiceMainActivity;
import com.zq.android_framework.activity.car.user.AuthorizeServiceActivity;
import com.zq.android_framework.activity.car.user.CarServerDetailActivity;
import com.zq.android_framework.activity.car.user.EvaluateServiceActivity;
import com.zq.android_framework.activity.car.user.MyCarsActivity;
import com.zq.android_framework.activity.car.user.UpkeepAlertActivity;
import com.zq.android_framework.activity.preferential.CompPreferentialActivity;
import com.zq.android_framework.activity.preferential.PreferentialActivity;
import com.zq.android_framework.activity.preferential.PreferentialDetailActivity;
import com.zq.android_framework.activity.prize.CompCenterPDetailActivity;
import com.zq.android_framework.activity.prize.CompCenterPrizeManagerActivity;
import com.zq.android_framework.activity.prize.CompanyActivityDetail;
import com.zq.android_framework.activity.prize.CompanyDrawFragment;
import com.zq.android_framework.activity.prize.DrawDetailFragment;
import com.zq.android_framework.activity.prize.UserCenterDrawDetailActivity;
import com.zq.android_framework.activity.usercenter.AddressAddActivity;
import com.zq.android_framework.activity.usercenter.AddressPCDActivity;
import com.zq.android_framework.activity.usercenter.AddressUpdateActivity;
import com.zq.android_framework.activity.usercenter.BindBlogActivity;
import com.zq.android_framework.activity.usercenter.BindEmailActivity;
import com.zq.android_framework.activity.usercenter.BindPhineActivity;
import com.zq.android_framework.activity.usercenter.CollectActivity;
import com.zq.android_framework.activity.usercenter.LoginWoShareActivity;
import com.zq.android_framework.activity.usercenter.MobileVaildActivity;
import com.zq.android_framework.activity.usercenter.PayPwdActivity;
import com.zq.android_framework.activity.usercenter.User2DCodeActivity;
import com.zq.android_framework.activity.usercenter.UserInfoActivity;
import com.zq.android_framework.activity.usercenter.order.OrderAddressActivity;
import com.zq.android_framework.activity.usercenter.order.OrderAppraiseActivity;
import com.zq.android_framework.activity.usercenter.order.OrderConfirmActivity;
import com.zq.android_framework.activity.usercenter.order.OrderDetailActivity;
import com.zq.android_framework.activity.usercenter.order.OrderSpendActivity;
import com.zq.android_framework.asynctask.GetCarServiceStatusTask;
import com.zq.android_framework.asynctask.ProductJump;
import com.zq.android_framework.asynctask.PushTask;
import com.zq.android_framework.asynctask.UnReadMsgTask;
import com.zq.android_framework.asynctask.UpdateSystemMsg;
import com.zq.android_framework.asynctask.UpdateVisitTask;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.CarServerEnum;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.fragment.NewsListActivity;
import com.zq.android_framework.fragment.NewsTabActivity;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.android_framework.fragment.company.CompanyActivityListFragment;
import com.zq.android_framework.fragment.company.CompanyJobDetailFragment;
import com.zq.android_framework.fragment.company.CompanyNewsDetailFragment;
import com.zq.android_framework.fragment.company.CompanyNewsFragment;
import com.zq.android_framework.fragment.company.CompanyProductListFragment;
import com.zq.android_framework.fragment.company.CompanyProductsFragment;
import com.zq.android_framework.fragment.company.CompanyWaitConfirm;
import com.zq.android_framework.fragment.company.CompanyWaitConfirmNumber;
import com.zq.android_framework.fragment.company.CompanyYouHuiFragment;
import com.zq.android_framework.fragment.company.PreferentCanBuyFragment;
import com.zq.android_framework.fragment.company.PreferentDetailFragment;
import com.zq.android_framework.fragment.company.ProductDetailFragment;
import com.zq.android_framework.fragment.company.ProductFragment;
import com.zq.android_framework.fragment.company.ProductWebActivity;
import com.zq.android_framework.fragment.etui.IncludeFragmentActivity;
import com.zq.android_framework.model.DepartInfo;
import com.zq.android_framework.model.UrlInfo;
import com.zq.android_framework.model.UrlParams;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.ActivitiesInfo;
import com.zq.android_framework.model.company.ActivityResult;
import com.zq.android_framework.model.company.ActivityRockInfo;
import com.zq.android_framework.model.company.CompanyJumpInfo;
import com.zq.android_framework.model.company.CompanyJumpParameter;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.model.product.ConfirmOrderObj;
import com.zq.android_framework.model.usercenter.AddressInfo;
import com.zq.android_framework.push.NotificationDetailsActivity;
import com.zq.android_framework.push.PushLogInfo;
import com.zq.android_framework.push.PushSqlite;
import com.zq.android_framework.qrcode.ProgressDialogSecondDomainName;
import com.zq.common.encode.BTS;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Has no fields. Shared state is read from ZQConfig, the MyApplication instance, ConfigHelper and
 * PushSqlite, so every method can be called statically from any screen.
 */
public class IntentUtil {

	/**
	 * 拨打电话
	 * 
	 * @param activity
	 * @param callString
	 */
	public static void CallPhone(Activity activity, String callString) {
		// The action string equals Intent.ACTION_VIEW. callString is appended as given, so the
		// input 123 yields the URI tel:123.
		Intent in2 = new Intent();
		in2.setAction("android.intent.action.VIEW");
		in2.setData(Uri.parse("tel:" + callString));
		activity.startActivity(in2);
	}

	/**
	 * 左进
	 * 
	 * @param activity
	 */
	public static void LeftIn(Activity activity) {
		// overridePendingTransition only affects the transition that was just started or finished,
		// so every launcher here calls LeftIn right after startActivity. It pairs the enter
		// animation push_right_in with the exit animation push_left_out.
		activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_left_out);// 动画效果
	}

	/**
	 * 右出
	 * 
	 * @param activity
	 */
	public static void RightOut(Activity activity) {
		// Uses the pair reversed from LeftIn. Nothing in this class calls it, so callers elsewhere
		// must invoke it right after their own finish or start for it to take effect.
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_right_out);// 动画效果
	}

	/**
	 * ShowActivity
	 * 
	 * @param activity
	 * @param clazz
	 */
	public static void ShowActivity(Activity activity, Class<?> clazz) {
		// Plain start with no extras, followed by the LeftIn transition.
		Intent intent = new Intent(activity, clazz);
		activity.startActivity(intent);
		LeftIn(activity);

	}

	/**
	 * ShowActivity with parameter
	 * @param activity
	 * @param clazz
	 * @param className
	 */
	public static void ShowActivity(Activity activity, Class<?> clazz,
			String className) {
		// The caller chooses the className value. For example, JumpByPush passes the literal
		// PushForTypeActivity when opening CollectActivity.
		Intent intent = new Intent(activity, clazz);
		intent.putExtra("className", className);
		activity.startActivity(intent);
		LeftIn(activity);
	}

	/**
	 * 显示并且finish
	 * 
	 * @param activity
	 * @param clazz
	 */
	public static void ShowActivityAndFinish(Activity activity, Class<?> clazz) {
		// Starts the target first and then finishes the caller, so the caller leaves the back
		// stack while the new screen keeps running.
		ShowActivity(activity, clazz);
		activity.finish();
	}

	/**
	 * ShowActivityForResult with default requestCode
	 * 
	 * @param activity
	 * @param clazz
	 */
	public static void ShowActivityForResult(Activity activity, Class<?> clazz) {
		Intent intent = new Intent(activity, clazz);
		// The caller's simple class name goes along as className; a caller of class LoginActivity
		// sends the string LoginActivity.
		intent.putExtra("className", activity.getClass().getSimpleName());
		// Request code 101 is fixed, so the caller's onActivityResult must match 101 to pick up
		// this result.
		activity.startActivityForResult(intent, 101);
		LeftIn(activity);
	}

	/**
	 * ShowActivityForResult
	 * 
	 * @param activity
	 * @param clazz
	 * @param requestCode
	 */
	public static void ShowActivityForResult(Activity activity, Class<?> clazz,
			int requestCode) {
		// Unlike the default overload, this sends no className, and the result returns under
		// whatever requestCode the caller chose.
		Intent intent = new Intent(activity, clazz);
		activity.startActivityForResult(intent, requestCode);
		LeftIn(activity);
	}

	/**
	 * ShowWebView
	 * 
	 * @param context
	 * @param url
	 */
	public static void ShowWebView(Context context, String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		// The same key carries the URL in every WebViewActivity launch in this class.
		intent.putExtra("stloadurl2014", url);
		// Starting an activity from a Context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK. The flag is added only when ZQConfig.isStartNewTask is set.
		// Clearing it at once makes the request one-shot, so the next launcher that reads it runs
		// without the flag unless something sets it again.
		if (ZQConfig.isStartNewTask) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ZQConfig.isStartNewTask = false;
		}
		context.startActivity(intent);
	}

	/**
	 * ShowWebView
	 * 
	 * @param context
	 * @param url
	 * @param isShare
	 */
	public static void ShowWebView(Context context, String url, boolean isShare) {
		// This form neither reads nor clears ZQConfig.isStartNewTask, so a pending request stays
		// set for the next helper that consults it.
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("stloadurl2014", url);
		intent.putExtra("isShare", isShare);
		context.startActivity(intent);
	}

	/**
	 * ShowWebView
	 * 
	 * @param context
	 * @param url
	 * @param isReturnTure
	 * @param isShare
	 */
	public static void ShowWebView(Context context, String url,
			boolean isReturnTure, boolean isShare) {
		// Sends both booleans under their own keys; like the two-argument form, it leaves
		// ZQConfig.isStartNewTask untouched.
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("stloadurl2014", url);
		intent.putExtra("isReturnTure", isReturnTure);
		intent.putExtra("isShare", isShare);
		context.startActivity(intent);
	}

	/*
	 * 显示首页商品,平台商城
	 */
	public static void ShowIndexProducts(Activity activity, int typeid,
			String typename) {
		// Uses exact class equality. A subclass of either main activity, or any other caller,
		// falls through both branches and nothing is shown.
		if (activity.getClass().equals(ETMainActivity.class)) {
			// et
			ProductFragment pf = new ProductFragment();
			// Both branches build identical arguments: the type id as an int and the type name as
			// a string. Only the host cast differs.
			Bundle bundle = new Bundle();
			bundle.putInt("stproducttypeid2014", typeid);
			bundle.putString("sttypenamekey2014", typename);
			pf.setArguments(bundle);
			((ETMainActivity) activity).SwitchFragment(pf);

		} else if (activity.getClass().equals(STMainActivity.class)) {
			// ZQ
			ProductFragment pf = new ProductFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("stproducttypeid2014", typeid);
			bundle.putString("sttypenamekey2014", typename);
			pf.setArguments(bundle);
			((STMainActivity) activity).SwitchFragment(pf);

		}

	}

	/**
	 * 显示确定订单
	 * 
	 * @param activity
	 * @param obj
	 */
	public static void ShowConfirmOrder(Activity activity, ConfirmOrderObj obj) {
		// The result returns under ZQConfig.ST_BUY_CODE rather than the shared ST_REQUEST_CODE, so
		// the caller can tell a purchase result apart from other results.
		Intent intent = new Intent(activity, OrderConfirmActivity.class);
		intent.putExtra("storderobjkey2014", obj);
		activity.startActivityForResult(intent, ZQConfig.ST_BUY_CODE);
	}

	/**
	 * show登录框
	 * 
	 * @param activity
	 */
	public static void ShowLogin(Activity activity) {
		// The result arrives under ZQConfig.ST_LOGIN_REQUEST_CODE. The overload taking loginflag
		// also adds STloginflag2014.
		Intent intent = new Intent(activity, LoginWoShareActivity.class);
		activity.startActivityForResult(intent,
				ZQConfig.ST_LOGIN_REQUEST_CODE);
	}

	/**
	 * 显示招聘详情
	 * 
	 * @param activity
	 * @param url
	 * @param title
	 * @param keyid
	 * @param companyID
	 */
	public static void ShowCompanyJobDetail(Activity activity, String url,
			String title, String keyid, String companyID) {
		// There are three routes. A non-empty url opens the web page for result with what set to
		// job. Inside CompanyActivity, the job fragment is swapped in. Anywhere else,
		// CompanyActivity is relaunched with CompanyJobDetail and keyid as the object id.
		if (StringUtils.isNotEmpty(url)) {
			// web
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("what", "job");
			intent.putExtra("stloadurl2014", url);
			intent.putExtra("sttitlekey2014", title);
			activity.startActivityForResult(intent, ZQConfig.ST_REQUEST_CODE);
		} else {
			// Only the CompanyActivity instance itself can host the fragment swap, since the cast
			// below depends on the exact class match.
			if (activity.getClass().equals(CompanyActivity.class)) {
				Bundle bundle = new Bundle();
				bundle.putString("stjobidkey2014", keyid);
				bundle.putString("STproductcompany2014", companyID);
				CompanyJobDetailFragment detailFragment = new CompanyJobDetailFragment();
				detailFragment.setArguments(bundle);
				((CompanyActivity) activity).SwitchFragment(detailFragment);
			} else {
				ShowCompanyActivity(activity, companyID, keyid,
						CompanyActivityEnum.CompanyJobDetail);
			}
		}
	}

	/**
	 * 商城搜索结果
	 * 
	 * @param activity
	 * @param isUrlJump
	 * @param key
	 * @param companyID
	 * @param typeid
	 * @param companyActivityEnum
	 */
	public static void ShowCompanySearchActivity(Activity activity,
			boolean isUrlJump, String key, String companyID, int typeid,
			CompanyActivityEnum companyActivityEnum) {
		// Unlike ShowCompanyActivity, this skips the finishActivity step and uses plain
		// startActivity, so no result comes back to the caller.
		Intent intent = new Intent(activity, CompanyActivity.class);
		intent.putExtra("STproductcompany2014", companyID);
		intent.putExtra("sturljumpkey2014", isUrlJump);
		intent.putExtra("stsearchkeywordkey2014", key);
		intent.putExtra("stsearchtypekey2014", typeid);
		intent.putExtra("STAETIONKEY2014",
				companyActivityEnum.GetActivityValue());
		// Same one-shot use of ZQConfig.isStartNewTask as ShowWebView.
		if (ZQConfig.isStartNewTask) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ZQConfig.isStartNewTask = false;
		}
		activity.startActivity(intent);
	}

	/**
	 * 显示商城
	 * 
	 * @param activity
	 */
	public static void ShowCompanyActivity(Activity activity, String companyID,
			String keyID, CompanyActivityEnum companyActivityEnum) {
		// The cast requires the app's Application class to be MyApplication. CompanyActivity.class
		// goes to its finishActivity before the new intent is built, so that call always comes
		// before the launch.
		MyApplication myApp = (MyApplication) activity.getApplication();
		myApp.finishActivity(CompanyActivity.class);
		Intent intent = new Intent(activity, CompanyActivity.class);
		intent.putExtra("STproductcompany2014", companyID);
		intent.putExtra("stobjkey2014", keyID);
		intent.putExtra("STAETIONKEY2014",
				companyActivityEnum.GetActivityValue());
		if (ZQConfig.isStartNewTask) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ZQConfig.isStartNewTask = false;
		}
		// Request code 101. keyID is null for list pages, and companyID can also be null, as in
		// the push routes for product and coupon details.
		activity.startActivityForResult(intent, 101);
	}

	/**
	 * 显示商城
	 * @param activity
	 */
	public static void ShowCompanyActivity(Activity activity,
			Fragment fragment, String companyID, String keyID,
			CompanyActivityEnum companyActivityEnum, String className) {
		// Because the fragment starts the intent, the result goes to the fragment's
		// onActivityResult. className records the screen that led here, and
		// ZQConfig.isStartNewTask is not consulted.
		MyApplication myApp = (MyApplication) activity.getApplication();
		myApp.finishActivity(CompanyActivity.class);
		Intent intent = new Intent(activity, CompanyActivity.class);
		intent.putExtra("STproductcompany2014", companyID);
		intent.putExtra("className", className);// 上一个跳到这个活动的类名
		intent.putExtra("stobjkey2014", keyID);
		intent.putExtra("STAETIONKEY2014",
				companyActivityEnum.GetActivityValue());
		fragment.startActivityForResult(intent, 101);
	}

	/**
	 * 进入商城入口
	 * 
	 * @param activity
	 * @param companyActivityEnum
	 */
	public static void ShowCompanyTypeActivity(Activity activity,
			CompanyActivityEnum companyActivityEnum) {
		// Opens the store with only the page enum, sending no company or object id, and expects no
		// result.
		MyApplication myApp = (MyApplication) activity.getApplication();
		myApp.finishActivity(CompanyActivity.class);
		Intent intent = new Intent(activity, CompanyActivity.class);
		intent.putExtra("STAETIONKEY2014",
				companyActivityEnum.GetActivityValue());
		activity.startActivity(intent);
	}

	/**
	 * 我要秀新闻详情
	 * 
	 * @param activity
	 */
	public static void ShowCompanyNewDetail(Activity activity, String newsID,
			String companyID) {
		// Same in-place-or-relaunch choice as the job detail. The news id becomes the object id
		// when CompanyActivity has to be relaunched.
		if (activity.getClass().equals(CompanyActivity.class)) {
			Bundle bundle = new Bundle();
			bundle.putString("stnewsidkey2014", newsID);
			bundle.putString("STproductcompany2014", companyID);
			CompanyNewsDetailFragment detailFragment = new CompanyNewsDetailFragment();
			detailFragment.setArguments(bundle);
			((CompanyActivity) activity).SwitchFragment(detailFragment);
		} else {
			ShowCompanyActivity(activity, companyID, newsID,
					CompanyActivityEnum.CompanyNewsDetail);
		}
	}

	/**
	 * 显示商品详情
	 * 
	 * @param p
	 */
	public static void ShowProductDetail(CompanyJumpParameter p) {
		// When isJump is set, the whole parameter object goes to ProductJump, which runs as an
		// asynchronous task, so this method returns before any screen opens.
		if (p.isJump()) {
			// 显示商品详情页
			ProductJump productJump = new ProductJump(p);
			productJump.execute();
		} else {
			// companyActivity stays null unless the caller is exactly CompanyActivity.
			// ShowProductDetail2App reads null as a call from outside the store.
			CompanyActivity companyActivity = null;
			if (p.getActivity() != null
					&& p.getActivity().getClass().equals(CompanyActivity.class))// 商城内
			{
				Log.i("ShowProductDetail", "商品详情归属于CompanyActivity类");
				companyActivity = (CompanyActivity) p.getActivity();
			}
			ShowProductDetail2App(p, companyActivity);
		}
	}

	/**
	 * 显示APP内的详情页面
	 * 
	 * @param p
	 * @param companyActivity
	 */
	public static void ShowProductDetail2App(CompanyJumpParameter p,
			CompanyActivity companyActivity) {
		// With a null host, CompanyActivity is relaunched with ProductDetail and keyID as the
		// product id. With a host, ProductDetailFragment is swapped in with the id under
		// STproductid2014.
		if (companyActivity == null) {
			// 商城外
			ShowCompanyActivity(p.getActivity(), p.getCompanyID(),
					p.getKeyID(), CompanyActivityEnum.ProductDetail);
		} else {
			ProductDetailFragment productDetailFragment = new ProductDetailFragment();
			Bundle bundle = new Bundle();
			bundle.putString("STproductcompany2014", p.getCompanyID());
			bundle.putString("STproductid2014", p.getKeyID());
			productDetailFragment.setArguments(bundle);
			companyActivity.SwitchFragment(productDetailFragment);
		}
	}

	/**
	 * 显示web商品详情
	 * 
	 * @param activity
	 * @param Url
	 */
	@SuppressLint("SimpleDateFormat")
	public static void ShowProductDetail2Web(Activity activity, String Url) {

		// The pattern yields millisecond timestamps. They are used only to build a placeholder
		// password when the user has none stored.
		SimpleDateFormat binary = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS");
		// The parameters are added only for a user with a non-empty user id; otherwise the URL
		// loads unchanged.
		User user = ConfigHelper.GetUserInfo(activity);
		MyApplication app = (MyApplication) activity.getApplication();

		String mtplurl = Url;

		// 追加过滤参数（APP中点击商品进入web，标明身份）
		if (user != null && StringUtils.isNotEmpty(user.getUserID())) {
			// The placeholder is NotPwd; followed by the current time, so it differs on every
			// call. A stored non-empty password replaces it.
			String tpwd = "NotPwd;" + binary.format(new Date());
			if (StringUtils.isNotEmpty(user.getUserPwd())) {
				tpwd = user.getUserPwd();
			}
			// A URL that already contains ? gets &, otherwise ? starts the query. For example,
			// page?id=3 becomes page?id=3&user=…&pwd=…, while page becomes page?user=…&pwd=….
			mtplurl = mtplurl + (mtplurl.indexOf("?") != -1 ? "&" : "?")
					+ "user=" + BTS.encodeBTS(user.getUserName()) + "&pwd="
					+ BTS.encodeBTS(tpwd);

		}

		// 显示web商品详情
		Intent intent = new Intent(activity, WebViewActivity.class);
		// The what tag is set to product here. Across the web helpers it takes the values job,
		// product, longguang or a caller-supplied value.
		intent.putExtra("what", "product");
		intent.putExtra("stloadurl2014", mtplurl);
		activity.startActivity(intent);

	}

	/**
	 * 显示商品列表
	 * 
	 * @param activity
	 * @param cid
	 * @param typeid
	 * @param typename
	 */
	public static void ShowCompanyProducts(Activity activity, String cid,
			int typeid, String typename) {
		// Inside the store, the type id stays an int under stproducttypeid2014 and the name
		// becomes the title.
		if (activity.getClass().equals(CompanyActivity.class)) {
			Bundle bundle = new Bundle();
			bundle.putString("STproductcompany2014", cid);
			bundle.putInt("stproducttypeid2014", typeid);
			bundle.putString("sttitlekey2014", typename);
			CompanyProductsFragment companyProductsFragment = new CompanyProductsFragment();
			companyProductsFragment.setArguments(bundle);
			((CompanyActivity) activity)
					.SwitchFragment(companyProductsFragment);
		} else {
			// Outside the store, the type id becomes the object id string; for example, 7 is sent
			// as "7" under stobjkey2014 and the name is dropped.
			ShowCompanyActivity(activity, cid, String.valueOf(typeid),
					CompanyActivityEnum.CompanyProducts);
		}
	}

	/**
	 * 显示优惠详情
	 * 
	 * @param activity
	 * @param companyID
	 * @param preId
	 */
	public static void ShowPreferentDetail(Activity activity, String companyID,
			String preId) {
		// Inside the store only the preferential id is passed. companyID matters only for the
		// relaunch route.
		if (activity.getClass().equals(CompanyActivity.class)) {
			Bundle bundle = new Bundle();
			bundle.putString("stpreferentidkey2014", preId);
			PreferentDetailFragment detailFragment = new PreferentDetailFragment();
			detailFragment.setArguments(bundle);
			((CompanyActivity) activity).SwitchFragment(detailFragment);
		} else {
			ShowCompanyActivity(activity, companyID, preId,
					CompanyActivityEnum.PreferentDetail);
		}
	}

	/**
	 * 优惠web详情页
	 * 
	 * @param activity
	 * @param id
	 * @param what
	 * @param title
	 */
	public static void ShowCompanyWebView(Activity activity, int id,
			String what, String title) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		// putExtra with an int stores an int, so the reader must use getIntExtra for
		// STproductid2014 here. ShowProductDetail2App stores the same key as a String in a Bundle.
		intent.putExtra("STproductid2014", id);
		intent.putExtra("what", what);
		intent.putExtra("sttitlekey2014", title);
		activity.startActivity(intent);
	}

	/**
	 * 显示优惠券可购买物品
	 * 
	 * @param activity
	 * @param objinfo
	 */
	public static void ShowPreferentCanBuy(Activity activity,
			CompanyPreferentInfo2 objinfo) {
		// Outside CompanyActivity nothing is opened; a fixed toast text is shown instead.
		if (activity.getClass().equals(CompanyActivity.class)) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("PreferentInfo", objinfo);
			PreferentCanBuyFragment preferentCanBuyFragment = new PreferentCanBuyFragment();
			preferentCanBuyFragment.setArguments(bundle);
			((CompanyActivity) activity)
					.SwitchFragment(preferentCanBuyFragment);
		} else {
			Toast.ToastMessage(activity, "caocao");
		}
	}

	/**
	 * 显示订单收货地址编辑
	 * 
	 * @param activity
	 * @param addressid
	 */
	public static void ShowOrderAddress(Activity activity, String addressid) {
		Intent intent = new Intent(activity, OrderAddressActivity.class);
		intent.putExtra("staddressidkey2014", addressid);
		// ZQConfig.ST_REQUEST_CODE is shared by most for-result launches in this class, so this
		// code alone does not identify which screen returned.
		activity.startActivityForResult(intent, ZQConfig.ST_REQUEST_CODE);
	}

	/**
	 * @param activity
	 * @param url
	 * @param title
	 * @param what
	 */
	public static void ShowIndexWebView(Activity activity, String url,
			String title, String what) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("what", what);
		intent.putExtra("stloadurl2014", url);
		intent.putExtra("sttitlekey2014", title);
		activity.startActivity(intent);
	}

	/**
	 * 平台幸运专区,平台商城,第三方商城
	 * 
	 * @param activity
	 * @param url
	 * @param title
	 */
	public static void ShowIndexWebView(Activity activity, String url,
			String title) {
		// This overload sends no what extra, so WebViewActivity receives only the URL and the
		// title.
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("stloadurl2014", url);
		intent.putExtra("sttitlekey2014", title);
		activity.startActivity(intent);
	}

	/**
	 * 首页活动/摇一摇活动/幸运专区/大转盘
	 * 
	 * @param activity
	 * @param info
	 * @param user
	 */
	public static void ShowActivityRock(Activity activity,
			ActivityRockInfo info, User user) {
		// userid stays 0 when there is no user. 0 is also the fallback given to SafeInt for the
		// user id string.
		int userid = 0;
		if (user != null) {
			userid = StringUtils.SafeInt(user.getUserID(), 0);
		}

		// Type "2" logs a visit with first argument 4 and opens the web page with login
		// parameters. Type "1" logs with 5 and opens the draw detail. Any other type does nothing
		// at all.
		if (info.getType().equals("2")) {
			String url = info.getMurl();

			UpdateVisitTask task = new UpdateVisitTask();

			// The visit update runs as an asynchronous task, so the screen opens without waiting
			// for it to finish.
			task.execute(4, StringUtils.SafeInt(info.getId(), 0), userid);

			ShowWebViewAndParams(activity, url, info.getTitle(),
					info.getCompanyid(), user, info.getFaceimage());

		} else if (info.getType().equals("1")) {

			UpdateVisitTask task = new UpdateVisitTask();

			task.execute(5, StringUtils.SafeInt(info.getId(), 0),
					StringUtils.SafeInt(userid, 0));
			// 大转盘
			IntentUtil.ShowDrawDetail(activity, info.getCompanyid(),
					info.getId());
		}
	}

	/**
	 * 主店链接
	 * 
	 * @param activity
	 * @param url
	 * @param title
	 * @param companyid
	 * @param user
	 * @param faceimage
	 */
	public static void ShowWebViewAndParams(Activity activity, String url,
			String title, String companyid, User user, String faceimage) {
		// 添加登入鉴权

		SimpleDateFormat binary = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS");
		// When a user is given, the user name must be non-null. A zero-length name skips the
		// parameters and loads the URL as given.
		if (user != null && user.getUserName().length() > 0) {
			String tpwd = "NotPwd;" + binary.format(new Date());
			if (StringUtils.isNotEmpty(user.getUserPwd())) {
				tpwd = user.getUserPwd();
			}
			// Adds cid after user and pwd, all three encoded, so page?x=1 becomes
			// page?x=1&user=…&pwd=…&cid=….
			url = url + (url.indexOf("?") != -1 ? "&" : "?") + "user="
					+ BTS.encodeBTS(user.getUserName()) + "&pwd="
					+ BTS.encodeBTS(tpwd) + "&cid=" + BTS.encodeBTS(companyid);

		}

		// The what tag is fixed to longguang, and faceimage travels under the shareLogo key.
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("what", "longguang");
		intent.putExtra("shareLogo", faceimage);
		intent.putExtra("stloadurl2014", url);
		intent.putExtra("sttitlekey2014", title);
		activity.startActivity(intent);
	}

	/**
	 * 显示新闻
	 * 
	 * @param activity
	 * @param companyID
	 * @param title
	 */
	public static void ShowCompanyNews(Activity activity, String companyID,
			String title) {
		// Inside the store, the company id and the title reach CompanyNewsFragment. Outside, the
		// title is dropped and the object id is null.
		if (activity.getClass().equals(CompanyActivity.class)) {
			Bundle bundle = new Bundle();
			bundle.putString("STproductcompany2014", companyID);
			bundle.putString("sttitlekey2014", title);
			CompanyNewsFragment companyNewsFragment = new CompanyNewsFragment();
			companyNewsFragment.setArguments(bundle);
			((CompanyActivity) activity).SwitchFragment(companyNewsFragment);
		} else {
			ShowCompanyActivity(activity, companyID, null,
					CompanyActivityEnum.CompanyNews);
		}

	}

	/**
	 * 显示商品列表
	 * 
	 * @param activity
	 * @param companyID
	 * @param title
	 */
	public static void ShowCompanyProductList(Activity activity,
			String companyID, String title) {
		// Same pattern as the news list: the title survives only on the in-place route.
		if (activity.getClass().equals(CompanyActivity.class)) {
			Bundle bundle = new Bundle();
			bundle.putString("STproductcompany2014", companyID);
			bundle.putString("sttitlekey2014", title);
			CompanyProductListFragment companyProductListFragment = new CompanyProductListFragment();
			companyProductListFragment.setArguments(bundle);
			((CompanyActivity) activity)
					.SwitchFragment(companyProductListFragment);
		} else {
			ShowCompanyActivity(activity, companyID, null,
					CompanyActivityEnum.CompanyProductList);
		}

	}

	/**
	 * 显示优惠
	 * 
	 * @param activity
	 * @param companyID
	 * @param title
	 */
	public static void ShowCompanyYouHui(Activity activity, String companyID,
			String title) {
		// Same pattern; the relaunch sends CompanyYouHui with no object id.
		if (activity.getClass().equals(CompanyActivity.class)) {
			Bundle bundle = new Bundle();
			bundle.putString("STproductcompany2014", companyID);
			bundle.putString("sttitlekey2014", title);
			CompanyYouHuiFragment companyYouHuiFragment = new CompanyYouHuiFragment();
			companyYouHuiFragment.setArguments(bundle);
			((CompanyActivity) activity).SwitchFragment(companyYouHuiFragment);
		} else {
			ShowCompanyActivity(activity, companyID, null,
					CompanyActivityEnum.CompanyYouHui);
		}

	}

	/**
	 * 显示活动列表
	 * 
	 * @param activity
	 * @param companyID
	 * @param title
	 */
	public static void ShowCompanyActivityList(Activity activity,
			String companyID, String title) {
		// Same pattern; the relaunch sends CompanyActivityList with no object id.
		if (activity.getClass().equals(CompanyActivity.class)) {
			Bundle bundle = new Bundle();
			bundle.putString("STproductcompany2014", companyID);
			bundle.putString("sttitlekey2014", title);
			CompanyActivityListFragment listFragment = new CompanyActivityListFragment();
			listFragment.setArguments(bundle);
			((CompanyActivity) activity).SwitchFragment(listFragment);
		} else {
			ShowCompanyActivity(activity, companyID, null,
					CompanyActivityEnum.CompanyActivityList);
		}

	}

	/**
	 * 显示商店抽奖
	 * 
	 * @param activity
	 * @param companyID
	 * @param title
	 */
	public static void ShowCompanyLotteryList(Activity activity,
			String companyID, String title) {
		// Same pattern; the relaunch sends DrawList with no object id.
		if (activity.getClass().equals(CompanyActivity.class)) {
			Bundle bundle = new Bundle();
			bundle.putString("STproductcompany2014", companyID);
			bundle.putString("sttitlekey2014", title);
			CompanyDrawFragment companyDrawFragment = new CompanyDrawFragment();
			companyDrawFragment.setArguments(bundle);
			((CompanyActivity) activity).SwitchFragment(companyDrawFragment);
		} else {
			ShowCompanyActivity(activity, companyID, null,
					CompanyActivityEnum.DrawList);
		}

	}

	/**
	 * 显示商店抽奖
	 * 
	 * @param activity
	 * @param fragment
	 * @param companyID
	 * @param title
	 * @param className
	 */
	public static void ShowCompanyLotteryList(Activity activity,
			Fragment fragment, String companyID, String title, String className) {
		// Always takes the relaunch route through the fragment overload, so the result returns to
		// the fragment with request code 101.
		IntentUtil.ShowCompanyActivity(activity, fragment, companyID, null,
				CompanyActivityEnum.DrawList, className);
	}

	/**
	 * 显示登入
	 * 
	 * @param activity
	 * @param loginflag
	 */
	public static void ShowLogin(Activity activity, int loginflag) {
		Intent intent = new Intent(activity, LoginWoShareActivity.class);
		// Same as the one-argument ShowLogin plus the flag under STloginflag2014.
		intent.putExtra("STloginflag2014", loginflag);
		activity.startActivityForResult(intent,
				ZQConfig.ST_LOGIN_REQUEST_CODE);
	}

	/**
	 * 显示商店，配置了跳转地址的商店进入web页
	 * 
	 * @param activity
	 * @param companyID
	 * @param user
	 * @param companyActivityEnum
	 */
	@SuppressLint("SimpleDateFormat")
	public static void ShowCompany(Activity activity, String companyID,
			User user, CompanyActivityEnum companyActivityEnum) {
		// A formatter is created per call, only for the placeholder password built below.
		SimpleDateFormat binary = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS");
		MyApplication myApp = (MyApplication) activity.getApplication();

		// A null id list skips the web route entirely and goes straight to CompanyActivity.
		if (myApp.getCompanyJumpIds() != null) {
			// getCompanyJumpIds and getCompanyJumps are read as parallel lists: the position of
			// companyID in the first selects the entry in the second. For example, an id found at
			// index 2 uses getCompanyJumps().get(2).
			int index = myApp.getCompanyJumpIds().indexOf(companyID);
			if (index >= 0) {
				CompanyJumpInfo cj = (CompanyJumpInfo) myApp.getCompanyJumps().get(index);
				Intent intent = new Intent(activity, WebViewActivity.class);
				String tplurl = cj.getUrl();
				if (user != null && StringUtils.isNotEmpty(user.getUserID())) {
					String tpwd = "NotPwd;" + binary.format(new Date());
					if (StringUtils.isNotEmpty(user.getUserPwd())) {
						tpwd = user.getUserPwd();
					}
					// Same user, pwd and cid suffix as ShowWebViewAndParams, with the configured
					// name used as the title.
					tplurl = tplurl
							+ (tplurl.indexOf("?") != -1 ? "&" : "?")
							+ "user="
							+ BTS.encodeBTS(user.getUserName())
							+ "&pwd="
							+ BTS.encodeBTS(tpwd)
							+ "&cid=" + BTS.encodeBTS(companyID);

				}

				intent.putExtra("what", "longguang");
				intent.putExtra("stloadurl2014", tplurl);
				intent.putExtra("sttitlekey2014", cj.getName());
				if (ZQConfig.isStartNewTask) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ZQConfig.isStartNewTask = false;
				}
				activity.startActivity(intent);
				// Returning here keeps the CompanyActivity launch below from also running for a
				// store that has a configured jump.
				return;
			}

		}

		// Stores with no configured jump open natively and report back under
		// ZQConfig.ST_REQUEST_CODE.
		Intent intent = new Intent(activity, CompanyActivity.class);
		intent.putExtra("STproductcompany2014", companyID);
		intent.putExtra("STAETIONKEY2014",
				companyActivityEnum.GetActivityValue());
		if (ZQConfig.isStartNewTask) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ZQConfig.isStartNewTask = false;
		}
		activity.startActivityForResult(intent, ZQConfig.ST_REQUEST_CODE);

	}

	/**
	 * 显示 2D Code
	 * 
	 * @param activity
	 * @param nickname
	 * @param qrcode
	 */
	public static void ShowUser2DCode(Activity activity, String nickname,
			String qrcode) {
		// The QR content travels under the key 2dcode, next to the nickname.
		Intent intent = new Intent(activity, User2DCodeActivity.class);
		intent.putExtra("nickname", nickname);
		intent.putExtra("2dcode", qrcode);
		activity.startActivity(intent);
	}

	/**
	 * 显示绑定qq blog
	 * 
	 * @param activity
	 * @param StrQQ
	 */
	public static void ShowBindQQ(Activity activity, String StrQQ) {
		// QQ and Sina share BindBlogActivity; only the extra key differs, stbindqq versus
		// stbindsian.
		Intent intent = new Intent(activity, BindBlogActivity.class);
		intent.putExtra("stbindqq", StrQQ);
		activity.startActivityForResult(intent, ZQConfig.ST_REQUEST_CODE);
	}

	/**
	 * 显示绑定sina blog
	 * 
	 * @param activity
	 * @param StrSina
	 */
	public static void ShowBindSina(Activity activity, String StrSina) {
		Intent intent = new Intent(activity, BindBlogActivity.class);
		intent.putExtra("stbindsian", StrSina);
		activity.startActivityForResult(intent, ZQConfig.ST_REQUEST_CODE);
	}

	/**
	 * 显示绑定email
	 * 
	 * @param activity
	 * @param StrEmail
	 */
	public static void ShowBindEmail(Activity activity, String StrEmail) {
		Intent intent = new Intent(activity, BindEmailActivity.class);
		intent.putExtra("stbindemail", StrEmail);
		activity.startActivityForResult(intent, ZQConfig.ST_REQUEST_CODE);
	}

	/**
	 * 显示绑定手机
	 * 
	 * @param activity
	 * @param StrMobile
	 */
	public static void ShowBindMobile(Activity activity, String StrMobile) {
		Intent intent = new Intent(activity, BindPhineActivity.class);
		intent.putExtra("stbindmobile", StrMobile);
		activity.startActivityForResult(intent, ZQConfig.ST_REQUEST_CODE);
	}

	/**
	 * 显示支付密码
	 * 
	 * @param activity
	 * @param loginflag
	 */
	public static void ShowUpdatePayPwd(Activity activity, int loginflag) {
		// This one waits for a result under ST_REQUEST_CODE. ShowPayPwd sends the same key without
		// expecting a result.
		Intent intent = new Intent(activity, PayPwdActivity.class);
		intent.putExtra("STloginflag2014", loginflag);
		activity.startActivityForResult(intent, ZQConfig.ST_REQUEST_CODE);
	}

	/**
	 * 修改密码
	 * 
	 * @param activity
	 * @param action
	 * @param type
	 * @param mobile
	 */
	public static void ShowMobileValidWithMobile(Activity activity,
			int action, int type, String mobile) {
		// STAETIONKEY2014 is the same key that carries CompanyActivityEnum values to
		// CompanyActivity; here it holds the caller's plain int action.
		Intent intent = new Intent(activity, MobileVaildActivity.class);
		intent.putExtra("STAETIONKEY2014", action);
		intent.putExtra("STSENDFPWDKEY2014", type);
		intent.putExtra("stmobilekey2014", mobile);
		activity.startActivityForResult(intent, ZQConfig.ST_REQUEST_CODE);
	}

	/**
	 * 重置密码or用户注册or修改密码
	 * 
	 * @param activity
	 * @param action
	 * @param type
	 */
	public static void ShowMobileValid(Activity activity, int action, int type) {
		// Same as the mobile overload minus stmobilekey2014.
		Intent intent = new Intent(activity, MobileVaildActivity.class);
		intent.putExtra("STAETIONKEY2014", action);
		intent.putExtra("STSENDFPWDKEY2014", type);
		activity.startActivityForResult(intent, ZQConfig.ST_REQUEST_CODE);
	}

	/**
	 * Show mobile vaild
	 * 
	 * @param activity
	 * @param action
	 */
	public static void ShowMobileValid(Activity activity, int action) {
		// Sends only the action; a reader of STSENDFPWDKEY2014 gets its default.
		Intent intent = new Intent(activity, MobileVaildActivity.class);
		intent.putExtra("STAETIONKEY2014", action);
		activity.startActivityForResult(intent, ZQConfig.ST_REQUEST_CODE);
	}

	/**
	 * @param activity
	 * @param action
	 * @param type
	 * @param className
	 */
	public static void ShowMobileValid(Activity activity, int action,
			int type, String className) {
		// Adds className to the two-int form so the target can see which screen opened it.
		Intent intent = new Intent(activity, MobileVaildActivity.class);
		intent.putExtra("STAETIONKEY2014", action);
		intent.putExtra("STSENDFPWDKEY2014", type);
		intent.putExtra("className", className);
		activity.startActivityForResult(intent, ZQConfig.ST_REQUEST_CODE);
	}

	/**
	 * 修改收货地址
	 * 
	 * @param activity
	 * @param infoEntity
	 */
	public static void ShowAddressUpdate(Activity activity,
			AddressInfo infoEntity) {
		// The AddressInfo object goes under infosString, so AddressInfo must be a type putExtra
		// accepts for this to compile.
		Intent update_intent = new Intent(activity, AddressUpdateActivity.class);
		update_intent.putExtra("infosString", infoEntity);
		activity.startActivityForResult(update_intent, ZQConfig.ST_REQUEST_CODE);
	}

	/**
	 * 添加收货地址
	 * 
	 * @param activity
	 * @param isAdd
	 */
	public static void ShowAddressAdd(Activity activity, boolean isAdd) {
		// Add and PCD screens both receive the isAdd flag and report back under ST_REQUEST_CODE.
		Intent intent = new Intent(activity, AddressAddActivity.class);
		intent.putExtra("isAdd", isAdd);
		activity.startActivityForResult(intent, ZQConfig.ST_REQUEST_CODE);
	}

	/**
	 * 收货地址省,市,区
	 * 
	 * @param activity
	 * @param isAdd
	 */
	public static void ShowAddressPCD(Activity activity, boolean isAdd) {
		Intent intent = new Intent(activity, AddressPCDActivity.class);
		intent.putExtra("isAdd", isAdd);
		activity.startActivityForResult(intent, ZQConfig.ST_REQUEST_CODE);
	}

	public static void ShowIndexPreferents(Activity activity) {
	}

	/**
	 * 显示优惠券详情
	 * 
	 * @param activity
	 * @param id
	 */
	public static void ShowPreferentialDetail(Activity activity, int id) {
		// Sends the int id and expects no result. JumpByPush uses this for type 46.
		Intent intent = new Intent(activity, PreferentialDetailActivity.class);
		intent.putExtra("id", id);
		activity.startActivity(intent);
	}

	/**
	 * 显示优惠详情
	 * 
	 * @param activity
	 * @param preId
	 */
	public static void ShowPreferentDetail(Activity activity, String preId) {
		// On the relaunch route this single-argument form sends a null company id, unlike the
		// three-argument overload.
		if (activity.getClass().equals(CompanyActivity.class)) {
			Bundle bundle = new Bundle();
			bundle.putString("stpreferentidkey2014", preId);
			PreferentDetailFragment detailFragment = new PreferentDetailFragment();
			detailFragment.setArguments(bundle);
			((CompanyActivity) activity).SwitchFragment(detailFragment);
		} else {
			ShowCompanyActivity(activity, null, preId,
					CompanyActivityEnum.PreferentDetail);
		}

	}

	/**
	 * 显示摇一摇/活动/幸运专区
	 * 
	 * @param activity
	 * @param activityRock
	 */
	public static void ShowCompanyActivityRock(Activity activity,
			ActivityRockInfo activityRock) {
		// Uses the same type codes as ShowActivityRock but logs no visit. "2" opens the activity
		// detail and "1" the store draw detail; other types do nothing.
		if (activityRock.getType().equals("2")) {
			ShowActivityDetail(activity, activityRock.getId());
		} else if (activityRock.getType().equals("1")) {
			ShowCompanyDrawDetail(activity, activityRock.getId());
		}

	}

	/**
	 * 显示活动详情
	 * 
	 * @param activity
	 * @param activityID
	 */
	public static void ShowActivityDetail(Activity activity,
			String activityID) {
		// The activity id goes under aid, with no result expected.
		Intent intent = new Intent(activity, CompanyActivityDetail.class);
		intent.putExtra("aid", activityID);
		activity.startActivity(intent);
	}

	/**
	 * 显示门店抽奖详情
	 * 
	 * @param activity
	 * @param id
	 */
	public static void ShowCompanyDrawDetail(Activity activity, String id) {
		Intent intent = new Intent(activity, CompCenterPDetailActivity.class);
		intent.putExtra("stdrawidkey2014", id);
		activity.startActivity(intent);
	}

	/**
	 * 显示抽奖详情
	 * 
	 * @param activity
	 * @param companyID
	 * @param id
	 */
	public static void ShowDrawDetail(Activity activity, String companyID,
			String id) {
		// Inside the store the draw fragment is swapped in; outside, CompanyActivity is relaunched
		// with DrawDetail and the draw id as the object id.
		if (activity.getClass().equals(CompanyActivity.class)) {
			Bundle bundle = new Bundle();
			bundle.putString("STproductcompany2014", companyID);
			bundle.putString("stdrawidkey2014", id);
			DrawDetailFragment detailFragment = new DrawDetailFragment();
			detailFragment.setArguments(bundle);
			((CompanyActivity) activity).SwitchFragment(detailFragment);
		} else {
			ShowCompanyActivity(activity, companyID, id,
					CompanyActivityEnum.DrawDetail);
		}

	}

	public static void ShowWaitConfirm(Activity activity, int type, String id) {
		// Both wait-confirm launchers send a type and an id under the same keys but target
		// different screens.
		Intent intent = new Intent(activity, CompanyWaitConfirm.class);
		intent.putExtra("STwaitconfirmtype2014", type);
		intent.putExtra("STwaitconfirmid2014", id);
		activity.startActivity(intent);
	}
	
	public static void ShowWaitConfirmNumber(Activity activity, int type, String orderId) {
		Intent intent = new Intent(activity, CompanyWaitConfirmNumber.class);
		intent.putExtra("STwaitconfirmtype2014", type);
		intent.putExtra("STwaitconfirmid2014", orderId);
		activity.startActivity(intent);
	}

	/**
	 * 显示商品评价
	 * 
	 * @param activity
	 * @param orderID
	 */
	public static void ShowProductAppraise(Activity activity, String orderID) {
		// Uses the same storderidkey2014 key as the order detail launchers.
		Intent intent = new Intent(activity, OrderAppraiseActivity.class);
		intent.putExtra("storderidkey2014", orderID);
		activity.startActivity(intent);
	}

	/**
	 * 显示支付密码设置页面
	 * 
	 * @param activity
	 * @param type
	 */
	public static void ShowPayPwd(Activity activity, int type) {
		Intent intent = new Intent(activity, PayPwdActivity.class);
		intent.putExtra("STloginflag2014", type);
		activity.startActivity(intent);
	}

	/**
	 * 显示订单详情
	 * 
	 * @param activity
	 * @param orderID
	 * @param classNameString
	 */
	public static void ShowOrderDetail(Activity activity, String orderID,
			String classNameString) {
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		intent.putExtra("storderidkey2014", orderID);
		// CLASSNAME in upper case is a different key from the className used by other helpers in
		// this class.
		intent.putExtra("CLASSNAME", classNameString);
		activity.startActivityForResult(intent, ZQConfig.ST_REQUEST_CODE);
	}

	/**
	 * 显示订单详情
	 * 
	 * @param activity
	 * @param fragment
	 * @param orderID
	 * @param classNameString
	 * @param orderType
	 */
	public static void ShowOrderDetail(Activity activity, Fragment fragment,
			String orderID, String classNameString, String orderType) {
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		intent.putExtra("storderidkey2014", orderID);
		intent.putExtra("CLASSNAME", classNameString);
		// The fragment starts the intent, so its own onActivityResult receives the ST_REQUEST_CODE
		// result.
		fragment.startActivityForResult(intent, ZQConfig.ST_REQUEST_CODE);
	}

	/**
	 * 根据推送类型跳转到对应页面
	 * 
	 * @param activity
	 * @param info
	 * @param view
	 */
	public static void JumpByPush(Activity activity, PushLogInfo info, View view) {
		// 设置已读
		User user = ConfigHelper.GetUserInfo(activity);
		// Only an unread record triggers the read updates, so reopening a read push skips them.
		// The local row is marked first, then the unread-count task and the server update start
		// asynchronously.
		if (info.getIsRead() == 0) {
			PushSqlite.updateIsReadById(String.valueOf(info.getWebPushId()), "1");// 更新本地库
			(new UnReadMsgTask(activity, null, null)).execute();// 更新activity的红点图标
			// The server update uses "0" when no user is logged in or the user id is empty.
			String id = (user != null ? (StringUtils.isEmpty(user.getUserID()) ? "0"
					: user.getUserID())
					: "0");
			(new UpdateSystemMsg(id, String.valueOf(info.getWebPushId())))
					.execute();// 更新服务端数量

			// 设置页面红点消失
			View mView = view.findViewById(R.id.layout_num);
			// view itself must be non-null, since findViewById is called on it; only a missing
			// layout_num child is tolerated.
			if (mView != null) {
				mView.setVisibility(View.GONE);
			}
		}
		MyApplication myApp = (MyApplication) activity.getApplication();
		int pushid = info.getPushid();
		// The push type selects the destination. Unlisted values such as 0, 3, 18 to 23, 40, 41
		// and 47 reach default and open nothing.
		switch (info.getPtype()) {
		// Opens the car service record as a plain user. Only the car id is set; image, number,
		// type and service flag are null.
		case -1:
			// 车服务记录
			ShowCarServerRecord(activity, String.valueOf(pushid),
					UserTypeEnum.User.GetTypeValue(), null, null, null, null);
			break;
		// Product and coupon details relaunch CompanyActivity with a null company id and the push
		// id as the object id.
		case 1:
			// 商品详情
			ShowCompanyActivity(activity, null, String.valueOf(pushid),
					CompanyActivityEnum.ProductDetail);
			break;
		case 2:
			// 优惠卷详情
			ShowCompanyActivity(activity, null, String.valueOf(pushid),
					CompanyActivityEnum.PreferentDetail);
			break;
		// Types 4 and 6 share one notice screen, fed the title and content straight from the
		// record.
		case 4:
		case 6:
			// 公告
			myApp.finishActivity(NotificationDetailsActivity.class);
			Intent txtDetailIntent = new Intent(activity,
					NotificationDetailsActivity.class);
			txtDetailIntent.putExtra("NOTIFICATION_TITLE", info.getTitle());
			txtDetailIntent.putExtra("NOTIFICATION_MESSAGE", info.getContent());

			activity.startActivity(txtDetailIntent);
			break;
		// Types 5 and 7 both open OrderSpendActivity. Type 5 sends type 1 plus the company id;
		// type 7 sends type 0 and no company id.
		case 5:
			// 新订单
			myApp.finishActivity(OrderSpendActivity.class);
			Intent orderInfoIntent = new Intent(activity, OrderSpendActivity.class);
			orderInfoIntent.putExtra("type", 1);
			orderInfoIntent.putExtra("ST_WAIT_CONFIRM_WEBPUSHID_KEY2014", String.valueOf(info.getWebPushId()));
			orderInfoIntent.putExtra("STwaitconfirmid2014", String.valueOf(info.getPushid()));
			orderInfoIntent.putExtra("ST_WAIT_CONFIRM_ORDERINFO_KEY2014", String.valueOf(info.getContent()));
			orderInfoIntent.putExtra("STcompanyidkey2014", String.valueOf(info.getCompanyid()));

			activity.startActivity(orderInfoIntent);
			break;
		case 7:
			// 服务订单
			myApp.finishActivity(OrderSpendActivity.class);
			Intent pushInfoIntent = new Intent(activity, OrderSpendActivity.class);
			pushInfoIntent.putExtra("type", 0);
			pushInfoIntent.putExtra("ST_WAIT_CONFIRM_WEBPUSHID_KEY2014",
					StringUtils.SafeString(info.getWebPushId()));
			pushInfoIntent.putExtra("STwaitconfirmid2014",
					StringUtils.SafeString(info.getPushid()));
			pushInfoIntent.putExtra("ST_WAIT_CONFIRM_ORDERINFO_KEY2014",
					info.getContent());
			activity.startActivity(pushInfoIntent);
			break;
		// The record's receive id becomes the pushUserID extra, and the push id becomes rID.
		case 8:
			// 车主授权
			ShowAuthorizeServiceActivity(activity,
					String.valueOf(info.getWebPushId()), info.getContent(),
					String.valueOf(info.getReceiveid()),
					String.valueOf(info.getPushid()));
			break;
		case 9:
			// 车资料
			ShowCarDetailActivity(activity, String.valueOf(info.getPushid()));
			break;
		case 10:
		case 11:
			// Cases that need the user's type stop silently when no user is stored, so such a push
			// opens nothing.
			if (user == null) break;
			ShowCarServerDetailActivity(activity,
					String.valueOf(info.getPushid()),
					user.getUserType().GetTypeValue());
			break;
		case 12:
		// Types 12 and 48 tag the evaluation screen with the literal from value push.
		case 48:
			// 评价服务
			ShowEvaluateServiceActivity(activity,
					String.valueOf(info.getWebPushId()), "push",
					String.valueOf(info.getPushid()));
			break;
		case 13:
			if (user == null) break;
			ShowCarServerDetailActivity(activity,
					String.valueOf(info.getPushid()),
					user.getUserType().GetTypeValue());
			break;
		case 14:
			// Types 14 and 15 differ only in the CarServerEnum value, Keep or Insure, sent as a
			// string.
			if (user == null) break;
			// 导航到车保养界面
			ShowUpkeepAlertActivity(activity, String.valueOf(info.getPushid()),
					String.valueOf(CarServerEnum.Keep.GetCarValue()),
					user.getUserType().GetTypeValue(), info.getContent(),
					info.getTitle());
			break;
		case 15:
			if (user == null) break;
			// 导航到车保险页面
			ShowUpkeepAlertActivity(activity, String.valueOf(info.getPushid()),
					String.valueOf(CarServerEnum.Insure.GetCarValue()),
					user.getUserType().GetTypeValue(), info.getContent(),
					info.getTitle());
			break;
		case 16:
			// 年检,过户
			ShowMyCarsActivity(activity, String.valueOf(info.getPushid()),
					true);
			break;
		case 17:
			// 定位到用户中心类别
			myApp.finishActivity(UserInfoActivity.class);
			ShowActivity(activity, UserInfoActivity.class);
			break;
		case 24:
		case 25:
			// Passes a null company id, so the relaunch route opens CompanyActivity without a
			// company.
			ShowDrawDetail(activity, null, String.valueOf(info.getPushid()));
			break;
		case 26:
			// 商店限时抽奖
			ShowCompanyDrawDetail(activity, String.valueOf(info.getPushid()));
			break;
		case 27:
			// 用户中心 限时抽奖
			showUserCenterDrawDetailActivity(activity,
					String.valueOf(info.getPushid()));
			break;
		case 28:
		case 29:
			if (user == null) break;
			// The two checks are independent ifs. A user type that is neither User nor Company
			// matches neither, and nothing opens.
			if (user.getUserType().GetTypeValue() == UserTypeEnum.User
					.GetTypeValue())// 用户跳user
			{
				ShowDrawDetail(activity, null, String.valueOf(info.getPushid()));
			}
			if (user.getUserType().GetTypeValue() == UserTypeEnum.Company
					.GetTypeValue())// 商家跳商家
			{
				ShowCompanyDrawDetail(activity,
						String.valueOf(info.getPushid()));
			}
			break;
		case 30:
			if (user == null) break;
			// 活动详情
			if (user.getUserType().GetTypeValue() == UserTypeEnum.User
					.GetTypeValue())// 用户跳user
			{
				String activityId =String.valueOf(info.getPushid());
				// ShowActivityWebView fetches the activity in the background and opens the page
				// only if that fetch succeeds.
				ShowActivityWebView(activity, activityId, user);
			}
			if (user.getUserType().GetTypeValue() == UserTypeEnum.Company
					.GetTypeValue())// 商家跳商家
			{
				Intent intent = new Intent(activity, CompCenterPrizeManagerActivity.class);
				intent.putExtra("STAETIONKEY2014", 2);// 活动管理
				activity.startActivity(intent);
			}
			break;
		case 31:
		case 32:
			if (user == null) break;
			// 查看列表
			if (user.getUserType().GetTypeValue() == UserTypeEnum.User.GetTypeValue())// 用户跳user
			{
				ShowActivity(activity, CollectActivity.class, "PushForTypeActivity");
			}
			if (user.getUserType().GetTypeValue() == UserTypeEnum.Company.GetTypeValue())// 商家跳商家
			{
				Intent intent = new Intent(activity, CompCenterPrizeManagerActivity.class);
				intent.putExtra("STAETIONKEY2014", 2);// 活动管理
				activity.startActivity(intent);
			}
			break;
		case 39:// apk升级
			(new PushTask(activity, pushid)).execute();
			break;
		case 33:
			// 普通商品优惠详情
			ShowPreferentDetail(activity, String.valueOf(info.getPushid()));

			break;
		case 34:
			// 查看 审核成功
			myApp.finishActivity(CompanyWaitConfirm.class);
			// Types 34 and 35 both open CompanyWaitConfirm with from set to true and type 0; only
			// isSuccess differs. Only 34 first hands the class to finishActivity.
			Intent waitIntent = new Intent(activity, CompanyWaitConfirm.class);
			waitIntent.putExtra("from", true);
			waitIntent.putExtra("isSuccess", true);
			waitIntent.putExtra("STwaitconfirmtype2014", 0);
			waitIntent.putExtra("STwaitconfirmid2014", String.valueOf(info.getPushid()));
			activity.startActivity(waitIntent);
			break;
		case 35:
			// 查看 审核失败
			Intent shippedIntent = new Intent(activity, CompanyWaitConfirm.class);
			shippedIntent.putExtra("from", true);
			shippedIntent.putExtra("isSuccess", false);
			shippedIntent.putExtra("STwaitconfirmtype2014", 0);
			shippedIntent.putExtra("STwaitconfirmid2014", String.valueOf(info.getPushid()));
			activity.startActivity(shippedIntent);
			break;
		case 36:
		case 37:
			if (user == null) break;

			if (user.getUserType().GetTypeValue() == UserTypeEnum.Company.GetTypeValue())// 商家跳商家
			{
				// Company users open the screen for result with the default request code 101 and
				// their class name; plain users get a plain start.
				ShowActivityForResult(activity, CompPreferentialActivity.class);
			}
			if (user.getUserType().GetTypeValue() == UserTypeEnum.User.GetTypeValue())// 用户跳user
			{
				ShowActivity(activity, PreferentialActivity.class);
			}
			break;
		case 38:
			ShowActivity(activity, PreferentialActivity.class);
			break;
		case 42:
		case 43:
			if (user == null) break;
			// Types 42 to 45 use the logged-in user's id as the company id and differ only in the
			// page enum.
			myApp.finishActivity(CompanyActivity.class);
			ShowCompanyActivity(activity, user.getUserID(), null,
					CompanyActivityEnum.UnitList);
			break;
		case 44:
		case 45:
			if (user == null) break;
			myApp.finishActivity(CompanyActivity.class);
			ShowCompanyActivity(activity, user.getUserID(), null,
					CompanyActivityEnum.MemberList);
			break;
		case 46:
			// 显示优惠券
			ShowPreferentialDetail(activity, pushid);
			break;
		case 49:
		case 50: {
			// 查询服务状态后跳转
			myApp.finishActivity(CarNewServerDetailActivity.class);
			// The final destination is chosen by GetCarServiceStatusTask after its query, not in
			// this method.
			new GetCarServiceStatusTask(activity, null, pushid).execute();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 推送过来的商店首页
	 * 
	 * @param context
	 * @param url
	 */
	public static void PushStartPage(Context context, String url) {
		if (!url.contains("http://") && !url.contains("https://")) {
			url = "http://" + url;
		}
		// a link the filter has opened as a screen is not routed a second time
		if (ZQUrlFilter.urlToActivity(new UrlParams(context, url, true, true))) {
			return;
		}
		// The domain checks run in order. First-domain URLs are resolved by superFighterFirst and
		// opened through ZQUrlFilter.startActivity, second-domain URLs go to
		// ProgressDialogSecondDomainName unchanged, and anything else loads in WebViewActivity.
		if (ZQUrlFilter.isFirstDomain(url)) {
			// 是否为AMS
			UrlInfo info = ZQUrlFilter.superFighterFirst(url);
			ZQUrlFilter.startActivity(new UrlParams(context, url, true, true), info);
		} else if (ZQUrlFilter.isSecondDomain(url)) {
			Intent intent = new Intent(context,ProgressDialogSecondDomainName.class);
			intent.putExtra("url", url);
			context.startActivity(intent);
		}else {
		
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("stloadurl2014", url);
			context.startActivity(intent);
			
		}

	}

	 /**
	  * 显示商家活动
	  * @param activity
	  * @param activityID
	  * @param user
	  */
	 public static void ShowActivityWebView(final Activity activity,final String activityID,final User user) {
		 
		 // doInBackground runs the ZQFactory query off the main thread. onPostExecute receives the
		 // result back on the main thread, where the web page is opened.
		 class LoadTask extends AsyncTask<Void, Integer, ActivityResult>
		 {

			@Override
			protected ActivityResult doInBackground(Void... arg0) {
				return ZQFactory.Instance().CreateActivities().GetActivities(activityID);
			}
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				
			}
			
			@Override
			protected void onPostExecute(ActivityResult result) {
				super.onPostExecute(result);
				// Only a non-null result whose ret is "0" opens the page; any other outcome ends
				// silently with no screen.
				if(result != null && result.getRet().equals("0"))
				{
					ActivitiesInfo info = result.getInfo();
					// Reuses ShowWebViewAndParams, so the activity page gets the same user, pwd
					// and cid parameters as other store links.
					ShowWebViewAndParams(activity,info.getMurl(),info.getTitle(),info.getCompanyid(),user,info.getFaceimg());
				}

			}
		 }
		 
		 
		 // A new task is created on every call, since an AsyncTask instance can be executed only
		 // once.
		 LoadTask task = new LoadTask();
		 task.execute();
	 }
	 
	 public static void showUserCenterDrawDetailActivity(Activity activity, String id) {
			Intent intent = new Intent(activity, UserCenterDrawDetailActivity.class);
			intent.putExtra("stdrawidkey2014", id);
			// Reports back under ST_REQUEST_CODE with the draw id under stdrawidkey2014, the same
			// key the draw fragments use.
			activity.startActivityForResult(intent, ZQConfig.ST_REQUEST_CODE);
		}
	
	 
	 /**
	  * 显示有效车服务
	  * @param activity
	  * @param carID
	  * @param userType
	  * @param carImg
	  * @param carNum
	  * @param carType
	  * @param isservice
	  */
	 public static void ShowCarServerRecord(Activity activity, String carID,int userType,String carImg,String carNum,String carType,String isservice)
	 {
			Intent i = new Intent(activity, CarServiceMainActivity.class);//车服务
			// JumpByPush calls this with only the car id and a User type value, so receivers must
			// accept null for the other four extras.
			i.putExtra("etcaridkey2014", carID);//车carID
			i.putExtra("etcartypekey", userType);
            i.putExtra("carimage_key2014",carImg);// 车图标
            i.putExtra("carnumber_key2014",carNum);// 车牌号
            i.putExtra("cartype_key2014",carType);// 车型
            i.putExtra("isservice",isservice);
			activity.startActivity(i);
	 }
	 
	 /**
	  * 显示车服务详情
	  * @param activity
	  * @param isservice
	  * @param orderID
	  */
	public static void ShowCarServerDetail(Activity activity,String isservice,String orderID)
	{
		Intent intent = new Intent(activity, CarNewServerDetailActivity.class);
		intent.putExtra("etcarserveridkey",orderID);
		//是否被服务过
		intent.putExtra("isservice",isservice);
		// Request code 1 here but 101 in the fragment variant, so the two kinds of caller match
		// different codes.
		activity.startActivityForResult(intent, 1);
	}
	
	public static void ShowCarServerDetail(Activity activity ,Fragment fragment, String isservice,String orderID)
	{
		Intent intent = new Intent(activity, CarNewServerDetailActivity.class);
		intent.putExtra("etcarserveridkey",orderID);
		//是否被服务过
		intent.putExtra("isservice",isservice);
		fragment.startActivityForResult(intent, 101);
	}
	
	 /**
	  * 进入增号详情界面
	  * @param activity
	  * @param firstrid
	  * @param secondid
	  * @param carcode
	  */
	public static void ShowCarAddNumber(Activity activity,String firstrid,String secondid,String carcode) 
	{
		Intent intent = new Intent(activity, CarAddNumActivity.class);
		// The two ids travel as firstId and lastId, next to the car code.
		intent.putExtra("carCode", carcode);
		intent.putExtra("firstId", firstrid);
		intent.putExtra("lastId", secondid);
		activity.startActivityForResult(intent, 1);
	}

	/** 
	 * 显示商品web界面
	 * @param activity
	 * @param webtype 类型
	 * @param productid 商品id
	 * @param title 点击item标题
	 */
	public static void ShowProductWebActivity(Activity activity,  int webtype,String productid,String title) {
		
		// All three values go as separate extras; webtype stays an int.
		Intent intent = new Intent(activity, ProductWebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("productid", productid);
		intent.putExtra("webtype", webtype);
		activity.startActivity(intent);
	
	}
	
	/**
	 * 新闻列表
	 * @param activity
	 * @param typeId
	 * @param typeName
	 * @param typeKey
	 */
	public static void ShowNewsFragment(Activity activity, int typeId,
			String typeName, String typeKey) {
		Intent intent = new Intent(activity, NewsListActivity.class);
		intent.putExtra("sttypeidkey2014", typeId);
		intent.putExtra("sttypenamekey2014", typeName);
		intent.putExtra("sttypekey2014", typeKey);
		activity.startActivity(intent);
        // Like ShowActivity, applies LeftIn immediately after starting.
        LeftIn(activity);
	}
	
	/**
	 * 新闻详情
	 * @param activity
	 * @param id
	 * @param typeid
	 */
	public static void ShowSTNewsDetail(Activity activity,String id,String typeid)
	{
		Intent intentDetail = new Intent(activity, STDedailtActivity.class);
		intentDetail.putExtra("id", id);
		intentDetail.putExtra("typeid", typeid);
		activity.startActivity(intentDetail);
	}
	
	/**
	 * 新闻
	 * @param activity
	 * @param list
	 * @param ID
	 * @param title
	 */
	public static void ShowNewsTabActivity(Activity activity,List<DepartInfo> list,int ID,String title)
	{
		Intent intent = new Intent(activity, NewsTabActivity.class);
        // The cast to Serializable works only if the list's runtime class implements it, as
        // ArrayList does. A null or empty list sends no list extra at all.
        if(list != null && list.size()>0){
           intent.putExtra("list", (Serializable)list);
        }
        intent.putExtra("id", ID);
        intent.putExtra("sttitlekey2014", title);
	    activity.startActivity(intent);
	}
	
	
	public static void ShowIncludeFragment(Activity activity,
			CompanyActivityEnum companyActivityEnum) {
		MyApplication myApp = (MyApplication) activity.getApplication();
		// Hands IncludeFragmentActivity to finishActivity before launching, and sends the enum
		// value under id rather than STAETIONKEY2014.
		myApp.finishActivity(IncludeFragmentActivity.class);
		Intent intent = new Intent(activity, IncludeFragmentActivity.class);
		intent.putExtra("id", companyActivityEnum.GetActivityValue());
		activity.startActivity(intent);
	}
	/**
	 * 抄车, 点击服务记录优惠卷消息后页面跳转
	 * @param activity
	 * @param webPushId
	 * @param content
	 * @param userId
	 * @param pushId
	 */
	public static void ShowAuthorizeServiceActivity(Activity activity,String webPushId,String content,String userId,String pushId) {
		MyApplication myApp = (MyApplication) activity.getApplication();
		// Each car helper from here on follows the same order: finishActivity for the target
		// class, then a fresh intent started with no result.
		myApp.finishActivity(AuthorizeServiceActivity.class);
		// 转移到车主授权
		Intent intent = new Intent(activity, AuthorizeServiceActivity.class);
		intent.putExtra("webPushId", webPushId);
		intent.putExtra("pushContent", content);
		intent.putExtra("pushUserID", userId);
		intent.putExtra("rID", pushId);
		activity.startActivity(intent);
	
	}

	/**
	 * 抄车,跳转到抄车列表
	 * @param activity
	 * @param carId
	 * @param userType
	 */
	public static void ShowCarServerDetailActivity(Activity activity, String carId,int userType) {
		MyApplication myApp = (MyApplication) activity.getApplication();
		myApp.finishActivity(CarServerDetailActivity.class);
		Intent intent = new Intent(activity, CarServerDetailActivity.class);//车服务类型
		intent.putExtra("etcarserveridkey", carId);//点击车的id
		// The int user type goes under etcartypekey, the same key ShowCarServerRecord uses.
		intent.putExtra("etcartypekey", userType);
		activity.startActivity(intent);
	}

	/**
	 * @param contentString 通知内容
	 * @param companyTitle 公司名称
	 * */
	public static void ShowUpkeepAlertActivity(Activity activity, String carId,String CarKeyType, int userType, String contentString,String companyTitle) {
		MyApplication myApp = (MyApplication) activity.getApplication();
		myApp.finishActivity(UpkeepAlertActivity.class);
		//车服务
		Intent intent = new Intent(activity, UpkeepAlertActivity.class);
		intent.putExtra("etcarserveridkey", carId);
		// CarKeyType is the string form of a CarServerEnum value, as JumpByPush builds it for
		// upkeep and insurance.
		intent.putExtra("etcarservertypekey", CarKeyType);//服务类型
		intent.putExtra("etcartypekey", userType);
		intent.putExtra("content", contentString);
		intent.putExtra("etcompanynamekey2014", companyTitle);
		activity.startActivity(intent);
	}

	/**
	 * @param webPushId
	 * @param from 参考跳转页面
	 * @param carServiceId
	 * */
	public static void ShowEvaluateServiceActivity(Activity activity, String webPushId,String from, String carServiceId) {
		MyApplication myApp = (MyApplication) activity.getApplication();
		myApp.finishActivity(EvaluateServiceActivity.class);
		//车服务
		Intent intent = new Intent(activity, EvaluateServiceActivity.class);
		intent.putExtra("webPushId", webPushId);
		// from is a caller-chosen tag; JumpByPush passes push.
		intent.putExtra("from", from);
		intent.putExtra("CarServiceID", carServiceId);
		activity.startActivity(intent);
	}

	/**
	 * @param isTrue false：车管理跳转 true：服务记录跳转
	 * */
	public static void ShowMyCarsActivity(Activity activity, String carId,boolean isTrue) {
		MyApplication myApp = (MyApplication) activity.getApplication();
		myApp.finishActivity(MyCarsActivity.class);
		//车管理
		Intent intent = new Intent(activity, MyCarsActivity.class);
		intent.putExtra("carpushjump_carid2014", carId);
		// isTrue goes under carpushjump_istrue2014 next to the car id.
		intent.putExtra("carpushjump_istrue2014", isTrue);
		activity.startActivity(intent);
	}
	
	/**
	 * 车资料
	 */
	public static void ShowCarDetailActivity(Activity activity, String carId){
		MyApplication myApp = (MyApplication) activity.getApplication();
		myApp.finishActivity(CarDetailActivity.class);
		Intent intent = new Intent(activity, CarDetailActivity.class);
		// The car id is sent under the carInfos key.
		intent.putExtra("carInfos", carId);
		activity.startActivity(intent);
	}

}
