/*
 * Declares the user-account calls: login and registration, personal and cart info, wins, delivery
 * addresses, code verification and account binding, favourites, preferential use, activities,
 * resumes and logistics. Each returns a result object directly. The same id may be an int in one
 * call and a String in another. userId, for example, is a String in AddAddress but an int in
 * DelAddress, so callers must match each signature rather than assume one form.
 */
package com.zq.android_framework.interfaces;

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
 * Several calls share the same result types. UserLoginResult, BindResult, Current and UserResult
 * each come back from more than one method.
 */
public interface IUser {

    /**
     * 登录接口
     */
    UserLoginResult CompanyRegUser(String mobile, String companyUserId);

    /**
     * Takes only a username and returns the same UserLoginResult as CompanyRegUser and GSLogin.
     */
    UserLoginResult GetUserID(String username);

    /**
     * Returns BindResult, the type also returned by GSUpdateLgnCon, GSBindUnBlund and
     * GSThirdBindUnBlund.
     */
    BindResult VerifyLgnCon(int logicenti, int type, String value);

    //region 个人信息
    PersonResult GetPersonInfo(String userid);

    /**
     * Keyed by companyId, unlike the neighbouring lookups that take a userid.
     */
    PersonImg GetPersonImg(String companyId);

    GetShopCarNumResult GetShopCarNum(String userid);

    /// <summary>
    /// 用户拓展信息获取
    /// </summary>
    MessageResult GetModel(String userid);

    /**
     * The award id is passed as a String.
     */
    WinnerNameResult GetWinnersByItem(String awardid);

    /**
     * Pages the wins with int pageIndex and pageSize, while GetMyWinDetail takes a single int pid.
     */
    MyWinResult GetMyWin(String userid, int pageIndex, int pageSize);

    MyWinDetailResult GetMyWinDetail(int pid);
    //endregion

    //region 收货地址
    /**收获地址管理*/
    UserResult AddAddress(String userId, String name, String phone,
                          String postcode, int provinceid, int cityid, int areaid,
                          String sector, String address, String email);

    /**
     * userId is an int here, though AddAddress and UpdateAddress take it as a String, and the
     * address id is a String.
     */
    UserResult DelAddress(String addrid, int userId);

    UserResult UpdateAddress(String userId, String name, String phone, String postcode,
                             int provinceid, int cityid, int areaid, String sector,
                             String email, int is_default, String addrid);

    /**
     * Returns one AddressResult, whereas GetAddressList returns the list type.
     */
    AddressResult GetDefaultAddress(String userId);

    AddressListResult GetAddressList(String userId);
    //endregion

    //region 短信，邮件
    BindResult GSUpdateLgnCon(String token, int userId, int type,
                              String pwd, String code);

    /**
     * busiId is a String here, while GenVerifyCode takes it as an int.
     */
    UserResult GSCheckCode(String busiId, int bindType, int type,
                           String validTime, int curfcode, String value);

    /**
     * bindType 1 mobile, 2 e-mail; type 6 binds value, 7 unbinds it.
     */
    BindResult GSBindUnBlund(String token, int userId, int bindType,
                             String value, int type, String code);

    /**
     * Returns Current, the same type as IsPayPwd and UseSale.
     */
    Current VerifyLgnConIsEmpty(String userId, String type);

    /**
     * busiId is an int here, unlike GSCheckCode and GSThirdBindUnBlund.
     */
    UserResult GenVerifyCode(int lgncon, int busiId, int type, String code);

    BindResult GSThirdBindUnBlund(String busiId, int bindType, int type,
                                  String code, String logicentiid, String thirdNum);
    //endregion

    //region 优惠，收藏

    UserResult GSSavePersonNameCard(String compId, String userid,
                                    String name, String companyname);

    //区分ID
    UserResult UsePreferential(int id, int companyId, int userId,
                               int count, String money);

    //个人
    CompanyDrawResult GetLotteryList(String userId, int pageIndex, int busiType, int lotteryType);

    /**
     * Takes a type and returns OperateResult. SetFavorites below has no type and returns
     * UserResult.
     */
    OperateResult SetFavorite(String userid, String type, String ids);

    SaleHead UseSaleHead(String id);

    UserResult SetFavorites(String userid, String ids);

    /**
     * All three values are ints, while most other calls here pass user ids as strings.
     */
    OperateResult UpdateVisitCount(int id, int facetype, int userId);

    UserResult UpdateSystemMsg(String id, String userId);

    UserResult AddMessage(String userId, int companyId, String name, String phone, String mobile, String email, String content);

    Current IsPayPwd(String userId);

    Current UseSale(String id, String status);

    /**
     * lt is an int, while both ids are strings.
     */
    FavResult IsFav(String userid, String id, int lt);

    //endregion

    //region 易推，抽奖
    EventDetailResult GetActive(String id);
    //endregion
    //易推相关
    UserResult GSSavePersonInfo(String id, String name, String fphone, int sex, String birth, String photo, String faddr);

    /**
     * Takes only a token and returns UserLoginResult, like CompanyRegUser.
     */
    UserLoginResult GSLogin(String token);

    /**
     * Both ids are strings.
     */
    UserResult SubmitResume(String userid, String jobid);

    /**
     * 查看物流接口
     */
    LogisticsResult GetOrderLogistics(String OrderId);

    /**
     * 我的事件详情和产品类别
     */
    EventFavoriteResult EventFavorite(String userid, int type, String keyword, int typeid, int pageIndex, int pageSize);

    /**
     * 活动信息详情查看
     */
    ActiveDetailsResult GetActiveDetails(int id);

}
