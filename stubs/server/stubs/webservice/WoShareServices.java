package stubs.webservice;

import static stubs.webservice.Services.*;

import java.util.Map;

/**
 * Stand-in for the WoShare sign-in service's token check (not the real one): it knows the seed users
 * by their sign-in token and answers the user's code in errormessage, as the client reads it.
 */
class WoShareServices {
	static void register(StubServer s) {
		s.register("WebService/UserService.asmx", "CheckToken", p -> {
			Map<String, Object> user = p.s("token").isEmpty() ? null : find(p.table("users"), "token", p.s("token"));
			return user == null ? obj("success", "false", "errormessage", "登录已失效，请重新登录")
					: obj("success", "true", "errormessage", user.get("usercode"));
		});
	}
}
