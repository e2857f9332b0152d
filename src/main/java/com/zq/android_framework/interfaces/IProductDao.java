/*
 * Declares the product and preferential-card lookups, each returning its result object directly.
 * Four of them return CompanyPreferentInfo2, so paged, detail and per-user views are all read
 * through that one type.
 */
package com.zq.android_framework.interfaces;

import com.zq.android_framework.model.OperateResult;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.model.company.ContentInfo;
import com.zq.android_framework.model.company.PreUsersResult;
import com.zq.android_framework.model.product.GoodsResult;

public interface IProductDao {
    GoodsResult GetProductInfo(int id);

    /**
     * Paging values are strings here, unlike the int paging of GetPreferentialByPage.
     */
    PreUsersResult GetPreUsers(String preid, String pageIndex, String pageSize);

    UserResult GetNumberPreferential(String userid, int preid, String number);

    OperateResult IsFavPro(String userid, int productId);

    /**
     * selectType 3 lists a merchant's own cards, companyId then being the merchant's user id; 0 means every shop.
     */
    CompanyPreferentInfo2 GetPreferentialByPage(int companyId, int pageIndex, int pageSize, String kw, int selectType);

    /**
     * Keyed by preid, while GetUserPreferentialDetail below takes a separate id. Both return
     * CompanyPreferentInfo2.
     */
    CompanyPreferentInfo2 GetPreferentialDetail(int preid);

    CompanyPreferentInfo2 GetUserPreferentialDetail(int id);

    CompanyPreferentInfo2 GetMyPreferential(String userid, int type, int pageIndex, int pageSize, String kw);

    ContentInfo GetContent(String cid);
}
