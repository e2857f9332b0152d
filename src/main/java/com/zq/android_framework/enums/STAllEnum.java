package com.zq.android_framework.enums;

/**
 * 扫码地址库的跳转类型，等于 ScanLiconfigs.Ctype；0 表示没有匹配，故不用 0
 */
public enum STAllEnum {
    STNews(1), // 城市新闻详情
    Company(2), // 公司页
    Product(3), // 商品详情
    Preferent(4), // 优惠详情
    News(5), // 商家新闻详情
    ProductList(6), // 商品列表
    PreferentList(7), // 优惠列表
    NewsList(8), // 新闻列表
    Words(9), // 留言
    About(10), // 关于我们
    Menu(11), // 功能导航菜单
    Type(12), // 公司类别
    JobMList(13), // 招聘列表
    JobMDetail(14), // 招聘详情
    SearchPros(15), // 搜索商品
    SearchCous(16), // 搜索优惠
    SearchCom(17), // 搜索商家
    SearchJob(18), // 搜索招聘
    DrawDetail(19), // 抽奖详情
    UnitDetail(20), // 单位详情
    Leaguer(21), // 成员详情
    TabMain(22); // 首页

    private int value;

    private STAllEnum(int value) {
        this.value = value;
    }

    public int GetSTAllValue() {
        return value;
    }
}
