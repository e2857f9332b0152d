/*
 * Wraps the draw and prize calls, split over four service constants. The company draw service
 * handles activity detail, logistics, winners and dispatch. The user draw service handles drawing,
 * win checks and awards, a draw-name service returns the lottery list, and a draw-admin service
 * takes Perfect. Each method is one ServiceClient.Post that returns the decoded object.
 */
package com.zq.android_framework.dal;

import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.interfaces.ICompanyEvent;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.company.ActiveDetail;
import com.zq.android_framework.model.company.LogisticsConfig;
import com.zq.android_framework.model.company.LotteryList;
import com.zq.android_framework.model.company.PrizeObj;
import com.zq.android_framework.model.company.WinnerObj;
import com.zq.android_framework.model.company.WinnersByItem;

/**
 * Lottery draws and prizes: drawing, winners, claiming and dispatch.
 */
public class CompanyEventDao implements ICompanyEvent {

	public ActiveDetail GetActiveDetail(int id) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_DRAW_SERVICE, "GetActiveDetail", ActiveDetail.class, "id", id);
	}

	public LogisticsConfig GetLogisticsConfig(int cId) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_DRAW_SERVICE, "GetLogisticsConfig", LogisticsConfig.class, "cId", cId);
	}

	/**
	 * Prize and IsWinner both send a devToken with the user and draw ids. Prize takes them as
	 * strings and IsWinner takes them as ints, in a different key order.
	 */
	public PrizeObj Prize(String drawId, String devToken, String userId) {
		return ServiceClient.Post(ZQConfig.ST_USER_DRAW_SERVICE, "Prize", PrizeObj.class, "drawId", drawId, "devToken", devToken, "userId", userId);
	}

	public WinnerObj IsWinner(String devToken, int userId, int drawId) {
		return ServiceClient.Post(ZQConfig.ST_USER_DRAW_SERVICE, "IsWinner", WinnerObj.class, "devToken", devToken, "userId", userId, "drawId", drawId);
	}

	/**
	 * Differs from ActivitiesDao.GetLotteryList: it takes ints instead of strings, adds activityid
	 * and uid, and goes to a different service with a different result type.
	 */
	public LotteryList GetLotteryList(int cpyid, int activityid, int size, int uid) {
		return ServiceClient.Post(ZQConfig.ST_DRAWNAME_SERVICE, "GetLotteryList", LotteryList.class, "cpyid", cpyid, "activityid", activityid, "size", size, "uid", uid);
	}

	public WinnersByItem GetWinnersByItem(int itemId) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_DRAW_SERVICE, "GetWinnersByItem", WinnersByItem.class, "itemId", itemId);
	}

	/**
	 * Carries both the logistics and enlogistics strings, plus logisticscode, for one winnerId.
	 */
	public UserResult Dispatch(int winnerId, String logistics, String enlogistics, String logisticscode) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_DRAW_SERVICE, "Dispatch", UserResult.class, "winnerId", winnerId, "logistics", logistics, "enlogistics", enlogistics, "logisticscode", logisticscode);
	}

	public UserResult AcceptingAward(String typeId) {
		return ServiceClient.Post(ZQConfig.ST_USER_DRAW_SERVICE, "AcceptingAward", UserResult.class, "typeId", typeId);
	}

	public UserResult RelatedAward(int pid, int userId) {
		return ServiceClient.Post(ZQConfig.ST_USER_DRAW_SERVICE, "RelatedAward", UserResult.class, "pid", pid, "userId", userId);
	}

	/**
	 * The only call on the draw-admin service. It sends name, tel, address and zipcode for the
	 * given id.
	 */
	public UserResult Perfect(int id, String name, String tel, String address, String zipcode) {
		return ServiceClient.Post(ZQConfig.ST_DRAW_ADMIN_SERVICE, "Perfect", UserResult.class, "id", id, "name", name, "tel", tel, "address", address, "zipcode", zipcode);
	}
}
