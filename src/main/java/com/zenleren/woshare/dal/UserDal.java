package com.zenleren.woshare.dal;

import android.util.Log;

import com.google.gson.Gson;
import com.zenleren.woshare.entiy.UserSession;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** User calls of the WoShare sign-in service: POST form fields, JSON answer. */
public class UserDal {
	private static final String TAG = "WoShareUserDal";
	private final String serviceUrl;

	public UserDal(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	/**
	 * Asks the service whether a sign-in token is valid: POST {serviceUrl}CheckToken with token=...; the answer
	 * {"success":"true","errormessage":"<userCode>"} or success "false" with the reason. null when the call fails.
	 */
	public UserSession CheckToken(String token) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(serviceUrl + "CheckToken").openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(("token=" + URLEncoder.encode(token, "UTF-8")).getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				body.write(buf, 0, n);
			in.close();
			return new Gson().fromJson(body.toString("UTF-8"), UserSession.class);
		} catch (Exception e) {
			Log.e(TAG, "CheckToken", e);
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
