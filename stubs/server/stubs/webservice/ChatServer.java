package stubs.webservice;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.Gson;

/**
 * Stand-in for the socket chat server (not the real one): plain TCP on 127.0.0.1, one JSON object a
 * line. A client logs in with {"type":"login","id":userId}; any other line that names a receiveid is
 * forwarded to the client logged in under that id.
 */
public class ChatServer {
	private final ServerSocket server;
	private final Map<String, PrintWriter> clients = new ConcurrentHashMap<String, PrintWriter>();
	/** Every line received, oldest first. */
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	private final Gson gson = new Gson();

	ChatServer() throws Exception {
		server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Socket socket = server.accept();
					Thread t = new Thread(() -> serve(socket));
					t.setDaemon(true);
					t.start();
				} catch (Exception e) {
					return;
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
	}

	/** host:port, as the web service's SocketURL parameter gives it. */
	public String address() {
		return "127.0.0.1:" + server.getLocalPort();
	}

	/** Sends one message to the user, if connected; false otherwise. */
	public boolean send(String userId, Map<String, Object> message) {
		PrintWriter out = clients.get(userId);
		if (out == null) return false;
		out.println(gson.toJson(message));
		return true;
	}

	public boolean isConnected(String userId) {
		return clients.containsKey(userId);
	}

	@SuppressWarnings("unchecked")
	private void serve(Socket socket) {
		String id = null;
		PrintWriter out = null;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"))) {
			out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"), true);
			for (String line; (line = in.readLine()) != null; ) {
				received.add(line);
				Map<String, Object> msg = gson.fromJson(line, Map.class);
				if ("login".equals(msg.get("type"))) {
					id = String.valueOf(msg.get("id"));
					clients.put(id, out);
				} else if (msg.get("receiveid") != null) {
					send(String.valueOf(msg.get("receiveid")), msg);
				}
			}
		} catch (Exception ignored) {
		} finally {
			// only this connection's login: the user may have logged in again on a newer one
			if (id != null) clients.remove(id, out);
		}
	}
}
