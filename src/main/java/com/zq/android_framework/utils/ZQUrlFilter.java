/*
 * Turns a URL into an in-app screen by matching it against configurable regex rules, falling back
 * to a WebView when no screen fits. getInstance loads the filter entries. initUrl stores the scan
 * rule configs and sorts the entries into activity-domain, first-level and second-level pattern
 * lists, all held in static fields. urlToActivity skips activity-domain URLs, and getUrlFilter
 * picks the first-level or second-level parser. getForUrl then takes the type, the exists flag and
 * the captured parameters from the first matching rule, and startActivity dispatches on that type.
 * getInstance and then initUrl must run before urlToActivity, or it returns false. getLink
 * separately cuts a link out of free text.
 */
package com.zq.android_framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zq.android_framework.activity.STDedailtActivity;
import com.zq.android_framework.asynctask.MemberTask;
import com.zq.android_framework.asynctask.UnitTask;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.enums.STAllEnum;
import com.zq.android_framework.enums.UrlFilterEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.Current;
import com.zq.android_framework.model.ScanLiconfigs;
import com.zq.android_framework.model.UrlFilterInfo;
import com.zq.android_framework.model.UrlInfo;
import com.zq.android_framework.model.UrlParams;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.CompanyJumpParameter;
import com.zq.common.other.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Non-instantiable holder whose single instance carries no state of its own; every list it works
 * on is a static field shared by all callers.
 */
public class ZQUrlFilter
{
	/**
	 * Reloaded on every getInstance call but only read by initUrl, so new entries take effect only
	 * after the next initUrl.
	 */
	private static List<UrlFilterInfo> urlFilterInfos;
	private static List<ScanLiconfigs> scanLiconfigs;
	private static final ZQUrlFilter zqUrlFilter = new ZQUrlFilter();
	private final static String TAG = "ZQUrlFilter";

	private ZQUrlFilter()
	{

	};

	/**
	 * Refreshes the raw filter entries but does not rebuild the three pattern lists; initUrl must
	 * be called afterwards for them to apply.
	 */
	public static ZQUrlFilter getInstance(Context context)
	{
		urlFilterInfos = AppUtil.getUrlFilter(context);
		return zqUrlFilter;
	}

	/**
	 * Replaces all three pattern lists on every call, so calling it twice does not accumulate
	 * duplicates; entries whose Type matches none of the three enum values are dropped. Writing
	 * through this still sets the shared static field.
	 */
	public void initUrl(List<ScanLiconfigs> scanLiconfigs)
	{
		this.scanLiconfigs = scanLiconfigs;
		activityUrlFilters = new ArrayList<String>();
		firstDomainUrlFilters = new ArrayList<String>();
		secondDomainUrlFilters = new ArrayList<String>();

		if (urlFilterInfos != null && urlFilterInfos.size() > 0)
		{
			for (UrlFilterInfo urlfilter : urlFilterInfos)
			{
				if (urlfilter.Type == UrlFilterEnum.ActivityDomain.GetEnumValue())
				{
					// Activity Filter
					activityUrlFilters.add(urlfilter.Url);
				}
				else if (urlfilter.Type == UrlFilterEnum.OneDomain.GetEnumValue())
				{
					// 一级域名
					firstDomainUrlFilters.add(urlfilter.Url);
				}
				else if (urlfilter.Type == UrlFilterEnum.TwoDomain.GetEnumValue())
				{
					// 二级域名
					secondDomainUrlFilters.add(urlfilter.Url);
				}
			}
		}
	}

	/** 活动域名 **/
	private static List<String> activityUrlFilters;
	/** 一级域名 **/
	private static List<String> firstDomainUrlFilters;
	/** 二级域名url **/
	private static List<String> secondDomainUrlFilters;

	/**
	 * Each stored string is compiled as a regex and tested with find(), so a partial match
	 * anywhere in the URL counts; before initUrl the list is null and this returns false.
	 */
	private static boolean isActivityDomain(String url)
	{
		boolean it = false;
		if (activityUrlFilters == null || activityUrlFilters.size() == 0)
			return it;
		for (String s : activityUrlFilters)
		{
			Pattern pt = Pattern.compile(s);
			Matcher mh = pt.matcher(url);
			if (mh.find())
			{
				it = true;
				break;
			}
		}
		return it;
	}

	/**
	 * Same partial-match test against the first-level list; startActivity also calls it to decide
	 * whether a company URL already carries the company ID.
	 */
	public static boolean isFirstDomain(String url)
	{
		boolean it = false;
		if (firstDomainUrlFilters == null || firstDomainUrlFilters.size() == 0)
			return it;
		for (String s : firstDomainUrlFilters)
		{
			Pattern pt = Pattern.compile(s);
			Matcher mh = pt.matcher(url);
			if (mh.find())
			{
				it = true;
				break;
			}
		}
		return it;
	}

	public static boolean isSecondDomain(String url)
	{
		boolean it = false;
		if (secondDomainUrlFilters == null || secondDomainUrlFilters.size() == 0)
			return it;
		for (String s : secondDomainUrlFilters)
		{
			Pattern pt = Pattern.compile(s);
			Matcher mh = pt.matcher(url);
			if (mh.find())
			{
				it = true;
				break;
			}
		}
		return it;
	}

	/**
	 * Returns true only when startActivity returned 0. Without configs, for an activity-domain URL
	 * or when no domain list matches, it returns false and opens no WebView; the WebView fallback
	 * happens only when startActivity returned -1 and isOpenWebview is set.
	 */
	public static boolean urlToActivity(UrlParams params)
	{
		boolean it = false;

		if (scanLiconfigs == null || scanLiconfigs.size() == 0)
			return it;

		// 活动域名 不进来
		if (isActivityDomain(params.url))
			return it;

		// 主要分为一级域名和二级域名
		UrlInfo urlInfo = getUrlFilter(params.url);
		if (urlInfo == null)
			return it;

		if (startActivity(params, urlInfo) == -1)
		{
			if (params.isOpenWebview)
				IntentUtil.ShowWebView(params.context, params.url);
		}
		else
			it = true;
		return it;
	}

	/**
	 * 根据解析出 来的结果进行跳转 不是相应的返回-1
	 * 
	 * @param params
	 * @param urlInfo
	 */
	public static int startActivity(UrlParams params, UrlInfo urlInfo)
	{
		// Returns 0 once a screen or task has been launched, and -1 on type 0, an exists flag of
		// "0", an empty parameter list (except TabMain) or a type with no branch.
		int it = -1;

		if (urlInfo == null || urlInfo.getType() == 0)
		{
			System.out.println(TAG + "解析结果 没有找到匹配类型 走WebView " + params.isOpenWebview);
			return it;
		}
		System.out.println(TAG + "解析结果 根据匹配结果进行跳转 -------------------------------------");
		System.out.println(TAG + "读取中 ：跳转类型  " + urlInfo.getType());
		System.out.println(TAG + "读取中 ：原始URL " + urlInfo.getUrl());
		System.out.println(TAG + "读取中 ：是否存在该功能 " + urlInfo.getIsExist());
		System.out.println(TAG + "读取中 ：二级域名 商家ID " + urlInfo.getIsExist());

		if (urlInfo.getParam() != null)
		{
			for (String pa : urlInfo.getParam())
			{
				System.out.println(TAG + "读取中 ：参数 " + pa);
			}
		}
		else
		{
			System.out.println(TAG + "读取中 ：参数 null");
		}

		// A null exists flag is treated as available; only the exact string "0" stops the jump.
		if (urlInfo.getIsExist() != null && urlInfo.getIsExist().equals("0"))
		{
			return it;
		}

		// Every branch but TabMain reads getParam().get(0), so this guard keeps those reads from
		// failing on an empty list.
		if ((urlInfo.getParam() == null || urlInfo.getParam().size() == 0) && urlInfo.getType() != STAllEnum.TabMain.GetSTAllValue())
		{
			return it;
		}

		// 启动相应的activity
		// 读取新闻详情
		if (urlInfo.getType() == STAllEnum.STNews.GetSTAllValue())
		{
			Intent intent=new Intent(params.context, STDedailtActivity.class);
			intent.putExtra("id", StringUtils.SafeString(urlInfo.getParam().get(0)));
			// One-shot flag: it is cleared here, so only the next news launch gets
			// FLAG_ACTIVITY_NEW_TASK.
			if(ZQConfig.isStartNewTask)
			{
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ZQConfig.isStartNewTask=false;
			}
			params.context.startActivity(intent);
		}
		else
		// 读取公司页
		if (urlInfo.getType() == STAllEnum.Company.GetSTAllValue())
		{
			// A first-level company URL carries the ID in its first captured group; any other URL
			// needs the asynchronous lookup in GetCompanyId, which returns control before the
			// screen opens.
			if (isFirstDomain(params.url))
			{
				String CompanyID = StringUtils.SafeString(urlInfo.getParam().get(0));
				// This branch and those below cast params.context to Activity, so callers must
				// pass an Activity for these types.
				IntentUtil.ShowCompanyActivity((Activity) params.context, CompanyID, null, CompanyActivityEnum.CompanyIndex);
			}
			else
			{
				// 根据URL 去查询公司ID
				new GetCompanyId(params.context).execute(params.url);
			}
		}
		else
		// 商品详情页
		if (urlInfo.getType() == STAllEnum.Product.GetSTAllValue())
		{
			CompanyJumpParameter param = new CompanyJumpParameter();
			param.setActivity(((Activity) params.context));
			param.setCompanyID(null);
			param.setJump(true);
			param.setKeyID(StringUtils.SafeString(urlInfo.getParam().get(0)));
			IntentUtil.ShowProductDetail(param);
		}
		else
		// 优惠详情页
		if (urlInfo.getType() == STAllEnum.Preferent.GetSTAllValue())
		{
			IntentUtil.ShowCompanyActivity((Activity) params.context, null, StringUtils.SafeString(urlInfo.getParam().get(0)), CompanyActivityEnum.PreferentDetail);
		}
		else
		// 新闻详情页
		if (urlInfo.getType() == STAllEnum.News.GetSTAllValue())
		{
			IntentUtil.ShowCompanyActivity((Activity) params.context, null, StringUtils.SafeString(urlInfo.getParam().get(0)), CompanyActivityEnum.CompanyNewsDetail);
		}
		else
		// 商品列表页
		if (urlInfo.getType() == STAllEnum.ProductList.GetSTAllValue())
		{
			IntentUtil.ShowCompanyActivity((Activity) params.context, StringUtils.SafeString(urlInfo.getParam().get(0)), null, CompanyActivityEnum.CompanyProductList);
		}
		else
		// 优惠列表页
		if (urlInfo.getType() == STAllEnum.PreferentList.GetSTAllValue())
		{
			IntentUtil.ShowCompanyActivity((Activity) params.context, StringUtils.SafeString(urlInfo.getParam().get(0)), null, CompanyActivityEnum.CompanyYouHui);
		}
		else
		// 新闻列表页
		if (urlInfo.getType() == STAllEnum.NewsList.GetSTAllValue())
		{
			IntentUtil.ShowCompanyActivity((Activity) params.context, StringUtils.SafeString(urlInfo.getParam().get(0)), null, CompanyActivityEnum.CompanyNews);
		}
		else
		// 关于我们
		if (urlInfo.getType() == STAllEnum.Words.GetSTAllValue())
		{
			IntentUtil.ShowCompanyActivity((Activity) params.context, StringUtils.SafeString(urlInfo.getParam().get(0)), null, CompanyActivityEnum.CompanyAbout);
		}
		else
		// 关于我们
		if (urlInfo.getType() == STAllEnum.About.GetSTAllValue())
		{
			IntentUtil.ShowCompanyActivity((Activity) params.context, StringUtils.SafeString(urlInfo.getParam().get(0)), null, CompanyActivityEnum.CompanyAbout);
		}
		else
		// 功能导航 菜单页
		if (urlInfo.getType() == STAllEnum.Menu.GetSTAllValue())
		{
			IntentUtil.ShowCompanyActivity((Activity) params.context, StringUtils.SafeString(urlInfo.getParam().get(0)), null, CompanyActivityEnum.CompanyMenu);
		}
		else
		// 公司类别
		if (urlInfo.getType() == STAllEnum.Type.GetSTAllValue())
		{
			IntentUtil.ShowCompanyActivity((Activity) params.context, StringUtils.SafeString(urlInfo.getParam().get(0)), null, CompanyActivityEnum.CompanyType);
		}
		else
		// 招聘列表
		if (urlInfo.getType() == STAllEnum.JobMList.GetSTAllValue())
		{
			IntentUtil.ShowCompanyActivity((Activity) params.context, StringUtils.SafeString(urlInfo.getParam().get(0)), null, CompanyActivityEnum.CompanyJob);
		}
		else
		// 招聘详情
		if (urlInfo.getType() == STAllEnum.JobMDetail.GetSTAllValue())
		{
			IntentUtil.ShowCompanyActivity((Activity) params.context, null, StringUtils.SafeString(urlInfo.getParam().get(0)), CompanyActivityEnum.CompanyJobDetail);
		}
		else
		// 全站搜索 商品
		if (urlInfo.getType() == STAllEnum.SearchPros.GetSTAllValue())
		{
			// Unlike the other branches, the search branches pass the raw first parameter without
			// SafeString, along with the company ID stored on urlInfo.
			IntentUtil.ShowCompanySearchActivity((Activity) params.context, true, urlInfo.getParam().get(0), urlInfo.getCompanyID(), 1, CompanyActivityEnum.CompanySearch);
		}
		else
		// 搜索 (类型 2)
		if (urlInfo.getType() == STAllEnum.SearchCous.GetSTAllValue())
		{
			IntentUtil.ShowCompanySearchActivity((Activity) params.context, true, urlInfo.getParam().get(0), urlInfo.getCompanyID(), 2, CompanyActivityEnum.CompanySearch);
		}
		else
		// 搜索 (类型 2)
		if (urlInfo.getType() == STAllEnum.SearchCom.GetSTAllValue())
		{
			IntentUtil.ShowCompanySearchActivity((Activity) params.context, true, urlInfo.getParam().get(0), urlInfo.getCompanyID(), 2, CompanyActivityEnum.CompanySearch);
		}
		else
		// 搜索 招聘
		if (urlInfo.getType() == STAllEnum.SearchJob.GetSTAllValue())
		{
			IntentUtil.ShowCompanySearchActivity((Activity) params.context, true, urlInfo.getParam().get(0), urlInfo.getCompanyID(), 3, CompanyActivityEnum.CompanySearch);
		}
		else
		{
			if (urlInfo.getType() == STAllEnum.DrawDetail.GetSTAllValue())
			{
				IntentUtil.ShowCompanyActivity((Activity) params.context, null, StringUtils.SafeString(urlInfo.getParam().get(0)), CompanyActivityEnum.DrawDetail);
			}
			else
			{
				if (urlInfo.getType() == STAllEnum.UnitDetail.GetSTAllValue())
				{
					new UnitTask((Activity) params.context, StringUtils.SafeString(urlInfo.getParam().get(0))).execute();
				}
				else
				{
					if (urlInfo.getType() == STAllEnum.Leaguer.GetSTAllValue())
					{
						new MemberTask((Activity) params.context, StringUtils.SafeString(urlInfo.getParam().get(0))).execute();
					}
					else
					{
						if (urlInfo.getType() == STAllEnum.TabMain.GetSTAllValue())
						{
							// The main-tab type launches nothing; it finishes the other activities
							// through the application object, which leaves the main screen in
							// front.
							MyApplication application = (MyApplication) ((Activity) params.context).getApplication();
							application.finishOtherActivity();
						}
						else
						{
							// An unrecognised type is reported as -1 so that urlToActivity can
							// fall back to the WebView.
							return it;
						}
					}
				}
			}
		}
		return 0;
	}

	private static UrlInfo getUrlFilter(String url)
	{

		if (url.indexOf("http://") == -1)
			url = "http://" + url;

		if (isFirstDomain(url)==true)
		{
			return superFighterFirst(url);
		}
		else
		{
			if (isSecondDomain(url)==true)
			{
				// 二级域名 挖掘ID
				return superFighterSecond(url);
			}
		}
		return null;
	}

	/**
	 * 
	 * @Title: superFighterFirst
	 * @Description: 一级域名方法, 如果匹配成功了直接返回URLInfo, 不再往下执行
	 * @param url
	 * @return UrlInfo 返回类型
	 */
	public static UrlInfo superFighterFirst(String url)
	{
		// Missing configs are only logged here; execution continues into getForUrl.
		if (scanLiconfigs == null || scanLiconfigs.size() <= 0)
		{
			System.err.println(TAG + "初始化地址库(一级地址)");
		}

		UrlInfo retUrlInfo = new UrlInfo();
		retUrlInfo.setUrl(url);

		// 判断地址是不是指向首页
		if (isToHome(url))
		{
			retUrlInfo.setType(STAllEnum.TabMain.GetSTAllValue());
		}

		// The system code (2, 1 or -1) becomes a string so that it can be compared with the
		// comma-separated system list in each config.
		String systemType =  StringUtils.SafeString(getSystemTypeByUrl(url));
		String ScanLevel = "1";
		// An empty suffix leaves first-level rules unanchored, so a rule may match any part of the
		// URL.
		UrlInfo returnUrlInfo = getForUrl(url, systemType, ScanLevel, "");
		if (returnUrlInfo == null)
		{
			return retUrlInfo;
		}
		retUrlInfo.setParam(returnUrlInfo.getParam());
		retUrlInfo.setIsExist(returnUrlInfo.getIsExist());
		retUrlInfo.setType(returnUrlInfo.getType());
		return retUrlInfo;
	}

	/**
	 * Besides the matched rule, the result's url field holds the subdomain prefix that
	 * GetCompanyId sends to the company lookup.
	 */
	public static UrlInfo superFighterSecond(String url)
	{
		if (scanLiconfigs == null || scanLiconfigs.size() <= 0)
		{
			System.err.println(TAG + "初始化地址库(二级地址)");
		}

		UrlInfo retUrlInfo = new UrlInfo();

		String systemType = StringUtils.SafeString(getSystemTypeByUrl(url));
		String ScanLevel = "2";
		// Appending "$" to every rule forces second-level rules to match through to the end of the
		// URL.
		String RegexLevel = "$";

		// 取出二级域名前缀
		Pattern p = Pattern.compile("(http://)?\\b(\\w+)\\.\\bportal.example/");
		Matcher m = p.matcher(url);
		if (m.find())
		{
			retUrlInfo.setUrl(m.group(m.groupCount()));
		}

		UrlInfo returnUrlInfo = getForUrl(url, systemType, ScanLevel, RegexLevel);

		if (returnUrlInfo == null)
		{
			return retUrlInfo;
		}
		retUrlInfo.setParam(returnUrlInfo.getParam()); // 参数
		retUrlInfo.setIsExist(returnUrlInfo.getIsExist());
		retUrlInfo.setType(returnUrlInfo.getType());
		return retUrlInfo;
	}

	/**
	 * 
	 * @Title: getForUrl
	 * @Description: 匹配地址是否满足条件
	 * @param url 被转化的源
	 * @param targetSystem 系统类型
	 * @param hLevel 识别等级
	 * @param RegexLevel 用于拼接正则
	 * @return UrlInfo 返回类型
	 */
	private static UrlInfo getForUrl(String url, String targetSystem, String hLevel, String RegexLevel)
	{

		// Walks the configs in list order and returns on the first regex hit, so earlier configs
		// take priority. A config is tried only if its system list contains targetSystem and its
		// level equals hLevel. All capture groups of the hit, in order, become the parameters, and
		// the type comes from SafeInt with -1 as the default. Returns null when nothing matches.
		List<String> params = new ArrayList<String>();
		UrlInfo urlInfo = new UrlInfo();

		for (ScanLiconfigs config : scanLiconfigs)
		{
			// 如果不存在于当前系统配置中 继续下一个
			if (isExistTargetSystem(targetSystem, config.getCsystem()) == false)
				continue;

			// 如果匹配等级不等 继续下一个
			if (!config.getLevel().equals(hLevel))
			{
				continue;
			}

			// Rules are split on commas, so a single rule cannot itself contain a comma (a {1,3}
			// quantifier would be cut in two). Example: "a/(\\d+),b/(\\d+)" against ".../b/42"
			// fails the first part and then yields params ["42"].
			String[] hregular = config.getRegular().split(",");
			for (int j = 0; j < hregular.length; j++)
			{
				Pattern p = Pattern.compile(hregular[j] + RegexLevel);
				Matcher m = p.matcher(url);
				if (m.find())
				{
					for (int i = 1; i <= m.groupCount(); i++)
					{
						params.add(m.group(i));
					}
					urlInfo.setParam(params);
					urlInfo.setIsExist(config.getExist());
					urlInfo.setType(StringUtils.SafeInt(config.getCtype(), -1));
					System.out.println(TAG + "匹配成功 " + hregular[j] + " 不再往下执行");
					return urlInfo;
				}
				else
				{
					System.out.println(TAG + "匹配失败 " + hregular[j] + " 下一个");
				}
			}
		}
		return null;
	}

	/**
	 * 
	 * @Title: isToHome
	 * @Description: 判断URL是否指向首页
	 * @param url
	 * @return boolean 返回类型
	 */
	public static boolean isToHome(String url)
	{
		// 判断是否是首页地址
		Pattern urlMatches21 = Pattern.compile("^(http://)?home.portal.example(/|/m|/m/)?$");
		Matcher urlHome21 = urlMatches21.matcher(url);
		if (urlHome21.find())
		{
			return true;
		}
		return false;
	}

	/**
	 * 
	 * @Title: getSystemTypeByUrl
	 * @Description: URL辨别系统类型
	 * @param url
	 * @return int 返回类型
	 */
	public static int getSystemTypeByUrl(String url)
	{
		// Returns 2 for the home domain, 1 for the platform domains and -1 otherwise. The home
		// pattern is checked first because the subdomain pattern for portal.example would also
		// match "home.portal.example" and yield 1. Only the start of the URL is anchored, so
		// anything after the host is ignored.
		int systemType = -1;
		// 一级域名
		Pattern urlMatches1 = Pattern.compile("^(http://|http://www.|www.)?portal.example");
		Pattern urlMatches2 = Pattern.compile("^(http://|http://www.|www.)?tradelink.example");
		Pattern urlMatches3 = Pattern.compile("^(http://|http://www.|www.)?barter.example");
		Pattern urlMatches4 = Pattern.compile("^(http://)?scan.printshop.example");
		Pattern urlMatches5 = Pattern.compile("^(http://|http://www.)?cosmetics.example");
		Pattern urlMatches14 = Pattern.compile("^(http://)?assoc.printshop.example");
		// 二级域名（结果数过多可能会亦或）
		Pattern urlMatches6 = Pattern.compile("^(http://)?\\w+.portal.example");
		Pattern urlMatches7 = Pattern.compile("^(http://)?\\w+.tradelink.example");
		Pattern urlMatches8 = Pattern.compile("^(http://)?\\w+.barter.example");
		Pattern urlMatches15 = Pattern.compile("^(http://)?\\w+.printshop.example");
		// 首页所在的特有域名
		Pattern urlMatches20 = Pattern.compile("^(http://)?home.portal.example");

		if (urlMatches20.matcher(url).find())
		{
			System.out.println(TAG + "getSystemTypeByUrl url = " + url + " 属于 城市门户");
			systemType = 2;
		}
		else if (urlMatches1.matcher(url).find() || urlMatches2.matcher(url).find() || urlMatches3.matcher(url).find() || urlMatches4.matcher(url).find() || urlMatches5.matcher(url).find() || urlMatches14.matcher(url).find() ||
		urlMatches6.matcher(url).find() || urlMatches7.matcher(url).find() || urlMatches8.matcher(url).find() || urlMatches15.matcher(url).find())
		{
			System.out.println(TAG + "getSystemTypeByUrl url = " + url + " 属于 主平台");
			systemType = 1;
		}
		else
		{
			System.out.println(TAG + "getSystemTypeByUrl url = " + url + " 属于 未知");
		}
		return systemType;
	}

	/**
	 * 
	 * @Title: isExistTargetSystem
	 * @Description: 判断地址库是否存在目标系统
	 * @param target
	 * @param keyString
	 * @return boolean 返回类型
	 */
	private static boolean isExistTargetSystem(String target, String keyString)
	{
		System.out.println(TAG + "target = " + target + " keyString = " + keyString);
		String[] keyChar = keyString.split(",");
		if (keyChar == null || keyChar.length <= 0)
		{
			System.out.println(TAG + "isExistTargetSystem 不存在目标系统");
			return false;
		}
		for (int i = 0; i < keyChar.length; i++)
		{
			if (keyChar[i].equals(target))
			{
				System.out.println(TAG + "isExistTargetSystem 存在目标系统");
				return true;
			}
		}
		System.out.println(TAG + "isExistTargetSystem 不存在目标系统");
		return false;
	}

	public static String getLink(String sourceStr)
	{
		String url = null;
		int ps = sourceStr.indexOf("http://");
		boolean bHasHttpPrefix = sourceStr.startsWith("http://");
		if (bHasHttpPrefix != true)
		{
			ps = sourceStr.indexOf("https://");
			bHasHttpPrefix = sourceStr.startsWith("https://");
		}
		if (bHasHttpPrefix != true)
		{
			ps = sourceStr.indexOf("www.");
			bHasHttpPrefix = sourceStr.startsWith("www.");
		}
		if (bHasHttpPrefix != true)
		{
			ps = sourceStr.indexOf("mail.");
			bHasHttpPrefix = sourceStr.startsWith("mail.");
		}
		if (bHasHttpPrefix != true)
		{
			ps = sourceStr.indexOf("bbs.");
			bHasHttpPrefix = sourceStr.startsWith("bbs.");
		}
		int pe = 0;
		if (bHasHttpPrefix)
		{
			// 链接在第一个非可见字符处结束
			for (int i = ps; i < sourceStr.length(); i++)
			{
				// Reads the character's code; codes 13 and 10 skip the range test, so line breaks
				// never stop the scan.
				char[] ca = sourceStr.substring(i, i + 1).toCharArray();
				int a = 0;
				a = a + ca[0];
				if (a != 13 && a != 10)
				{
					if (a < 33 || a > 126)
					{
						break;
					}
				}
				pe = i;
			}
			url = sourceStr.substring(ps, pe + 1);
			int urlPos = url.indexOf("http://");
			if (urlPos == -1)
			{
				int urlPos2 = url.indexOf("https://");
				if (urlPos2 == -1)
				{
					url = "http://" + url;
				}
			}
		}
		return url;
	}

	/**
	 * 通过URL获取公司ID
	 * 
	 */
	static class GetCompanyId extends AsyncTask<String, Integer, Current>
	{
		public GetCompanyId(Context c)
		{
			context = c;
		}

		private Context context;

		private UrlInfo urlInfo;

		@Override
		protected Current doInBackground(String... params)
		{
			urlInfo = ZQUrlFilter.superFighterSecond(params[0]);
			// When no second-level rule matched, the lookup still runs with whatever url the parse
			// left.
			return urlInfo!=null ? ZQFactory.Instance().CreateCompany().GetDomainName(urlInfo.getUrl()):null;
		}

		@Override
		protected void onPostExecute(Current result)
		{
			if (result == null || result.getRet().equals("-1"))
				return;
			// On success the company ID arrives in the message field of the result.
			String CompanyID = StringUtils.SafeString(result.getMsg());
			User user = ConfigHelper.GetUserInfo(context);
			IntentUtil.ShowCompany((Activity) context, CompanyID, user, CompanyActivityEnum.CompanyIndex);
			super.onPostExecute(result);
		}

	}

}
