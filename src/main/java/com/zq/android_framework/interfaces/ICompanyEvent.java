package com.zq.android_framework.interfaces;

import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.company.ActiveDetail;
import com.zq.android_framework.model.company.LogisticsConfig;
import com.zq.android_framework.model.company.LotteryList;
import com.zq.android_framework.model.company.PrizeObj;
import com.zq.android_framework.model.company.WinnerObj;
import com.zq.android_framework.model.company.WinnersByItem;

/**
 * Lottery and prize calls. Id types vary: Prize takes strings, while IsWinner takes int user
 * and draw ids.
 */
public interface ICompanyEvent {
    // 根据活动id获取活动详情
    ActiveDetail GetActiveDetail(int id);

    // 根据单位ID获取配置信息
    LogisticsConfig GetLogisticsConfig(int cId);

    // 开始抽奖
    PrizeObj Prize(String drawId, String devToken, String userId);

    // 判断当前用户是否是中奖用户
    WinnerObj IsWinner(String devToken, int userId, int drawId);

    // 获取抽奖活动列表
    LotteryList GetLotteryList(int cpyid, int activityid, int size, int uid);

    // 根据抽奖项ID获取中奖信息
    WinnersByItem GetWinnersByItem(int itemId);

    // 邮寄
    UserResult Dispatch(int winnerId, String logistics, String enlogistics, String logisticscode);

    // 领取奖品
    UserResult AcceptingAward(String typeId);

    // 领奖--关联积分
    UserResult RelatedAward(int pid, int userId);

    // 完善用户信息
    UserResult Perfect(int id, String name, String tel, String address, String zipcode);
}
