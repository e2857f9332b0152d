/*
 * Declares company-level queries: domain and default configuration, company info, home panels,
 * carousel, menus, news, products, jobs, offers, favourites, bookings and push settings. Each call
 * returns a model object for the caller to inspect. Ids are typed inconsistently: some methods
 * take int company ids and others String ones. Paging is passed either as ints or, in GetInforList
 * and GetUserPres, as strings.
 */
package com.zq.android_framework.interfaces;

import com.zq.android_framework.model.Current;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.company.AttentionResult;
import com.zq.android_framework.model.company.ComPanyProductInfo;
import com.zq.android_framework.model.company.CompanyCategoryInfo;
import com.zq.android_framework.model.company.CompanyFirstPanelResult;
import com.zq.android_framework.model.company.CompanyInfo;
import com.zq.android_framework.model.company.CompanyInformationInfo;
import com.zq.android_framework.model.company.CompanyJobInfo;
import com.zq.android_framework.model.company.CompanyJobInfo2;
import com.zq.android_framework.model.company.CompanyJobOneInfo;
import com.zq.android_framework.model.company.CompanyJumpResult;
import com.zq.android_framework.model.company.CompanyNewsInfo;
import com.zq.android_framework.model.company.CompanyPreferentInfo;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.model.company.CompanyProductInfo2;
import com.zq.android_framework.model.company.CompanyScreenInfo;
import com.zq.android_framework.model.company.FavResult;
import com.zq.android_framework.model.company.MenuResult;
import com.zq.android_framework.model.company.ParamResult;
import com.zq.android_framework.model.company.RegisterResult;
import com.zq.android_framework.model.product.CompanyAboutInfo;
import com.zq.push.model.PushServiceResult;

/**
 * GetJobList is overloaded. The int version takes company id, page index and page size and returns
 * CompanyJobInfo2; the String version takes only a company id and returns CompanyJobInfo.
 * GetInforList puts the page index and size before the company id. GetCompanyPreferentialListList
 * takes a pageType and a size rather than a page index.
 */
public interface ICompany {
    // 根据单位id获取域名
    Current GetDomainName(String id);

    // 获取前台默认配置
    ParamResult GetParam();

    // 获取单位基础信息
    CompanyInfo CompanyInfo(int companyId);
    
    // 获取首页图标信息列表
    CompanyFirstPanelResult GetFirstPanel(String companyId);
    
    // 获取轮播图列表
    CompanyScreenInfo Carousel(String companyId);
    
    // 获取底部菜单栏列表
    MenuResult GetMenu(String companyId);
    
    // 获取资讯类别列表
    CompanyCategoryInfo GetProductType(int companyId);
    
    // 根据资讯类别获取资讯列表
    CompanyInformationInfo GetInforList(String pageIndex, String pageSize, String companyId);
    
    // 获取新品列表
    ComPanyProductInfo GetNewProductList(String companyId);
    
    // 根据id获取资讯信息
    CompanyNewsInfo GetNewsInfo(String id);

    // 获取招聘列表
    CompanyJobInfo2 GetJobList(int companyId, int pageIndex, int pageSize);
    
    // 获取单位介绍信息
    CompanyAboutInfo GetAboutUs(int companyId);
    
    // 获取最新优惠
    CompanyPreferentInfo2 GetNewSaleList(String companyId);

    // 根据类别获取商品列表
    CompanyProductInfo2 GetProductListByType(int typeId, int pageIndex, int pageSize);

    // 通过关键字获取商品列表
    CompanyProductInfo2 GetCompanyProductList(String companyId, String typeId, String keyword, int pageIndex, int pageSize);
    
    // 商品详情连接跳转
    UserResult GetProductJump(int productId);
    
    // 判断单位id是否存在
    Current IsExistCompany(String id);
    
    // 添加收藏单位
    UserResult AddFavCompany(String body, String companyId);
    
    // 按条件查询单位优惠列表
    CompanyPreferentInfo GetCompanyPreferentialListList(String companyId, String keyword, int pageType, int size);
    
    // 判断单位是否被收藏
    FavResult IsFavCompany(String uid, int cid);
    
    // 用户预约
    RegisterResult RegisterService(String body, String companyId, String userId);
    
    // 根据单位优惠id获取产品列表
    CompanyProductInfo2 GetProductByPreID(int preId, int pageIndex, int pageSize);
    
    // 根据id获取单位优惠详情
    CompanyPreferentInfo2 GetPreferentialDetail(int id);
    
    // 使用优惠，获取随机验证码
    CompanyPreferentInfo2 UsePreByCaptcha(String captcha, String userId);
    
    // 获取个人中心我的优惠列表
    CompanyPreferentInfo2 GetUserPres(String useid, String companyid, String pageindex, String pagesize);
    
    // 根据id获取我的优惠详情
    CompanyPreferentInfo2 GetUserPreferentialDetail(int id);

    // 获取推送地址
    PushServiceResult GetPushURL();
    
    // 关注获取公司相关
    AttentionResult GetAttentionUsers(String companyid);
    
    // 获取招聘信息
    CompanyJobInfo GetJobList(String companyId);
    
    // 获取招聘信息详情
    CompanyJobOneInfo GetJobInfo(String jobId);

    // 获取支付跳转配置
    CompanyJumpResult GetCompanyJumpParam();
}
