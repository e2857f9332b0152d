package com.zq.android_framework.interfaces;

import com.zq.android_framework.model.OperateResult;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.model.company.ContentInfo;
import com.zq.android_framework.model.company.PreUsersResult;
import com.zq.android_framework.model.product.GoodsResult;

/**
 * Product and preferential lookups. Four methods return CompanyPreferentInfo2, so a change to that
 * class affects all of them.
 */
public interface IProductDao {
    GoodsResult GetProductInfo(int id);

    PreUsersResult GetPreUsers(String userid, String sessionid, String preid);

    UserResult GetNumberPreferential(String id, int status, String sessionid);

    OperateResult IsFavPro(String busiId, int productId);

    /**
     * index and pageSize come first here, unlike GetMyPreferential, where the page values follow
     * bid and id.
     */
    CompanyPreferentInfo2 GetPreferentialByPage(int index, int pageSize, int tpid, String kw, int selectType);

    CompanyPreferentInfo2 GetPreferentialDetail(int preid);

    CompanyPreferentInfo2 GetUserPreferentialDetail(int id);

    CompanyPreferentInfo2 GetMyPreferential(String bid, int id, int pageIndex, int pageSize, String userid);

    ContentInfo GetContent(String cid);
}
