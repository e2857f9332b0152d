package com.zq.android_framework.interfaces;

import com.zq.android_framework.model.company.UnitOrMemberInfo;
import com.zq.android_framework.model.company.UnitOrMenberInfos;
import com.zq.android_framework.model.company.UnitOrMenberTypes;

/**
 * GetCUList and GetCLList share one argument order: company id, type, keyword, status, then a
 * 1-based page index and page size.
 */
public interface ICompanyUnitAndMember {
    // 获取单位列表
    UnitOrMenberInfos GetCUList(String cpyid, String sftype, String keyword, int status, int pageIndex, int pageSize);
    
    // 获取单位信息
    UnitOrMemberInfo GetCUDetail(String cpyid);

    // 获取加盟商列表
    UnitOrMenberInfos GetCLList(String cpyid, String membtype, String keyword, int status, int pageindex, int pagesize);
    
    // 根据id获取加盟商
    UnitOrMemberInfo GetCLDetail(String id);

    /// <summary>
    /// 获取单位类型信息
    /// </summary>
    /// <param name="usertype">单位一级类型</param>
    /// <param name="cpyid">单位Id</param>
    UnitOrMenberTypes GetCULType(String usertype, String cpyid);
}
