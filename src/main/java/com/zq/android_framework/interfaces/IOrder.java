/*
 * Declares the order calls: submitting and creating orders, shopping info, payment, order search,
 * order details, the PreOrder and AfterOrder lists, status processing and logistics. Each returns
 * its result object directly. Most ids and counts are passed as strings and a few as ints, so each
 * call's argument types must be followed as declared.
 */
package com.zq.android_framework.interfaces;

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

public interface IOrder {

    /**
     * 创建订单
     */
    CreateOrderResult SubOrderInfo(String orderjson);

    /**
     * Ids and count are all strings, so callers convert numeric values before the call.
     */
    GetShoppingInfobyProResult GetShoppingInfobyPro(String userid, String detailid, String companyid, String count);

    /**
     * Returns the same CreateOrderResult as SubOrderInfo, but it takes separate fields instead of
     * one orderjson string.
     */
    CreateOrderResult CreateOrders(String userid, String addressid, String productContractInfos, String remark, String orderType, String voucherId);

    PayOrderResult CreatePay(String userid, String orderid, String paytype);

    OrderSearchTypeListResult OrderSearchTypeList();

    /**
     * Mixes int ids with a string usertype, while OrderDetail takes userId as a string.
     */
    OrderListResult OrderSearch(int searchtype, int userId, String usertype, String kwd, int pageIndex, int pageSize);

    /// <summary>
    /// 常规订单
    /// </summary>
    OrderResult OrderDetail(String userId, String usertype, int orderid);

    FoodOrderResult FoodOrderDetail(String orderId, String userId, int busiId);

    /**
     * PreOrder and AfterOrder share this signature and result type, so only the method chosen
     * tells them apart.
     */
    OrderListResult PreOrder(String userid, String sessionid, int page, int pagesize);

    OrderListResult AfterOrder(String userid, String sessionid, int page, int pagesize);

    /**
     * All eight arguments are strings, so the compiler cannot catch two of them swapped. Only
     * their order keeps them apart.
     */
    ProcessResult Process(String type, String userid, String orderid, String statusid,
                          String jumpto, String operatecode, String usertype, String params);

    GetShoppingInfoResult GetShoppingInfo(String userid, String companyid, String detailid);

    /**
     * Takes an int order id, whereas IUser.GetOrderLogistics takes a string and returns
     * LogisticsResult.
     */
    GetOrderLogisticsResult GetOrderLogistics(int OrderId);

}
