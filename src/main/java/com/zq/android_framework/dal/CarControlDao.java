/*
 * Wraps the car owner's calls to several car services named by ZQConfig constants: cars, car
 * system, server, attention and review. Each method makes one ServiceClient.Post with the remote
 * method name and key and value pairs. Most return the decoded result object. GetCarArea and
 * GetServices instead ask for a raw Gson JsonElement and hand back its JSON text, and GetMyCarList
 * returns nothing.
 */
package com.zq.android_framework.dal;

import com.google.gson.JsonElement;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.CarConfigEnum;
import com.zq.android_framework.interfaces.ICarControl;
import com.zq.android_framework.model.CommonResult;
import com.zq.android_framework.model.Current;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.car.company.CarVersionResult;
import com.zq.android_framework.model.car.company.RecordDetailResult;
import com.zq.android_framework.model.car.company.ReviewVisitInfo;
import com.zq.android_framework.model.car.user.AreaShortResult;
import com.zq.android_framework.model.car.user.CarInfoResult;
import com.zq.android_framework.model.car.user.CarServerRecordResult;
import com.zq.android_framework.model.car.user.CarServiceProcessResult;
import com.zq.android_framework.model.car.user.ReviewTopResult;

/**
 * The car owner's side: cars, attention, plate checks, service records and reviews.
 */
public class CarControlDao implements ICarControl {

	/**
	 * Issues the call but does not pass the decoded CarInfoResult back. GetCarInfoList below posts
	 * to the same service and returns its result.
	 */
	public void GetMyCarList(String userId) {
		ServiceClient.Post(ZQConfig.ET_CARS_SERVICE, "GetMyCarList", CarInfoResult.class, "userId", userId);
	}

	/**
	 * Decodes into a JsonElement, so the area data stays untyped, and toString gives its JSON
	 * text. A null element yields null rather than an exception.
	 */
	public String GetCarArea() {
		JsonElement json = ServiceClient.Post(ZQConfig.ET_CARSYSTEM_SERVICE, "GetCarArea", JsonElement.class);
		return json == null ? null : json.toString();
	}

	public AreaShortResult GetCarArea_Last() {
		return ServiceClient.Post(ZQConfig.ET_CARSYSTEM_SERVICE, "GetCarArea_Last", AreaShortResult.class);
	}

	/**
	 * The key is sent with exactly this capitalisation, "ServiceLogID", matching the parameter
	 * name.
	 */
	public CarServiceProcessResult GetCarServiceProcessLog(int ServiceLogID) {
		return ServiceClient.Post(ZQConfig.ET_CARSERVER_SERVICE, "GetCarServiceProcessLog", CarServiceProcessResult.class, "ServiceLogID", ServiceLogID);
	}

	public UserResult CheckCarCode(String areaId, String carCode) {
		return ServiceClient.Post(ZQConfig.ET_CARS_SERVICE, "CheckCarCode", UserResult.class, "areaId", areaId, "carCode", carCode);
	}

	public CarServerRecordResult GetCarServiceByUser(String carId, String serviceType, int pageIndex, int pageSize) {
		return ServiceClient.Post(ZQConfig.ET_CARSERVER_SERVICE, "GetCarServiceByUser", CarServerRecordResult.class, "carId", carId, "serviceType", serviceType, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public CarInfoResult GetCarInfoList(String userId) {
		return ServiceClient.Post(ZQConfig.ET_CARS_SERVICE, "GetCarInfoList", CarInfoResult.class, "userId", userId);
	}

	/**
	 * Sends the enum constant's toString value, so a null name throws NullPointerException before
	 * any request is made.
	 */
	public CarVersionResult GetVersion(CarConfigEnum name) {
		return ServiceClient.Post(ZQConfig.ET_CARSYSTEM_SERVICE, "GetVersion", CarVersionResult.class, "name", name.toString());
	}

	public Current HasAttentionOrNot(String userId) {
		return ServiceClient.Post(ZQConfig.ET_CARATTENTION_SERVICE, "HasAttentionOrNot", Current.class, "userId", userId);
	}

	/**
	 * HasAttentionOrNot, Attention and CancelAttention all return Current from the attention
	 * service. Attention keys its target by attentionCode, while CancelAttention keys it by carId.
	 */
	public Current Attention(String userId, String attentionCode) {
		return ServiceClient.Post(ZQConfig.ET_CARATTENTION_SERVICE, "Attention", Current.class, "userId", userId, "attentionCode", attentionCode);
	}

	public Current CancelAttention(String userId, String carId) {
		return ServiceClient.Post(ZQConfig.ET_CARATTENTION_SERVICE, "CancelAttention", Current.class, "userId", userId, "carId", carId);
	}

	/**
	 * Takes the same raw-JSON path as GetCarArea: a null element stays null.
	 */
	public String GetServices() {
		JsonElement json = ServiceClient.Post(ZQConfig.ET_CARSYSTEM_SERVICE, "GetServices", JsonElement.class);
		return json == null ? null : json.toString();
	}

	/**
	 * Goes to the newer review service constant with int ids and a level. AddReview below uses the
	 * older review service with string ids and a score string.
	 */
	public UserResult AddReviewNew(int serviceId, int level, String content, int userId) {
		return ServiceClient.Post(ZQConfig.ET_CARREVIEW_NEW_SERVICE, "AddReviewNew", UserResult.class, "serviceId", serviceId, "level", level, "content", content, "userId", userId);
	}

	public CommonResult GetServiceLogIsService(int id) {
		return ServiceClient.Post(ZQConfig.ET_CARSERVER_SERVICE, "GetServiceLogIsService", CommonResult.class, "id", id);
	}

	public RecordDetailResult GetServiceModel(String logId) {
		return ServiceClient.Post(ZQConfig.ET_CARSERVER_SERVICE, "GetServiceModel", RecordDetailResult.class, "logId", logId);
	}

	/**
	 * Shares ET_CARREVIEW_SERVICE with GetReviewVisit, GetReviewTopCon and AddReview.
	 */
	public UserResult AddReviewVisit(int reviewId, String content) {
		return ServiceClient.Post(ZQConfig.ET_CARREVIEW_SERVICE, "AddReviewVisit", UserResult.class, "reviewId", reviewId, "content", content);
	}

	public ReviewVisitInfo GetReviewVisit(int id) {
		return ServiceClient.Post(ZQConfig.ET_CARREVIEW_SERVICE, "GetReviewVisit", ReviewVisitInfo.class, "id", id);
	}

	/**
	 * Posts to ET_CARSERVICE_SERVICE, a different constant from the ET_CARSERVER_SERVICE used by
	 * the service-record calls above. The result is passed as a plain string.
	 */
	public UserResult AnswerForAuthor(String webPushId, String result) {
		return ServiceClient.Post(ZQConfig.ET_CARSERVICE_SERVICE, "AnswerForAuthor", UserResult.class, "webPushId", webPushId, "result", result);
	}

	public UserResult AddReview(String userId, String carId, String content, String score) {
		return ServiceClient.Post(ZQConfig.ET_CARREVIEW_SERVICE, "AddReview", UserResult.class, "userId", userId, "carId", carId, "content", content, "score", score);
	}

	public ReviewTopResult GetReviewTopCon(String webPushId) {
		return ServiceClient.Post(ZQConfig.ET_CARREVIEW_SERVICE, "GetReviewTopCon", ReviewTopResult.class, "webPushId", webPushId);
	}
}
