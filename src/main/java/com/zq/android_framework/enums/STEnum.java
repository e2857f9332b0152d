package com.zq.android_framework.enums;

/**
 * 汕头新闻类型 id（服务端 typeid）：频道资讯 1、旅游 2、文化 3、服务 4，其余为频道下的栏目
 */
public enum STEnum {
    News(1), // 资讯
    Tour(2), // 旅游
    Culture(3), // 文化
    Serve(4), // 服务
    ReDianJieShao(5), // 热点介绍
    JingDian(6), // 景点
    Big(7), // 文化大事
    ShenYi(8), // 申遗之路
    BianMin(9); // 便民信息

    private int value;

    private STEnum(int value) {
        this.value = value;
    }

    public int GetSTAllValue() {
        return value;
    }
}
