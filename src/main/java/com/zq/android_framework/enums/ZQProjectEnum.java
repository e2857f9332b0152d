/*
 * Pairs each edition with the integer its constructor receives, which GetProject returns; the
 * codes 1 and 2 are distinct.
 */
package com.zq.android_framework.enums;

/**
 * 项目版本，等于项目配置（ZQProject.Type）的类型；0 表示未设置
 */
public enum ZQProjectEnum {
    Etui(1), // 易推
    Shantou(2); // 精致汕头

    private int value;

    private ZQProjectEnum(int value) {
        this.value = value;
    }

    public int GetProject() {
        return value;
    }
}
