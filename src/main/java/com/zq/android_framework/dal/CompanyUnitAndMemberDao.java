/*
 * Wraps the merchant-manage service for partner units and members: two paged list calls, two
 * detail calls by string id and one type list. Each is a single ServiceClient.Post to
 * ZQConfig.ST_COMPANY_MANAGE_SERVICE that returns the decoded object.
 */
package com.zq.android_framework.dal;

import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.interfaces.ICompanyUnitAndMember;
import com.zq.android_framework.model.company.UnitOrMemberInfo;
import com.zq.android_framework.model.company.UnitOrMenberInfos;
import com.zq.android_framework.model.company.UnitOrMenberTypes;

/**
 * A merchant's partner units and members, with their types.
 */
public class CompanyUnitAndMemberDao implements ICompanyUnitAndMember {

	/**
	 * Units page with the camel-case keys pageIndex and pageSize, while GetCLList below uses
	 * lower-case pageindex and pagesize. The key strings go out exactly as written.
	 */
	public UnitOrMenberInfos GetCUList(String cpyid, String keyword, String sftype, int status, int pageIndex, int pageSize) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_MANAGE_SERVICE, "GetCUList", UnitOrMenberInfos.class, "cpyid", cpyid, "keyword", keyword, "sftype", sftype, "status", status, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public UnitOrMemberInfo GetCUDetail(String id) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_MANAGE_SERVICE, "GetCUDetail", UnitOrMemberInfo.class, "id", id);
	}

	/**
	 * Sends membtype where GetCUList sends sftype. Both return UnitOrMenberInfos and take an int
	 * status.
	 */
	public UnitOrMenberInfos GetCLList(String cpyid, String keyword, String membtype, int status, int pageindex, int pagesize) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_MANAGE_SERVICE, "GetCLList", UnitOrMenberInfos.class, "cpyid", cpyid, "keyword", keyword, "membtype", membtype, "status", status, "pageindex", pageindex, "pagesize", pagesize);
	}

	public UnitOrMemberInfo GetCLDetail(String id) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_MANAGE_SERVICE, "GetCLDetail", UnitOrMemberInfo.class, "id", id);
	}

	public UnitOrMenberTypes GetCULType(String cpyid, String usertype) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_MANAGE_SERVICE, "GetCULType", UnitOrMenberTypes.class, "cpyid", cpyid, "usertype", usertype);
	}
}
