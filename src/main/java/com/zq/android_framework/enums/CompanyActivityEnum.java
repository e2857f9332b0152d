package com.zq.android_framework.enums;

/**
 * 商城（CompanyActivity）打开的页面，前五个是底部标签；CompanyActivity 缺省为 1（首页）
 */
public enum CompanyActivityEnum {
    CompanyIndex(1), // 首页
    CompanyMenu(2), // 菜单
    CompanySearch(3), // 搜索
    CompanyAbout(4), // 关于我们
    CompanyWord(5), // 留言
    CompanyActivityList(6), // 活动
    CompanyJob(7), // 招聘
    CompanyJobDetail(8), // 招聘详情
    CompanyNews(9), // 资讯
    CompanyNewsDetail(10), // 资讯详情
    CompanyProductList(11), // 商品列表
    CompanyProducts(12), // 分类下的商品
    CompanyType(13), // 商品分类
    CompanyYouHui(14), // 优惠专栏
    PreferentCanBuy(15), // 可购买的优惠
    PreferentDetail(16), // 优惠详情
    ProductDetail(17), // 商品详情
    DrawList(18), // 抽奖
    DrawDetail(19), // 抽奖详情
    MemberList(20), // 成员
    UnitList(21), // 单位
    MemberDetail(22), // 成员详情
    UnitDetail(23); // 单位详情

    private int value;

    private CompanyActivityEnum(int value) {
        this.value = value;
    }

    public int GetActivityValue() {
        return value;
    }
}
