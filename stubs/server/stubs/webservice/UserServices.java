package stubs.webservice;

import static stubs.webservice.Services.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The user centre: sign-in by WoShare token, person info, passwords and bindings, addresses,
 * favourites, messages to shops, resumes, visits, system messages and the user's prizes.
 */
class UserServices {
	static final String LOGIN = "User/LoginAndReg.asmx", PERSON = "User/Person.asmx", ADMIN = "v1.4.1/Admin.asmx",
			CODE = "User/VerifyCode.asmx", ADDRESS = "User/UserAddress.asmx", FAVORITE = "User/Favorite.asmx",
			ACCESS = "Shop/AccessCount.asmx", SYSMSG = "User/SystemMsg.asmx", MESSAGE = "User/Message.asmx",
			CANDIDATES = "User/Candidates.asmx", DRAW = "Lottery/User/User.asmx", ACTIVITY = "Activities/Activities.asmx";
	/** Wrong spend passwords in a row that lock the spend password. */
	static final int PAY_TRIES = 5;
	private static final Random random = new Random();

	static void register(StubServer s) {
		s.register(LOGIN, "GSLogin", p -> {
			Map<String, Object> u = null;
			for (Map<String, Object> r : p.table("users")) {
				if (!p.s("token").isEmpty() && (p.s("token").equals(r.get("token")) || p.s("token").equals(r.get("usercode")))) u = r;
			}
			return u == null ? fail("登录失败，用户不存在") : login(u, userRet(u), "登录成功");
		});
		s.register(LOGIN, "GetUserID", p -> {
			for (Map<String, Object> r : p.table("users")) {
				if (!p.s("username").isEmpty() && (p.s("username").equals(r.get("username")) || p.s("username").equals(r.get("mobile")))) {
					return login(r, "0", "");
				}
			}
			return fail("该用户不存在");
		});
		s.register(LOGIN, "CompanyRegUser", p -> {
			Map<String, Object> merchant = user(p, p.s("companyUserId"));
			if (merchant == null || !"-2".equals(userRet(merchant))) return fail("只有商家帐号可以创建用户");
			if (p.s("mobile").trim().isEmpty()) return fail("请输入手机号码");
			Map<String, Object> u = find(p.table("users"), "mobile", p.s("mobile").trim());
			if (u != null) return login(u, "0", "该用户已存在");
			List<Map<String, Object>> users = p.table("users");
			String id = String.valueOf(nextId(users, "userID")), code = "WS1" + String.format("%04d", Integer.parseInt(id));
			u = obj("userID", id, "userid", id, "username", p.s("mobile").trim(), "nickName", "", "nickname", "", "truename", "",
					"headimg", "", "mobile", p.s("mobile").trim(), "email", "", "usercode", code, "token", code,
					"usercodeing", "http://img.backend.example/upload/code_" + code + ".png", "usertype", 1,
					"powers", new ArrayList<Object>(), "pwd", String.format("%06d", random.nextInt(1000000)), "paypwd", "",
					"paylocked", 0, "sex", 0, "birth", "", "addr", "", "regtime", now());
			users.add(u);
			return login(u, "0", "注册成功");
		});

		s.register(PERSON, "GetPersonInfo", p -> {
			Map<String, Object> u = user(p, p.s("userid"));
			if (u == null) return fail("用户不存在");
			return obj("ret", userRet(u), "headimg", str(u.get("headimg")), "mobile", str(u.get("mobile")), "nickname", str(u.get("nickname")),
					"truename", str(u.get("truename")), "usercodeing", str(u.get("usercodeing")), "userid", str(u.get("userID")),
					"username", str(u.get("username")));
		});
		s.register(PERSON, "GetPersonImg", p -> {
			Map<String, Object> c = company(p, p.s("companyId"));
			return c == null ? fail("商家不存在") : obj("ret", "0", "info", obj("name", companyName(c)));
		});
		s.register(PERSON, "GetModel", p -> {
			Map<String, Object> u = user(p, p.s("userid"));
			if (u == null) return fail("用户不存在");
			return obj("ret", "0", "sex", str(u.get("sex")), "birth", str(u.get("birth")), "addr", str(u.get("addr")),
					"email", str(u.get("email")), "mobile", str(u.get("mobile")));
		});
		s.register(PERSON, "GSSavePersonInfo", p -> {
			Map<String, Object> u = user(p, p.s("id"));
			if (u == null) return fail("用户不存在");
			u.put("truename", p.s("name"));
			u.put("mobile", p.s("fphone"));
			u.put("sex", p.i("sex"));
			u.put("birth", p.s("birth"));
			u.put("addr", p.s("faddr"));
			if (!p.s("photo").isEmpty()) u.put("headimg", p.s("photo"));
			return ok("保存成功");
		});
		s.register(PERSON, "GSSavePersonNameCard", p -> {
			Map<String, Object> u = user(p, p.s("userid"));
			if (u == null) return fail("用户不存在");
			if (p.s("name").trim().isEmpty()) return fail("请输入姓名");
			u.put("truename", p.s("name").trim());
			return ok("保存成功");
		});

		s.register(ADMIN, "VerifyLgnCon", p -> {
			Map<String, Object> u = user(p, p.s("logicenti"));
			if (u == null) return bind("-1", "用户不存在");
			if (p.i("type") == 1) return p.s("value").equals(u.get("pwd")) ? bind("0", "验证成功") : bind("-1", "原密码错误");
			if (str(u.get("paypwd")).isEmpty()) return bind("-1", "您还未设置消费密码");
			int wrong = Integer.parseInt(str(u.get("paylocked")));
			if (wrong >= PAY_TRIES) return bind("-1", "该账号已被锁定，请联系客服");
			if (p.s("value").equals(u.get("paypwd"))) {
				u.put("paylocked", 0);
				return bind("0", "验证成功");
			}
			u.put("paylocked", ++wrong);
			return bind("-1", wrong >= PAY_TRIES ? "该账号已被锁定，请联系客服" : "消费密码错误，您还可以输入" + (PAY_TRIES - wrong) + "次");
		});
		s.register(ADMIN, "VerifyLgnConIsEmpty", p -> {
			Map<String, Object> u = user(p, p.s("userId"));
			if (u == null) return fail("用户不存在");
			boolean empty = str(u.get("1".equals(p.s("type")) ? "pwd" : "paypwd")).isEmpty();
			return obj("ret", empty ? "1" : "0", "msg", empty ? "未设置密码" : "已设置密码", "carsid", "");
		});
		s.register(ADMIN, "GSUpdateLgnCon", p -> {
			Map<String, Object> u = user(p, p.s("userId"));
			if (u == null) return bind("-1", "用户不存在");
			if (p.s("pwd").trim().isEmpty()) return bind("-1", "密码不能为空");
			if (p.i("type") == 2) {
				u.put("paypwd", p.s("pwd"));
				u.put("paylocked", 0);
			} else {
				u.put("pwd", p.s("pwd"));
			}
			return bind("0", "设置成功");
		});
		s.register(ADMIN, "GSBindUnBlund", p -> {
			Map<String, Object> u = user(p, p.s("userId"));
			if (u == null) return bind("-1", "用户不存在");
			String field = p.i("bindType") == 2 ? "email" : "mobile", what = p.i("bindType") == 2 ? "邮箱" : "手机";
			if (p.i("type") == 7) {
				u.put(field, "");
				return bind("0", "解除绑定" + what + "成功");
			}
			if (p.s("value").trim().isEmpty()) return bind("-1", "请输入" + what);
			if (!p.s("code").isEmpty() && takeCode(p, p.s("value"), p.s("code")) == null) return bind("-1", "验证码错误");
			u.put(field, p.s("value").trim());
			return bind("0", "绑定" + what + "成功");
		});
		s.register(ADMIN, "GSThirdBindUnBlund", p -> {
			Map<String, Object> u = user(p, p.s("logicentiid"));
			if (u == null) return bind("-1", "用户不存在");
			u.put("third" + p.i("bindType"), p.i("type") == 7 ? "" : p.s("thirdNum"));
			return bind("0", p.i("type") == 7 ? "解除绑定成功" : "绑定成功");
		});

		// code is the mobile (lgncon 1) or e-mail (lgncon 2) the new 6-digit code is sent to; the row is the SMS or mail
		s.register(CODE, "GenVerifyCode", p -> {
			if (p.s("code").trim().isEmpty()) return fail(p.i("lgncon") == 2 ? "请输入邮箱地址" : "请输入手机号码");
			p.table("verifycodes").add(obj("target", p.s("code").trim(), "lgncon", p.i("lgncon"), "busiid", p.s("busiId"), "type", p.i("type"),
					"code", String.valueOf(100000 + random.nextInt(900000)), "createtime", now()));
			return ok("验证码已发送");
		});
		s.register(CODE, "GSCheckCode", p -> takeCode(p, p.s("value"), p.s("curfcode")) != null ? ok("验证成功") : fail("验证码错误"));

		s.register(ShopServices.CART, "GetShopCarNum", p -> obj("num", String.valueOf(where(p.table("carts"), "userid", p.s("userid")).size())));

		s.register(ADDRESS, "GetAddressList", p -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : where(p.table("addresses"), "userid", p.s("userId"))) out.add(address(a));
			return obj("ret", out.isEmpty() ? "-1" : "0", "addrlist", out);
		});
		s.register(ADDRESS, "GetDefaultAddress", p -> {
			List<Map<String, Object>> mine = where(p.table("addresses"), "userid", p.s("userId"));
			List<Map<String, Object>> def = where(mine, "isdefault", 1);
			Map<String, Object> a = !def.isEmpty() ? def.get(0) : mine.isEmpty() ? null : mine.get(0);
			return obj("ret", a == null ? "-1" : "0", "address", a == null ? null : address(a));
		});
		s.register(ADDRESS, "AddAddress", p -> {
			if (user(p, p.s("userId")) == null) return fail("用户不存在");
			if (p.s("name").trim().isEmpty() || p.s("phone").trim().isEmpty() || p.s("address").trim().isEmpty()) return fail("请填写完整的收货信息");
			List<Map<String, Object>> rows = p.table("addresses");
			int id = nextId(rows, "id");
			rows.add(obj("id", id, "userid", p.s("userId"), "name", p.s("name").trim(), "phone", p.s("phone").trim(), "zipcode", p.s("postcode"),
					"provinceid", p.i("provinceid"), "cityid", p.i("cityid"), "area", p.s("areaid"), "sector", p.s("sector"),
					"addr", p.s("address").trim(), "email", p.s("email"), "isdefault", where(rows, "userid", p.s("userId")).isEmpty() ? 1 : 0));
			return obj("ret", "0", "msg", "添加成功", "ductid", String.valueOf(id), "status", "");
		});
		s.register(ADDRESS, "UpdateAddress", p -> {
			Map<String, Object> a = mine(p.table("addresses"), p.s("addrid"), p.s("userId"));
			if (a == null) return fail("地址不存在");
			if (p.s("name").trim().isEmpty() || p.s("phone").trim().isEmpty()) return fail("请填写完整的收货信息");
			a.put("name", p.s("name").trim());
			a.put("phone", p.s("phone").trim());
			a.put("zipcode", p.s("postcode"));
			a.put("provinceid", p.i("provinceid"));
			a.put("cityid", p.i("cityid"));
			a.put("area", p.s("areaid"));
			a.put("sector", p.s("sector"));
			a.put("email", p.s("email"));
			if (p.i("is_default") == 1) {
				for (Map<String, Object> o : where(p.table("addresses"), "userid", p.s("userId"))) o.put("isdefault", 0);
				a.put("isdefault", 1);
			}
			return ok("修改成功");
		});
		s.register(ADDRESS, "DelAddress", p -> {
			List<Map<String, Object>> rows = p.table("addresses");
			Map<String, Object> a = mine(rows, p.s("addrid"), p.s("userId"));
			if (a == null) return fail("地址不存在");
			rows.remove(a);
			List<Map<String, Object>> left = where(rows, "userid", p.s("userId"));
			if ("1".equals(str(a.get("isdefault"))) && !left.isEmpty()) left.get(0).put("isdefault", 1);
			return ok("删除成功");
		});

		s.register(FAVORITE, "SetFavorite", p -> {
			if (user(p, p.s("userid")) == null) return fail("请先登录");
			String type = p.s("type"), source = "3".equals(type) ? "1" : "";
			boolean removed = false;
			for (String id : p.s("ids").split(",")) {
				if (id.trim().isEmpty()) continue;
				Map<String, Object> f = favorite(p, type, id.trim(), source);
				if (f != null) {
					p.table("favorites").remove(f);
					removed = true;
				} else {
					List<Map<String, Object>> rows = p.table("favorites");
					rows.add(obj("id", nextId(rows, "id"), "userid", p.s("userid"), "type", type, "favid", id.trim(), "sourcetype", source, "addtime", now()));
				}
			}
			String what = "1".equals(type) ? "收藏" : "关注";
			return ok(removed ? "取消" + what + "成功" : what + "成功");
		});
		s.register(FAVORITE, "SetFavorites", p -> {
			int n = 0;
			for (String item : p.s("ids").split(",")) {
				String[] st = item.split("\\|");
				Map<String, Object> f = st.length == 2 ? favorite(p, "3", st[1], st[0]) : null;
				if (f != null && p.table("favorites").remove(f)) n++;
			}
			return n == 0 ? fail("请选择要取消的收藏") : ok("取消收藏成功");
		});
		s.register(FAVORITE, "IsFav", p -> obj("ret", "0", "isfocus", favorite(p, "3", p.s("id"), p.s("lt")) == null ? "0" : "1"));
		s.register(FAVORITE, "EventFavorite", p -> {
			int type = p.i("type");
			String kind = type >= 3 ? "3" : String.valueOf(type), source = type == 3 ? "2" : type == 4 ? "1" : "";
			List<Map<String, Object>> favs = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : where(p.table("favorites"), "userid", p.s("userid"))) {
				if (kind.equals(str(f.get("type"))) && source.equals(str(f.get("sourcetype")))) favs.add(0, f);
			}
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : favs) {
				Map<String, Object> e = eventInfo(p, type, str(f.get("favid")));
				if (e != null && (p.s("keyword").isEmpty() || str(e.get("title")).contains(p.s("keyword")))) out.add(e);
			}
			return list("list", page(out, p.i("pageIndex"), p.i("pageSize")));
		});

		s.register(ACCESS, "UpdateVisitCount", p -> {
			List<Map<String, Object>> visits = p.table("visits");
			visits.add(obj("id", nextId(visits, "id"), "type", p.i("facetype"), "objid", p.i("id"), "userid", p.i("userId"), "createtime", now()));
			String[] tables = { "", "", "", "companies", "activities", "lotteries", "cards", "news", "ads", "units", "members" };
			if (p.i("facetype") > 0 && p.i("facetype") < tables.length && !tables[p.i("facetype")].isEmpty()) {
				Map<String, Object> row = find(p.table(tables[p.i("facetype")]), "id", p.i("id"));
				if (row != null && row.containsKey("accesscount")) {
					int n = (int) num(row.get("accesscount")) + 1;
					row.put("accesscount", row.get("accesscount") instanceof Number ? (Object) n : String.valueOf(n));
				}
			}
			return ok("");
		});
		s.register(SYSMSG, "UpdateSystemMsg", p -> {
			Map<String, Object> m = find(p.table("systemmsgs"), "id", p.s("id"));
			if (m == null || !p.s("userId").equals(str(m.get("userid")))) return fail("消息不存在");
			m.put("isread", 1);
			return ok("已读");
		});
		s.register(MESSAGE, "AddMessage", p -> {
			if (company(p, p.s("companyId")) == null) return fail("商家不存在");
			if (p.s("content").trim().isEmpty()) return fail("请输入留言内容");
			List<Map<String, Object>> rows = p.table("messages");
			rows.add(obj("id", nextId(rows, "id"), "userid", p.s("userId"), "companyid", p.s("companyId"), "name", p.s("name"), "phone", p.s("phone"),
					"mobile", p.s("mobile"), "email", p.s("email"), "content", p.s("content").trim(), "createtime", now(), "reply", ""));
			return ok("留言成功");
		});
		s.register(CANDIDATES, "SubmitResume", p -> {
			if (user(p, p.s("userid")) == null) return fail("请先登录");
			if (find(p.table("jobs"), "jobid", p.s("jobid")) == null) return fail("该职位不存在");
			List<Map<String, Object>> rows = p.table("resumes");
			for (Map<String, Object> r : where(rows, "jobid", p.s("jobid"))) {
				if (p.s("userid").equals(r.get("userid"))) return fail("您已投递过该职位");
			}
			rows.add(obj("id", nextId(rows, "id"), "userid", p.s("userid"), "jobid", p.s("jobid"), "createtime", now()));
			return ok("简历投递成功");
		});
		s.register(ACTIVITY, "GetActiveDetails", p -> {
			Map<String, Object> d = find(p.table("lotteries"), "id", p.i("id"));
			return d == null ? fail("该抽奖不存在") : obj("ret", "0", "msg", "", "info", obj("remark", str(d.get("content"))));
		});
		s.register(DRAW, "GetActive", p -> {
			Map<String, Object> d = find(p.table("lotteries"), "id", p.s("id"));
			if (d == null) return fail("该抽奖不存在");
			List<Map<String, Object>> awards = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : (List<Map<String, Object>>) d.get("awards")) {
				awards.add(obj("id", str(a.get("id")), "grade", str(a.get("grade")), "name", str(a.get("name")), "count", str(a.get("count"))));
			}
			return obj("ret", "0", "info", obj("title", str(d.get("title")), "cover", str(d.get("faceimage")), "firmid", str(d.get("companyid")),
					"companyname", companyName(company(p, d.get("companyid"))), "datefrom", str(d.get("startdate")), "dateto", str(d.get("enddate")),
					"datenow", now(), "status", str(d.get("status")), "whyout", str(d.get("whyout")), "awards", awards));
		});
		s.register(DRAW, "GetMyWin", p -> {
			List<Map<String, Object>> wins = where(p.table("winners"), "userid", p.s("userid"));
			wins.sort((a, b) -> str(b.get("wintime")).compareTo(str(a.get("wintime"))));
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> w : wins) {
				Map<String, Object> d = find(p.table("lotteries"), "id", w.get("drawid")), a = award(d, w);
				if (a == null) continue;
				out.add(obj("pid", str(w.get("cjpid")), "title", str(d.get("title")), "cover", str(d.get("faceimage")), "level", str(a.get("grade")),
						"name", str(a.get("name")), "logistics", str(w.get("logistics")), "logisticscode", str(w.get("logisticscode")),
						"enlogistics", str(w.get("enlogistics"))));
			}
			return list("list", page(out, p.i("pageIndex"), p.i("pageSize")));
		});
		s.register(DRAW, "GetMyWinDetail", p -> {
			Map<String, Object> w = find(p.table("winners"), "cjpid", p.s("pid"));
			Map<String, Object> d = w == null ? null : find(p.table("lotteries"), "id", w.get("drawid")), a = award(d, w);
			if (a == null) return fail("中奖记录不存在");
			return obj("ret", "0", "msg", "", "id", str(d.get("id")), "comid", str(d.get("companyid")), "title", str(d.get("title")),
					"level", str(a.get("grade")), "name", str(a.get("name")), "starttime", str(d.get("startdate")), "endtime", str(d.get("enddate")),
					"status", str(d.get("status")), "reason", str(d.get("whyout")), "sysdate", now(), "logistics", str(w.get("logistics")),
					"logisticscode", str(w.get("logisticscode")), "enlogistics", str(w.get("enlogistics")));
		});
		s.register(DRAW, "GetWinnersByItem", p -> {
			List<String> names = new ArrayList<String>();
			for (Map<String, Object> w : where(p.table("winners"), "awardid", p.s("awardid"))) {
				if (!str(w.get("username")).isEmpty()) names.add(str(w.get("username")));
			}
			return obj("ret", names.isEmpty() ? "-1" : "0", "list", names);
		});
		s.register(DRAW, "GetLotteryList", p -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> w : where(p.table("winners"), "userid", p.s("userId"))) {
				Map<String, Object> d = find(p.table("lotteries"), "id", w.get("drawid"));
				if (d != null && !out.contains(d) && (p.i("lotteryType") == 0 || p.s("lotteryType").equals(str(d.get("type"))))) out.add(d);
			}
			return list("list", page(out, p.i("pageIndex"), 10));
		});
	}

	static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	static double num(Object o) {
		try {
			return Double.parseDouble(str(o).replace(",", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The first non-empty of the fields, as text. */
	static String field(Map<String, Object> row, String... names) {
		for (String n : names) {
			if (row != null && !str(row.get(n)).isEmpty()) return str(row.get(n));
		}
		return "";
	}

	static Map<String, Object> user(StubServer.Params p, String id) {
		return id.isEmpty() ? null : find(p.table("users"), "userID", id);
	}

	/** ret "0" for an ordinary user, "-2" for a merchant. */
	static String userRet(Map<String, Object> u) {
		return "2".equals(str(u.get("usertype"))) ? "-2" : "0";
	}

	static Map<String, Object> company(StubServer.Params p, Object id) {
		return find(p.table("companies"), "id", id);
	}

	static String companyName(Map<String, Object> c) {
		return field(c, "companyName", "name");
	}

	/** The shop the merchant runs, whose id is his user id, or null. */
	static Map<String, Object> merchantCompany(StubServer.Params p, String userId) {
		return userId.isEmpty() ? null : company(p, userId);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> award(Map<String, Object> d, Map<String, Object> w) {
		return d == null ? null : find((List<Map<String, Object>>) d.get("awards"), "id", w.get("awardid"));
	}

	@SuppressWarnings("unchecked")
	private static boolean inCategory(Object tree, String id) {
		if (!(tree instanceof List)) return false;
		for (Map<String, Object> c : (List<Map<String, Object>>) tree) {
			if (id.equals(str(c.get("id"))) || inCategory(c.get("subcategory"), id)) return true;
		}
		return false;
	}

	private static Map<String, Object> login(Map<String, Object> u, String ret, String msg) {
		return obj("ret", ret, "msg", msg, "userid", str(u.get("userID")), "username", str(u.get("username")), "nickname", str(u.get("nickname")),
				"truename", str(u.get("truename")), "headimg", str(u.get("headimg")), "powers", u.get("powers"));
	}

	private static Map<String, Object> bind(String ret, String msg) {
		return obj("ret", ret, "msg", msg, "bind", "");
	}

	private static Map<String, Object> takeCode(StubServer.Params p, String target, String code) {
		for (Map<String, Object> c : where(p.table("verifycodes"), "code", code)) {
			if (target.trim().equals(c.get("target"))) {
				p.table("verifycodes").remove(c);
				return c;
			}
		}
		return null;
	}

	private static Map<String, Object> address(Map<String, Object> a) {
		return obj("id", str(a.get("id")), "name", str(a.get("name")), "phone", str(a.get("phone")), "zipcode", str(a.get("zipcode")),
				"area", str(a.get("area")), "addr", str(a.get("addr")));
	}

	private static Map<String, Object> mine(List<Map<String, Object>> rows, String id, String userId) {
		Map<String, Object> r = find(rows, "id", id);
		return r != null && userId.equals(str(r.get("userid"))) ? r : null;
	}

	/** The user's favourite of that kind (1 product, 2 shop, 3 event of source 1 lottery / 2 activity). */
	static Map<String, Object> favorite(StubServer.Params p, String type, String id, String source) {
		for (Map<String, Object> f : where(p.table("favorites"), "userid", p.s("userid"))) {
			if (type.equals(str(f.get("type"))) && id.equals(str(f.get("favid"))) && source.equals(str(f.get("sourcetype")))) return f;
		}
		return null;
	}

	/** One favourite as the list shows it: 1 product, 2 shop, 3 activity, 4 lottery; null when it is gone. */
	private static Map<String, Object> eventInfo(StubServer.Params p, int type, String id) {
		if (type == 1) {
			Map<String, Object> g = find(p.table("products"), "id", id);
			if (g == null || (p.i("typeid") != 0 && p.i("typeid") != (int) num(g.get("typeid")))) return null;
			return obj("id", id, "firmid", str(g.get("firmid")), "title", str(g.get("name")), "faceimg", str(g.get("img")), "other", str(g.get("price")),
					"murl", "", "sourcetype", "");
		}
		if (type == 2) {
			Map<String, Object> c = company(p, id);
			if (c == null || (p.i("typeid") != 0 && !inCategory(c.get("category"), p.s("typeid")))) return null;
			int visits = 0;
			for (Map<String, Object> v : where(p.table("visits"), "type", 3)) visits += id.equals(str(v.get("objid"))) ? 1 : 0;
			return obj("id", id, "firmid", id, "title", companyName(c), "faceimg", str(c.get("companylogo")),
					"other", String.valueOf((int) num(c.get("accesscount")) + visits), "murl", "", "sourcetype", "");
		}
		Map<String, Object> e = find(p.table(type == 3 ? "activities" : "lotteries"), "id", id);
		if (e == null) return null;
		return obj("id", id, "firmid", str(e.get("companyid")), "title", str(e.get("title")), "faceimg", str(e.get("faceimage")),
				"other", e.get("startdate") + " 至 " + e.get("enddate"), "murl", str(e.get("murl")), "sourcetype", type == 3 ? "2" : "1");
	}
}
