/*
 * Registers activity and lottery handlers on the StubServer over the activities, lotteries,
 * lotterydraws, winners, params and logistics tables. A winner row's status goes from 0 when Prize
 * creates it, to 1 after Perfect stores the delivery details, to 2 after Dispatch, and to 3 after
 * AcceptingAward. Prize records one draw for each user id, or for each device token when there is
 * no user id, and adds one to pcount. It then calls draw, which wins with winrate percent odds
 * while prizes remain, each prize weighted by how many are left. Perfect treats a win as lapsed
 * once the LotteryFillOut minutes have passed, 30 when that parameter is absent.
 */
package stubs.webservice;

import static stubs.webservice.CompanyServices.*;
import static stubs.webservice.Services.*;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Activities/Activities.asmx and Lottery/*: merchant activities and lotteries, the draw, winners,
 * claiming a prize within the LotteryFillOut minutes, and the merchant's dispatch of prizes.
 */
class EventServices {
	static final String ACT = "Activities/Activities.asmx", COMPANY = "Lottery/Company/Index.asmx", USER = "Lottery/User/User.asmx",
			EXHIBIT = "Lottery/Company/Exhibit.asmx", FILLOUT = "Lottery/Admin/FillOut.asmx";
	private static final Random random = new Random();

	static void register(StubServer s) {
		s.register(ACT, "GetActivityList", p -> list("list", page(events(p, "activities", p.s("companyID"), p.s("status")), p.i("pageIndex"), p.i("pageSize"))));
		s.register(ACT, "GetLotteryList", p -> list("list", page(events(p, "lotteries", p.s("cpyid"), p.s("status")), p.i("pageIndex"), p.i("pageSize"))));
		s.register(ACT, "GetActivitiesList", p -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> r : events(p, "activities", p.s("companyID"), "1")) {
				if (str(r.get("startdate")).compareTo(p.s("startDate")) >= 0) rows.add(r);
			}
			return list("list", page(rows, 1, p.i("size")));
		});
		s.register(ACT, "GetActivities", p -> {
			Map<String, Object> r = find(p.table("activities"), "id", p.s("id"));
			return r == null ? fail("活动不存在") : obj("ret", "0", "info", obj("companyid", r.get("companyid"), "title", r.get("title"),
					"faceimg", r.get("faceimage"), "murl", r.get("murl"), "startdate", r.get("startdate"), "enddate", r.get("enddate"),
					"publishdate", r.get("publishdate"), "status", r.get("status"), "downreason", r.get("downreason"), "interestcount", r.get("interestcount")));
		});

		s.register(COMPANY, "GetActiveDetail", p -> {
			Map<String, Object> r = find(p.table("lotteries"), "id", p.i("id"));
			return r == null ? fail("抽奖活动不存在") : obj("ret", "0", "msg", "", "info", obj("title", r.get("title"), "datefrom", r.get("startdate"),
					"dateto", r.get("enddate"), "datenow", today(), "pcount", r.get("pcount"), "status", r.get("status"), "whyout", r.get("whyout"),
					"awards", r.get("awards")));
		});
		s.register(COMPANY, "GetLogisticsConfig", p -> companyOf(p, p.i("cId")).isEmpty()
				? obj("ret", "-1", "msg", "商家不存在", "list", new ArrayList<Object>()) : list("list", p.table("logistics"), "msg", ""));
		s.register(COMPANY, "GetWinnersByItem", p -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> w : where(p.table("winners"), "awardid", p.i("itemId"))) {
				if (!"0".equals(w.get("status"))) rows.add(w);
			}
			return list("list", rows);
		});
		s.register(COMPANY, "Dispatch", p -> {
			Map<String, Object> w = find(p.table("winners"), "cjpid", p.i("winnerId"));
			if (w == null) return fail("中奖记录不存在");
			if (!"1".equals(w.get("status"))) return fail("该奖品不能派发");
			if (p.s("logistics").trim().isEmpty() || p.s("logisticscode").trim().isEmpty()) return fail("请选择快递公司并填写快递单号");
			w.put("logistics", p.s("logistics").trim());
			w.put("enlogistics", p.s("enlogistics"));
			w.put("logisticscode", p.s("logisticscode").trim());
			w.put("status", "2");
			return ok("派发成功");
		});

		s.register(USER, "Prize", p -> {
			Map<String, Object> lot = find(p.table("lotteries"), "id", p.s("drawId"));
			if (lot == null) return fail("抽奖活动不存在");
			String day = today();
			String why = !"1".equals(lot.get("status")) ? "该抽奖活动已下架" : day.compareTo(str(lot.get("startdate"))) < 0 ? "抽奖活动尚未开始"
					: day.compareTo(str(lot.get("enddate"))) > 0 ? "抽奖活动已结束" : null;
			List<Map<String, Object>> draws = p.table("lotterydraws");
			for (Map<String, Object> d : where(draws, "drawid", lot.get("id"))) {
				if (p.s("userId").isEmpty() ? p.s("devToken").equals(d.get("devtoken")) : p.s("userId").equals(d.get("userid"))) why = "您已参与过本次抽奖";
			}
			if (why != null) return obj("ret", "-2", "msg", why);
			draws.add(obj("drawid", lot.get("id"), "userid", p.s("userId"), "devtoken", p.s("devToken"), "time", now()));
			lot.put("pcount", String.valueOf(Integer.parseInt(str(lot.get("pcount"))) + 1));
			Map<String, Object> award = draw(p, lot);
			if (award == null) return obj("ret", "0", "msg", "很遗憾，没有中奖", "info", obj("iswin", "0", "level", "", "name", "", "pid", "", "awardimage", ""));
			List<Map<String, Object>> winners = p.table("winners");
			String pid = String.valueOf(nextId(winners, "cjpid"));
			winners.add(obj("cjpid", pid, "drawid", lot.get("id"), "awardid", award.get("id"), "userid", p.s("userId"), "devtoken", p.s("devToken"),
					"username", str(nick(p, p.s("userId"))), "name", "", "contactway", "", "harvestaddress", "", "postcode", "", "status", "0",
					"logistics", "", "enlogistics", "", "logisticscode", "", "wintime", now()));
			return obj("ret", "0", "msg", "恭喜您中奖了", "info", obj("iswin", "1", "level", award.get("grade"), "name", award.get("name"), "pid", pid,
					"awardimage", award.get("awardimage")));
		});
		s.register(USER, "IsWinner", p -> {
			Map<String, Object> won = null;
			for (Map<String, Object> w : where(where(p.table("winners"), "drawid", p.i("drawId")), "status", "0")) {
				if (p.i("userId") == 0 ? p.s("devToken").equals(w.get("devtoken")) : p.s("userId").equals(w.get("userid"))) won = w;
			}
			if (won == null) return obj("ret", "0", "status", "0", "info", obj("iswinner", "0", "level", "", "name", "", "number", "", "awardimage", ""));
			Map<String, Object> award = award(p, won);
			return obj("ret", "0", "status", expired(p, won) ? "1" : "0", "info", obj("iswinner", "1", "level", award.get("grade"),
					"name", award.get("name"), "number", won.get("cjpid"), "awardimage", award.get("awardimage")));
		});
		s.register(USER, "RelatedAward", p -> {
			Map<String, Object> w = find(p.table("winners"), "cjpid", p.i("pid"));
			if (w == null) return fail("中奖记录不存在");
			if (!str(w.get("userid")).isEmpty() && !p.s("userId").equals(w.get("userid"))) return fail("该奖品已被其他用户领取");
			if (user(p, p.s("userId")) == null) return fail("用户不存在");
			for (Map<String, Object> d : where(p.table("lotterydraws"), "drawid", w.get("drawid"))) {
				if (str(d.get("userid")).isEmpty() && str(w.get("devtoken")).equals(d.get("devtoken"))) d.put("userid", p.s("userId"));
			}
			w.put("userid", p.s("userId"));
			w.put("username", nick(p, p.s("userId")));
			return obj("ret", "0", "msg", "关联成功", "status", w.get("status"));
		});
		s.register(USER, "AcceptingAward", p -> {
			Map<String, Object> w = find(p.table("winners"), "cjpid", p.s("typeId"));
			if (w == null) return fail("中奖记录不存在");
			if (!"2".equals(w.get("status"))) return fail("奖品尚未派发");
			w.put("status", "3");
			return ok("已确认收到奖品");
		});
		s.register(FILLOUT, "Perfect", p -> {
			Map<String, Object> w = find(p.table("winners"), "cjpid", p.i("id"));
			String why = w == null ? "中奖记录不存在" : !"0".equals(w.get("status")) ? "您已完善过领奖资料" : expired(p, w) ? "已超过领奖时间，奖品无效"
					: p.s("name").trim().isEmpty() || p.s("tel").trim().isEmpty() || p.s("address").trim().isEmpty() ? "请填写收货人、电话和地址" : null;
			if (why != null) return obj("ret", "-1", "status", "-1", "msg", why);
			w.put("name", p.s("name").trim());
			w.put("contactway", p.s("tel").trim());
			w.put("harvestaddress", p.s("address").trim());
			w.put("postcode", p.s("zipcode").trim());
			w.put("status", "1");
			return obj("ret", "0", "status", "1", "msg", "资料提交成功，请等待商家派发奖品");
		});
		s.register(EXHIBIT, "GetLotteryList", p -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> r : events(p, "lotteries", p.s("cpyid"), "1")) {
				if (!p.s("activityid").equals(r.get("id"))) rows.add(r);
			}
			return list("list", page(rows, 1, p.i("size")));
		});
	}

	/** Status "2" is the merchant's own list (all states; the id is the merchant's user id); otherwise the shop's (or every shop's) running or coming ones. */
	private static List<Map<String, Object>> events(StubServer.Params p, String table, String id, String status) {
		boolean own = "2".equals(status);
		String cid = own ? companyOf(p, id) : id;
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : cid.isEmpty() && !own ? p.table(table) : where(p.table(table), "companyid", cid)) {
			if (own || "1".equals(r.get("status")) && today().compareTo(str(r.get("enddate"))) <= 0) rows.add(r);
		}
		Collections.sort(rows, (a, b) -> str(b.get("startdate")).compareTo(str(a.get("startdate"))));
		return rows;
	}

	/** Wins with the lottery's winrate (percent) while prizes are left, each left prize weighing by how many remain. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> draw(StubServer.Params p, Map<String, Object> lot) {
		List<Map<String, Object>> awards = (List<Map<String, Object>>) lot.get("awards");
		int[] left = new int[awards.size()];
		int total = 0;
		for (int i = 0; i < left.length; i++) {
			left[i] = Math.max(0, Integer.parseInt(str(awards.get(i).get("count"))) - where(p.table("winners"), "awardid", awards.get(i).get("id")).size());
			total += left[i];
		}
		if (total == 0 || random.nextInt(100) >= Integer.parseInt(str(lot.get("winrate")))) return null;
		int n = random.nextInt(total);
		for (int i = 0; i < left.length; i++) {
			if ((n -= left[i]) < 0) return awards.get(i);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> award(StubServer.Params p, Map<String, Object> winner) {
		Map<String, Object> lot = find(p.table("lotteries"), "id", winner.get("drawid"));
		return find((List<Map<String, Object>>) lot.get("awards"), "id", winner.get("awardid"));
	}

	/** An unclaimed win lapses LotteryFillOut minutes after the draw. */
	private static boolean expired(StubServer.Params p, Map<String, Object> winner) throws Exception {
		Map<String, Object> limit = find(p.table("params"), "type", "LotteryFillOut");
		long minutes = limit == null ? 30 : Long.parseLong(str(limit.get("value")));
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return System.currentTimeMillis() - f.parse(str(winner.get("wintime"))).getTime() > minutes * 60000;
	}

	private static String nick(StubServer.Params p, String userId) {
		Map<String, Object> u = user(p, userId);
		return u == null ? "" : str(u.get("nickname"));
	}
}
