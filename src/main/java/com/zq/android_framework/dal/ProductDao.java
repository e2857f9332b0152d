/*
 * Loads product details, content and favourite state from the product service, and discount cards
 * from the preferential service. Each Java method is a single ServiceClient.Post to the remote
 * method of the same name. No state is shared, and each call returns null when the request fails
 * or the answer cannot be parsed.
 */
package com.zq.android_framework.dal;

import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.interfaces.IProductDao;
import com.zq.android_framework.model.OperateResult;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.model.company.ContentInfo;
import com.zq.android_framework.model.company.PreUsersResult;
import com.zq.android_framework.model.product.GoodsResult;

/**
 * Product details and the discount cards (易惠卡) a user can get and holds.
 */
public class ProductDao implements IProductDao {

	public GoodsResult GetProductInfo(int id) {
		return ServiceClient.Post(ZQConfig.ST_PRODUCT_SERVICE, "GetProductInfo", GoodsResult.class, "id", id);
	}

	/**
	 * pageIndex and pageSize are Strings here, unlike the int paging of GetPreferentialByPage, and
	 * are sent exactly as given.
	 */
	public PreUsersResult GetPreUsers(String preid, String pageIndex, String pageSize) {
		return ServiceClient.Post(ZQConfig.ST_PREFERENT_SERVICE, "GetPreUsers", PreUsersResult.class, "preid", preid, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	/**
	 * number is a String, so it reaches the service as written; preid is an int turned into text.
	 */
	public UserResult GetNumberPreferential(String userid, int preid, String number) {
		return ServiceClient.Post(ZQConfig.ST_PREFERENT_SERVICE, "GetNumberPreferential", UserResult.class, "userid", userid, "preid", preid, "number", number);
	}

	public OperateResult IsFavPro(String userid, int productId) {
		return ServiceClient.Post(ZQConfig.ST_PRODUCT_SERVICE, "IsFavPro", OperateResult.class, "userid", userid, "productId", productId);
	}

	/**
	 * kw goes out URL-encoded, and null becomes an empty value. selectType is passed through as a
	 * number in text form.
	 */
	public CompanyPreferentInfo2 GetPreferentialByPage(int companyId, int pageIndex, int pageSize, String kw, int selectType) {
		return ServiceClient.Post(ZQConfig.ST_PREFERENT_SERVICE, "GetPreferentialByPage", CompanyPreferentInfo2.class, "companyId", companyId, "pageIndex", pageIndex, "pageSize", pageSize, "kw", kw, "selectType", selectType);
	}

	public CompanyPreferentInfo2 GetPreferentialDetail(int preid) {
		return ServiceClient.Post(ZQConfig.ST_PREFERENT_SERVICE, "GetPreferentialDetail", CompanyPreferentInfo2.class, "preid", preid);
	}

	/**
	 * Sends the field id, whereas GetPreferentialDetail sends preid; both parse into
	 * CompanyPreferentInfo2.
	 */
	public CompanyPreferentInfo2 GetUserPreferentialDetail(int id) {
		return ServiceClient.Post(ZQConfig.ST_PREFERENT_SERVICE, "GetUserPreferentialDetail", CompanyPreferentInfo2.class, "id", id);
	}

	public CompanyPreferentInfo2 GetMyPreferential(String userid, int type, int pageIndex, int pageSize, String kw) {
		return ServiceClient.Post(ZQConfig.ST_PREFERENT_SERVICE, "GetMyPreferential", CompanyPreferentInfo2.class, "userid", userid, "type", type, "pageIndex", pageIndex, "pageSize", pageSize, "kw", kw);
	}

	public ContentInfo GetContent(String cid) {
		return ServiceClient.Post(ZQConfig.ST_PRODUCT_SERVICE, "GetContent", ContentInfo.class, "cid", cid);
	}
}
