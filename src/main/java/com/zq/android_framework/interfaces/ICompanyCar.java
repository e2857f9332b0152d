/*
 * Declares company-side car calls: searching and listing company cars, adding cars, owners and
 * services, reading service logs, requesting authorization, remarks and attention users. The
 * model-tree queries return a raw String rather than a result model, and GetCarByUser returns
 * nothing. Paged methods take a page index followed by a page size.
 */
package com.zq.android_framework.interfaces;

import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.car.company.CarResult;
import com.zq.android_framework.model.car.company.GetCarInfoModelResult;
import com.zq.android_framework.model.car.company.GetComCarResult;
import com.zq.android_framework.model.car.user.CarServerRecordResult;
import com.zq.android_framework.model.car.user.CarServiceLogDetailResult;
import com.zq.android_framework.model.car.user.CarServiceLogResult;
import com.zq.android_framework.model.company.AttentionResult;

/**
 * AddCarInfo takes nineteen String arguments in a fixed order, so callers must match each position
 * exactly.
 */
public interface ICompanyCar {
    // 微信端搜索车辆
    GetComCarResult GetCarSearch(String carCode);

    // 获取车辆型号树
    String GetCarModels();
    
    // 添加车辆信息
    CarResult AddCarInfo(String brandID, String seriesID, String modelsID, String area, String carCode, String buyDate, String useType, String mileage, String carSign, String engineCode, String yearCheckDate, String companyID, String ccid, String ccName, String pvareaID, String pvareaName, String brandModels, String remark, String carAreaLast);

    // 获取车辆的车主
    GetCarInfoModelResult GetCarInfoModel(String cpyid, String carid);
    
    /**
     * Links a user id to a car id and returns the same CarResult type as AddCarInfo.
     */
    CarResult AddCarOwner(String userId, String carId);

    // 获取当前用户的所有车辆列表
    void GetCarByUser(String userid);

    // 获取车辆型号树
    String GetCarModelsByParentID(String parentId);

    /**
     * All requested services are passed together in the single services string.
     */
    UserResult AddCarService(String cpyid, String uid, String carID, String services);
    
    // 获取车辆服务记录列表
    CarServerRecordResult GetCarServiceByCompany(String userId, String carId, String serviceType, int pageIndex, int pageSize);

    // 获取服务记录列表
    CarServiceLogResult GetServiceLogList(int carId, String cpyid, int pageIndex, int pageSize);

    // 获取车辆服务记录详细信息
    CarServiceLogDetailResult GetServiceLogModel(int serviceLogid);
    
    // 添加车辆服务日志时获取车辆信息
    CarServiceLogDetailResult GetServiceLogTmpModel(int serviceLogid, int pageIndex, int pageSize);

    /**
     * Pages a company's cars by company id; GetCompanyCarList takes the same arguments plus a
     * keyword filter.
     */
    GetComCarResult GetComCar(String cid, int pageIndex, int pageSize);

    // 按关键字查询单位车辆列表
    GetComCarResult GetCompanyCarList(String cid, String keyword, int pageIndex, int pageSize);
    
    /**
     * Asks for authorization on one car, given the company id and the car id.
     */
    UserResult RequestAuthorize(String cid, String carId);

    /**
     * Keyed by int user and company ids, unlike the String ids of AddCarService.
     */
    UserResult SetUserRemark(int userId, int cpyid, String remark);
    
    /**
     * Same shape as ICompany.GetAttentionUsers, keyed by car id.
     */
    AttentionResult GetAttentionUsers(String carId);
}
