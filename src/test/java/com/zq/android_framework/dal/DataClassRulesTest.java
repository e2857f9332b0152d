/*
 * Checks rules that sit in the data classes themselves. AddressDao turns region codes into names
 * from the local database, with "" for an unknown code or null. GetCarArea hands the raw JSON
 * answer back as text, and null when the connection fails. An enum parameter goes into the request
 * by its name.
 */
package com.zq.android_framework.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zq.android_framework.enums.CarConfigEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.goodshantou.Host;

import stubs.webservice.StubServer;

/** The rules the data classes carry themselves: local region names, raw JSON answers, enum parameters. */
@RunWith(RobolectricTestRunner.class)
public class DataClassRulesTest {
	/**
	 * The shared server from Host, which records each request as text.
	 */
	private final StubServer server = Host.server();

	@Test
	public void regionNamesComeFromTheLocalDatabase() {
		AddressDao dao = new AddressDao(RuntimeEnvironment.getApplication());
		// A district code gives the province, city and district names joined.
		assertEquals("广东省汕头市龙湖区", dao.GetWholeAddress("440507"));
		assertEquals("汕头市", dao.GetCity("440500"));
		assertEquals("", dao.GetDistrict("999999"));
		// A null code gives "" rather than throwing.
		assertEquals("", dao.GetWholeAddress(null));
	}

	@Test
	public void rawJsonAnswersReachTheCallerAsText() throws Exception {
		String areas = ZQFactory.Instance().CreateCarControl().GetCarArea();
		// The text parses as JSON, and ret "0" marks success.
		assertEquals("0", new JSONObject(areas).getString("ret"));
		String proxy = System.getProperty("http.proxyPort");
		// Proxy port 1 makes the connection fail; the old value is put back in finally.
		System.setProperty("http.proxyPort", "1");
		try {
			assertNull(ZQFactory.Instance().CreateCarControl().GetCarArea());
		} finally {
			System.setProperty("http.proxyPort", proxy);
		}
	}

	@Test
	public void enumParametersGoByName() {
		ZQFactory.Instance().CreateCarControl().GetVersion(CarConfigEnum.CarServer);
		List<String> r = server.requests;
		String last = r.get(r.size() - 1);
		// The request ends with the enum's name, CarServer, as the name field.
		assertTrue(last, last.contains("/GetVersion client=") && last.endsWith("&name=CarServer"));
	}
}
