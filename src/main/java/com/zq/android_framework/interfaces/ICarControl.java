package com.zq.android_framework.interfaces;

import com.zq.android_framework.enums.CarConfigEnum;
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
 * Car-owner side calls. Ids are int in some methods and String in others, so callers must match
 * each signature.
 */
public interface ICarControl {
    
    /**
     * Returns nothing, so no list comes back through this call.
     */
    void GetMyCarList(String userId);

    // 获取车区域信息
    String GetCarArea();
    
    /**
     * Returns a typed AreaShortResult, while GetCarArea returns a raw string.
     */
    AreaShortResult GetCarArea_Last();
    
    // 服务流程明细详情（车主端）
    CarServiceProcessResult GetCarServiceProcessLog(int ServiceLogID);
    
    // 验证车牌号是否已被绑定（车主端）
    UserResult CheckCarCode(String areaId, String carCode);

    // 获取服务车辆记录列表（车主端）
    CarServerRecordResult GetCarServiceByUser(String carId, String serviceType, int pageIndex, int pageSize);
    
    // 获取车辆详情
    CarInfoResult GetCarInfoList(String userId);
    
    // 汽车的版本
    CarVersionResult GetVersion(CarConfigEnum name);
    
    /**
     * All three attention calls return Current. This one takes only the user id; Attention takes the
     * car's attention code and CancelAttention the car id beside it.
     */
    Current HasAttentionOrNot(String userId);
    Current Attention(String userId, String attentionCode);
    Current CancelAttention(String userId, String carId);

    // 获取服务列表
    String GetServices();

    /// <summary>
    /// 给汽车推荐故障记录
    /// </summary>
    UserResult AddReviewNew(int serviceId, int level, String content, int userId);
    
    /// <summary>
    /// 获取六个步骤
    /// </summary>
    /// <param name="id">服务id</param>
    CommonResult GetServiceLogIsService(int id);

    /// <summary>
    /// 获取单个车辆服务记录信息
    /// </summary>
    /// <param name="logId">服务id</param>
    RecordDetailResult GetServiceModel(String logId);

    /// <summary>
    /// 保存回访目录
    /// </summary>
    /// <param name="reviewId">评价id</param>
    /// <param name="content">回访内容</param>
    UserResult AddReviewVisit(int reviewId, String content);
    
    // 获取承修厂商回访
    ReviewVisitInfo GetReviewVisit(int id);
    
    // 回答提问,指定服务，授权给相应的厂商
    UserResult AnswerForAuthor(String webPushId, String result);
    
    // 添加用户车辆服务回访评论
    UserResult AddReview(String userId, String carId, String content, String score);

    // 获取添加故障记录时的回访内容
    ReviewTopResult GetReviewTopCon(String webPushId);
}
