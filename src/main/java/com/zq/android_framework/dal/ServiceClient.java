package com.zq.android_framework.dal;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import com.google.gson.Gson;
import com.zq.android_framework.config.ZQConfig;

/**
 * Calls one method of the app's ASMX web service: a POST to GetServiceUrl() + service path + "/" +
 * method, the parameters as form fields with ZQConfig.CLIENT beside them and ZQConfig.UserAgent as
 * the user agent. The JSON answer is read into the result model; a failed call gives null.
 */
public class ServiceClient {
	private static final Gson gson = new Gson();

	/**
	 * @param params the method's parameters as name, value pairs
	 */
	public static <T> T Post(String service, String method, Class<T> type, Object... params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder("client=").append(URLEncoder.encode(ZQConfig.CLIENT, "UTF-8"));
			for (int i = 0; i + 1 < params.length; i += 2) {
				Object value = params[i + 1];
				body.append('&').append(params[i]).append('=')
						.append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(ZQConfig.GetServiceUrl() + service + "/" + method).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("User-Agent", ZQConfig.UserAgent);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
			try {
				return gson.fromJson(in, type);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
