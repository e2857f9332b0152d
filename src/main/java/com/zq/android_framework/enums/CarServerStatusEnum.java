package com.zq.android_framework.enums;

/**
 * 服务单状态，0 为服务中，与车辆的 isservice 相同（0 服务中，1 可登记）
 */
public enum CarServerStatusEnum {
    Servicing(0), // 服务中
    HasFinish(1), // 已完成
    NotConfirm(2); // 未完成结算单

    private int value;

    private CarServerStatusEnum(int value) {
        this.value = value;
    }

    public int GetCarStateValue() {
        return value;
    }
}
