/*
 * Registers handlers on the StubServer for a merchant's mini-site services, keyed by service path
 * and method name. Each handler reads its request through p.s and p.i, reads or edits the
 * in-memory tables through p.table, and builds its reply with the obj, list, ok and fail helpers.
 * RegisterService, UsePreByCaptcha and AddFavCompany write to the tables; UsePreByCaptcha lowers a
 * held card's leavefrequency unless it is "-1", gives the card a new six-digit captcha and logs a
 * row in carduses. Card status comes from comparing today's date with the card's date strings. The
 * non-private helpers such as str, today, company, user, companyOf and card are also used by
 * EventServices.
 */
package stubs.webservice;

import static stubs.webservice.Services.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A merchant's mini-site (Shop/Home, Shop/Company/*): menus, home sections, products, news, jobs,
 * cards (易惠卡) and their use by code, follows, units and members.
 */
class CompanyServices {
	static final String HOME = "Shop/Home.asmx", PARAM = "Shop/Company/Param.asmx", PRODUCT = "Shop/Company/ProductList.asmx",
			INFO = "Shop/Company/Information.asmx", LATEST = "v1.23/Information.asmx", JOB = "Shop/Company/CompanyJob.asmx",
			ABOUT = "Shop/Company/About.asmx", PRE = "Shop/Company/PreferentialList.asmx", FAV = "Shop/Company/FavCompany.asmx",
			MANAGE = "Shop/Company/CULManage.asmx";
	private static final Random random = new Random();

	static void register(StubServer s) {
		s.register(HOME, "GetDomainName", p -> {
			for (Map<String, Object> c : p.table("companies")) {
				if (p.s("id").equalsIgnoreCase(str(c.get("domain")))) return obj("ret", "0", "msg", c.get("id"));
			}
			return fail("查询不到该域名对应的商家");
		});
		s.register(HOME, "IsExistCompany", p -> {
			Map<String, Object> c = company(p, p.s("id"));
			return c != null && "1".equals(c.get("status")) ? ok(str(c.get("companyName"))) : fail("该商家不存在或已关闭");
		});
		s.register(HOME, "CompanyInfo", p -> {
			Map<String, Object> c = company(p, p.s("companyId"));
			return c == null ? fail("商家不存在") : obj("ret", "0", "companyName", c.get("companyName"), "companylogo", c.get("companylogo"), "intro", c.get("intro"));
		});
		s.register(HOME, "GetFirstPanel", p -> list("firstlist", rows(company(p, p.s("companyId")), "firstlist")));
		s.register(HOME, "Carousel", p -> list("adlist", rows(company(p, p.s("companyId")), "adlist")));
		s.register(HOME, "GetMenu", p -> {
			Map<String, Object> c = company(p, p.s("companyId"));
			List<Map<String, Object>> menus = rows(c, "menus");
			return list("list", menus, "msg", c == null ? "商家不存在" : menus.isEmpty() ? "该商家尚未开通店铺" : "");
		});
		s.register(HOME, "RegisterService", p -> {
			if (company(p, p.s("companyId")) == null) return fail("商家不存在");
			if (user(p, p.s("userId")) == null) return fail("请先登录");
			List<Map<String, Object>> regs = p.table("registrations");
			regs.add(obj("id", String.valueOf(nextId(regs, "id")), "companyid", p.s("companyId"), "userid", p.s("userId"), "body", p.s("body"), "createtime", now()));
			return ok("预约成功");
		});

		s.register(PARAM, "GetParam", p -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> r : p.table("params")) {
				if (r.get("host") == null || str(r.get("host")).equalsIgnoreCase(p.host)) out.add(obj("type", r.get("type"), "value", r.get("value")));
			}
			return list("list", out);
		});
		s.register(PARAM, "GetCompanyJumpParam", p -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : p.table("companies")) {
				if (!str(c.get("jumpurl")).isEmpty()) out.add(obj("companyid", c.get("id"), "name", c.get("companyName"), "url", c.get("jumpurl")));
			}
			return list("list", out);
		});

		s.register(PRODUCT, "GetProductType", p -> {
			Map<String, Object> c = company(p, p.s("companyId"));
			return c == null ? obj("ret", "-1", "category", new ArrayList<Object>()) : obj("ret", "0", "category", c.get("category"));
		});
		s.register(PRODUCT, "GetNewProductList", p -> {
			List<Map<String, Object>> rows = where(p.table("products"), "firmid", p.s("companyId"));
			Collections.sort(rows, (a, b) -> str(b.get("createtime")).compareTo(str(a.get("createtime"))));
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> r : page(rows, 1, 6)) {
				out.add(obj("frimid", r.get("firmid"), "goodsid", r.get("goodsid"), "name", r.get("name"), "img", r.get("img"), "price", r.get("price")));
			}
			return list("recommendlist", out);
		});
		s.register(PRODUCT, "GetCompanyProductList", p -> {
			Map<String, Object> c = company(p, p.s("companyId"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> r : search(where(p.table("products"), "firmid", p.s("companyId")), p.s("keyword"), "name", "title")) {
				if (ofType(c, p.s("typeId"), str(r.get("typeid")))) rows.add(r);
			}
			return list("goodslist", page(rows, p.i("pageIndex"), p.i("pageSize")));
		});
		s.register(PRODUCT, "GetProductListByType", p -> list("goodslist", page(where(p.table("products"), "typeid", p.i("typeId")), p.i("pageIndex"), p.i("pageSize"))));
		s.register(PRODUCT, "GetProductByPreID", p -> {
			Map<String, Object> card = find(p.table("cards"), "id", p.i("preId"));
			if (card == null) return list("goodslist", new ArrayList<Map<String, Object>>());
			List<?> ids = (List<?>) card.get("goodsids");
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> r : where(p.table("products"), "firmid", card.get("firmid"))) {
				if (ids == null || ids.isEmpty() || ids.contains(str(r.get("goodsid")))) rows.add(r);
			}
			return list("goodslist", page(rows, p.i("pageIndex"), p.i("pageSize")));
		});
		s.register(PRODUCT, "GetProductJump", p -> {
			Map<String, Object> r = find(p.table("products"), "goodsid", p.i("productId"));
			if (r == null) return fail("商品不存在");
			String url = str(r.get("linkbuyurl"));
			return url.isEmpty() ? obj("ret", "1", "msg", "") : obj("ret", "0", "msg", url);
		});

		s.register(INFO, "GetInforList", p -> {
			List<Map<String, Object>> rows = p.i("companyId") == 0 ? new ArrayList<Map<String, Object>>(p.table("companynews"))
					: where(p.table("companynews"), "firmid", p.s("companyId"));
			Collections.sort(rows, (a, b) -> str(b.get("time")).compareTo(str(a.get("time"))));
			return list("infolist", page(rows, p.i("pageIndex"), p.i("pageSize")));
		});
		s.register(INFO, "GetNewsInfo", p -> {
			Map<String, Object> r = find(p.table("companynews"), "id", p.s("id"));
			return obj("ret", r == null ? "-1" : "0", "info", r);
		});
		s.register(LATEST, "GetJobList", p -> list("recruitlist", page(where(p.table("jobs"), "firmid", p.s("companyId")), 1, 6)));
		s.register(JOB, "GetJobList", p -> {
			List<Map<String, Object>> rows = p.i("companyId") == 0 ? p.table("jobs") : where(p.table("jobs"), "firmid", p.i("companyId"));
			return list("recruitlist", page(rows, p.i("pageIndex"), p.i("pageSize")));
		});
		s.register(JOB, "GetJobInfo", p -> {
			Map<String, Object> r = find(p.table("jobs"), "jobid", p.s("jobId"));
			return r == null ? obj("ret", "-1", "jobinfo", null) : obj("ret", "0", "jobinfo",
					obj("name", r.get("jobname"), "condition", r.get("condition"), "descrip", r.get("descrip"), "firmid", r.get("firmid"), "time", r.get("time")));
		});
		s.register(ABOUT, "GetAboutUs", p -> {
			Map<String, Object> c = company(p, p.s("companyId"));
			return obj("ret", c == null ? "-1" : "0", "about", c == null ? null : c.get("about"));
		});

		s.register(PRE, "GetPreferentialDetail", p -> {
			Map<String, Object> card = find(p.table("cards"), "id", p.i("id"));
			return cards(card == null ? new ArrayList<Map<String, Object>>() : Collections.singletonList(card(card)));
		});
		s.register(PRE, "GetNewSaleList", p -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : where(p.table("cards"), "firmid", p.s("companyId"))) {
				if (!"True".equals(c.get("isdown"))) rows.add(card(c));
			}
			Collections.sort(rows, (a, b) -> str(b.get("addtime")).compareTo(str(a.get("addtime"))));
			return cards(page(rows, 1, 6));
		});
		s.register(PRE, "GetCompanyPreferentialListList", p -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : search(where(p.table("cards"), "firmid", p.s("companyId")), p.s("keyword"), "title")) {
				rows.add(card(c));
			}
			return cards(page(rows, p.i("pageType"), p.i("size")));
		});
		s.register(PRE, "UsePreByCaptcha", p -> {
			String cid = companyOf(p, p.s("userId"));
			Map<String, Object> held = find(p.table("usercards"), "captcha", p.s("captcha").trim());
			Map<String, Object> card = held == null ? null : find(p.table("cards"), "id", held.get("preid"));
			String why = card == null ? "验证码错误" : !str(card.get("firmid")).equals(cid) ? "该易惠卡不属于本店"
					: "True".equals(card.get("isdown")) ? "易惠卡已下架" : today().compareTo(str(card.get("userendtime"))) > 0 ? "易惠卡已过期"
					: !"-1".equals(held.get("leavefrequency")) && Integer.parseInt(str(held.get("leavefrequency"))) <= 0 ? "易惠卡已用完" : null;
			if (why != null) return obj("ret", "-1", "msg", why, "preferential", new ArrayList<Object>());
			if (!"-1".equals(held.get("leavefrequency"))) held.put("leavefrequency", String.valueOf(Integer.parseInt(str(held.get("leavefrequency"))) - 1));
			held.put("captcha", String.format("%06d", random.nextInt(1000000)));
			List<Map<String, Object>> uses = p.table("carduses");
			uses.add(obj("id", String.valueOf(nextId(uses, "id")), "usercardid", held.get("id"), "companyid", cid, "count", "1", "time", now()));
			return cards(Collections.singletonList(held(p, held)), "msg", "验证成功");
		});
		s.register(PRE, "GetUserPreferentialDetail", p -> {
			Map<String, Object> held = find(p.table("usercards"), "id", p.i("id"));
			Map<String, Object> view = held == null ? null : held(p, held);
			return cards(view == null ? new ArrayList<Map<String, Object>>() : Collections.singletonList(view));
		});
		s.register(PRE, "GetUserPres", p -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> held : where(p.table("usercards"), "userid", p.s("useid"))) {
				Map<String, Object> view = held(p, held);
				if (view != null && (p.s("companyid").isEmpty() || p.s("companyid").equals(view.get("firmid")))) rows.add(view);
				// each row under its user card's id, by which the app loads the held card
				if (view != null) view.put("id", held.get("id"));
			}
			return cards(page(rows, p.i("pageindex"), p.i("pagesize")));
		});

		s.register(FAV, "IsFavCompany", p -> obj("isfocus", follow(p, p.s("uid"), p.s("cid")) == null ? "0" : "1"));
		s.register(FAV, "AddFavCompany", p -> {
			if (user(p, p.s("body")) == null) return fail("请先登录");
			if (company(p, p.s("companyId")) == null) return fail("商家不存在");
			if (follow(p, p.s("body"), p.s("companyId")) != null) return fail("您已关注该商家");
			List<Map<String, Object>> favs = p.table("favorites");
			favs.add(obj("id", nextId(favs, "id"), "userid", p.s("body"), "type", "2", "favid", p.s("companyId"), "sourcetype", "", "addtime", now()));
			return ok("关注成功");
		});
		s.register(FAV, "GetAttentionUsers", p -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : where(where(p.table("favorites"), "type", "2"), "favid", p.s("companyid"))) {
				Map<String, Object> u = user(p, f.get("userid"));
				if (u != null) out.add(obj("userid", u.get("userID"), "mobile", u.get("mobile")));
			}
			return list("list", out, "msg", "");
		});

		s.register(MANAGE, "GetCUList", p -> members(p, "units", p.s("sftype"), p.i("pageIndex"), p.i("pageSize")));
		s.register(MANAGE, "GetCLList", p -> members(p, "members", p.s("membtype"), p.i("pageindex"), p.i("pagesize")));
		s.register(MANAGE, "GetCUDetail", p -> member(p, "units", "该单位不存在"));
		s.register(MANAGE, "GetCLDetail", p -> member(p, "members", "该成员不存在"));
		s.register(MANAGE, "GetCULType", p -> {
			List<Map<String, Object>> types = where(p.table("unittypes"), "usertype", p.s("usertype"));
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : where(types, "parentid", "0")) {
				List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> c : where(types, "parentid", t.get("id"))) {
					children.add(obj("id", c.get("id"), "value", c.get("value"), "childlist", new ArrayList<Object>()));
				}
				out.add(obj("id", t.get("id"), "value", t.get("value"), "childlist", children));
			}
			return list("typelist", out);
		});
	}

	static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	static String today() {
		return now().substring(0, 10);
	}

	static Map<String, Object> company(StubServer.Params p, Object id) {
		return find(p.table("companies"), "id", id);
	}

	static Map<String, Object> user(StubServer.Params p, Object id) {
		return str(id).isEmpty() ? null : find(p.table("users"), "userID", id);
	}

	/** The shop a merchant account runs: a company account's user id is its shop's id ("" when no shop has that id). */
	static String companyOf(StubServer.Params p, Object userId) {
		return str(userId).isEmpty() || company(p, userId) == null ? "" : str(userId);
	}

	/** A user's display name: the true name, else the nickname. */
	static String name(Map<String, Object> u) {
		return u == null ? "" : !str(u.get("truename")).isEmpty() ? str(u.get("truename")) : str(u.get("nickname"));
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> rows(Map<String, Object> row, String field) {
		return row == null || row.get(field) == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) row.get(field);
	}

	/** True when the product type is the chosen category or one of its sub-categories ("0" or "" is every type). */
	private static boolean ofType(Map<String, Object> company, String typeId, String productType) {
		if (typeId.isEmpty() || "0".equals(typeId) || typeId.equals(productType)) return true;
		for (Map<String, Object> c : rows(company, "category")) {
			if (typeId.equals(c.get("id"))) return !where(rows(c, "subcategory"), "id", productType).isEmpty();
		}
		return false;
	}

	private static Map<String, Object> cards(List<Map<String, Object>> rows, Object... more) {
		Map<String, Object> m = list("preferential", rows, more);
		m.put("datenow", today());
		return m;
	}

	/** A card with its status: 0 not yet claimable, 1 claimable, 2 all claimed, 3 claim period over, 4 expired, 5 removed. */
	static Map<String, Object> card(Map<String, Object> c) {
		Map<String, Object> v = obj();
		v.putAll(c);
		String day = today();
		int number = Integer.parseInt(str(c.get("number")));
		v.put("prestatus", "True".equals(c.get("isdown")) ? "5" : day.compareTo(str(c.get("userendtime"))) > 0 ? "4"
				: day.compareTo(str(c.get("endtime"))) > 0 ? "3" : number != -1 && Integer.parseInt(str(c.get("receivedcount"))) >= number ? "2"
				: day.compareTo(str(c.get("starttime"))) < 0 ? "0" : "1");
		return v;
	}

	/** A card a user holds: the card's fields with the holder's code and what is left; id stays the card's id. */
	private static Map<String, Object> held(StubServer.Params p, Map<String, Object> held) {
		Map<String, Object> c = find(p.table("cards"), "id", held.get("preid"));
		if (c == null) return null;
		Map<String, Object> v = obj();
		v.putAll(c);
		v.put("captcha", held.get("captcha"));
		v.put("leavefrequency", held.get("leavefrequency"));
		v.put("leavemoney", held.get("leavemoney"));
		v.put("createtime", held.get("createtime"));
		v.put("prestatus", today().compareTo(str(c.get("userendtime"))) > 0 ? "2" : "1");
		return v;
	}

	private static Map<String, Object> follow(StubServer.Params p, String userId, String companyId) {
		for (Map<String, Object> f : where(where(p.table("favorites"), "type", "2"), "favid", companyId)) {
			if (userId.equals(str(f.get("userid")))) return f;
		}
		return null;
	}

	/** Status 1 lists a shop's public units or members; status 2 is the merchant's own list (cpyid is the merchant's user id, his shop's id). */
	private static Map<String, Object> members(StubServer.Params p, String table, String type, int page, int size) {
		String cid = p.i("status") == 2 ? companyOf(p, p.s("cpyid")) : p.s("cpyid");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : search(where(p.table(table), "companyid", cid), p.s("keyword"), "name")) {
			if (p.i("status") != 2 && !"0".equals(r.get("freeze"))) continue;
			Map<String, Object> t = find(p.table("unittypes"), "id", r.get("typeid"));
			if (type.isEmpty() || type.equals(r.get("typeid")) || t != null && type.equals(t.get("parentid"))) rows.add(r);
		}
		return list("list", page(rows, page, size));
	}

	private static Map<String, Object> member(StubServer.Params p, String table, String missing) {
		Map<String, Object> r = find(p.table(table), "id", p.s("id"));
		return r == null ? fail(missing) : obj("ret", "0", "msg", "", "id", r.get("id"), "companyid", r.get("companyid"), "name", r.get("name"),
				"content", r.get("content"), "faceimage", r.get("faceimage"), "url", r.get("url"), "accesscount", r.get("accesscount"));
	}
}
