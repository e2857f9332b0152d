/*
 * Follows the call path every data class takes. Flavour and merchant login choose the base URL,
 * and the service path and method name complete it. The parameters go as form fields, with the
 * client name. A failed or unknown call returns null. Each check reads the last request recorded
 * by the server. The static config fields are put back after each test, because they are shared by
 * every test in the same run.
 */
package com.zq.android_framework.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.STEnum;
import com.zq.android_framework.enums.ZQProjectEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.STNewsInfo;
import com.zq.goodshantou.Host;

import stubs.webservice.StubServer;

/** The call path every data class takes: URL by flavour and merchant login, the fields sent, failures as null. */
@RunWith(RobolectricTestRunner.class)
public class ServiceClientTest {
	private final StubServer server = Host.server();

	/**
	 * ZQConfig fields are static, so the defaults are restored after each test whatever it
	 * changed.
	 */
	@After
	public void reset() {
		ZQConfig.zqProjectEnum = ZQProjectEnum.Shantou;
		ZQConfig.isCompany = 0;
	}

	/**
	 * Requests are appended, so the last one is the call just made.
	 */
	private String lastRequest() {
		List<String> r = server.requests;
		return r.get(r.size() - 1);
	}

	@Test
	public void postsTheMethodsParametersToTheFlavoursServiceUrl() {
		ZQConfig.zqProjectEnum = ZQProjectEnum.Shantou;
		ZQConfig.isCompany = 0;
		ZQConfig.CLIENT = "jingzhishantou";
		STNewsInfo news = ZQFactory.Instance().CreateFragmentDao().GetNewsListByType(STEnum.Tour.GetSTAllValue(), 1, 2);
		String request = lastRequest();
		// URL = the flavour's base + service path + method name.
		assertTrue(request, request.startsWith("POST http://stinterface.backend.example/JZST/News.asmx/GetNewsListByType "));
		// Named parameters and the client name are sent as fields of the request.
		assertTrue(request, request.contains("client=jingzhishantou") && request.contains("type=2") && request.contains("pageIndex=1")
				&& request.contains("size=2"));
		// Two items come back for size 2, and each typeid echoes the requested type.
		assertEquals(2, news.getList().size());
		for (int i = 0; i < 2; i++) {
			assertEquals(String.valueOf(STEnum.Tour.GetSTAllValue()), news.getList().get(i).getTypeid());
		}

		// A merchant login switches to the other base URL even under the Shantou flavour.
		ZQConfig.isCompany = 1;
		ZQFactory.Instance().CreateFragmentDao().GetNewsInfo(1);
		assertTrue(lastRequest(), lastRequest().startsWith("POST http://etInterface.backend.example/"));

		ZQConfig.isCompany = 0;
		// The Etui flavour uses that same base, with its own service path.
		ZQConfig.zqProjectEnum = ZQProjectEnum.Etui;
		ZQFactory.Instance().CreateIndex().TheFoodRecom();
		assertTrue(lastRequest(), lastRequest().startsWith("POST http://etInterface.backend.example/Shop/Index.asmx/TheFoodRecom"));
	}

	@Test
	public void aFailedCallGivesNull() {
		// An unknown method gives null rather than an exception.
		assertNull(ServiceClient.Post("JZST/News.asmx", "NoSuchMethod", STNewsInfo.class));
		// Parameters after the result class are name, value pairs.
		assertNotNull(ServiceClient.Post(ZQConfig.ST_NEWS_SERVICE, "GetNewsListByType", STNewsInfo.class, "type", 1, "pageIndex", 1, "size", 1));
		String proxy = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			// Proxy port 1 makes the connection fail, and the result is null.
			assertNull(ServiceClient.Post(ZQConfig.ST_NEWS_SERVICE, "GetNewsListByType", STNewsInfo.class, "type", 1));
		} finally {
			System.setProperty("http.proxyPort", proxy);
		}
	}
}
