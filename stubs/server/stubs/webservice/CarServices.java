package stubs.webservice;

import static stubs.webservice.CompanyServices.*;
import static stubs.webservice.Services.*;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Cars/* and v1.21/*: cars of merchants and owners, plates, car models, attention, authorisation,
 * service registration, service logs and records (servicetype 1 服务, 2 保养, 3 维修, 4 保险) and
 * their reviews and follow-up visits. A merchant is named by its user id, which is its shop's id.
 */
class CarServices {
	static final String CARS = "Cars/Cars.asmx", SYS = "Cars/SystemParam.asmx", ATT = "Cars/CarAttention.asmx", REVIEW = "Cars/CarReview.asmx",
			REVIEW_NEW = "v1.21/CarReview.asmx", LOG = "v1.21/CarServiceLog.asmx", SERVICE = "Cars/CarService.asmx";
	private static final Random random = new Random();

	static void register(StubServer s) {
		s.register(SYS, "GetVersion", p -> {
			Map<String, Object> r = find(p.table("carconfig"), "name", p.s("name"));
			return obj("version", r == null ? "" : r.get("version"));
		});
		s.register(SYS, "GetCarArea", p -> areas(p, "1"));
		s.register(SYS, "GetCarArea_Last", p -> areas(p, "2"));
		s.register(SYS, "GetServices", p -> list("list", p.table("carserviceitems"), "msg", ""));

		s.register(CARS, "GetMyCarList", p -> myCars(p, p.s("userId")));
		s.register(CARS, "GetCarInfoList", p -> myCars(p, p.s("userId")));
		s.register(CARS, "CheckCarCode", p -> plateTaken(p, p.s("areaId"), p.s("carCode")) ? fail("该车牌号已被绑定") : ok("该车牌号可以使用"));
		s.register(CARS, "GetCarModels", p -> {
			List<Map<String, Object>> brands = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> b : where(p.table("carmodels"), "parentid", "0")) {
				brands.add(obj("id", b.get("id"), "name", b.get("name"), "letter", b.get("letter"), "list", models(p, b.get("id"))));
			}
			return list("list", brands);
		});
		s.register(CARS, "GetCarModelsByParentID", p -> list("list", models(p, p.s("parentId"))));
		s.register(CARS, "AddCarInfo", p -> {
			String cid = companyOf(p, p.s("companyID"));
			Map<String, Object> area = find(p.table("carareas"), "id", p.s("area"));
			String last = "0".equals(p.s("carAreaLast")) ? "" : p.s("carAreaLast");
			Map<String, Object> lastArea = find(p.table("carareas"), "id", last);
			String why = cid.isEmpty() ? "商家不存在" : p.s("carCode").isEmpty() || area == null ? "请输入车牌号码"
					: p.s("brandID").isEmpty() || p.s("modelsID").isEmpty() ? "请选择车型" : plateTaken(p, p.s("area"), p.s("carCode") + p.s("carAreaLast")) ? "该车牌号已被绑定" : null;
			if (why != null) return fail(why);
			StringBuilder model = new StringBuilder();
			for (String id : new String[] { p.s("brandID"), p.s("seriesID"), p.s("modelsID") }) {
				Map<String, Object> m = find(p.table("carmodels"), "id", id);
				if (m != null) model.append(m.get("name")).append(' ');
			}
			List<Map<String, Object>> cars = p.table("cars");
			String id = String.valueOf(nextId(cars, "id"));
			String code;
			do {
				code = String.valueOf(10000000 + random.nextInt(90000000));
			} while (find(cars, "attentioncode", code) != null);
			List<String> auth = new ArrayList<String>();
			auth.add(cid);
			cars.add(obj("id", id, "companyid", cid, "userid", "", "carcode", str(area.get("area")) + p.s("carCode") + (lastArea == null ? "" : str(lastArea.get("area"))),
					"areaid", p.s("area"), "carnumber", p.s("carCode"), "lastareaid", p.s("carAreaLast"), "carimg", "", "brandid", p.s("brandID"),
					"seriesid", p.s("seriesID"), "modelsid", p.s("modelsID"), "ccid", p.s("ccid"), "ccname", p.s("ccName"), "pvareaid", p.s("pvareaID"),
					"pvareaname", p.s("pvareaName"), "carmodel", (model + p.s("ccName")).trim(), "brandmodels", p.s("brandModels"), "buydate", p.s("buyDate"),
					"usetype", p.s("useType"), "mileage", p.s("mileage"), "carsign", p.s("carSign"), "enginecode", p.s("engineCode"),
					"yearcheckdate", p.s("yearCheckDate"), "nextmaintaindate", "", "nextinsurancedate", "", "remark", p.s("remark"),
					"attentioncode", code, "authcompanies", auth, "createtime", now()));
			return obj("ret", "0", "msg", "添加成功", "info", obj("id", id, "ownername", ""));
		});
		s.register(CARS, "GetCarInfoModel", p -> {
			Map<String, Object> car = find(p.table("cars"), "id", p.s("carid"));
			if (car == null) return fail("车辆不存在");
			String cid = companyOf(p, p.s("cpyid"));
			Map<String, Object> owner = user(p, car.get("userid"));
			String check = str(car.get("yearcheckdate"));
			return obj("ret", "0", "msg", "", "info", obj("carcode", car.get("carcode"), "carimg", car.get("carimg"), "carmodel", car.get("carmodel"),
					"brandmodels", car.get("brandmodels"), "authorize", authorized(car, cid) ? "是" : "否", "isservice", open(p, car, cid) == null ? "1" : "0",
					"username", ownerName(p, car, cid), "mobile", owner == null ? "" : owner.get("mobile"), "buydate", car.get("buydate"),
					"usetype", useType(car), "enginecode", car.get("enginecode"), "carsign", car.get("carsign"), "mileage", car.get("mileage"),
					"yearcheckdate", check, "yearcheckdatewarn", !check.isEmpty() && check.compareTo(daysLater(30)) <= 0 ? "1" : "0",
					"attentioncode", car.get("attentioncode"), "remark", car.get("remark")));
		});
		s.register(CARS, "AddCarOwner", p -> {
			Map<String, Object> car = find(p.table("cars"), "id", p.s("carId"));
			Map<String, Object> u = user(p, p.s("userId"));
			if (car == null) return fail("车辆不存在");
			if (u == null) return fail("用户不存在");
			if (!str(car.get("userid")).isEmpty() && !p.s("userId").equals(car.get("userid"))) return fail("该车辆已绑定其他车主");
			car.put("userid", p.s("userId"));
			return obj("ret", "0", "msg", "绑定成功", "info", obj("id", car.get("id"), "ownername", str(u.get("truename"))));
		});
		s.register(CARS, "GetCarByUser", p -> companyCars(p, where(p.table("cars"), "userid", p.s("userid")), "", 0, 0));
		s.register(CARS, "GetCarSearch", p -> companyCars(p, search(p.table("cars"), p.s("carCode"), "carcode"), "", 0, 0));
		s.register(CARS, "GetComCar", p -> companyCars(p, where(p.table("cars"), "companyid", companyOf(p, p.s("cid"))), "", p.i("pageIndex"), p.i("pageSize")));
		s.register(CARS, "GetCompanyCarList", p -> companyCars(p, where(p.table("cars"), "companyid", companyOf(p, p.s("cid"))), p.s("keyword"), p.i("pageIndex"), p.i("pageSize")));
		s.register(CARS, "SetUserRemark", p -> {
			String cid = companyOf(p, p.i("cpyid"));
			if (cid.isEmpty()) return fail("商家不存在");
			if (user(p, p.i("userId")) == null) return fail("用户不存在");
			List<Map<String, Object>> remarks = p.table("customerremarks");
			Map<String, Object> r = remark(p, cid, p.s("userId"));
			if (r == null) remarks.add(r = obj("companyid", cid, "userid", p.s("userId")));
			r.put("remark", p.s("remark").trim());
			return ok("备注已保存");
		});
		s.register(CARS, "GetAttentionUsers", p -> {
			Map<String, Object> car = find(p.table("cars"), "id", p.s("carId"));
			if (car == null) return fail("车辆不存在");
			List<Object> ids = new ArrayList<Object>();
			ids.add(car.get("userid"));
			for (Map<String, Object> a : where(p.table("carattentions"), "carid", car.get("id"))) ids.add(a.get("userid"));
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Object id : ids) {
				Map<String, Object> u = user(p, id);
				if (u != null) out.add(obj("userid", u.get("userID"), "username", name(u), "mobile", u.get("mobile")));
			}
			return list("list", out, "msg", out.isEmpty() ? "该车辆没有关注用户" : "");
		});

		s.register(ATT, "HasAttentionOrNot", p -> {
			if (user(p, p.s("userId")) == null) return fail("用户不存在");
			boolean any = !where(p.table("cars"), "userid", p.s("userId")).isEmpty() || !where(p.table("carattentions"), "userid", p.s("userId")).isEmpty();
			return obj("ret", any ? "1" : "0", "msg", "");
		});
		s.register(ATT, "Attention", p -> {
			Map<String, Object> car = find(p.table("cars"), "attentioncode", p.s("attentionCode").trim());
			if (user(p, p.s("userId")) == null) return fail("用户不存在");
			if (car == null) return fail("关注码不存在");
			if (p.s("userId").equals(car.get("userid")) || attention(p, p.s("userId"), car.get("id")) != null) return fail("您已关注该车辆");
			p.table("carattentions").add(obj("userid", p.s("userId"), "carid", car.get("id"), "createtime", now()));
			return obj("ret", "0", "msg", "关注成功", "carsid", car.get("id"));
		});
		s.register(ATT, "CancelAttention", p -> {
			Map<String, Object> a = attention(p, p.s("userId"), p.s("carId"));
			if (a == null) return fail("您没有关注该车辆");
			p.table("carattentions").remove(a);
			return obj("ret", "0", "msg", "已取消关注", "carsid", p.s("carId"));
		});

		s.register(REVIEW_NEW, "AddReviewNew", p -> review(p, find(p.table("carservicelogs"), "id", p.i("serviceId")), p.s("userId"), p.i("level"), p.s("content")));
		s.register(REVIEW, "AddReview", p -> {
			Map<String, Object> last = null;
			for (Map<String, Object> l : where(p.table("carservicelogs"), "carid", p.s("carId"))) {
				if ("1".equals(l.get("servicestatus")) && find(p.table("carreviews"), "serviceid", l.get("id")) == null) last = l;
			}
			return review(p, last, p.s("userId"), p.i("score"), p.s("content"));
		});
		s.register(REVIEW, "GetReviewVisit", p -> {
			Map<String, Object> r = find(p.table("carreviews"), "id", p.i("id"));
			return obj("content", r == null ? "" : r.get("visit"));
		});
		s.register(REVIEW, "AddReviewVisit", p -> {
			Map<String, Object> r = find(p.table("carreviews"), "id", p.i("reviewId"));
			if (r == null) return fail("评价不存在");
			if (p.s("content").trim().isEmpty()) return fail("请输入回访内容");
			r.put("visit", p.s("content").trim());
			return ok("回访内容已保存");
		});
		s.register(REVIEW, "GetReviewTopCon", p -> {
			Map<String, Object> push = find(p.table("carpushes"), "id", p.s("webPushId"));
			Map<String, Object> log = push == null ? null : find(p.table("carservicelogs"), "id", push.get("serviceid"));
			if (log == null) return fail("服务记录不存在");
			Map<String, Object> car = find(p.table("cars"), "id", log.get("carid"));
			Map<String, Object> c = company(p, log.get("companyid"));
			return obj("ret", "0", "msg", "", "info", obj("carcode", car == null ? "" : car.get("carcode"), "company_name", c == null ? "" : c.get("companyName"),
					"projectname", log.get("projectname"), "servicedate", log.get("servicedate"), "servicetype", log.get("servicetype")));
		});

		s.register(LOG, "GetServiceLogIsService", p -> {
			Map<String, Object> log = find(p.table("carservicelogs"), "id", p.i("id"));
			return log == null ? fail("服务记录不存在") : ok(str(log.get("servicestatus")));
		});
		s.register(LOG, "GetServiceModel", p -> {
			Map<String, Object> log = find(p.table("carservicelogs"), "id", p.s("logId"));
			if (log == null) return fail("服务记录不存在");
			Map<String, Object> c = company(p, log.get("companyid"));
			Map<String, Object> owner = user(p, log.get("userid"));
			Map<String, Object> r = find(p.table("carreviews"), "serviceid", log.get("id"));
			return obj("ret", "0", "msg", "", "info", obj("companyid", log.get("companyid"), "company_name", c == null ? "" : c.get("companyName"),
					"servicetype", log.get("servicetype"), "servicedate", log.get("servicedate"), "mileage", log.get("mileage"), "list", log.get("list"),
					"userid", log.get("userid"), "username", name(owner), "usermobile", owner == null ? "" : owner.get("mobile"),
					"level", r == null ? "0" : r.get("level"), "content", r == null ? "" : r.get("content"), "crid", r == null ? "" : r.get("id")));
		});
		s.register(LOG, "GetCarServiceProcessLog", p -> {
			Map<String, Object> log = find(p.table("carservicelogs"), "id", p.i("ServiceLogID"));
			return list("carserivceprocesslog_list", log == null ? new ArrayList<Map<String, Object>>() : maps(log.get("process")));
		});
		s.register(LOG, "GetCarServiceByUser", p -> records(p, p.s("carId"), p.s("serviceType"), null, p.i("pageIndex"), p.i("pageSize")));
		s.register(LOG, "GetCarServiceByCompany", p -> records(p, p.s("carId"), p.s("serviceType"), companyOf(p, p.s("userId")), p.i("pageIndex"), p.i("pageSize")));
		s.register(LOG, "GetServiceLogList", p -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> log : logs(p, p.s("carId"), "1", "0".equals(p.s("cpyid")) ? null : companyOf(p, p.s("cpyid")))) {
				rows.add(obj("id", log.get("id"), "level", level(p, log), "servicemileage", log.get("mileage"), "servicestatus", log.get("servicestatus"),
						"servicetime", log.get("servicetime")));
			}
			List<Map<String, Object>> shown = page(rows, p.i("pageIndex"), p.i("pageSize"));
			return obj("ret", shown.isEmpty() ? "-1" : "0", "carserivceloglist", shown);
		});
		s.register(LOG, "GetServiceLogModel", p -> detail(p, p.i("serviceLogid"), 0, 0));
		s.register(LOG, "GetServiceLogTmpModel", p -> detail(p, p.i("serviceLogid"), p.i("pageIndex"), p.i("pageSize")));

		s.register(SERVICE, "AddCarService", p -> {
			String cid = companyOf(p, p.s("cpyid"));
			Map<String, Object> car = find(p.table("cars"), "id", p.s("carID"));
			String why = cid.isEmpty() ? "商家不存在" : car == null ? "车辆不存在" : !authorized(car, cid) ? "车主尚未授权本店操作该车辆"
					: open(p, car, cid) != null ? "该车辆已经登记了服务，需完成已登记的服务后，才可再次登记。" : p.s("services").trim().isEmpty() ? "请选择服务项目" : null;
			if (why != null) return fail(why);
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			StringBuilder names = new StringBuilder();
			for (String tab : p.s("services").split(";")) {
				for (String item : tab.substring(tab.indexOf(':') + 1).split(",")) {
					int bar = item.indexOf('|');
					Map<String, Object> known = find(p.table("carserviceitems"), "id", (bar < 0 ? item : item.substring(0, bar)).trim());
					if (bar < 0 && known == null) continue;
					String name = known == null ? item.substring(bar + 1) : str(known.get("projectname"));
					items.add(obj("name", name, "price", ""));
					names.append(names.length() == 0 ? "" : ",").append(name);
				}
			}
			if (items.isEmpty()) return fail("请选择服务项目");
			List<Map<String, Object>> logs = p.table("carservicelogs");
			List<Map<String, Object>> process = new ArrayList<Map<String, Object>>();
			process.add(obj("name", "服务登记", "content", "已登记服务项目：" + names, "time", now()));
			logs.add(obj("id", String.valueOf(nextId(logs, "id")), "carid", car.get("id"), "companyid", cid, "userid", car.get("userid"),
					"notifyuserid", p.s("uid"), "servicetype", "1", "servicestatus", "0", "servicetime", now(), "servicedate", today(),
					"mileage", car.get("mileage"), "projectname", names.toString(), "ordernum", "", "servicekm_in", car.get("mileage"), "servicekm_out", "",
					"servicetime_in", now(), "servicetime_out", "", "totalprice", "", "remark", "", "items_service", new ArrayList<Object>(),
					"items_parts", new ArrayList<Object>(), "tmpitems", items, "process", process, "list", new ArrayList<Object>()));
			return ok("服务登记成功");
		});
		s.register(SERVICE, "RequestAuthorize", p -> {
			String cid = companyOf(p, p.s("cid"));
			Map<String, Object> car = find(p.table("cars"), "id", p.s("carId"));
			String why = cid.isEmpty() ? "商家不存在" : car == null ? "车辆不存在" : str(car.get("userid")).isEmpty() ? "该车辆还没有绑定车主"
					: authorized(car, cid) ? "车主已授权本店操作该车辆" : null;
			if (why != null) return fail(why);
			List<Map<String, Object>> pushes = p.table("carpushes");
			for (Map<String, Object> r : where(where(pushes, "type", "8"), "carid", car.get("id"))) {
				if (cid.equals(r.get("companyid")) && "0".equals(r.get("status"))) return ok("已向车主发送授权请求");
			}
			pushes.add(obj("id", String.valueOf(nextId(pushes, "id")), "type", "8", "userid", car.get("userid"), "companyid", cid, "carid", car.get("id"),
					"serviceid", "", "status", "0", "createtime", now()));
			return ok("已向车主发送授权请求");
		});
		s.register(SERVICE, "AnswerForAuthor", p -> {
			Map<String, Object> push = find(where(p.table("carpushes"), "type", "8"), "id", p.s("webPushId"));
			if (push == null) return fail("授权请求不存在");
			if (!"0".equals(push.get("status"))) return fail("您已处理过该授权请求");
			Map<String, Object> car = find(p.table("cars"), "id", push.get("carid"));
			if (car == null) return fail("车辆不存在");
			boolean yes = "1".equals(p.s("result"));
			push.put("status", yes ? "1" : "2");
			if (yes) strings(car.get("authcompanies")).add(str(push.get("companyid")));
			return ok(yes ? "已授权商家操作您的车辆" : "已拒绝商家的授权请求");
		});
	}

	private static Map<String, Object> areas(StubServer.Params p, String kind) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : where(p.table("carareas"), "kind", kind)) out.add(obj("id", a.get("id"), "area", a.get("area")));
		return list("list", out);
	}

	private static List<Map<String, Object>> models(StubServer.Params p, Object parent) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : where(p.table("carmodels"), "parentid", parent)) out.add(obj("id", m.get("id"), "name", m.get("name")));
		return out;
	}

	/** The number as typed followed by the end-word id, compared per plate prefix; no end word is sent as "" or "0". */
	private static boolean plateTaken(StubServer.Params p, String areaId, String carCode) {
		for (Map<String, Object> car : where(p.table("cars"), "areaid", areaId)) {
			String last = str(car.get("lastareaid")), number = str(car.get("carnumber"));
			if ((number + last).equalsIgnoreCase(carCode)) return true;
			if ((last.isEmpty() || "0".equals(last)) && (number.equalsIgnoreCase(carCode) || (number + "0").equalsIgnoreCase(carCode))) return true;
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> maps(Object o) {
		return o == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) o;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object o) {
		return (Map<String, Object>) o;
	}

	@SuppressWarnings("unchecked")
	private static List<String> strings(Object o) {
		return (List<String>) o;
	}

	private static boolean authorized(Map<String, Object> car, String cid) {
		return !cid.isEmpty() && strings(car.get("authcompanies")).contains(cid);
	}

	/** The car's unfinished service (in service or waiting for the bill) at the shop. */
	private static Map<String, Object> open(StubServer.Params p, Map<String, Object> car, String cid) {
		for (Map<String, Object> log : logs(p, str(car.get("id")), "1", cid)) {
			if (!"1".equals(log.get("servicestatus"))) return log;
		}
		return null;
	}

	private static String useType(Map<String, Object> car) {
		return "1".equals(car.get("usetype")) ? "营运" : "2".equals(car.get("usetype")) ? "非营运" : "";
	}

	private static String daysLater(int days) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
	}

	private static Map<String, Object> remark(StubServer.Params p, String cid, Object userId) {
		for (Map<String, Object> r : where(p.table("customerremarks"), "companyid", cid)) {
			if (str(userId).equals(r.get("userid"))) return r;
		}
		return null;
	}

	/** The owner as the shop knows him: its remark, else his name. */
	private static String ownerName(StubServer.Params p, Map<String, Object> car, String cid) {
		Map<String, Object> r = remark(p, cid, car.get("userid"));
		return r != null && !str(r.get("remark")).isEmpty() ? str(r.get("remark")) : name(user(p, car.get("userid")));
	}

	private static Map<String, Object> attention(StubServer.Params p, String userId, Object carId) {
		for (Map<String, Object> a : where(p.table("carattentions"), "carid", carId)) {
			if (userId.equals(a.get("userid"))) return a;
		}
		return null;
	}

	/** The cars a user owns (车主) and follows (关注), with the dates of the last and next maintenance, insurance and annual check. */
	private static Map<String, Object> myCars(StubServer.Params p, String userId) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> car : p.table("cars")) {
			boolean own = userId.equals(car.get("userid"));
			if (!own && attention(p, userId, car.get("id")) == null) continue;
			Map<String, Object> owner = user(p, car.get("userid"));
			Map<String, Object> keep = latest(p, car, "2"), insure = latest(p, car, "4");
			out.add(obj("id", car.get("id"), "usreid", userId, "carimg", car.get("carimg"), "carcode", car.get("carcode"), "model", car.get("carmodel"),
					"carowner", own ? "车主" : "关注", "carownername", name(owner), "username", owner == null ? "" : owner.get("nickname"),
					"mobile", owner == null ? "" : owner.get("mobile"), "attentioncode", car.get("attentioncode"), "buydate", car.get("buydate"),
					"usetype", car.get("usetype"), "enginecode", car.get("enginecode"), "carsign", car.get("carsign"), "datenow", today(),
					"lastmaintaindate", keep == null ? "" : keep.get("servicedate"), "lastmaintainmilleage", keep == null ? "" : keep.get("mileage"),
					"nextmaintaindate", car.get("nextmaintaindate"), "lastinsuredate", insure == null ? "" : insure.get("servicedate"),
					"lastinsuremilleage", insure == null ? "" : insure.get("mileage"), "nextinsurancedate", car.get("nextinsurancedate"),
					"nextyearcheckday", car.get("yearcheckdate")));
		}
		return list("list", out, "msg", out.isEmpty() ? "您还没有车辆" : "");
	}

	private static Map<String, Object> latest(StubServer.Params p, Map<String, Object> car, String type) {
		List<Map<String, Object>> rows = logs(p, str(car.get("id")), type, null);
		return rows.isEmpty() ? null : rows.get(0);
	}

	private static Map<String, Object> companyCars(StubServer.Params p, List<Map<String, Object>> cars, String keyword, int page, int size) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> car : cars) {
			String cid = str(car.get("companyid"));
			Map<String, Object> owner = user(p, car.get("userid"));
			String name = ownerName(p, car, cid);
			String mobile = owner == null ? "" : str(owner.get("mobile"));
			if (!keyword.isEmpty() && !str(car.get("carcode")).toUpperCase().contains(keyword.toUpperCase()) && !name.contains(keyword) && !mobile.contains(keyword)) continue;
			out.add(obj("id", car.get("id"), "carcode", car.get("carcode"), "carmodel", car.get("carmodel"), "img", car.get("carimg"),
					"isservice", open(p, car, cid) == null ? "1" : "0", "username", name));
		}
		Collections.reverse(out);
		return list("list", page(out, page, size), "msg", out.isEmpty() ? "没有找到车辆" : "");
	}

	/** A car's logs of one service type, newest first; cid null means every shop's. */
	private static List<Map<String, Object>> logs(StubServer.Params p, String carId, String type, String cid) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> log : where(where(p.table("carservicelogs"), "carid", carId), "servicetype", type)) {
			if (cid == null || cid.equals(log.get("companyid"))) rows.add(log);
		}
		Collections.sort(rows, (a, b) -> (str(b.get("servicedate")) + str(b.get("servicetime"))).compareTo(str(a.get("servicedate")) + str(a.get("servicetime"))));
		return rows;
	}

	private static Object level(StubServer.Params p, Map<String, Object> log) {
		Map<String, Object> r = find(p.table("carreviews"), "serviceid", log.get("id"));
		return r == null ? "0" : r.get("level");
	}

	private static Map<String, Object> records(StubServer.Params p, String carId, String type, String cid, int page, int size) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> log : logs(p, carId, type, cid)) {
			rows.add(obj("carserviceid", log.get("id"), "servicedate", log.get("servicedate"), "mileage", log.get("mileage"),
					"projectname", log.get("projectname"), "reviewlevel", level(p, log)));
		}
		return list("list", page(rows, page, size));
	}

	/** One service log with its shop, the owner and the review; the pending items are paged when a size is given. */
	private static Map<String, Object> detail(StubServer.Params p, int id, int page, int size) {
		Map<String, Object> log = find(p.table("carservicelogs"), "id", id);
		if (log == null) return fail("服务记录不存在");
		Map<String, Object> c = company(p, log.get("companyid"));
		Map<String, Object> about = c == null ? null : map(c.get("about"));
		Map<String, Object> owner = user(p, log.get("userid"));
		Map<String, Object> r = find(p.table("carreviews"), "serviceid", log.get("id"));
		return obj("ret", "0", "carserivcelogdetail", obj("companyid", log.get("companyid"), "companyname", c == null ? "" : c.get("companyName"),
				"companyaddress", about == null ? "" : about.get("addr"), "companyphone", about == null ? "" : about.get("tel"),
				"companyfax", about == null ? "" : about.get("fax"), "ordernum", log.get("ordernum"), "servicetime", log.get("servicetime"),
				"servicekm_in", log.get("servicekm_in"), "servicekm_out", log.get("servicekm_out"), "servicetime_in", log.get("servicetime_in"),
				"servicetime_out", log.get("servicetime_out"), "totalprice", log.get("totalprice"), "remark", log.get("remark"),
				"person_ct", name(owner), "mobile", owner == null ? "" : owner.get("mobile"),
				"carservicelogitemlist_service", log.get("items_service"), "carservicelogitemlist_parts", log.get("items_parts"),
				"carservicetmplist", page(maps(log.get("tmpitems")), page, size),
				"level", r == null ? "0" : r.get("level"), "reviewcontent", r == null ? "" : r.get("content"), "reviewid", r == null ? "" : r.get("id")));
	}

	/** Only the owner rates a service, once, with 1 to 5 stars; the rating push for it is then done. */
	private static Map<String, Object> review(StubServer.Params p, Map<String, Object> log, String userId, int level, String content) {
		if (log == null) return fail("服务记录不存在");
		if (!userId.equals(log.get("userid"))) return fail("只有车主才能评价该服务");
		if (find(p.table("carreviews"), "serviceid", log.get("id")) != null) return fail("您已评价过该服务");
		if (level < 1 || level > 5) return fail("请选择评分");
		List<Map<String, Object>> reviews = p.table("carreviews");
		reviews.add(obj("id", String.valueOf(nextId(reviews, "id")), "serviceid", log.get("id"), "userid", userId, "level", String.valueOf(level),
				"content", content.trim(), "visit", "", "createtime", now()));
		for (Map<String, Object> push : where(where(p.table("carpushes"), "type", "12"), "serviceid", log.get("id"))) push.put("status", "1");
		return ok("评价成功");
	}
}
