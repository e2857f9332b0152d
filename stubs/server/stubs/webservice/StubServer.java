package stubs.webservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's ASMX web service (not the real one): an in-process HTTP server that the app
 * reaches through the JVM's HTTP proxy settings, so the base URLs stay as the code names them.
 * Each method is one handler, keyed "Service.asmx/Method", working on tables seeded from stubs/data
 * and kept in memory. An unknown method gets 404.
 */
public class StubServer {

	/** One web-service method: gets the form fields, gives the object that is sent back as JSON. */
	public interface Handler {
		Object handle(Params p) throws Exception;
	}

	/** Answers a request for anything else the app reads (images, pages, downloads, push polls), or null. */
	public interface Fallback {
		byte[] answer(String host, String path, Params p) throws Exception;
	}

	private static StubServer instance;

	public final Map<String, Handler> handlers = new HashMap<String, Handler>();
	public final List<Fallback> fallbacks = new ArrayList<Fallback>();
	/** Every request seen: "METHOD http://host/path" followed by its form body. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
	private final File dataDir;
	private final Gson gson = new GsonBuilder().serializeNulls().create();
	private HttpServer server;
	/** The chat server stand-in, whose address the SocketURL parameter carries. */
	public ChatServer chat;

	private StubServer(File dataDir) {
		this.dataDir = dataDir;
	}

	/** Starts the server once per JVM and points the JVM's HTTP proxy at it. */
	public static synchronized StubServer start() throws Exception {
		if (instance == null) {
			StubServer s = new StubServer(new File(System.getProperty("stub.data", "stubs/data")));
			Services.registerAll(s);
			s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			s.server.createContext("/", s::serve);
			// one request waiting for its body does not hold up the others (the handlers run one at a time)
			s.server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-web-service");
				t.setDaemon(true);
				return t;
			}));
			s.server.start();
			s.chat = new ChatServer();
			instance = s;
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(instance.server.getAddress().getPort()));
		System.setProperty("http.nonProxyHosts", "");
		// jsoup's JDK HttpClient takes no proxy from these settings; its URLConnection path does
		System.setProperty("jsoup.useHttpClient", "false");
		return instance;
	}

	/** Drops every change and the request log: the tables are read again from the seed files on their next use. */
	public synchronized void reset() {
		tables.clear();
		requests.clear();
	}

	public void register(String service, String method, Handler handler) {
		handlers.put(service + "/" + method, handler);
	}

	/** The rows of stubs/data/{name}.json, loaded on first use and changed in memory. */
	public synchronized List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<Map<String, Object>>();
			File f = new File(dataDir, name + ".json");
			if (f.exists()) {
				try (Reader r = new InputStreamReader(new FileInputStream(f), "UTF-8")) {
					List<Map<String, Object>> seed = gson.fromJson(r, new TypeToken<List<LinkedHashMap<String, Object>>>() {}.getType());
					for (Map<String, Object> row : seed) {
						rows.add(numbersAsInts(row));
					}
				} catch (Exception e) {
					throw new IllegalStateException("bad seed file " + f, e);
				}
			}
			if (name.equals("params")) {
				for (Map<String, Object> param : rows) {
					if ("SocketURL".equals(param.get("type"))) param.put("value", chat.address());
				}
			}
			tables.put(name, rows);
		}
		return rows;
	}

	/** Gson reads every JSON number as a double; whole numbers go back out as ints. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> numbersAsInts(Map<String, Object> row) {
		for (Map.Entry<String, Object> e : row.entrySet()) {
			Object v = e.getValue();
			if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
				e.setValue(((Double) v).intValue());
			} else if (v instanceof Map) {
				numbersAsInts((Map<String, Object>) v);
			} else if (v instanceof List) {
				List<Object> list = (List<Object>) v;
				for (int i = 0; i < list.size(); i++) {
					Object o = list.get(i);
					if (o instanceof Map) numbersAsInts((Map<String, Object>) o);
					else if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) list.set(i, ((Double) o).intValue());
				}
			}
		}
		return row;
	}

	private void serve(HttpExchange ex) {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
			String path = uri.getRawPath();
			String body = read(ex.getRequestBody());
			requests.add(ex.getRequestMethod() + " http://" + host + path + (body.isEmpty() ? "" : " " + body));
			Params p = new Params(this, host, ex.getRequestHeaders().getFirst("User-Agent"));
			p.parse(uri.getRawQuery());
			p.parse(body);
			Handler h = null;
			int asmx = path.indexOf(".asmx/");
			if (asmx > 0) {
				String key = path.substring(1, asmx + 5) + "/" + path.substring(asmx + 6);
				for (Map.Entry<String, Handler> e : handlers.entrySet()) {
					if (key.endsWith(e.getKey()) && (key.length() == e.getKey().length() || key.charAt(key.length() - e.getKey().length() - 1) == '/')) {
						h = e.getValue();
					}
				}
			}
			byte[] out;
			String type = "application/json; charset=utf-8";
			if (h != null) {
				Object result;
				synchronized (this) {
					result = h.handle(p);
				}
				out = gson.toJson(result).getBytes("UTF-8");
			} else {
				out = null;
				for (Fallback f : fallbacks) {
					if ((out = f.answer(host, path, p)) != null) break;
				}
				if (out != null && out.length > 0 && out[0] != '[' && out[0] != '{') {
					type = out[0] == (byte) 0x89 ? "image/png" : "text/html; charset=utf-8";
				}
			}
			if (out == null) {
				ex.sendResponseHeaders(404, -1);
			} else {
				ex.getResponseHeaders().set("Content-Type", type);
				ex.sendResponseHeaders(200, out.length);
				try (OutputStream os = ex.getResponseBody()) {
					os.write(out);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
		return buf.toString("UTF-8");
	}

	/** The form fields of one request, with the helpers the handlers share. */
	public static class Params {
		public final StubServer server;
		public final String host;
		public final String userAgent;
		private final Map<String, String> values = new HashMap<String, String>();

		Params(StubServer server, String host, String userAgent) {
			this.server = server;
			this.host = host;
			this.userAgent = userAgent;
		}

		void parse(String form) throws Exception {
			if (form == null || form.isEmpty()) return;
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}

		public String s(String name) {
			String v = values.get(name);
			return v == null ? "" : v;
		}

		public int i(String name) {
			try {
				return Integer.parseInt(s(name).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		public List<Map<String, Object>> table(String name) {
			return server.table(name);
		}
	}
}
