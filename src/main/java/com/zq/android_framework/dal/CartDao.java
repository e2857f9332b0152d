/*
 * Wraps three cart calls. Each is one ServiceClient.Post to ZQConfig.ST_CART_SERVICE, and its
 * result is returned as decoded.
 */
package com.zq.android_framework.dal;

import android.content.Context;

import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.interfaces.ICart;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.product.CartResult;

/**
 * The user's shopping cart on the cart service.
 */
public class CartDao implements ICart {
	private Context context;

	public CartDao(Context context) {
		this.context = context;
	}

	/**
	 * All cart ids travel in the one cartids string.
	 */
	public UserResult DeleteShopCar(String userId, String cartids) {
		return ServiceClient.Post(ZQConfig.ST_CART_SERVICE, "DeleteShopCar", UserResult.class, "userId", userId, "cartids", cartids);
	}

	public UserResult AddCar(String userId, int proid, int tradetype, int count) {
		return ServiceClient.Post(ZQConfig.ST_CART_SERVICE, "AddCar", UserResult.class, "userId", userId, "proid", proid, "tradetype", tradetype, "count", count);
	}

	/**
	 * Keys paging as "page" and "size". It keys the user as "uid", rather than "userId" as in the
	 * two calls above.
	 */
	public CartResult GetShopCarList(String uid, int page, int size) {
		return ServiceClient.Post(ZQConfig.ST_CART_SERVICE, "GetShopCarList", CartResult.class, "uid", uid, "page", page, "size", size);
	}
}
