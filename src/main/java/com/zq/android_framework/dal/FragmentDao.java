/*
 * Wraps news, product, review and screen calls across ZQConfig.ST_INDEX_SERVICE, ST_NEWS_SERVICE
 * and ST_NEWSTYPE_SERVICE. Each method makes one ServiceClient.Post with the remote method name
 * and key and value pairs, and returns the decoded object. Ids and paging go as ints; uid, keyword
 * and content go as strings.
 */
package com.zq.android_framework.dal;

import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.interfaces.IFragmentDao;
import com.zq.android_framework.model.Departs;
import com.zq.android_framework.model.NewsDetail;
import com.zq.android_framework.model.NewsResult;
import com.zq.android_framework.model.OperateResult;
import com.zq.android_framework.model.ProductResult;
import com.zq.android_framework.model.RecomResult;
import com.zq.android_framework.model.ReviewsInfo;
import com.zq.android_framework.model.STNewsInfo;
import com.zq.android_framework.model.ScreensInfo;
import com.zq.android_framework.model.TypesInfo;

/**
 * News, product and review queries for the fragment screens, on the Shantou news and index services.
 */
public class FragmentDao implements IFragmentDao {

	public RecomResult GetIndexProduct() {
		return ServiceClient.Post(ZQConfig.ST_INDEX_SERVICE, "GetIndexProduct", RecomResult.class);
	}

	/**
	 * Paging keys differ across the news calls: page and size here, page and pageSize in
	 * GetNewsSearch, and pageIndex and size in GetNewsListByType. Each is sent exactly as written.
	 */
	public NewsResult GetNewsByType(int type, int page, int size) {
		return ServiceClient.Post(ZQConfig.ST_NEWS_SERVICE, "GetNewsByType", NewsResult.class, "type", type, "page", page, "size", size);
	}

	public STNewsInfo GetNewsSearch(String keyword, int typeId, int page, int pageSize) {
		return ServiceClient.Post(ZQConfig.ST_NEWS_SERVICE, "GetNewsSearch", STNewsInfo.class, "keyword", keyword, "typeId", typeId, "page", page, "pageSize", pageSize);
	}

	public ProductResult GetProductByType(int cpyid, int type, int size) {
		return ServiceClient.Post(ZQConfig.ST_INDEX_SERVICE, "GetProductByType", ProductResult.class, "cpyid", cpyid, "type", type, "size", size);
	}

	/**
	 * News types and departments come from ST_NEWSTYPE_SERVICE. GetDepartList keys the company as
	 * cmpid, not cpyid.
	 */
	public TypesInfo GetNewsType(int cpyid) {
		return ServiceClient.Post(ZQConfig.ST_NEWSTYPE_SERVICE, "GetNewsType", TypesInfo.class, "cpyid", cpyid);
	}

	public STNewsInfo GetNewsListByDepartMent(int cpyid, int page, int size) {
		return ServiceClient.Post(ZQConfig.ST_NEWS_SERVICE, "GetNewsListByDepartMent", STNewsInfo.class, "cpyid", cpyid, "page", page, "size", size);
	}

	public NewsDetail GetNewsInfo(int id) {
		return ServiceClient.Post(ZQConfig.ST_NEWS_SERVICE, "GetNewsInfo", NewsDetail.class, "id", id);
	}

	public ScreensInfo Screen() {
		return ServiceClient.Post(ZQConfig.ST_INDEX_SERVICE, "Screen", ScreensInfo.class);
	}

	/**
	 * Keys the type as lower-case typeid here, while GetReviewList below keys it as type.
	 */
	public OperateResult SendReview(int id, int userId, String content, int typeid) {
		return ServiceClient.Post(ZQConfig.ST_NEWS_SERVICE, "SendReview", OperateResult.class, "id", id, "userId", userId, "content", content, "typeid", typeid);
	}

	/**
	 * Support and IsSupport send identical keys and differ only in the remote method name.
	 */
	public OperateResult Support(int cid, String uid, int type) {
		return ServiceClient.Post(ZQConfig.ST_NEWS_SERVICE, "Support", OperateResult.class, "cid", cid, "uid", uid, "type", type);
	}

	public OperateResult IsSupport(int cid, String uid, int type) {
		return ServiceClient.Post(ZQConfig.ST_NEWS_SERVICE, "IsSupport", OperateResult.class, "cid", cid, "uid", uid, "type", type);
	}

	public STNewsInfo GetNewsListByType(int type, int pageIndex, int size) {
		return ServiceClient.Post(ZQConfig.ST_NEWS_SERVICE, "GetNewsListByType", STNewsInfo.class, "type", type, "pageIndex", pageIndex, "size", size);
	}

	public ReviewsInfo GetReviewList(int id, int type, int page, int size) {
		return ServiceClient.Post(ZQConfig.ST_NEWS_SERVICE, "GetReviewList", ReviewsInfo.class, "id", id, "type", type, "page", page, "size", size);
	}

	public Departs GetDepartList(int cmpid, int size) {
		return ServiceClient.Post(ZQConfig.ST_NEWSTYPE_SERVICE, "GetDepartList", Departs.class, "cmpid", cmpid, "size", size);
	}

	/**
	 * Keys the company as cpid, a third spelling beside cpyid and cmpid.
	 */
	public RecomResult TheNewBySize(int size, int cpid) {
		return ServiceClient.Post(ZQConfig.ST_NEWS_SERVICE, "TheNewBySize", RecomResult.class, "size", size, "cpid", cpid);
	}

	/**
	 * Screen above takes no arguments, while ADScreen sends a type. Both return ScreensInfo from
	 * the index service.
	 */
	public ScreensInfo ADScreen(int type) {
		return ServiceClient.Post(ZQConfig.ST_INDEX_SERVICE, "ADScreen", ScreensInfo.class, "type", type);
	}
}
