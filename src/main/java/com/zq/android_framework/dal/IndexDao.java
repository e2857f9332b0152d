/*
 * Fetches the shop home's data from the index web service, one remote method per Java method. Each
 * Java method is a single blocking ServiceClient.Post to the remote method of the same name. Every
 * call passes the service path from ZQConfig, the method name and the result model class, then
 * name, value pairs that become form fields after the client field. No state is kept between calls
 * and no call order is required. A failed request, a non-200 answer or unreadable JSON comes back
 * as null, so callers must check the result before using it.
 */
package com.zq.android_framework.dal;

import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.interfaces.IIndex;
import com.zq.android_framework.model.ComInfo;
import com.zq.android_framework.model.ETNewsResult;
import com.zq.android_framework.model.IndexProductResult;
import com.zq.android_framework.model.JobResult;
import com.zq.android_framework.model.RecomResult;
import com.zq.android_framework.model.ScanRedirectResult;
import com.zq.android_framework.model.ScreensInfo;
import com.zq.android_framework.model.company.BrandInfo;
import com.zq.android_framework.model.company.CategoryInfo;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.model.company.SearchInfo;
import com.zq.android_framework.model.usercenter.CollectTypeResult;

/**
 * The shop home: recommendations, brands, categories, search and the scan redirect rules.
 */
public class IndexDao implements IIndex {

	/**
	 * No parameters are passed, so the posted body holds only the client field.
	 */
	public IndexProductResult GetIndexProduct() {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "GetIndexProduct", IndexProductResult.class);
	}

	/**
	 * The recommendation calls from here through TheNewRecom differ only in the method name, and
	 * all of them parse into RecomResult.
	 */
	public RecomResult TheCosmetologyRecom() {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "TheCosmetologyRecom", RecomResult.class);
	}

	public RecomResult TheHouseRecom() {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "TheHouseRecom", RecomResult.class);
	}

	public RecomResult TheCarRecom() {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "TheCarRecom", RecomResult.class);
	}

	public RecomResult TheClothesRecom() {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "TheClothesRecom", RecomResult.class);
	}

	public RecomResult TheFoodRecom() {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "TheFoodRecom", RecomResult.class);
	}

	public RecomResult TheDigitalRecom() {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "TheDigitalRecom", RecomResult.class);
	}

	public RecomResult TheMaternalRecom() {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "TheMaternalRecom", RecomResult.class);
	}

	public RecomResult TheUseRecom() {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "TheUseRecom", RecomResult.class);
	}

	public RecomResult TheNewRecom() {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "TheNewRecom", RecomResult.class);
	}

	public ComInfo CompanyList() {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "CompanyList", ComInfo.class);
	}

	/**
	 * Paging goes out as two form fields. For example, GetCompanyList(2, 10) posts
	 * pageIndex=2&pageSize=10 after the client field. The values are sent as given, with no range
	 * check here.
	 */
	public BrandInfo GetCompanyList(int pageIndex, int pageSize) {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "GetCompanyList", BrandInfo.class, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public CategoryInfo GetCategoryList(int id, int pageIndex, int pageSize) {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "GetCategoryList", CategoryInfo.class, "id", id, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	/**
	 * Parses into the same CompanyPreferentInfo2 model that ProductDao's preferential calls use;
	 * id, topNumber and busId go out as text via String.valueOf.
	 */
	public CompanyPreferentInfo2 GetPreferentialByTopNumber(int id, int topNumber, int busId) {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "GetPreferentialByTopNumber", CompanyPreferentInfo2.class, "id", id, "topNumber", topNumber, "busId", busId);
	}

	/**
	 * The five search calls share one parameter list and differ only in the method name. keyWords
	 * is URL-encoded as UTF-8, and a null keyWords is sent as an empty value. So SearchByJob(1, 0,
	 * null, 1, 20) posts type=1&companyId=0&keyWords=&pageIndex=1&pageSize=20.
	 */
	public SearchInfo SearchByJob(int type, int companyId, String keyWords, int pageIndex, int pageSize) {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "SearchByJob", SearchInfo.class, "type", type, "companyId", companyId, "keyWords", keyWords, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public SearchInfo SearchByPreferent(int type, int companyId, String keyWords, int pageIndex, int pageSize) {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "SearchByPreferent", SearchInfo.class, "type", type, "companyId", companyId, "keyWords", keyWords, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public SearchInfo SearchByCompany(int type, int companyId, String keyWords, int pageIndex, int pageSize) {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "SearchByCompany", SearchInfo.class, "type", type, "companyId", companyId, "keyWords", keyWords, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public SearchInfo SearchByProduct(int type, int companyId, String keyWords, int pageIndex, int pageSize) {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "SearchByProduct", SearchInfo.class, "type", type, "companyId", companyId, "keyWords", keyWords, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public SearchInfo SearchByNew(int type, int companyId, String keyWords, int pageIndex, int pageSize) {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "SearchByNew", SearchInfo.class, "type", type, "companyId", companyId, "keyWords", keyWords, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public ETNewsResult TheNew() {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "TheNew", ETNewsResult.class);
	}

	public JobResult TheJoblist() {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "TheJoblist", JobResult.class);
	}

	public ScreensInfo Screen() {
		return ServiceClient.Post(ZQConfig.ET_INDEX_SERVICE, "Screen", ScreensInfo.class);
	}

	/**
	 * Goes to ZQConfig.ST_TYPE_SERVICE rather than the index service, and parses into the user
	 * centre's CollectTypeResult.
	 */
	public CollectTypeResult GetProductType() {
		return ServiceClient.Post(ZQConfig.ST_TYPE_SERVICE, "GetProductType", CollectTypeResult.class);
	}

	/**
	 * Asks the common config service, and a null code is sent as an empty code value. A null
	 * result can mean the request failed or the answer could not be parsed, not only that no rule
	 * exists.
	 */
	public ScanRedirectResult GetScanRedirectConfig(String code) {
		return ServiceClient.Post(ZQConfig.ST_COMMONCONFIG, "GetScanRedirectConfig", ScanRedirectResult.class, "code", code);
	}
}
