package com.zq.android_framework.enums;

public enum CompanyActivityEnum {
    ProductDetail, CompanyIndex, CompanyActivityList, DrawDetail, PreferentDetail, MemberDetail, CompanyNewsDetail, CompanyMenu, CompanySearch, CompanyAbout, CompanyWord, CompanyJob, CompanyJobDetail, CompanyNews, CompanyProductList, CompanyProducts, CompanyType, CompanyYouHui, PreferentCanBuy, DrawList, MemberList, UnitList, UnitDetail;
}
