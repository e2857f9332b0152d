package com.zq.android_framework.interfaces;

import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.product.CartResult;

/**
 * Cart calls for one user. GetShopCarList pages with int startDate and size.
 */
public interface ICart {
    // 删除购物车产品
    UserResult DeleteShopCar(String userId, String productId);
    
    // 添加购物车产品
    UserResult AddCar(String userId, int proid, int count, int groupid);
    
    // 获取我的购物车列表
    CartResult GetShopCarList(String uid, int startDate, int size);

}
