/*
 * Maps six car service kinds to the ints 1 to 6 that GetCarValue returns, from Server first to
 * Driver last.
 */
package com.zq.android_framework.enums;

/**
 * 汽车服务类型，顺序同服务记录的标签页（服务、保养、维修、保险），再加两种到期提醒
 */
public enum CarServerEnum {
    Server(1), // 服务
    Keep(2), // 保养
    Repair(3), // 维修
    Insure(4), // 保险
    Check(5), // 年检
    Driver(6); // 驾驶证

    private int value;

    private CarServerEnum(int value) {
        this.value = value;
    }

    public int GetCarValue() {
        return value;
    }
}
