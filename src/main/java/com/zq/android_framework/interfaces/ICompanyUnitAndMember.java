package com.zq.android_framework.interfaces;

import com.zq.android_framework.model.company.UnitOrMemberInfo;
import com.zq.android_framework.model.company.UnitOrMenberInfos;
import com.zq.android_framework.model.company.UnitOrMenberTypes;

/**
 * GetCUList and GetCLList share one argument order: company id, keyword, type, status, then a
 * 1-based page index and page size.
 */
public interface ICompanyUnitAndMember {
    // 获取单位列表
    UnitOrMenberInfos GetCUList(String cpyid, String keyword, String sftype, int status, int pageIndex, int pageSize);
    
    // 获取单位信息
    UnitOrMemberInfo GetCUDetail(String id);

    // 获取加盟商列表
    UnitOrMenberInfos GetCLList(String cpyid, String keyword, String membtype, int status, int pageindex, int pagesize);
    
    // 根据id获取加盟商
    UnitOrMemberInfo GetCLDetail(String id);

    /// <summary>
    /// 获取单位类型信息
    /// </summary>
    /// <param name="cpyid">单位Id</param>
    /// <param name="usertype">单位一级类型</param>
    UnitOrMenberTypes GetCULType(String cpyid, String usertype);
}
