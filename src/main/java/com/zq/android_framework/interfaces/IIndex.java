/*
 * Declares the data calls behind the index screen: nine recommendation groups, company, brand and
 * category listings, five keyword searches, news, jobs, screens, product types and a scan-redirect
 * lookup. Each method returns its result object directly, with no callback, so a caller has the
 * data only once the call returns.
 */
package com.zq.android_framework.interfaces;

import com.zq.android_framework.model.ComInfo;
import com.zq.android_framework.model.ETNewsResult;
import com.zq.android_framework.model.IndexProductResult;
import com.zq.android_framework.model.JobResult;
import com.zq.android_framework.model.RecomResult;
import com.zq.android_framework.model.ScanRedirectResult;
import com.zq.android_framework.model.ScreensInfo;
import com.zq.android_framework.model.company.BrandInfo;
import com.zq.android_framework.model.company.CategoryInfo;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.model.company.SearchInfo;
import com.zq.android_framework.model.usercenter.CollectTypeResult;

public interface IIndex {
    IndexProductResult GetIndexProduct();

    //region 获取首页推荐商品

    RecomResult TheCosmetologyRecom();

    /**
     * Each recommendation getter takes no arguments and returns the same RecomResult type, so the
     * method chosen, not a parameter, decides which group comes back.
     */
    RecomResult TheHouseRecom();

    RecomResult TheCarRecom();

    RecomResult TheClothesRecom();

    RecomResult TheFoodRecom();

    RecomResult TheDigitalRecom();

    RecomResult TheMaternalRecom();

    RecomResult TheUseRecom();

    RecomResult TheNewRecom();
    //endregion

    ComInfo CompanyList();

    /**
     * Returns BrandInfo, a different type from the ComInfo of CompanyList. pageIndex and pageSize
     * select the page.
     */
    BrandInfo GetCompanyList(int pageIndex, int pageSize);

    CategoryInfo GetCategoryList(int id, int pageIndex, int pageSize);

    /**
     * Unlike the paged listings, this takes no pageIndex or pageSize, only three ints.
     */
    CompanyPreferentInfo2 GetPreferentialByTopNumber(int id, int topNumber, int busId);

    //region 搜索
    /** 综合搜索*/
    SearchInfo SearchByJob(int type, int companyId, String keyWords, int pageIndex, int pageSize);

    /** 优惠搜索*/
    SearchInfo SearchByPreferent(int type, int companyId, String keyWords, int pageIndex, int pageSize);

    /** 企业搜索*/
    SearchInfo SearchByCompany(int type, int companyId, String keyWords, int pageIndex, int pageSize);

    /** 产品搜索*/
    SearchInfo SearchByProduct(int type, int companyId, String keyWords, int pageIndex, int pageSize);

    /** 新闻搜索*/
    SearchInfo SearchByNew(int type, int companyId, String keyWords, int pageIndex, int pageSize);
    //endregion

    ETNewsResult TheNew();

    JobResult TheJoblist();

    ScreensInfo Screen();

    CollectTypeResult GetProductType();

    /**
     * The only call here keyed by a caller-supplied string code.
     */
    ScanRedirectResult GetScanRedirectConfig(String code);
}
