package com.zq.android_framework.enums;

/**
 * 汽车配置的版本类别（ICarControl.GetVersion 的参数）
 */
public enum CarConfigEnum {
    AreaShort, // 车牌所属地简称
    CarServer // 保养服务项目
}
