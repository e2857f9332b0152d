/*
 * A reader thread loops while running: it connects, logs in, replays unsent results, reads lines
 * until the stream ends or fails, closes the socket, waits and tries again. Outgoing results go
 * through a single-thread executor, so they leave in call order and off the caller's thread. The
 * socket and writer are shared by both threads and guarded by the service's monitor.
 */
package com.zq.android_framework.chat.socket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.zq.android_framework.chat.sqlite.DatabaseHelper;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.model.User;
import com.zq.android_framework.utils.ConfigHelper;

/**
 * 即时消息服务：与参数 "SocketURL"（host:port）给出的服务器保持 TCP 连接，每行一个 JSON 消息（Result），
 * 收到的消息以广播 "com.socket.receive.jzst" 转出；断开后每隔 RETRY_INTERVAL 毫秒重连
 */
public class BackSocketService extends Service {
	public static final String ACTION_RECEIVE = "com.socket.receive.jzst";
	public static final String EXTRA_RESULT = "result";
	private static final String TAG = "BackSocketService";
	private static final long RETRY_INTERVAL = 10000;

	private final ServiceBinder binder = new ServiceBinder();
	private final ExecutorService sender = Executors.newSingleThreadExecutor();
	private final Gson gson = new Gson();
	private volatile boolean running;
	private volatile Socket socket;
	private Writer writer;
	private Thread reader;
	/** 连接断开时未能发出的处理结果，重连登录后补发 */
	private final List<Result> unsent = new ArrayList<Result>();

	public class ServiceBinder extends Binder {
		public BackSocketService getService() {
			return BackSocketService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DatabaseHelper.init(this);
		running = true;
		reader = new Thread(new Runnable() {
			@Override
			public void run() {
				while (running) {
					try {
						connect();
						receive();
					} catch (Exception e) {
						Log.w(TAG, "socket 连接中断: " + e);
					} finally {
						// Always runs, so a socket from a failed connect or a broken read is
						// released before the wait.
						closeSocket();
					}
					try {
						Thread.sleep(RETRY_INTERVAL);
					} catch (InterruptedException e) {
						// onDestroy interrupts this thread, so an interrupt during the wait ends
						// the loop at once instead of sleeping out the interval.
						return;
					}
				}
			}
		}, TAG);
		reader.start();
	}

	@Override
	public void onDestroy() {
		running = false;
		// Closing the socket makes a blocked readLine throw, and with running already false the
		// reader then leaves its loop.
		closeSocket();
		reader.interrupt();
		sender.shutdown();
		super.onDestroy();
	}

	private void connect() throws IOException {
		String address = ConfigHelper.GetValueBySharePreference(ZQConfig.ST_SOCKET_KEY, Context.MODE_PRIVATE, this);
		User user = ConfigHelper.GetUserInfo(this);
		if (address == null || user == null) {
			throw new IOException("没有 socket 地址或用户");
		}
		String hostPort = address.trim();
		int scheme = hostPort.indexOf("://");
		if (scheme >= 0) {
			hostPort = hostPort.substring(scheme + 3);
		}
		int slash = hostPort.indexOf('/');
		if (slash >= 0) {
			hostPort = hostPort.substring(0, slash);
		}
		int colon = hostPort.lastIndexOf(':');
		if (colon < 0) {
			throw new IOException("socket 地址缺少端口: " + address);
		}
		Socket s = new Socket();
		s.connect(new InetSocketAddress(hostPort.substring(0, colon), Integer.parseInt(hostPort.substring(colon + 1))), 15000);
		// This is checked under the lock because onDestroy may run during the connect. A socket
		// opened after shutdown is closed instead of being published.
		synchronized (this) {
			if (!running) {
				s.close();
				throw new IOException("服务已停止");
			}
			socket = s;
			writer = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
		}
		Result login = new Result();
		login.setType("login");
		login.setId(user.getUserID());
		// The login line must be the first line written on each new connection, ahead of any
		// replayed result.
		send(gson.toJson(login));
		// Replayed results go back onto the sender as new Result objects. The sender needs this
		// lock to record a new failure, so such failures are added only after the clear below and
		// are kept.
		synchronized (unsent) {
			for (Result r : unsent) {
				result(r.getType(), r.getId(), r.getResult(), r.getReceiveid());
			}
			unsent.clear();
		}
	}

	private void receive() throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			if (line.trim().length() == 0) {
				continue;
			}
			// Malformed JSON throws here and is handled like a dropped connection: the socket
			// closes and the loop reconnects.
			Result result = gson.fromJson(line, Result.class);
			DatabaseHelper.saveResult(result, false);
			Intent intent = new Intent(ACTION_RECEIVE);
			intent.setPackage(getPackageName());
			intent.putExtra(EXTRA_RESULT, result);
			sendBroadcast(intent);
		}
	}

	/**
	 * Synchronized with closeSocket, so a line is never written while the writer is being cleared.
	 * With no connection the writer is null, this throws, and result() turns that into a queued
	 * retry.
	 */
	private synchronized void send(String line) throws IOException {
		writer.write(line);
		writer.write('\n');
		writer.flush();
	}

	private synchronized void closeSocket() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
			socket = null;
			writer = null;
		}
	}

	public boolean isConnected() {
		Socket s = socket;
		return s != null && s.isConnected() && !s.isClosed();
	}

	/**
	 * 把处理结果发给对方；未连上时留到重连后发出
	 *
	 * @param type 消息类型（"0" 消费确认，"5" 授权）
	 * @param id 消息 id
	 * @param answer 结果（"1" 成功，"0" 失败）
	 * @param receiveId 接收人 id
	 */
	public void result(String type, String id, String answer, String receiveId) {
		final Result result = new Result();
		result.setType(type);
		result.setId(id);
		result.setResult(answer);
		result.setReceiveid(receiveId);
		sender.execute(new Runnable() {
			@Override
			public void run() {
				try {
					send(gson.toJson(result));
					// A result is logged as sent only after its write succeeds. A failed one is
					// logged when its replay succeeds.
					DatabaseHelper.saveResult(result, true);
				} catch (Exception e) {
					Log.w(TAG, "socket 发送失败，重连后补发: " + e);
					synchronized (unsent) {
						unsent.add(result);
					}
				}
			}
		});
	}
}
