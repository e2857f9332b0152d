/*
 * Wraps the merchant mini-site calls, spread over several ZQConfig service constants: home, param,
 * product, info, job, about, preferential, favorite, push and info-detail. Every method makes a
 * single ServiceClient.Post naming the remote method and passing its arguments as key and value
 * pairs. It then returns the decoded object unchanged. The class holds no fields, so calls are
 * independent and may come in any order.
 */
package com.zq.android_framework.dal;

import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.interfaces.ICompany;
import com.zq.android_framework.model.Current;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.company.AttentionResult;
import com.zq.android_framework.model.company.ComPanyProductInfo;
import com.zq.android_framework.model.company.CompanyCategoryInfo;
import com.zq.android_framework.model.company.CompanyFirstPanelResult;
import com.zq.android_framework.model.company.CompanyInfo;
import com.zq.android_framework.model.company.CompanyInformationInfo;
import com.zq.android_framework.model.company.CompanyJobInfo;
import com.zq.android_framework.model.company.CompanyJobInfo2;
import com.zq.android_framework.model.company.CompanyJobOneInfo;
import com.zq.android_framework.model.company.CompanyJumpResult;
import com.zq.android_framework.model.company.CompanyNewsInfo;
import com.zq.android_framework.model.company.CompanyPreferentInfo;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.model.company.CompanyProductInfo2;
import com.zq.android_framework.model.company.CompanyScreenInfo;
import com.zq.android_framework.model.company.FavResult;
import com.zq.android_framework.model.company.MenuResult;
import com.zq.android_framework.model.company.ParamResult;
import com.zq.android_framework.model.company.RegisterResult;
import com.zq.android_framework.model.product.CompanyAboutInfo;
import com.zq.push.model.PushServiceResult;

/**
 * A merchant's mini-site: menus, home sections, products, news, jobs, cards and follows.
 */
public class CompanyDao implements ICompany {

	/**
	 * Both this and IsExistCompany are home-service lookups keyed by a string id and return
	 * Current. They differ only in the remote method name.
	 */
	public Current GetDomainName(String id) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_HOME_SERVICE, "GetDomainName", Current.class, "id", id);
	}

	/**
	 * Needs no arguments. GetCompanyJumpParam at the end uses the same param service.
	 */
	public ParamResult GetParam() {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_PARAM_SERVICE, "GetParam", ParamResult.class);
	}

	/**
	 * The remote method shares the name CompanyInfo with its result class. companyId is sent as an
	 * int here, but as a string by GetFirstPanel, Carousel and GetMenu.
	 */
	public CompanyInfo CompanyInfo(int companyId) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_HOME_SERVICE, "CompanyInfo", CompanyInfo.class, "companyId", companyId);
	}

	public CompanyFirstPanelResult GetFirstPanel(String companyId) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_HOME_SERVICE, "GetFirstPanel", CompanyFirstPanelResult.class, "companyId", companyId);
	}

	public CompanyScreenInfo Carousel(String companyId) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_HOME_SERVICE, "Carousel", CompanyScreenInfo.class, "companyId", companyId);
	}

	public MenuResult GetMenu(String companyId) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_HOME_SERVICE, "GetMenu", MenuResult.class, "companyId", companyId);
	}

	/**
	 * Posts to the product service with an int companyId. GetProductListByType below takes a
	 * typeId and pages.
	 */
	public CompanyCategoryInfo GetProductType(int companyId) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_PRODUCT_SERVICE, "GetProductType", CompanyCategoryInfo.class, "companyId", companyId);
	}

	/**
	 * Paging values go as strings here and come before companyId. They are sent under the same
	 * pageIndex and pageSize keys that the int-paged calls use.
	 */
	public CompanyInformationInfo GetInforList(String pageIndex, String pageSize, String companyId) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_INFO_SERVICE, "GetInforList", CompanyInformationInfo.class, "pageIndex", pageIndex, "pageSize", pageSize, "companyId", companyId);
	}

	/**
	 * Keyed only by companyId, with no paging keys.
	 */
	public ComPanyProductInfo GetNewProductList(String companyId) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_PRODUCT_SERVICE, "GetNewProductList", ComPanyProductInfo.class, "companyId", companyId);
	}

	/**
	 * Info-service detail keyed by a string id. FragmentDao has a GetNewsInfo of the same name
	 * that goes to the news service and takes an int.
	 */
	public CompanyNewsInfo GetNewsInfo(String id) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_INFO_SERVICE, "GetNewsInfo", CompanyNewsInfo.class, "id", id);
	}

	/**
	 * Overloads GetJobList(String) below. This one pages on the job service and returns
	 * CompanyJobInfo2. The other goes to the info-detail service with no paging and returns
	 * CompanyJobInfo.
	 */
	public CompanyJobInfo2 GetJobList(int companyId, int pageIndex, int pageSize) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_JOB_SERVICE, "GetJobList", CompanyJobInfo2.class, "companyId", companyId, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public CompanyAboutInfo GetAboutUs(int companyId) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_ABOUT_SERVICE, "GetAboutUs", CompanyAboutInfo.class, "companyId", companyId);
	}

	public CompanyPreferentInfo2 GetNewSaleList(String companyId) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_PREFERENT_SERVICE, "GetNewSaleList", CompanyPreferentInfo2.class, "companyId", companyId);
	}

	/**
	 * Both product list calls page with int pageIndex and pageSize. GetCompanyProductList adds
	 * companyId, a string typeId and a keyword.
	 */
	public CompanyProductInfo2 GetProductListByType(int typeId, int pageIndex, int pageSize) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_PRODUCT_SERVICE, "GetProductListByType", CompanyProductInfo2.class, "typeId", typeId, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public CompanyProductInfo2 GetCompanyProductList(String companyId, String typeId, String keyword, int pageIndex, int pageSize) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_PRODUCT_SERVICE, "GetCompanyProductList", CompanyProductInfo2.class, "companyId", companyId, "typeId", typeId, "keyword", keyword, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public UserResult GetProductJump(int productId) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_PRODUCT_SERVICE, "GetProductJump", UserResult.class, "productId", productId);
	}

	public Current IsExistCompany(String id) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_HOME_SERVICE, "IsExistCompany", Current.class, "id", id);
	}

	/**
	 * body is passed through as a single string. RegisterService below sends a body the same way,
	 * plus a userId.
	 */
	public UserResult AddFavCompany(String body, String companyId) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_FAVCOMPANY, "AddFavCompany", UserResult.class, "body", body, "companyId", companyId);
	}

	/**
	 * pageType and size are sent as ints with no pageIndex key, unlike the other paged calls in
	 * this class.
	 */
	public CompanyPreferentInfo GetCompanyPreferentialListList(String companyId, String keyword, int pageType, int size) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_PREFERENT_SERVICE, "GetCompanyPreferentialListList", CompanyPreferentInfo.class, "companyId", companyId, "keyword", keyword, "pageType", pageType, "size", size);
	}

	/**
	 * Uses the short keys uid and cid, while AddFavCompany on the same service keys the merchant
	 * as companyId.
	 */
	public FavResult IsFavCompany(String uid, int cid) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_FAVCOMPANY, "IsFavCompany", FavResult.class, "uid", uid, "cid", cid);
	}

	public RegisterResult RegisterService(String body, String companyId, String userId) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_HOME_SERVICE, "RegisterService", RegisterResult.class, "body", body, "companyId", companyId, "userId", userId);
	}

	/**
	 * Lists products for one preId, paged with ints like the other product calls.
	 */
	public CompanyProductInfo2 GetProductByPreID(int preId, int pageIndex, int pageSize) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_PRODUCT_SERVICE, "GetProductByPreID", CompanyProductInfo2.class, "preId", preId, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public CompanyPreferentInfo2 GetPreferentialDetail(int id) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_PREFERENT_SERVICE, "GetPreferentialDetail", CompanyPreferentInfo2.class, "id", id);
	}

	/**
	 * Keyed by captcha and userId. It returns the same CompanyPreferentInfo2 type as the
	 * preferential detail and list calls.
	 */
	public CompanyPreferentInfo2 UsePreByCaptcha(String captcha, String userId) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_PREFERENT_SERVICE, "UsePreByCaptcha", CompanyPreferentInfo2.class, "captcha", captcha, "userId", userId);
	}

	/**
	 * Sends the user under the key "useid" and the paging values as strings under lower-case keys.
	 * All keys go out exactly as written.
	 */
	public CompanyPreferentInfo2 GetUserPres(String useid, String companyid, String pageindex, String pagesize) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_PREFERENT_SERVICE, "GetUserPres", CompanyPreferentInfo2.class, "useid", useid, "companyid", companyid, "pageindex", pageindex, "pagesize", pagesize);
	}

	public CompanyPreferentInfo2 GetUserPreferentialDetail(int id) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_PREFERENT_SERVICE, "GetUserPreferentialDetail", CompanyPreferentInfo2.class, "id", id);
	}

	/**
	 * The only call here that returns a type from the push package. It goes to
	 * ZQConfig.ST_PUSH_SERVICE.
	 */
	public PushServiceResult GetPushURL() {
		return ServiceClient.Post(ZQConfig.ST_PUSH_SERVICE, "GetPushURL", PushServiceResult.class);
	}

	/**
	 * Keyed by lower-case companyid on the favorite service.
	 */
	public AttentionResult GetAttentionUsers(String companyid) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_FAVCOMPANY, "GetAttentionUsers", AttentionResult.class, "companyid", companyid);
	}

	public CompanyJobInfo GetJobList(String companyId) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_INFO_DETAIL_SERVICE, "GetJobList", CompanyJobInfo.class, "companyId", companyId);
	}

	public CompanyJobOneInfo GetJobInfo(String jobId) {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_JOB_SERVICE, "GetJobInfo", CompanyJobOneInfo.class, "jobId", jobId);
	}

	public CompanyJumpResult GetCompanyJumpParam() {
		return ServiceClient.Post(ZQConfig.ST_COMPANY_PARAM_SERVICE, "GetCompanyJumpParam", CompanyJumpResult.class);
	}
}
