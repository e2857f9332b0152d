/*
 * Sends checkout, order listing, order action and payment requests. Each Java method is a single
 * ServiceClient.Post to the remote method of the same name. Most calls go to
 * ZQConfig.ST_ORDER_SERVICE; GetShoppingInfo goes to the dispatch service and GetOrderLogistics to
 * the logistic service. The class holds no state. CreatePay needs an orderid, so a payment can
 * only be created for an order id the caller already holds. Each call returns null when the
 * request fails or the answer cannot be parsed.
 */
package com.zq.android_framework.dal;

import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.interfaces.IOrder;
import com.zq.android_framework.model.usercenter.CreateOrderResult;
import com.zq.android_framework.model.usercenter.FoodOrderResult;
import com.zq.android_framework.model.usercenter.GetOrderLogisticsResult;
import com.zq.android_framework.model.usercenter.GetShoppingInfoResult;
import com.zq.android_framework.model.usercenter.GetShoppingInfobyProResult;
import com.zq.android_framework.model.usercenter.OrderListResult;
import com.zq.android_framework.model.usercenter.OrderResult;
import com.zq.android_framework.model.usercenter.OrderSearchTypeListResult;
import com.zq.android_framework.model.usercenter.PayOrderResult;
import com.zq.android_framework.model.usercenter.ProcessResult;

/**
 * Checkout, orders, their status actions and payment creation on the order service.
 */
public class OrderDao implements IOrder {

	/**
	 * orderjson is sent as one URL-encoded form field, so the whole order travels as a single
	 * string value.
	 */
	public CreateOrderResult SubOrderInfo(String orderjson) {
		return ServiceClient.Post(ZQConfig.ST_ORDER_SERVICE, "SubOrderInfo", CreateOrderResult.class, "orderjson", orderjson);
	}

	/**
	 * count is a String here, so it reaches the service exactly as the caller wrote it, with no
	 * numeric check on this side.
	 */
	public GetShoppingInfobyProResult GetShoppingInfobyPro(String userid, String detailid, String companyid, String count) {
		return ServiceClient.Post(ZQConfig.ST_ORDER_SERVICE, "GetShoppingInfobyPro", GetShoppingInfobyProResult.class, "userid", userid, "detailid", detailid, "companyid", companyid, "count", count);
	}

	/**
	 * productContractInfos and voucherId are plain strings. A null voucherId, like any null value,
	 * is sent as an empty field.
	 */
	public CreateOrderResult CreateOrders(String userid, String addressid, String productContractInfos, String remark, String orderType, String voucherId) {
		return ServiceClient.Post(ZQConfig.ST_ORDER_SERVICE, "CreateOrders", CreateOrderResult.class, "userid", userid, "addressid", addressid, "productContractInfos", productContractInfos, "remark", remark, "orderType", orderType, "voucherId", voucherId);
	}

	public PayOrderResult CreatePay(String userid, String orderid, String paytype) {
		return ServiceClient.Post(ZQConfig.ST_ORDER_SERVICE, "CreatePay", PayOrderResult.class, "userid", userid, "orderid", orderid, "paytype", paytype);
	}

	public OrderSearchTypeListResult OrderSearchTypeList() {
		return ServiceClient.Post(ZQConfig.ST_ORDER_SERVICE, "OrderSearchTypeList", OrderSearchTypeListResult.class);
	}

	/**
	 * Ints and strings mix in one call, and ServiceClient turns each into text with
	 * String.valueOf. For example, searchtype 3 becomes searchtype=3 in the body.
	 */
	public OrderListResult OrderSearch(int searchtype, int userId, String usertype, String kwd, int pageIndex, int pageSize) {
		return ServiceClient.Post(ZQConfig.ST_ORDER_SERVICE, "OrderSearch", OrderListResult.class, "searchtype", searchtype, "userId", userId, "usertype", usertype, "kwd", kwd, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public OrderResult OrderDetail(String userId, String usertype, int orderid) {
		return ServiceClient.Post(ZQConfig.ST_ORDER_SERVICE, "OrderDetail", OrderResult.class, "userId", userId, "usertype", usertype, "orderid", orderid);
	}

	/**
	 * Unlike OrderDetail, the order id here is a String and the shop id busiId is an int.
	 */
	public FoodOrderResult FoodOrderDetail(String orderId, String userId, int busiId) {
		return ServiceClient.Post(ZQConfig.ST_ORDER_SERVICE, "FoodOrderDetail", FoodOrderResult.class, "orderId", orderId, "userId", userId, "busiId", busiId);
	}

	/**
	 * PreOrder and AfterOrder page with fields named page and pagesize, not the pageIndex and
	 * pageSize that OrderSearch sends.
	 */
	public OrderListResult PreOrder(String userid, String sessionid, int page, int pagesize) {
		return ServiceClient.Post(ZQConfig.ST_ORDER_SERVICE, "PreOrder", OrderListResult.class, "userid", userid, "sessionid", sessionid, "page", page, "pagesize", pagesize);
	}

	public OrderListResult AfterOrder(String userid, String sessionid, int page, int pagesize) {
		return ServiceClient.Post(ZQConfig.ST_ORDER_SERVICE, "AfterOrder", OrderListResult.class, "userid", userid, "sessionid", sessionid, "page", page, "pagesize", pagesize);
	}

	/**
	 * All eight values are strings and are written in the order shown. params goes out as one
	 * URL-encoded value, and any null among them becomes an empty field.
	 */
	public ProcessResult Process(String type, String userid, String orderid, String statusid, String jumpto, String operatecode, String usertype, String params) {
		return ServiceClient.Post(ZQConfig.ST_ORDER_SERVICE, "Process", ProcessResult.class, "type", type, "userid", userid, "orderid", orderid, "statusid", statusid, "jumpto", jumpto, "operatecode", operatecode, "usertype", usertype, "params", params);
	}

	public GetShoppingInfoResult GetShoppingInfo(String userid, String companyid, String detailid) {
		return ServiceClient.Post(ZQConfig.ST_DISPATCH_SERVICE, "GetShoppingInfo", GetShoppingInfoResult.class, "userid", userid, "companyid", companyid, "detailid", detailid);
	}

	public GetOrderLogisticsResult GetOrderLogistics(int OrderId) {
		return ServiceClient.Post(ZQConfig.ST_LOGISTIC_SERVICE, "GetOrderLogistics", GetOrderLogisticsResult.class, "OrderId", OrderId);
	}
}
