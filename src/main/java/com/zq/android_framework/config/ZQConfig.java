/*
 * Holds app-wide configuration as static state: constants for keys, request codes, message texts
 * and relative service paths, plus mutable fields that describe the running project. Init copies
 * values from a ZQProject into the mutable fields and uses the project type to set CLIENT,
 * UserAgent and zqProjectEnum. GetServiceUrl later reads zqProjectEnum and isCompany to pick one
 * of two base URLs, and ShareIcon resolves the icon name that Init stored. Init must run before
 * those fields are read, or they keep their defaults: empty strings, version 1, project Etui and
 * CLIENT "jingzhishantou".
 */
package com.zq.android_framework.config;

import android.content.Context;

import com.zq.android_framework.enums.ZQProjectEnum;
import com.zq.android_framework.model.ZQProject;
import com.zq.android_framework.utils.AppUtil;

/**
 * 公共信息配置类
 */
public class ZQConfig
{
	/**
	 * 初始化方法
	 * 
	 * @param zqProject 项目信息
	 */
	public static void Init(ZQProject zqProject)
	{
		// A null project returns at once and leaves every static field as it was, including
		// defaults from class loading or values from an earlier Init call.
		if(zqProject != null)
		{
			// The fields below are overwritten with whatever the project returns, so a second Init
			// call fully replaces the first call's values rather than merging with them.
			ZQConfig.Service_Url = zqProject.getServiceUrl();
			ZQConfig.RootUrl = zqProject.getRootUrl();
			ZQConfig.APP_PACKAGE_NAME = zqProject.getPackage();
			ZQConfig.APP_NAME = zqProject.getAppName();
			ZQConfig.APP_ICON_NAME = zqProject.getAppIcon();
			// VersionCode starts at 1 and changes only here; until Init runs with a non-null
			// project, readers see 1.
			ZQConfig.VersionCode = zqProject.getVersionCode();
			// The type is compared with ==. A type that matches neither branch leaves CLIENT,
			// UserAgent and zqProjectEnum unchanged, so they keep their defaults or an earlier
			// project's values.
			if(zqProject.getType() == ZQProjectEnum.Etui.GetProject())
			{
				// CLIENT and UserAgent are set as a pair with zqProjectEnum, so all three describe
				// the same project after this branch.
				ZQConfig.CLIENT = "zenleren";
				ZQConfig.UserAgent = "zq";
				// Setting zqProjectEnum here decides GetServiceUrl's result: Etui always yields
				// ET_SERVICE_URL.
				zqProjectEnum = ZQProjectEnum.Etui;
			}
			else if(zqProject.getType() == ZQProjectEnum.Shantou.GetProject())
			{
				// Second project type; its CLIENT value equals the field's initial default, so
				// before Init the CLIENT value is this one even though zqProjectEnum starts as
				// Etui.
				ZQConfig.CLIENT = "jingzhishantou";
				ZQConfig.UserAgent = "jzst";
				// With Shantou selected, GetServiceUrl also depends on isCompany, so that field
				// must be set correctly before the URL is read.
				zqProjectEnum = ZQProjectEnum.Shantou;
			}
		}
	}

	/**
	 * 实例
	 */
	private static ZQConfig config = new ZQConfig();
	/**
	 * 是否开启新任务
	 */
	public static boolean isStartNewTask = false;

	/**
	 * The private constructor blocks outside instances; the only instance is the static config
	 * field, and every member is static, so state is shared by the whole process.
	 */
	private ZQConfig()
	{
	}

	/**
	 * 分享内容
	 * 
	 * @param context 上下文
	 * @return 应用名称
	 */
	public static String ShareContext(Context context)
	{
		// Returns the APP_NAME field as set by Init; before Init this is the empty string.
		return APP_NAME;
	}

	/**
	 * 分享图标
	 * 
	 * @param context 上下文
	 * @return 应用图标的资源Id
	 */
	public static int ShareIcon(Context context)
	{
		// Resolves the icon name stored by Init into a drawable resource id through AppUtil, so
		// the result depends on that name matching a drawable in the given context's resources.
		return AppUtil.getDrawbleByName(context, APP_ICON_NAME);
	}

	/**
	 * 项目类型
	 */
	public static ZQProjectEnum zqProjectEnum = ZQProjectEnum.Etui;
	/**
	 * App版本号
	 */
	public static int VersionCode = 1;
	/**
	 * 支付级别
	 */
	public static final int DEDUCT_COUNT = 1;
	/**
	 * DEDUCT_COUNT, DEDUCT_MONEY and DEDUCT_NONE hold the distinct values 1, 2 and 3, so code can
	 * compare a payment level with ==.
	 */
	public static final int DEDUCT_MONEY = 2;
	/**
	 * Because these are primitive int constants with literal values, Java inlines them into any
	 * class that reads them, so changing a value takes effect only after those classes are
	 * recompiled.
	 */
	public static final int DEDUCT_NONE = 3;

	/**
	 * 获取服务地址
	 * 
	 * @return 服务器地址
	 */
	public static String GetServiceUrl()
	{
		// Picks the base URL in two steps. Etui gives ET_SERVICE_URL. Any other project gives
		// ET_SERVICE_URL when isCompany is 1 and ST_SERVICE_URL otherwise. For example, Shantou
		// with the default isCompany of 0 gives ST_SERVICE_URL, and Shantou with isCompany 1 gives
		// ET_SERVICE_URL. The Service_Url field set by Init is not used here.
		if(zqProjectEnum == ZQProjectEnum.Etui)
			return ET_SERVICE_URL;
		else
		{
			// 微众
			if(isCompany == 1)
				return ET_SERVICE_URL;
			else
				return ST_SERVICE_URL;
		}
	}

	/**
	 * 支付宝回调地址
	 */
	public static String Alipay_Notify_Url = "http://www.backend.example/m/pay/Pay_Notify_m_AlipayService_{0}_{1}";
	/**
	 * 服务地址
	 */
	public static String Service_Url = "";
	/**
	 * mobile站地址
	 */
	public static String RootUrl = "";
	/**
	 * 客户端信息
	 */
	public static String UserAgent = "";
	/**
	 * 应用包名
	 */
	public static String APP_PACKAGE_NAME = "";
	/**
	 * 应用名称
	 */
	public static String APP_NAME = "";
	/**
	 * 应用图标
	 */
	public static String APP_ICON_NAME = "";
	/**
	 * 是否缓存企业的首页Tab
	 */
	public static boolean IsCacheIndexTabs = true;
	/**
	 * 是否缓存商店的首页Tab
	 */
	public static boolean IsCacheCompanyTabs = false;
	/**
	 * 服务命名空间
	 */
	public static final String SERVICE_NAMESPACE = "";
	/**
	 * 数据库文件名
	 */
	public static final String DB_FILE_NAME = "";
	/**
	 * 云url
	 */
	public static final String FM_Url = "http://media.backend.example/components/player/mplayer.htm";
	/**
	 * 每页显示数
	 */
	public static final int PAGE_SIZE = 10;
	/**
	 * 每行显示的SKU数
	 */
	public static final int SKU_ROW_COUNT = 3;
	/**
	 * 一般的Padding值
	 */
	public static int NormalMargin15 = 0;
	/**
	 * NormalMargin15, NorlmalMargin10, NormalMargin5 and NormalMargin1 start at 0, and nothing in
	 * this class assigns them, so they read 0 until code outside this class sets them.
	 */
	public static int NorlmalMargin10 = 0;
	/**
	 * Public and mutable like the other margin fields, so any assignment is visible to every
	 * reader in the process.
	 */
	public static int NormalMargin5 = 0;
	/**
	 * Still 0 by default; using it before it is assigned gives no spacing.
	 */
	public static int NormalMargin1 = 0;
	/**
	 * 请求时的参数
	 */
	public static String CLIENT = "jingzhishantou";

	/**
	 * 二维码请求图片的大小
	 */
	public static final int REQUEST_CODE = 101;
	/**
	 * 二维码请求会后返回的RequestCode值
	 */
	public static final int REQUEST_OK_CODE = 404;
	/**
	 * 屏幕宽度
	 */
	public static int ScreenWidth = 0;
	/**
	 * 屏幕高度
	 */
	public static int ScreenHeight = 0;
	/**
	 * 市场状态栏高度
	 */
	public static int statusbarheight = 0;
	/**
	 * 商户登录标志
	 * */
	public static int isCompany = 0;
	/**
	 * 通知分类
	 */
	public static int NOTIFIER_NUMBER = 1;
	/**
	 * 本地支付名称
	 */
	public static final String LocalPayName = "ZQpayService";
	/**
	 * 支付宝支付
	 */
	public static final String AlipayPayName = "AlipayService";

	/**
	 * 取消订单成功的
	 * */
	public static final String Exit_SUCCESS = "exitsuccess";
	/**
	 * 支付成功后的
	 * */
	public static final String ORDER_PAY_SUCCESS = "orderpay";
	/**
	 * 网络错误提示
	 * */
	public static final String NETSTATES = "手机当前为断网状态，请先连接网络";
	/**
	 * 网络错误标题
	 * */
	public static final String NETERRORTITLE_STRING = "网络故障,请稍后再试";
	/**
	 * 数据为空提示
	 * */
	public static final String CONTENT_NULL = "数据为空，请稍后再试";
	/**
	 * 秒杀密码错误提示
	 * */
	public static final String MS_PWD_ERROR = "秒杀密码错误";
	/**
	 * 拉取主界面从本地
	 * */
	public static final String ST_IS_SCAN_KEY = "stissankey2014";
	/**
	 * 根URL关键字
	 * */
	public static final String ST_GETROOTURL_KEY = "GetRootUrl";
	/**
	 * 验证码可用关键字
	 * */
	public static final String ST_VERIFYCODEUSEFUL_KEY = "VerifyCodeUseful";
	/**
	 * 登陆成功并进行下一步操作
	 * */
	public static final String ST_THIRDTOSETPWD_KEY = "ThirdToSetPwd";

	/**
	 * 是否显示本地登录
	 * */
	public static final String ST_IS_SCANLOG_KEY = "STisScanlog2014";

	/**
	 * 是否是从扫一扫进入的关键字
	 * */
	public static final String ST_WAIT_CONFIRM_TYPE_KEY = "STwaitconfirmtype2014";
	/**
	 * 打开方式的获取关键字
	 * */
	public static final String ST_OPEN_FLAG = "stopenflag";
	/**
	 * 订单的详细信息进行二维码扫描获取时的关键字
	 * */
	public static final String ST_WAIT_CONFIRM_ORDERINFO_KEY = "ST_WAIT_CONFIRM_ORDERINFO_KEY2014";
	/**
	 * 库存的输入类型的关键字
	 * */
	public static final String ST_WAIT_CONFIRM_INPUT_TYPE_KEY = "STwaitconfirminputtype2014";
	/**
	 * 扫一扫信息的ID获取关键字
	 * */
	public static final String ST_WAIT_CONFIRM_PUSHID_KEY = "STwaitconfirmid2014";
	/**
	 * 扫一扫信息的ID获取关键字
	 * */
	public static final String ST_WAIT_CONFIRM_WEBPUSHID_KEY = "ST_WAIT_CONFIRM_WEBPUSHID_KEY2014";
	/**
	 * 奖品所属关键字
	 * */
	public static final String ST_PRIZE_COMPANY_KEY = "STprizecompany2014";
	/**
	 * 绑定银行卡关键字
	 */
	public static final Integer ST_BIND_CODE = 112;
	/**
	 * 显示红点犯
	 * */
	public static final String ST_USER_RED_DOT_KEY = "stuserreddotkey2014";
	/**
	 * 商户服务
	 * */
	public static final String CARSERVICE_KEY = "etcarservicekey2014";
	/**
	 * 商户服务的环迅账号
	 * */
	public static final String CARNUMBER_KEY = "carnumber_key2014";
	/**
	 * 管家权限
	 * */
	public static final String CARPUSHJUMO_ISTRUE = "carpushjump_istrue2014";

	/**
	 * 显示启动引导页
	 * */
	public static final String CARGUIDE_EXPERIENCE = "carguide_experience2014";
	/**
	 * 商户服务的图片
	 * */
	public static final String CARIMAGE_KEY = "carimage_key2014";
	/**
	 * 车类型
	 * */
	public static final String CARTYPE_KEY = "cartype_key2014";
	/**
	 * 车区域ID
	 * */
	public static final String CARAREA_KEY = "etcarareakey2014";
	/**
	 * 车系
	 * */
	public static final String CARMODELS_KEY = "etcarmodelskey2014";
	/**
	 * 车品牌
	 * */
	public static final String CARMODELSALPHA_KEY = "etcarmodelsalphakey2014";
	/**
	 * 车型
	 * */
	public static final String CARMODELSSECTIONS_KEY = "etcarmodelssectionskey2014";
	/**
	 * 车ID
	 **/
	public static final String CAR_ID_KEY = "etcaridkey2014";
	/**
	 * Holds a different string from CAR_ID_KEY, so a value stored under one key is never found by
	 * a lookup using the other.
	 */
	public static final String ST_CAR_ID_KEY = "stcaridkey2014";
	/**
	 * 厂商规格型号
	 * */
	public static final String CARSERVER_ID_KEY = "etcarserveridkey";
	/**
	 * 厂商规格型号查询当前所有时的标题
	 * */
	public static final String CARSERVER_TYPE_KEY = "etcarservertypekey";
	/**
	 * 热门车类型和车类型的ID
	 * */
	public static final String CAR_TYPE_KEY = "etcartypekey";
	/**
	 * 推送传递的车型Id
	 * */
	public static final String CARPUSHJUMP_CARID = "carpushjump_carid2014";
	/**
	 * 热门车车型Id
	 * */
	public static final String CAR_DETAIL_KEY = "etcardetailkey";
	/**
	 * 给ListView增加头布局
	 * * */
	public static final String CARGUIDE_ISREMOVE_HEAD = "carguide_isremove_head2014";
	/**
	 * 商品类型
	 */
	public static final String ST_TAB_KEY = "ettabkey2014";
	/**
	 * A key string. As a compile-time String constant it is inlined into the classes that use it,
	 * so renaming the literal changes the key those classes read only after they are recompiled.
	 */
	public static final String ST_OPERATION_KEY = "EToperationkey2014";
	/**
	 * 登录服务是走的关键字
	 * */
	public static final String ST_AETION_KEY = "STAETIONKEY2014";
	/**
	 * A key string like the ones around it. Callers match on its value, not on the field name.
	 */
	public static final String ST_TYPE_KEY = "sttypekey2014";
	/**
	 * Paired with ST_LOGIN_SUCCESS_KEY and ST_LOGIN_FAIL_KEY below, which hold different literal
	 * values.
	 */
	public static final String ST_LOGIN_KEY = "JSlogin2014";
	/**
	 * 登录成功
	 */
	public static final String ST_LOGIN_SUCCESS_KEY = "JSloginsuccess2014";
	/**
	 * 登录失败
	 */
	public static final String ST_LOGIN_FAIL_KEY = "JSloginfail2014";
	/**
	 * 用户是否同意服务协议
	 * */
	public static final String ST_USERAGREE_KEY = "useragree2014";
	/**
	 * Email key. The e-mail binding flow uses ST_BIND_EMAIL and ST_BINDEMAIL, which are separate
	 * constants with different values.
	 */
	public static final String ST_EMAILE_KEY = "etemailkey2014";
	/**
	 * Key for the head image value. It is separate from ST_NIKENAME_KEY, so the two values can be
	 * passed side by side.
	 */
	public static final String ST_HEADIMG_KEY = "EThead2014";
	/**
	 * Key for the nickname value, named as it stands.
	 */
	public static final String ST_NIKENAME_KEY = "ETnike2014";
	/**
	 * Key string that sits beside the Integer code ST_VALIDUSER; one is a String and the other an
	 * Integer, so they cannot be mixed up by type.
	 */
	public static final String ST_VALIDUSER_KEY = "stvaliduserkey2014";
	/**
	 * 类型标识标识符
	 * */
	public static final String ST_TYPE_ID_KEY = "sttypeidkey2014";
	/**
	 * 绑定手机传输
	 * */
	public static final String ST_MOBILE_KEY = "stmobilekey2014";
	/**
	 * 绑定相关关键字
	 * */
	public static final String ST_BIND_MOBILE = "stbindmobile";
	/**
	 * One of three binding keys (mobile, QQ, sina), each with its own literal value.
	 */
	public static final String ST_BIND_QQ = "stbindqq";
	/**
	 * The literal is spelled "stbindsian". Any reader must match this exact string, not the field
	 * name.
	 */
	public static final String ST_BIND_SINA = "stbindsian";
	/**
	 * 发送关键字
	 * */
	public static final String ST_SEND_KEY = "STSENDKEY2014";
	/**
	 * Separate from ST_SEND_KEY, so the two send flows use different keys.
	 */
	public static final String ST_SEND_MAIL_KEY = "STSENDKMAILEY2014";
	/**
	 * 类名关键字
	 * */
	public static final String ST_CLASS_NAME_KEY = "STclassname2014";
	/**
	 * 获取accesstoken
	 */
	public static final String ST_ACTION_KEY = "ETAETIONKEY2014";
	/**
	 * 快递钥匙
	 * */
	public static final String ST_PAYKEY_SERVICE = "Shop/AcSetting.asmx";
	/**
	 * Key string for a product type value. ST_PRODUET_COMPANY_KEY and ST_PRODUCT_ID_KEY below hold
	 * separate keys.
	 */
	public static final String ST_PRODUET_TYPE_KEY = "ETproducttype2014";
	/**
	 * 产品类型标题
	 * */
	public static final String ST_TYPE_TITLE_ID_KEY = "stproducttitle2014";

	/**
	 * 首页服务
	 */
	public static final String ET_INDEX_SERVICE = "Shop/Index.asmx";
	/**
	 * 登录成功
	 */
	public static final Integer ST_LOGIN_SUCCESS = 100;
	/**
	 * The Integer request and result codes below are boxed objects, not compile-time constants.
	 * They cannot be used as switch case labels, and comparing two Integer values with == checks
	 * identity, so equals or unboxing is needed when comparing.
	 */
	public static final Integer ST_LOGIN_FAIL = 110;
	/**
	 * 输入银行卡帐号与持卡人姓名
	 * */
	public static final Integer ST_INPUTCARDANDNAME = 116;
	/**
	 * 绑定银行卡帐号与持卡人姓名
	 * */
	public static final Integer ST_BINDCARDANDNAME = 117;
	/**
	 * 登陆时，输入手机号
	 * */
	public static final Integer ST_BINDMOBILE = 118;
	/**
	 * 登陆时，输入Email
	 * */
	public static final Integer ST_BINDEMAIL = 119;
	/**
	 * 扫一扫跳转
	 * **/
	public static final Integer ST_SCAN = 120;
	/**
	 * 未设置密码
	 */
	public static final Integer ST_NOTSETPWD = 121;
	/**
	 * 迭代器
	 * */
	public static final Integer ST_RUNTASK = 300;
	/**
	 * 加入购物车成功
	 */
	public static final Integer ST_ADD_CART_SUCCESS = 107;
	/**
	 * 添加地址成功
	 */
	public static final Integer ST_ADD_ADDRESS_SUCCESS = 108;
	/**
	 * 支付成功
	 */
	public static final Integer ST_PAY_SUCCESS = 109;
	/** 从客服绑定帐号跳转回来的 **/
	public static final String ST_BIND_EMAIL = "stbindemail";
	/**
	 * 添加订单成功
	 */
	public static final Integer ST_ADD_ORDER_SUCCESS = 122;
	/**
	 * 登陆时绑定QQ
	 * */
	public static final Integer ST_BINDQQ = 123;
	/**
	 * 登陆时绑定微博
	 **/
	public static final Integer ST_BINDWEIBLOG = 124;
	/** 选择地址返回 **/
	public static final Integer ST_BACK_ADDRESS = 130;
	/** 我的订单选择进入 **/
	public static final Integer ST_ORDER_SELECT = 131;
	/** 购物车返回 **/
	public static final Integer ST_RETURN_CODE = 94;
	/**
	 * 其他Activity界面进入的关键字
	 */
	public static final Integer ST_OTHER_KEY = 102;
	/**
	 * 注册成功
	 */
	public static final Integer ST_REGISTER_SUCCESS = 103;
	/**
	 * 选择地址成功
	 */
	public static final Integer ST_CHOICE_ADDRESS_SUCCESS = 111;
	/**
	 * 购买或者立即巡逻店铺
	 */
	public static final Integer ST_GO_SHOP = 110;
	/** 立即购买 **/
	public static final Integer ST_BUY_CODE = 116;
	/**
	 * 注册微众服务
	 */
	public static final Integer ST_SERVICEREGISTER = 113;
	/**
	 * 服务平台绑定登陆
	 */
	public static final Integer ST_SERVICEUSER = 114;
	/**
	 * 微众服务第一次进入绑定
	 * */
	public static final Integer ST_VALIDUSER = 115;
	/**
	 * 登陆请求
	 */
	public static final Integer ST_LOGIN_REQUEST_CODE = 101;
	/**
	 * 产品详情去购买的界面关键字
	 */
	public static final Integer ST_PRODUETDETAIL_BUY = 95;
	/**
	 * 产品详情去购物车的界面关键字
	 */
	public static final Integer ST_PRODUETDETAIL_CART = 96;
	/**
	 * 产品详情去秒杀的界面关键字
	 */
	public static final Integer ST_PRODUETDETAIL_MS = 97;
	/**
	 * 产品详情去抽奖的界面关键字
	 */
	public static final Integer ST_PRODUETDETAIL_CJ = 98;
	/**
	 * 补充填单页面关键字
	 */
	public static final Integer ST_REQUEST_CODE = 99;
	/**
	 * 201 and 202 sit outside the 94 to 131 range used by most codes above, so they do not collide
	 * with those values.
	 */
	public static final Integer REQUEST_SEARCH_COMPANY_LIST = 201;
	/**
	 * Differs from REQUEST_SEARCH_COMPANY_LIST by one, so the two search list requests can be told
	 * apart by code.
	 */
	public static final Integer REQUEST_SEARCH_SHOP_LIST = 202;

	/**
	 * Key string for passing a food-related object.
	 */
	public static final String ST_FOOD_OBJ_KEY = "etfoodobjkey2014";
	/**
	 * Service path. Unlike most paths in this class, it begins with a slash.
	 */
	public static final String ST_USERREVIER_SERVICE = "/Shop/Food/UserReview.asmx";

	/**
	 * 一个订单的金额实体传递
	 */
	public static final String ST_ORDER_OBJ_KEY = "storderobjkey2014";
	/**
	 * 订单状态传递
	 */
	public static final String ST_ORDER_STATUS_KEY = "storderstatuskey2014";
	/**
	 * 订单类型传递
	 */
	public static final String ST_ORDER_TYPE_KEY = "etorertypekey2014";
	/**
	 * 抽奖等级
	 * */
	public static final String ST_DRAWLEVEL_KEY = "stdrawslevelkey2014";
	/**
	 * 获取商户抽奖活动ID
	 * */
	public static final String ST_DRAW_COMPANY_KEY = "stdrawcompanykey2014";
	/**
	 * 摇一摇抽奖消费次数
	 * */
	public static final String ST_USES_COUNT_KEY = "stusescountkey2014";
	/**
	 * 摇一摇抽奖消费金额
	 * */
	public static final String ST_USES_MONEY_KEY = "stusesmoneykey2014";
	/**
	 * 扫二维码时是否扫描二维码和扫描的ID
	 * */
	public static final String ST_ORDER_ID_KEY = "storderidkey2014";
	/** 扫码抽奖获取中奖奖项 */
	public static final String ST_WINNER_KEY = "stwinnerkey2014";
	/** 传输抽奖Id值 */
	public static final String ST_DRAW_ID_KEY = "stdrawidkey2014";
	/**
	 * 在购物车中增加物品时，传递商品ID
	 * */
	public static final String ST_CART_ID_KEY = "ETcartidkey2014";
	/**
	 * 在购物车中增加物品时，传递商品图片
	 * */
	public static final String ST_CART_IMG_KEY = "etcartimgkey2014";
	/**
	 * 在购物车中增加物品时，传递商品名称
	 * */
	public static final String ST_CART_NAME_KEY = "etcartnamekey2014";
	/**
	 * 在购物车中增加物品时，传递商品价格
	 * */
	public static final String ST_CART_PRICE_KEY = "etcartpricekey2014";

	/**
	 * 在购物车中增加物品时，商品SKU
	 * */
	public static final String ST_PRODUCT_TYPE_ID_KEY = "stproducttypeid2014";
	/**
	 * 在购物车中增加物品时，传递商户名称
	 * */
	public static final String ST_COMPANY_NAME_KEY = "etcompanynamekey2014";
	/**
	 * 在购物车中增加物品时，传递选择的物品Count
	 * */
	public static final String ST_CART_COUNT_KEY = "etcartcountkey2014";
	/**
	 * 选择地址是传输
	 * */
	public static final String ST_LOGISTICS_ID_KEY = "stlogisticsidkey2014";
	/**
	 * 地址Id传输
	 * */
	public static final String ST_ADDRESS_ID_KEY = "staddressidkey2014";
	/**
	 * 优惠券详情将其传输过来
	 * */
	public static final String ST_PREFERENT_ID_KEY = "stpreferentidkey2014";
	/**
	 * 优惠券详情将其传输过来是暗码券还是数码券
	 * */
	public static final String ST_PREFERENT_TYPE_KEY = "stpreferenttypekey2014";

	/**
	 * 优惠券使用
	 * */
	public static final String ST_USESPREFERENT_ID_KEY = "stusespreferentidkey2014";

	/**
	 * 画廊活动名称进行传输
	 * */
	public static final String ST_DRAW_ADMIN_SERVICE = "Lottery/Admin/FillOut.asmx";
	/**
	 * 商品关键字--新
	 * */
	public static final String ST_LOGIN_FLAG = "STloginflag2014";
	/**
	 * Key strings for user, password, title and related values follow. Each literal is distinct,
	 * so values stored under them do not overwrite one another.
	 */
	public static final String ST_USER_KEY = "stuserkey2014";
	/**
	 * Key string distinct from ST_SEND_KEY and ST_SEND_MAIL_KEY.
	 */
	public static final String ST_SEND_FPWD_KEY = "STSENDFPWDKEY2014";
	/**
	 * Object key distinct from ST_OBJ_KEY on the next line.
	 */
	public static final String ST_THR_OBJ_KEY = "stthrobjkey2014";
	/**
	 * General object key. ST_ORDER_OBJ_KEY and ST_FOOD_OBJ_KEY are separate, more specific keys.
	 */
	public static final String ST_OBJ_KEY = "stobjkey2014";
	/**
	 * Title key; ST_COMPANY_TITLE_KEY is a separate key.
	 */
	public static final String ST_TITLE_KEY = "sttitlekey2014";
	/**
	 * Key string for a password value.
	 */
	public static final String ST_PWD_KEY = "stpwdkey2014";
	/**
	 * Key string for a URL to load; the value under it is paired with whatever URL the caller
	 * supplies.
	 */
	public static final String ST_LOADURL_KEY = "stloadurl2014";
	/**
	 * Type name key, distinct from ST_TYPE_KEY and ST_TYPE_ID_KEY.
	 */
	public static final String ST_TYPE_NAME_KEY = "sttypenamekey2014";
	/**
	 * 查询关键字
	 * */
	public static final String ST_SEARCH_KEYWORD_KEY = "stsearchkeywordkey2014";
	/**
	 * 查询关键字类型
	 * */
	public static final String ST_SEARCH_TYPE_KEY = "stsearchtypekey2014";
	/**
	 * 查询跳转的URL
	 * */
	public static final String ST_SEARCH_URLJUMP_KEY = "sturljumpkey2014";
	/**
	 * 传输Service正确的地址
	 * */
	public static final String ST_SOCKET_KEY = "SocketURL";
	/**
	 * 拉取公告的宽度和高度
	 * **/
	public static final String ST_COUNT_KEY = "stcountkey2014";

	/**
	 * 常用参数配置
	 * */
	public static final String ST_WOSHARE_SERVICE_URL = "http://www.partner.example/";
	/**
	 * Namespace string kept separate from ST_WOSHARE_SERVICE_URL on the line above; the two
	 * literals differ.
	 */
	public static final String ST_WOSHARE_NAMESPACE = "http://partner.example/";
	/**
	 * Relative path with no leading slash. The base URL above it ends with a slash.
	 */
	public static final String ST_WOSHARE_AGREEMENT = "interface/ZQGS_AgreementManager.asmx";

	/**
	 * The ET_MOBILE_URL_* values are relative paths with no leading slash.
	 */
	public static final String ET_MOBILE_URL_NS = "m/shop/new";
	/**
	 * Short path without a trailing slash, like ET_MOBILE_URL_NS and ET_MOBILE_URL_CO.
	 */
	public static final String ET_MOBILE_URL_PR = "m/pr";
	/**
	 * No trailing slash, unlike the HM, MD, UD and DD paths below.
	 */
	public static final String ET_MOBILE_URL_CO = "m/co";
	/**
	 * Ends with a slash, as do ET_MOBILE_URL_MD, ET_MOBILE_URL_UD and ET_MOBILE_URL_DD.
	 */
	public static final String ET_MOBILE_URL_HM = "m/company/";
	/**
	 * Ends with a slash like ET_MOBILE_URL_HM.
	 */
	public static final String ET_MOBILE_URL_MD = "m/LeaguerDetail/";
	/**
	 * Ends with a slash.
	 */
	public static final String ET_MOBILE_URL_UD = "m/UnitDetail/";
	/**
	 * Ends with a slash. It is the last of the relative mobile paths.
	 */
	public static final String ET_MOBILE_URL_DD = "m/LotteryDetail/";

	/**
	 * 拉取后台配置信息
	 * */
	public static final String ST_COMMONCONFIG = "Common/CommonConfig.asmx";

	/**
	 * 获取主界面商户信息
	 */
	public static final String ST_COMPANY_SERVICE = "Shop/CompanyList.asmx";
	/**
	 * Key string for a company id. ST_COMPANY_KEY and ST_COMPANY_USER_KEY are separate keys.
	 */
	public static final String ST_COMPANY_ID_KEY = "STcompanyidkey2014";
	/**
	 * Holds the same path as ST_FAVORITE_SERVICE, so both constants name one endpoint.
	 */
	public static final String ST_USER_DRAW_SERVICE2 = "User/Favorite.asmx";
	/**
	 * 获取公司详细信息
	 */
	public static final String ST_COMPANY_HOME_SERVICE = "Shop/Home.asmx";

	/**
	 * Relative path under the Lottery/User segment. ST_COMPANY_DRAW_SERVICE and
	 * ST_DRAWNAME_SERVICE use Lottery/Company.
	 */
	public static final String ST_USER_DRAW_SERVICE = "Lottery/User/User.asmx";

	/**
	 * Key string for a company title, separate from ST_TITLE_KEY.
	 */
	public static final String ST_COMPANY_TITLE_KEY = "STcompanytitle2014";

	/**
	 * Shares the Lottery/Company segment with ST_DRAWNAME_SERVICE and differs only in the final
	 * file name.
	 */
	public static final String ST_COMPANY_DRAW_SERVICE = "Lottery/Company/Index.asmx";

	/**
	 * Relative path like the others. It does not include the base URL.
	 */
	public static final String ST_DRAWNAME_SERVICE = "Lottery/Company/Exhibit.asmx";
	/**
	 * 宝藏关键字
	 * */
	public static final String ST_PRODUET_COMPANY_KEY = "STproductcompany2014";
	/**
	 * Key string for a product id, distinct from ST_CART_ID_KEY.
	 */
	public static final String ST_PRODUCT_ID_KEY = "STproductid2014";
	/**
	 * Relative path that shares the Shop segment with ST_TYPE_SERVICE and ST_SHOP_SERVICE.
	 */
	public static final String ST_PRODUCT_SERVICE = "Shop/Product.asmx";
	/**
	 * 企业简介服务
	 * */
	public static final String ST_COMPANY_ABOUT_SERVICE = "Shop/Company/About.asmx";
	/**
	 * 获取优惠券信息
	 */
	public static final String ST_COMPANY_PREFERENT_SERVICE = "Shop/Company/PreferentialList.asmx";

	/**
	 * 获取产品类型服务
	 * */
	public static final String ST_TYPE_SERVICE = "Shop/ProductType.asmx";
	/**
	 * 获取用户获得的优惠券
	 */
	public static final String ST_PREFERENT_SERVICE = "Shop/Preferential.asmx";
	/**
	 * 获取该店铺的最新消息与招聘
	 * 
	 */
	public static final String ST_COMPANY_INFO_DETAIL_SERVICE = "v1.23/Information.asmx";
	/**
	 * 商品配送方式
	 * */
	public static final String ST_DISPATCH_SERVICE = "Shop/CompanyFreight.asmx";
	/** 获取指定消息信息 **/
	public static final String ST_COMPANY_INFO_SERVICE = "Shop/Company/Information.asmx";
	/** 获取指定招聘信息 **/
	public static final String ST_COMPANY_JOB_SERVICE = "Shop/Company/CompanyJob.asmx";
	/**
	 * 藏市店可获得的优惠券
	 * */
	public static final String ST_COMPANY_PRODUCT_SERVICE = "Shop/Company/ProductList.asmx";
	/**
	 * 获取成员设置的参数
	 * */
	public static final String ST_COMPANY_PARAM_SERVICE = "Shop/Company/Param.asmx";
	/**
	 * 藏市店铺的中合作单位以及成员
	 * */
	public static final String ST_COMPANY_MANAGE_SERVICE = "Shop/Company/CULManage.asmx";
	/**
	 * 关注的商户关键字
	 * */
	public static final String ST_COMPANY_FAVCOMPANY = "Shop/Company/FavCompany.asmx";
	/**
	 * 列表跳转
	 * */
	public static final String ST_COMPANY_KEY = "stcompanykey2014";
	/**
	 * 商户邮箱
	 * */
	public static final String ST_COMPANY_USER_KEY = "stcompanyuserkey2014";
	/** 新版 */
	public static final String ET_CARS_SERVICE = "Cars/Cars.asmx";
	/**
	 * 商户管家获取选中商户的信息
	 * */
	public static final String ST_CARS_SERVICE = "Cars/Cars.asmx";
	/**
	 * Key string for a service car value, paired with ST_SERVICEENTITY_KEY below.
	 */
	public static final String ST_SERVICECAR_KEY = "stservicecarkey2014";
	/**
	 * Key string with its own literal, different from ST_SERVICECAR_KEY.
	 */
	public static final String ST_SERVICEENTITY_KEY = "stserviceentirykey2014";
	/**
	 * 接口登陆的服务开始
	 */
	public static final String ST_NAMESPACE = "http://backend.example/";
	/**
	 * Absolute base URL ending with a slash. GetServiceUrl returns it only for a non-Etui project
	 * when isCompany is not 1.
	 */
	public static final String ST_SERVICE_URL = "http://stinterface.backend.example/";
	/** 拉取公告的绝对路径 **/
	public static final String ST_APPENTER_SERVICE = "AppEnterImg.asmx";
	/** 文章模块 **/
	public static final String ST_INDEX_SERVICE = "JZST/Index.asmx";
	/** 新闻查询服务 **/
	public static final String ST_NEWS_SERVICE = "JZST/News.asmx";
	/** 新闻类型服务 **/
	public static final String ST_NEWSTYPE_SERVICE = "JZST/NewsType.asmx";
	/**
	 * 获得调查点关键字
	 * */
	public static final String ST_NEWS_ID_KEY = "stnewsidkey2014";
	/** 个人中心 **/
	public static final String ST_PERSON_SERVICE = "User/Person.asmx";
	/** 数据获取关键字-用户公共返回方式 **/
	public static final String ST_ADMIN_SERVICE = "JZST/Admin.asmx";
	/**
	 * 添加Email和绑定Email
	 */
	public static final String ST_V_ADMIN_SERVICE = "v1.4.1/Admin.asmx";
	/** 商店模块 **/
	public static final String ST_SHOP_SERVICE = "Shop/Index.asmx";
	/**
	 * 促销服务
	 */
	public static final String ST_SALE_SERVICE = "Shop/Sale.asmx";
	/**
	 * 查询用户购物车列表
	 */
	public static final String ST_CART_SERVICE = "User/ShopCar.asmx";

	/**
	 * 查询关注列表
	 */
	public static final String ST_FAVORITE_SERVICE = "User/Favorite.asmx";
	/**
	 * 用户注册服务
	 */
	public static final String ET_SERVICE_URL = "http://etInterface.backend.example/";
	/**
	 * 用户登录和注册服务
	 */
	public static final String ST_LOGIN_REG_SERVICE = "User/LoginAndReg.asmx";
	/**
	 * 验证码服务
	 */
	public static final String ST_VERIFYCODE_SERVICE = "User/VerifyCode.asmx";
	/** 人员报名 **/
	public static final String ST_CANDIDATES_SERVICE = "User/Candidates.asmx";

	/**
	 * 获取用户支付方式
	 */
	public static final String ST_PAYTYPE_SERVICE = "User/PayType.asmx";
	/**
	 * 车品牌服务
	 */
	public static final String ET_CARSERVICE_SERVICE = "Cars/CarService.asmx";
	/**
	 * 车相关参数服务
	 */
	public static final String ET_CARSYSTEM_SERVICE = "Cars/SystemParam.asmx";
	/**
	 * 车问题服务
	 */
	public static final String ET_CARATTENTION_SERVICE = "Cars/CarAttention.asmx";
	/**
	 * 车评论服务
	 */
	public static final String ET_CARREVIEW_SERVICE = "Cars/CarReview.asmx";
	/**
	 * Same final file name as ET_CARREVIEW_SERVICE, but under a different leading path segment, so
	 * the two constants name different paths.
	 */
	public static final String ET_CARREVIEW_NEW_SERVICE = "v1.21/CarReview.asmx";
	/**
	 * 车服务记录服务
	 */
	public static final String ET_CARSERVER_SERVICE = "v1.21/CarServiceLog.asmx";
	/**
	 * 推送管理服务
	 */
	public static final String ST_PUSH_SERVICE = "User/Pushs.asmx";
	/**
	 * 物流信息
	 */
	public static final String ST_LOGISTIC_SERVICE = "User/Logistics.asmx";
	/**
	 * 地址信息
	 */
	public static final String ST_ADDRESS_SERVICE = "User/UserAddress.asmx";
	/**
	 * 活动信息查询
	 */
	public static final String ST_ACTIVITY_SERVICE = "Activities/Activities.asmx";
	/**
	 * 订单信息查询
	 * */
	public static final String ST_ORDER_SERVICE = "User/Order.asmx";
	/**
	 * 查询所选借调人员返回关键字
	 */
	public static final String ST_JOB_ID_KEY = "stjobidkey2014";
	/**
	 * Relative path, no leading slash, like the other Shop paths.
	 */
	public static final String ST_ACCESSCOUNT_SERVICE = "Shop/AccessCount.asmx";// 拉取浏览分享人员数量
	/**
	 * 系统消息
	 * */
	public static final String ST_SYSTEM_MSG_SERVICE = "User/SystemMsg.asmx";
	/** 系统消息 **/
	public static final String ST_MESSAGE_SERVICE = "User/Message.asmx";

}
