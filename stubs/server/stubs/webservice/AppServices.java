package stubs.webservice;

import static stubs.webservice.Services.*;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import java.util.Map;

/** AppEnterImg.asmx and User/Pushs.asmx: versions, the agreement, feedback, downloads and push settings (the types a user switched off). */
public class AppServices {
	static final String APP = "AppEnterImg.asmx", PUSH = "User/Pushs.asmx";

	static void register(StubServer s) {
		s.fallbacks.add(AppServices::poll);
		s.fallbacks.add(AppServices::download);
		s.register(APP, "GetAppVersion", p -> versions(p));
		s.register(APP, "GetAppVersion2", p -> versions(p));
		s.register(APP, "GetAppEnterImg", p -> obj("ret", "0"));
		s.register(APP, "AddFeedback", p -> {
			if (p.s("content").trim().isEmpty()) return fail("请输入反馈内容");
			List<Map<String, Object>> rows = p.table("feedback");
			rows.add(obj("id", nextId(rows, "id"), "userid", p.i("userId"), "content", p.s("content"), "createtime", now()));
			return ok("感谢您的反馈");
		});
		s.register(APP, "GetUseAgree", p -> {
			Map<String, Object> agree = current(p.table("agreements"), p.i("type"));
			return agree == null ? fail("暂无协议") : obj("ret", "0", "msg", "", "info", agree);
		});
		s.register(APP, "CheckAgreement", p -> {
			Map<String, Object> agree = current(p.table("agreements"), 1);
			return agree != null && p.s("version").equals(agree.get("Version")) ? ok("已是最新协议") : fail("协议已更新");
		});
		s.register(APP, "GetDown", p -> {
			Map<String, Object> down = find(p.table("downloads"), "id", p.i("id"));
			return down == null ? fail("暂无下载") : ok(String.valueOf(down.get("url")));
		});
		s.register(PUSH, "GetList", p -> {
			Map<String, Object> user = find(p.table("users"), "userID", p.s("userid"));
			if (user == null) return fail("用户不存在");
			List<Map<String, Object>> off = new ArrayList<Map<String, Object>>();
			for (int type : new int[] { 1, 2, 3, 4, 5, 99 }) {
				if ("0".equals(String.valueOf(user.get("push" + type)))) off.add(obj("pushtype", type));
			}
			return list("list", off);
		});
		s.register(PUSH, "Switch", p -> {
			Map<String, Object> user = find(p.table("users"), "userID", p.s("userid"));
			if (user == null) return fail("用户不存在");
			user.put("push" + p.i("type"), p.i("status"));
			return ok("设置成功");
		});
		s.register(PUSH, "GetPushURL", p -> obj("ret", "0", "msg", "", "info",
				obj("url", "http://push.backend.example/poll", "clientName", "jingzhishantou")));
		s.register(PUSH, "AttentionPushLink", p -> {
			Map<String, Object> push = find(p.table("pushes"), "id", p.i("tradeID"));
			if (push == null) return fail("消息不存在");
			push.put("attention", 1);
			// the push's link, which the app opens
			return ok(push.get("url") == null ? "" : String.valueOf(push.get("url")));
		});
	}

	/**
	 * Stand-in push server: GET http://push.backend.example/poll?apikey=&device=&user= answers the queued
	 * messages for that client name that this device has not had yet, as a JSON array.
	 */
	static byte[] poll(String host, String path, StubServer.Params p) throws Exception {
		if (!"push.backend.example".equals(host) || !path.equals("/poll")) return null;
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : where(p.table("pushqueue"), "apikey", p.s("apikey"))) {
			String to = String.valueOf(m.get("user"));
			@SuppressWarnings("unchecked")
			List<Object> had = (List<Object>) m.get("delivered");
			if ((m.get("user") == null || to.equals(p.s("user"))) && !had.contains(p.s("device"))) {
				had.add(p.s("device"));
				out.add(obj("id", m.get("id"), "apikey", m.get("apikey"), "title", m.get("title"), "message", m.get("message"), "uri", m.get("uri")));
			}
		}
		return new Gson().toJson(out).getBytes("UTF-8");
	}

	/** An update download named in the versions table: a few bytes standing in for the package. */
	static byte[] download(String host, String path, StubServer.Params p) throws Exception {
		for (Map<String, Object> v : p.table("versions")) {
			if (String.valueOf(v.get("url")).equals("http://" + host + path)) return ("package " + v.get("versionname")).getBytes("UTF-8");
		}
		return null;
	}

	/** Queues a push message for the client name (and for one user when user is not null). */
	public static void queuePush(StubServer s, String apikey, String user, String title, String message, String uri) {
		List<Map<String, Object>> q = s.table("pushqueue");
		q.add(obj("id", String.valueOf(nextId(q, "id")), "apikey", apikey, "user", user, "title", title, "message", message, "uri", uri,
				"delivered", new ArrayList<Object>()));
	}

	/**
	 * The app's versions of the asked type (1: Android), with the compulsory flag the client checks; with a
	 * version (the installed package code, e.g. 21 for "21.0") only that version's row.
	 */
	private static Object versions(StubServer.Params p) {
		List<Map<String, Object>> rows = where(p.table("versions"), "type", p.s("type"));
		if (!p.s("version").isEmpty()) rows.removeIf(v -> !String.valueOf(v.get("version")).replace(".0", "").equals(p.s("version")));
		return obj("ret", "0", "versioninfolist", rows);
	}

	private static Map<String, Object> current(List<Map<String, Object>> agreements, int type) {
		List<Map<String, Object>> rows = where(agreements, "type", type);
		return rows.isEmpty() ? null : rows.get(rows.size() - 1);
	}
}
