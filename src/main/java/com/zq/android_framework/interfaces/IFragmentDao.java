package com.zq.android_framework.interfaces;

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
 * News, product and review queries for the fragment screens.
 */
public interface IFragmentDao {

	RecomResult GetIndexProduct();

	/**
	 * Arguments are page then size here, as in GetNewsSearch after the news type id.
	 */
	NewsResult GetNewsByType(int type, int page, int size);

	STNewsInfo GetNewsSearch(String keyword, int typeId, int page, int pageSize);

	// 根据类别获取商品列表
	ProductResult GetProductByType(int cpyid, int type,int size);

	// 获取资讯类型
	TypesInfo GetNewsType(int cpyid);

	// 获取资讯列表
	STNewsInfo GetNewsListByDepartMent(int cpyid, int page, int size);

	// 根据id获取资讯信息
	NewsDetail GetNewsInfo(int id);

	// 获取轮播图列表
	ScreensInfo Screen();

	/**
	 * The user id and the type id are separate values and must not be swapped.
	 */
	OperateResult SendReview(int id, int userId, String content, int typeid);

	// 点赞！支持或反对
	OperateResult Support(int cid, String uid, int type);

	/**
	 * Takes the same arguments as Support.
	 */
	OperateResult IsSupport(int cid, String uid, int type);

	// 获取资讯列表,分类显示
	STNewsInfo GetNewsListByType(int type, int pageIndex, int size);

	// 获取回复列表
	ReviewsInfo GetReviewList(int id, int type, int page, int size);

	// 获取全部门列表
	Departs GetDepartList(int cmpid, int size);

	// 新闻(首页推荐信息)
	RecomResult TheNewBySize(int size, int cpid);

	// 获取轮播图列表
	ScreensInfo ADScreen(int type);
}
