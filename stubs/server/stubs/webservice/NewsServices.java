package stubs.webservice;

import static stubs.webservice.Services.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** JZST/News.asmx, JZST/NewsType.asmx and JZST/Index.asmx: the Shantou news, reviews, likes and ads. */
class NewsServices {
	static final String NEWS = "JZST/News.asmx", TYPES = "JZST/NewsType.asmx", INDEX = "JZST/Index.asmx";

	static void register(StubServer s) {
		s.register(NEWS, "GetNewsListByType", p -> list("list", page(where(p.table("news"), "typeid", p.i("type")), p.i("pageIndex"), p.i("size"))));
		s.register(NEWS, "GetNewsByType", p -> list("newslist", page(where(p.table("news"), "typeid", p.i("type")), p.i("page"), p.i("size"))));
		s.register(NEWS, "GetNewsSearch", p -> {
			List<Map<String, Object>> rows = search(p.table("news"), p.s("keyword"), "title", "content");
			if (p.i("typeId") != 0) rows = where(rows, "typeid", p.i("typeId"));
			return list("list", page(rows, p.i("page"), p.i("pageSize")));
		});
		s.register(NEWS, "GetNewsListByDepartMent", p -> list("list", page(where(p.table("news"), "firmid", p.i("cpyid")), p.i("page"), p.i("size"))));
		s.register(NEWS, "GetNewsInfo", p -> find(p.table("news"), "id", p.i("id")));
		s.register(NEWS, "TheNewBySize", p -> list("recomlist", page(p.table("recommend"), 1, p.i("size"))));
		s.register(NEWS, "GetReviewList", p -> {
			List<Map<String, Object>> rows = where(where(p.table("reviews"), "newsid", p.i("id")), "typeid", p.i("type"));
			return list("list", page(rows, p.i("page"), p.i("size")));
		});
		s.register(NEWS, "SendReview", p -> {
			Map<String, Object> news = find(p.table("news"), "id", p.i("id"));
			Map<String, Object> user = find(p.table("users"), "userID", p.s("userId"));
			if (news == null || user == null || p.s("content").trim().isEmpty()) return fail("评论失败");
			List<Map<String, Object>> reviews = p.table("reviews");
			reviews.add(0, obj("id", nextId(reviews, "id"), "newsid", p.i("id"), "typeid", p.i("typeid"), "content", p.s("content"),
					"username", user.get("nickName"), "headimg", user.get("headimg"), "createtime", now()));
			news.put("reviewcount", String.valueOf(Integer.parseInt(String.valueOf(news.get("reviewcount"))) + 1));
			return ok("评论成功");
		});
		s.register(NEWS, "IsSupport", p -> supported(p) == null ? fail("未点赞") : ok("您已经点过赞了"));
		s.register(NEWS, "Support", p -> {
			if (supported(p) != null) return fail("您已经点过赞了");
			p.table("supports").add(obj("newsid", p.i("cid"), "uid", p.s("uid"), "typeid", p.i("type")));
			Map<String, Object> news = find(p.table("news"), "id", p.i("cid"));
			if (news != null) news.put("supportcount", String.valueOf(Integer.parseInt(String.valueOf(news.get("supportcount"))) + 1));
			return ok("点赞成功");
		});
		s.register(TYPES, "GetNewsType", p -> {
			List<Map<String, Object>> types = where(p.table("newstypes"), "parentid", p.i("cpyid"));
			for (Map<String, Object> t : types) {
				t.put("newscount", String.valueOf(where(p.table("news"), "typeid", t.get("id")).size()));
			}
			return list("list", types);
		});
		s.register(TYPES, "GetDepartList", p -> list("list", page(p.table("departs"), 1, p.i("size"))));
		s.register(INDEX, "GetIndexProduct", p -> list("recomlist", p.table("recommend")));
		s.register(INDEX, "GetProductByType", p -> list("list", page(where(p.table("recommend"), "typeid", p.i("type")), 1, p.i("size"))));
		s.register(INDEX, "Screen", p -> list("adlist", where(p.table("ads"), "type", 1)));
		s.register(INDEX, "ADScreen", p -> list("adlist", where(p.table("ads"), "type", p.i("type"))));
	}

	private static Map<String, Object> supported(StubServer.Params p) {
		for (Map<String, Object> r : where(p.table("supports"), "newsid", p.i("cid"))) {
			if (p.s("uid").equals(r.get("uid"))) return r;
		}
		return null;
	}
}
