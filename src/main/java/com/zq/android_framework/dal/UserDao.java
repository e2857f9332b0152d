/*
 * Carries the user centre's remote calls: login and registration, personal info, addresses,
 * credential binding and verification codes, favourites, sale and card use, messages, prize draws
 * and activities. Each Java method is one ServiceClient.Post to the remote method of the same name
 * on a service path from ZQConfig. The arguments are sent as form fields in the order written. The
 * class keeps no state and imposes no call order. Each call blocks until an answer arrives or a
 * timeout ends it, and returns null when the request fails or the JSON cannot be parsed.
 */
package com.zq.android_framework.dal;

import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.interfaces.IUser;
import com.zq.android_framework.model.BindResult;
import com.zq.android_framework.model.Current;
import com.zq.android_framework.model.OperateResult;
import com.zq.android_framework.model.UserLoginResult;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.company.CompanyDrawResult;
import com.zq.android_framework.model.company.FavResult;
import com.zq.android_framework.model.order.LogisticsResult;
import com.zq.android_framework.model.usercenter.ActiveDetailsResult;
import com.zq.android_framework.model.usercenter.AddressListResult;
import com.zq.android_framework.model.usercenter.AddressResult;
import com.zq.android_framework.model.usercenter.EventDetailResult;
import com.zq.android_framework.model.usercenter.EventFavoriteResult;
import com.zq.android_framework.model.usercenter.GetShopCarNumResult;
import com.zq.android_framework.model.usercenter.MessageResult;
import com.zq.android_framework.model.usercenter.MyWinDetailResult;
import com.zq.android_framework.model.usercenter.MyWinResult;
import com.zq.android_framework.model.usercenter.PersonImg;
import com.zq.android_framework.model.usercenter.PersonResult;
import com.zq.android_framework.model.usercenter.SaleHead;
import com.zq.android_framework.model.usercenter.WinnerNameResult;

/**
 * Account, address, favourite, verification, card-spend and prize calls of the user centre.
 */
public class UserDao implements IUser {

	/**
	 * mobile and companyUserId go to the login and registration service as strings. A null one is
	 * sent as an empty value.
	 */
	public UserLoginResult CompanyRegUser(String mobile, String companyUserId) {
		return ServiceClient.Post(ZQConfig.ST_LOGIN_REG_SERVICE, "CompanyRegUser", UserLoginResult.class, "mobile", mobile, "companyUserId", companyUserId);
	}

	public UserLoginResult GetUserID(String username) {
		return ServiceClient.Post(ZQConfig.ST_LOGIN_REG_SERVICE, "GetUserID", UserLoginResult.class, "username", username);
	}

	/**
	 * Goes to ZQConfig.ST_V_ADMIN_SERVICE, as do GSUpdateLgnCon, GSBindUnBlund,
	 * VerifyLgnConIsEmpty and GSThirdBindUnBlund.
	 */
	public BindResult VerifyLgnCon(int logicenti, int type, String value) {
		return ServiceClient.Post(ZQConfig.ST_V_ADMIN_SERVICE, "VerifyLgnCon", BindResult.class, "logicenti", logicenti, "type", type, "value", value);
	}

	public PersonResult GetPersonInfo(String userid) {
		return ServiceClient.Post(ZQConfig.ST_PERSON_SERVICE, "GetPersonInfo", PersonResult.class, "userid", userid);
	}

	public PersonImg GetPersonImg(String companyId) {
		return ServiceClient.Post(ZQConfig.ST_PERSON_SERVICE, "GetPersonImg", PersonImg.class, "companyId", companyId);
	}

	/**
	 * The cart count comes from the cart service, not the person service.
	 */
	public GetShopCarNumResult GetShopCarNum(String userid) {
		return ServiceClient.Post(ZQConfig.ST_CART_SERVICE, "GetShopCarNum", GetShopCarNumResult.class, "userid", userid);
	}

	/**
	 * Sends userid to the person service's GetModel method and parses the answer as MessageResult.
	 */
	public MessageResult GetModel(String userid) {
		return ServiceClient.Post(ZQConfig.ST_PERSON_SERVICE, "GetModel", MessageResult.class, "userid", userid);
	}

	/**
	 * The draw calls from here through GetMyWinDetail go to ZQConfig.ST_USER_DRAW_SERVICE, as do
	 * GetLotteryList and GetActive further on.
	 */
	public WinnerNameResult GetWinnersByItem(String awardid) {
		return ServiceClient.Post(ZQConfig.ST_USER_DRAW_SERVICE, "GetWinnersByItem", WinnerNameResult.class, "awardid", awardid);
	}

	/**
	 * For example, GetMyWin("7", 1, 10) posts userid=7&pageIndex=1&pageSize=10 after the client
	 * field.
	 */
	public MyWinResult GetMyWin(String userid, int pageIndex, int pageSize) {
		return ServiceClient.Post(ZQConfig.ST_USER_DRAW_SERVICE, "GetMyWin", MyWinResult.class, "userid", userid, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public MyWinDetailResult GetMyWinDetail(int pid) {
		return ServiceClient.Post(ZQConfig.ST_USER_DRAW_SERVICE, "GetMyWinDetail", MyWinDetailResult.class, "pid", pid);
	}

	/**
	 * Ten fields go out in this order. provinceid, cityid and areaid are ints turned into text,
	 * and any null string, such as an empty email, is sent as an empty value.
	 */
	public UserResult AddAddress(String userId, String name, String phone, String postcode, int provinceid, int cityid, int areaid, String sector, String address, String email) {
		return ServiceClient.Post(ZQConfig.ST_ADDRESS_SERVICE, "AddAddress", UserResult.class, "userId", userId, "name", name, "phone", phone, "postcode", postcode, "provinceid", provinceid, "cityid", cityid, "areaid", areaid, "sector", sector, "address", address, "email", email);
	}

	/**
	 * addrid is a String and userId is an int here, while the other address calls take userId as a
	 * String.
	 */
	public UserResult DelAddress(String addrid, int userId) {
		return ServiceClient.Post(ZQConfig.ST_ADDRESS_SERVICE, "DelAddress", UserResult.class, "addrid", addrid, "userId", userId);
	}

	/**
	 * Besides the contact and region fields, it sends is_default as an int and addrid as the last
	 * field.
	 */
	public UserResult UpdateAddress(String userId, String name, String phone, String postcode, int provinceid, int cityid, int areaid, String sector, String email, int is_default, String addrid) {
		return ServiceClient.Post(ZQConfig.ST_ADDRESS_SERVICE, "UpdateAddress", UserResult.class, "userId", userId, "name", name, "phone", phone, "postcode", postcode, "provinceid", provinceid, "cityid", cityid, "areaid", areaid, "sector", sector, "email", email, "is_default", is_default, "addrid", addrid);
	}

	public AddressResult GetDefaultAddress(String userId) {
		return ServiceClient.Post(ZQConfig.ST_ADDRESS_SERVICE, "GetDefaultAddress", AddressResult.class, "userId", userId);
	}

	public AddressListResult GetAddressList(String userId) {
		return ServiceClient.Post(ZQConfig.ST_ADDRESS_SERVICE, "GetAddressList", AddressListResult.class, "userId", userId);
	}

	/**
	 * pwd and code are sent as ordinary form fields, URL-encoded like every other value.
	 */
	public BindResult GSUpdateLgnCon(String token, int userId, int type, String pwd, String code) {
		return ServiceClient.Post(ZQConfig.ST_V_ADMIN_SERVICE, "GSUpdateLgnCon", BindResult.class, "token", token, "userId", userId, "type", type, "pwd", pwd, "code", code);
	}

	/**
	 * validTime is a String and curfcode is an int. Both pass through to the verify code service
	 * changed only by URL encoding.
	 */
	public UserResult GSCheckCode(String busiId, int bindType, int type, String validTime, int curfcode, String value) {
		return ServiceClient.Post(ZQConfig.ST_VERIFYCODE_SERVICE, "GSCheckCode", UserResult.class, "busiId", busiId, "bindType", bindType, "type", type, "validTime", validTime, "curfcode", curfcode, "value", value);
	}

	public BindResult GSBindUnBlund(String token, int userId, int bindType, String value, int type, String code) {
		return ServiceClient.Post(ZQConfig.ST_V_ADMIN_SERVICE, "GSBindUnBlund", BindResult.class, "token", token, "userId", userId, "bindType", bindType, "value", value, "type", type, "code", code);
	}

	/**
	 * Parses into Current. type is a String here, though the other credential calls take it as an
	 * int.
	 */
	public Current VerifyLgnConIsEmpty(String userId, String type) {
		return ServiceClient.Post(ZQConfig.ST_V_ADMIN_SERVICE, "VerifyLgnConIsEmpty", Current.class, "userId", userId, "type", type);
	}

	public UserResult GenVerifyCode(int lgncon, int busiId, int type, String code) {
		return ServiceClient.Post(ZQConfig.ST_VERIFYCODE_SERVICE, "GenVerifyCode", UserResult.class, "lgncon", lgncon, "busiId", busiId, "type", type, "code", code);
	}

	/**
	 * Unlike GSBindUnBlund, it sends no token or userId. It sends only busiId, the bind and
	 * operation types, code, logicentiid and thirdNum.
	 */
	public BindResult GSThirdBindUnBlund(String busiId, int bindType, int type, String code, String logicentiid, String thirdNum) {
		return ServiceClient.Post(ZQConfig.ST_V_ADMIN_SERVICE, "GSThirdBindUnBlund", BindResult.class, "busiId", busiId, "bindType", bindType, "type", type, "code", code, "logicentiid", logicentiid, "thirdNum", thirdNum);
	}

	public UserResult GSSavePersonNameCard(String compId, String userid, String name, String companyname) {
		return ServiceClient.Post(ZQConfig.ST_PERSON_SERVICE, "GSSavePersonNameCard", UserResult.class, "compId", compId, "userid", userid, "name", name, "companyname", companyname);
	}

	/**
	 * money is a String, so the amount reaches the sale service as written; count and the ids are
	 * ints.
	 */
	public UserResult UsePreferential(int id, int companyId, int userId, int count, String money) {
		return ServiceClient.Post(ZQConfig.ST_SALE_SERVICE, "UsePreferential", UserResult.class, "id", id, "companyId", companyId, "userId", userId, "count", count, "money", money);
	}

	/**
	 * Pages by pageIndex only; no page size is sent.
	 */
	public CompanyDrawResult GetLotteryList(String userId, int pageIndex, int busiType, int lotteryType) {
		return ServiceClient.Post(ZQConfig.ST_USER_DRAW_SERVICE, "GetLotteryList", CompanyDrawResult.class, "userId", userId, "pageIndex", pageIndex, "busiType", busiType, "lotteryType", lotteryType);
	}

	/**
	 * SetFavorite sends a type and returns OperateResult. SetFavorites, on the same service, sends
	 * only userid and ids and returns UserResult.
	 */
	public OperateResult SetFavorite(String userid, String type, String ids) {
		return ServiceClient.Post(ZQConfig.ST_FAVORITE_SERVICE, "SetFavorite", OperateResult.class, "userid", userid, "type", type, "ids", ids);
	}

	public SaleHead UseSaleHead(String id) {
		return ServiceClient.Post(ZQConfig.ST_SALE_SERVICE, "UseSaleHead", SaleHead.class, "id", id);
	}

	public UserResult SetFavorites(String userid, String ids) {
		return ServiceClient.Post(ZQConfig.ST_FAVORITE_SERVICE, "SetFavorites", UserResult.class, "userid", userid, "ids", ids);
	}

	public OperateResult UpdateVisitCount(int id, int facetype, int userId) {
		return ServiceClient.Post(ZQConfig.ST_ACCESSCOUNT_SERVICE, "UpdateVisitCount", OperateResult.class, "id", id, "facetype", facetype, "userId", userId);
	}

	public UserResult UpdateSystemMsg(String id, String userId) {
		return ServiceClient.Post(ZQConfig.ST_SYSTEM_MSG_SERVICE, "UpdateSystemMsg", UserResult.class, "id", id, "userId", userId);
	}

	/**
	 * Seven fields go to the message service, and each null string among them is sent as an empty
	 * value.
	 */
	public UserResult AddMessage(String userId, int companyId, String name, String phone, String mobile, String email, String content) {
		return ServiceClient.Post(ZQConfig.ST_MESSAGE_SERVICE, "AddMessage", UserResult.class, "userId", userId, "companyId", companyId, "name", name, "phone", phone, "mobile", mobile, "email", email, "content", content);
	}

	/**
	 * IsPayPwd and UseSale both go to the sale service and parse into Current.
	 */
	public Current IsPayPwd(String userId) {
		return ServiceClient.Post(ZQConfig.ST_SALE_SERVICE, "IsPayPwd", Current.class, "userId", userId);
	}

	public Current UseSale(String id, String status) {
		return ServiceClient.Post(ZQConfig.ST_SALE_SERVICE, "UseSale", Current.class, "id", id, "status", status);
	}

	/**
	 * Returns FavResult from the favourite service. ProductDao.IsFavPro instead checks a product
	 * on the product service and returns OperateResult.
	 */
	public FavResult IsFav(String userid, String id, int lt) {
		return ServiceClient.Post(ZQConfig.ST_FAVORITE_SERVICE, "IsFav", FavResult.class, "userid", userid, "id", id, "lt", lt);
	}

	public EventDetailResult GetActive(String id) {
		return ServiceClient.Post(ZQConfig.ST_USER_DRAW_SERVICE, "GetActive", EventDetailResult.class, "id", id);
	}

	/**
	 * sex is an int. birth and photo are strings, so photo is sent as one URL-encoded value
	 * whatever its length.
	 */
	public UserResult GSSavePersonInfo(String id, String name, String fphone, int sex, String birth, String photo, String faddr) {
		return ServiceClient.Post(ZQConfig.ST_PERSON_SERVICE, "GSSavePersonInfo", UserResult.class, "id", id, "name", name, "fphone", fphone, "sex", sex, "birth", birth, "photo", photo, "faddr", faddr);
	}

	/**
	 * Sends only token; null comes back on any transport or parse failure.
	 */
	public UserLoginResult GSLogin(String token) {
		return ServiceClient.Post(ZQConfig.ST_LOGIN_REG_SERVICE, "GSLogin", UserLoginResult.class, "token", token);
	}

	public UserResult SubmitResume(String userid, String jobid) {
		return ServiceClient.Post(ZQConfig.ST_CANDIDATES_SERVICE, "SubmitResume", UserResult.class, "userid", userid, "jobid", jobid);
	}

	/**
	 * Calls the same remote method on the same service as OrderDao.GetOrderLogistics. It differs
	 * in taking a String OrderId and parsing into LogisticsResult.
	 */
	public LogisticsResult GetOrderLogistics(String OrderId) {
		return ServiceClient.Post(ZQConfig.ST_LOGISTIC_SERVICE, "GetOrderLogistics", LogisticsResult.class, "OrderId", OrderId);
	}

	/**
	 * keyword is URL-encoded, and null becomes empty. Paging uses pageIndex and pageSize.
	 */
	public EventFavoriteResult EventFavorite(String userid, int type, String keyword, int typeid, int pageIndex, int pageSize) {
		return ServiceClient.Post(ZQConfig.ST_FAVORITE_SERVICE, "EventFavorite", EventFavoriteResult.class, "userid", userid, "type", type, "keyword", keyword, "typeid", typeid, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	/**
	 * Goes to ZQConfig.ST_ACTIVITY_SERVICE, unlike GetActive, which reads from the draw service.
	 */
	public ActiveDetailsResult GetActiveDetails(int id) {
		return ServiceClient.Post(ZQConfig.ST_ACTIVITY_SERVICE, "GetActiveDetails", ActiveDetailsResult.class, "id", id);
	}
}
