/*
 * Wraps a merchant's car calls across three service constants. Car records, owners, models and
 * remarks go to ZQConfig.ST_CARS_SERVICE. Service registration and authorization go to
 * ET_CARSERVICE_SERVICE, and service logs go to ET_CARSERVER_SERVICE. Each method posts one named
 * call with key and value pairs and returns the decoded result, except that the model list calls
 * return raw JSON text and GetCarByUser returns nothing.
 */
package com.zq.android_framework.dal;

import com.google.gson.JsonElement;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.interfaces.ICompanyCar;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.car.company.CarResult;
import com.zq.android_framework.model.car.company.GetCarInfoModelResult;
import com.zq.android_framework.model.car.company.GetComCarResult;
import com.zq.android_framework.model.car.user.CarServerRecordResult;
import com.zq.android_framework.model.car.user.CarServiceLogDetailResult;
import com.zq.android_framework.model.car.user.CarServiceLogResult;
import com.zq.android_framework.model.company.AttentionResult;

/**
 * A merchant's cars: adding cars and owners, service registration and service logs.
 */
public class CompanyCarDao implements ICompanyCar {

	public GetComCarResult GetCarSearch(String carCode) {
		return ServiceClient.Post(ZQConfig.ST_CARS_SERVICE, "GetCarSearch", GetComCarResult.class, "carCode", carCode);
	}

	/**
	 * Decodes into a JsonElement and returns its JSON text. A null element gives null.
	 */
	public String GetCarModels() {
		JsonElement json = ServiceClient.Post(ZQConfig.ST_CARS_SERVICE, "GetCarModels", JsonElement.class);
		return json == null ? null : json.toString();
	}

	/**
	 * Sends all nineteen arguments as strings in declaration order, each under a key equal to its
	 * parameter name. These include both area and carAreaLast, and both the id and the name for
	 * ccid/ccName and pvareaID/pvareaName.
	 */
	public CarResult AddCarInfo(String brandID, String seriesID, String modelsID, String area, String carCode, String buyDate, String useType, String mileage, String carSign, String engineCode, String yearCheckDate, String companyID, String ccid, String ccName, String pvareaID, String pvareaName, String brandModels, String remark, String carAreaLast) {
		return ServiceClient.Post(ZQConfig.ST_CARS_SERVICE, "AddCarInfo", CarResult.class, "brandID", brandID, "seriesID", seriesID, "modelsID", modelsID, "area", area, "carCode", carCode, "buyDate", buyDate, "useType", useType, "mileage", mileage, "carSign", carSign, "engineCode", engineCode, "yearCheckDate", yearCheckDate, "companyID", companyID, "ccid", ccid, "ccName", ccName, "pvareaID", pvareaID, "pvareaName", pvareaName, "brandModels", brandModels, "remark", remark, "carAreaLast", carAreaLast);
	}

	public GetCarInfoModelResult GetCarInfoModel(String cpyid, String carid) {
		return ServiceClient.Post(ZQConfig.ST_CARS_SERVICE, "GetCarInfoModel", GetCarInfoModelResult.class, "cpyid", cpyid, "carid", carid);
	}

	public CarResult AddCarOwner(String userId, String carId) {
		return ServiceClient.Post(ZQConfig.ST_CARS_SERVICE, "AddCarOwner", CarResult.class, "userId", userId, "carId", carId);
	}

	/**
	 * Issues the call without returning the decoded GetComCarResult to the caller.
	 */
	public void GetCarByUser(String userid) {
		ServiceClient.Post(ZQConfig.ST_CARS_SERVICE, "GetCarByUser", GetComCarResult.class, "userid", userid);
	}

	/**
	 * Uses the same raw-JSON handling as GetCarModels, with parentId as its only key.
	 */
	public String GetCarModelsByParentID(String parentId) {
		JsonElement json = ServiceClient.Post(ZQConfig.ST_CARS_SERVICE, "GetCarModelsByParentID", JsonElement.class, "parentId", parentId);
		return json == null ? null : json.toString();
	}

	/**
	 * services is sent as one string. This and RequestAuthorize are the two calls in this class
	 * that go to ET_CARSERVICE_SERVICE.
	 */
	public UserResult AddCarService(String cpyid, String uid, String carID, String services) {
		return ServiceClient.Post(ZQConfig.ET_CARSERVICE_SERVICE, "AddCarService", UserResult.class, "cpyid", cpyid, "uid", uid, "carID", carID, "services", services);
	}

	/**
	 * Sends the same keys as the owner-side GetCarServiceByUser, plus userId as the first key.
	 */
	public CarServerRecordResult GetCarServiceByCompany(String userId, String carId, String serviceType, int pageIndex, int pageSize) {
		return ServiceClient.Post(ZQConfig.ET_CARSERVER_SERVICE, "GetCarServiceByCompany", CarServerRecordResult.class, "userId", userId, "carId", carId, "serviceType", serviceType, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	/**
	 * carId is an int here, while every other call in this class takes the car id as a string.
	 */
	public CarServiceLogResult GetServiceLogList(int carId, String cpyid, int pageIndex, int pageSize) {
		return ServiceClient.Post(ZQConfig.ET_CARSERVER_SERVICE, "GetServiceLogList", CarServiceLogResult.class, "carId", carId, "cpyid", cpyid, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public CarServiceLogDetailResult GetServiceLogModel(int serviceLogid) {
		return ServiceClient.Post(ZQConfig.ET_CARSERVER_SERVICE, "GetServiceLogModel", CarServiceLogDetailResult.class, "serviceLogid", serviceLogid);
	}

	/**
	 * Calls a different remote method from GetServiceLogModel above, with the same serviceLogid
	 * key plus paging.
	 */
	public CarServiceLogDetailResult GetServiceLogTmpModel(int serviceLogid, int pageIndex, int pageSize) {
		return ServiceClient.Post(ZQConfig.ET_CARSERVER_SERVICE, "GetServiceLogTmpModel", CarServiceLogDetailResult.class, "serviceLogid", serviceLogid, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public GetComCarResult GetComCar(String cid, int pageIndex, int pageSize) {
		return ServiceClient.Post(ZQConfig.ST_CARS_SERVICE, "GetComCar", GetComCarResult.class, "cid", cid, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	/**
	 * Posts the same keys as GetComCar, with an added keyword key.
	 */
	public GetComCarResult GetCompanyCarList(String cid, String keyword, int pageIndex, int pageSize) {
		return ServiceClient.Post(ZQConfig.ST_CARS_SERVICE, "GetCompanyCarList", GetComCarResult.class, "cid", cid, "keyword", keyword, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public UserResult RequestAuthorize(String cid, String carId) {
		return ServiceClient.Post(ZQConfig.ET_CARSERVICE_SERVICE, "RequestAuthorize", UserResult.class, "cid", cid, "carId", carId);
	}

	/**
	 * Takes the user and merchant ids as ints, unlike the string ids used elsewhere in this class.
	 */
	public UserResult SetUserRemark(int userId, int cpyid, String remark) {
		return ServiceClient.Post(ZQConfig.ST_CARS_SERVICE, "SetUserRemark", UserResult.class, "userId", userId, "cpyid", cpyid, "remark", remark);
	}

	/**
	 * Has the same remote name as CompanyDao.GetAttentionUsers, but goes to a different service
	 * and keys by carId.
	 */
	public AttentionResult GetAttentionUsers(String carId) {
		return ServiceClient.Post(ZQConfig.ST_CARS_SERVICE, "GetAttentionUsers", AttentionResult.class, "carId", carId);
	}
}
