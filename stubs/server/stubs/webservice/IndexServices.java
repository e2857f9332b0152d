package stubs.webservice;

import static stubs.webservice.Services.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Shop/Index.asmx, Shop/ProductType.asmx and Common/CommonConfig.asmx: the shop home, categories, search and scan rules. */
class IndexServices {
	static final String INDEX = "Shop/Index.asmx";
	/** The recommendation methods and the product category (IndexMenuEnum value) each shows. */
	static final Object[][] RECOMS = { { "TheClothesRecom", 1 }, { "TheFoodRecom", 2 }, { "TheHouseRecom", 3 }, { "TheUseRecom", 4 },
			{ "TheCarRecom", 5 }, { "TheDigitalRecom", 6 }, { "TheMaternalRecom", 7 }, { "TheCosmetologyRecom", 8 } };

	static void register(StubServer s) {
		for (Object[] r : RECOMS) {
			final int type = (Integer) r[1];
			s.register(INDEX, (String) r[0], p -> list("recomlist", recoms(where(p.table("products"), "typeid", type))));
		}
		s.register(INDEX, "TheNewRecom", p -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(p.table("products"));
			rows.sort((a, b) -> String.valueOf(b.get("createtime")).compareTo(String.valueOf(a.get("createtime"))));
			return list("recomlist", recoms(page(rows, 1, 6)));
		});
		s.register(INDEX, "GetIndexProduct", p -> obj("ret", "0"));
		s.register(INDEX, "CompanyList", p -> list("comlist", companies(p.table("companies"), "logo")));
		s.register(INDEX, "GetCompanyList", p -> list("brandlist", companies(page(p.table("companies"), p.i("pageIndex"), p.i("pageSize")), "img")));
		s.register(INDEX, "GetCategoryList", p -> {
			// a top category (IndexMenuEnum value) holds its products, a sub-category those with its subtypeid
			List<Map<String, Object>> rows = where(p.table("products"), "typeid", p.i("id"));
			rows.addAll(where(p.table("products"), "subtypeid", p.i("id")));
			return list("categorysublist", products(page(rows, p.i("pageIndex"), p.i("pageSize"))));
		});
		s.register(INDEX, "GetPreferentialByTopNumber", p -> {
			List<Map<String, Object>> cards = p.i("id") > 0 ? where(p.table("cards"), "firmid", p.i("id")) : p.table("cards");
			return list("preferential", page(where(cards, "isdown", "False"), 1, p.i("topNumber")), "datenow", now());
		});
		s.register(INDEX, "TheNew", p -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> n : p.table("companynews")) out.add(obj("newid", n.get("id"), "firmid", n.get("firmid"), "newtitle", n.get("title")));
			return list("newlist", out);
		});
		s.register(INDEX, "TheJoblist", p -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> j : p.table("jobs")) {
				Map<String, Object> c = find(p.table("companies"), "id", j.get("firmid"));
				out.add(obj("firmname", c == null ? "" : c.get("companyName"), "url", "".equals(j.get("joburl")) ? "http://www.backend.example/m/job/" + j.get("jobid") : j.get("joburl"), "firmid", j.get("firmid"), "jobname", j.get("jobname")));
			}
			return list("recruitlist", out);
		});
		s.register(INDEX, "Screen", p -> list("adlist", where(p.table("ads"), "type", 7)));
		s.register(INDEX, "SearchByProduct", p -> list("searchretlist", products(page(inShop(p, search(p.table("products"), p.s("keyWords"), "name", "title")), p.i("pageIndex"), p.i("pageSize")))));
		s.register(INDEX, "SearchByCompany", p -> list("searchcomlist", companies(page(search(p.table("companies"), p.s("keyWords"), "companyName", "intro"), p.i("pageIndex"), p.i("pageSize")), "logo")));
		s.register(INDEX, "SearchByPreferent", p -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : page(inShop(p, search(where(p.table("cards"), "isdown", "0"), p.s("keyWords"), "title")), p.i("pageIndex"), p.i("pageSize"))) {
				out.add(obj("id", c.get("id"), "firmid", c.get("firmid"), "name", c.get("title"), "usetype", c.get("usetype"), "money", c.get("money"),
						"rebate", c.get("rebate"), "frequency", c.get("frequency"), "starttime", c.get("starttime")));
			}
			return list("searchprelist", out, "datenow", now());
		});
		s.register(INDEX, "SearchByNew", p -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> n : page(inShop(p, search(p.table("companynews"), p.s("keyWords"), "title", "content")), p.i("pageIndex"), p.i("pageSize"))) {
				out.add(obj("id", n.get("id"), "firmid", n.get("firmid"), "name", n.get("title"), "createtime", n.get("time")));
			}
			return list("searchnewlist", out);
		});
		s.register(INDEX, "SearchByJob", p -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> j : page(inShop(p, search(p.table("jobs"), p.s("keyWords"), "jobname", "descrip")), p.i("pageIndex"), p.i("pageSize"))) {
				out.add(obj("jobsn", j.get("jobid"), "firmid", j.get("firmid"), "jobname", j.get("jobname"), "jobpeoplecount", j.get("peoplecount"), "url", j.get("joburl")));
			}
			return list("searchjoblist", out);
		});
		s.register("Shop/ProductType.asmx", "GetProductType", p -> list("typelist", p.table("producttypes")));
		s.register("Common/CommonConfig.asmx", "GetScanRedirectConfig", p -> obj("ret", "0", "scconfig", obj("liconfigs", p.table("scanconfig"))));
	}

	/** Only the given shop's rows when the search is inside a shop (companyId above 0). */
	private static List<Map<String, Object>> inShop(StubServer.Params p, List<Map<String, Object>> rows) {
		return p.i("companyId") > 0 ? where(rows, "firmid", p.i("companyId")) : rows;
	}

	private static List<Map<String, Object>> recoms(List<Map<String, Object>> products) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : products) {
			out.add(obj("id", g.get("goodsid"), "firmid", g.get("firmid"), "name", g.get("name"), "img", g.get("img"), "price", String.valueOf(g.get("price")), "url", ""));
		}
		return out;
	}

	private static List<Map<String, Object>> products(List<Map<String, Object>> products) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : products) {
			out.add(obj("goodsid", g.get("goodsid"), "firmid", g.get("firmid"), "name", g.get("name"), "img", g.get("img"), "price", String.valueOf(g.get("price"))));
		}
		return out;
	}

	/** Shops as the home lists show them; imageField is "logo" or "img" as the list's model names it. */
	private static List<Map<String, Object>> companies(List<Map<String, Object>> companies, String imageField) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : companies) {
			out.add(obj("firmid", c.get("id"), "name", c.get("companyName"), imageField, c.get("companylogo")));
		}
		return out;
	}
}
