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
	 * Arguments are size then page here. GetNewsSearch takes pageSize then page after the company
	 * id.
	 */
	NewsResult GetNewsByType(int type,int size, int page);

	STNewsInfo GetNewsSearch(String keyword, int companyId, int pageSize, int page);

	// 根据类别获取商品列表
	ProductResult GetProductByType(int cpyid, int type,int size);

	// 获取资讯类型
	TypesInfo GetNewsType(int cpyid);

	// 获取资讯列表
	STNewsInfo GetNewsListByDepartMent(int cpyid, int size, int page);

	// 根据id获取资讯信息
	NewsDetail GetNewsInfo(int id);

	// 获取轮播图列表
	ScreensInfo Screen();

	/**
	 * The two int type arguments are separate values and must not be swapped.
	 */
	OperateResult SendReview(int id, int type, String content, int typeid);

	// 点赞！支持或反对
	OperateResult Support(int cid, String uid, int type);

	/**
	 * Takes the same arguments as Support.
	 */
	OperateResult IsSupport(int cid, String uid, int type);

	// 获取资讯列表,分类显示
	STNewsInfo GetNewsListByType(int size, int pageIndex, int type);

	// 获取回复列表
	ReviewsInfo GetReviewList(int type, int size, int page, int type2);

	// 获取全部门列表
	Departs GetDepartList(int size, int cmpid);

	// 新闻(首页推荐信息)
	RecomResult TheNewBySize(int size, int cpid);

	// 获取轮播图列表
	ScreensInfo ADScreen(int type);
}
