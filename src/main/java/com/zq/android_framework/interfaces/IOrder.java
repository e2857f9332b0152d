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

/**
 * Order and checkout calls. Most ids are passed as String, but OrderSearch and GetOrderLogistics
 * take int ids, so callers convert before calling.
 */
public interface IOrder {

    /**
     * 创建订单
     */
    CreateOrderResult SubOrderInfo(String proid);

    /**
     * productids and buy_count are each a single String, so a request for several products has to
     * be encoded by the caller into those strings.
     */
    GetShoppingInfobyProResult GetShoppingInfobyPro(String userid, String sessionid, String productids, String buy_count);

    CreateOrderResult CreateOrders(String userid, String addressid, String productContractInfos, String remark, String orderType, String voucherId);

    PayOrderResult CreatePay(String paytype, String orderid, String payment_id);

    OrderSearchTypeListResult OrderSearchTypeList();

    OrderListResult OrderSearch(int pageIndex, int pageSize, String kwd, String status, int userId, int busId);

    /// <summary>
    /// 常规订单
    /// </summary>
    OrderResult OrderDetail(String orderid, String userId, int busId);

    FoodOrderResult FoodOrderDetail(String orderId, String userId, int busiId);

    OrderListResult PreOrder(String userid, String sessionid, int page, int pagesize);

    OrderListResult AfterOrder(String userid, String sessionid, int page, int pagesize);

    /**
     * Process takes eight Strings in a fixed order. Swapping two still compiles, so keep call
     * sites in step with this order.
     */
    ProcessResult Process(String userid, String sessionid, String orderid, String flowname,
                          String nodename, String citem, String tempid, String params);

    GetShoppingInfoResult GetShoppingInfo(String userid, String sessionid, String productId);

    GetOrderLogisticsResult GetOrderLogistics(int OrderId);

}
