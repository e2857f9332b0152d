package com.zq.android_framework.enums;

public enum STAllEnum {
    STNews, Company, Product, Preferent, News, ProductList, PreferentList, NewsList, Words, About, Menu, Type, JobMList, JobMDetail, SearchPros, SearchCous, SearchCom, SearchJob, DrawDetail, UnitDetail, Leaguer, TabMain;
}
