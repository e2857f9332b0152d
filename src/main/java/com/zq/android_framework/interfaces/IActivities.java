package com.zq.android_framework.interfaces;

import com.zq.android_framework.model.company.ActivityResult;
import com.zq.android_framework.model.company.ActivityRockResult;

/**
 * Activity and lottery queries. Page size and page index are passed as strings.
 */
public interface IActivities {
    // 根据活动类型获取活动列表
    ActivityRockResult GetActivitiesList(String companyID, String uid, String startDate, String size);

    // 根据活动类型获取最近活动列表
    ActivityRockResult GetActivityList(String companyID, String pageSize, String pageIndex, String status);

    // 获取抽奖活动列表
    ActivityRockResult GetLotteryList(String cpyid, String pageSize, String pageIndex, String status);
    
    /**
     * 根据id获取活动
     */
     ActivityResult GetActivities(String id);
}
