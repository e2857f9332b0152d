package com.zq.android_framework.interfaces;

import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.product.CartResult;

/**
 * Cart calls for one user. GetShopCarList pages by shop with a 1-based page and size.
 */
public interface ICart {
    // 删除购物车产品
    UserResult DeleteShopCar(String userId, String cartids);
    
    // 添加购物车产品
    UserResult AddCar(String userId, int proid, int tradetype, int count);
    
    // 获取我的购物车列表
    CartResult GetShopCarList(String uid, int page, int size);

}
