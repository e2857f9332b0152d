/*
 * Wraps the activity service behind IActivities. Each method makes one ServiceClient.Post to
 * ZQConfig.ST_ACTIVITY_SERVICE, naming the remote method by string and passing its arguments as
 * alternating key and value pairs. It returns whatever Post decodes into the given result class.
 * No state is kept between calls, so they can be made in any order.
 */
package com.zq.android_framework.dal;

import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.interfaces.IActivities;
import com.zq.android_framework.model.company.ActivityResult;
import com.zq.android_framework.model.company.ActivityRockResult;

/**
 * Merchant activities and the lottery list.
 */
public class ActivitiesDao implements IActivities {

	public ActivityRockResult GetActivitiesList(String companyID, String uid, String startDate, String size) {
		return ServiceClient.Post(ZQConfig.ST_ACTIVITY_SERVICE, "GetActivitiesList", ActivityRockResult.class, "companyID", companyID, "uid", uid, "startDate", startDate, "size", size);
	}

	public ActivityRockResult GetActivityList(String companyID, String pageSize, String pageIndex, String status) {
		return ServiceClient.Post(ZQConfig.ST_ACTIVITY_SERVICE, "GetActivityList", ActivityRockResult.class, "companyID", companyID, "pageSize", pageSize, "pageIndex", pageIndex, "status", status);
	}

	/**
	 * Keys its company argument as "cpyid", unlike the two list calls above, which send
	 * "companyID". The key strings go out exactly as written, so they must match what the remote
	 * method reads.
	 */
	public ActivityRockResult GetLotteryList(String cpyid, String pageSize, String pageIndex, String status) {
		return ServiceClient.Post(ZQConfig.ST_ACTIVITY_SERVICE, "GetLotteryList", ActivityRockResult.class, "cpyid", cpyid, "pageSize", pageSize, "pageIndex", pageIndex, "status", status);
	}

	public ActivityResult GetActivities(String id) {
		return ServiceClient.Post(ZQConfig.ST_ACTIVITY_SERVICE, "GetActivities", ActivityResult.class, "id", id);
	}
}
