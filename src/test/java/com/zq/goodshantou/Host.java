package com.zq.goodshantou;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import android.content.Context;
import android.os.AsyncTask;

import org.robolectric.shadows.ShadowLooper;

import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserLoginResult;
import com.zq.android_framework.utils.ConfigHelper;

import stubs.webservice.StubServer;

/** The host's part shared by the tests and AppLauncher: the stand-in web service and waiting for the app's work. */
public class Host {

	/** Starts the stand-in web service once per JVM and points the app's HTTP at it. */
	public static StubServer server() {
		try {
			return StubServer.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Signs the seed user with this WoShare token in as the app's sign-in does (IUser.GSLogin, then the
	 * user stored in preferences), without its screens; for tests of jobs that start signed in.
	 */
	public static User signIn(Context context, String token) {
		server();
		UserLoginResult result = ZQFactory.Instance().CreateUser().GSLogin(token);
		User user = new User();
		user.setUserType("-2".equals(result.getRet()) ? UserTypeEnum.Company : UserTypeEnum.User);
		user.setToken(token);
		user.setUserCode(token);
		user.setUserNickName(result.getNickname());
		user.setUserTrueName(result.getTruename());
		user.setUserName(result.getUsername());
		user.setUserID(result.getUserid());
		user.setHeadimg(result.getHeadimg());
		ConfigHelper.SetSharePReferencesValue(ZQConfig.ST_LOGIN_KEY, ConfigHelper.SetUserInfo(user), 0, context);
		return user;
	}

	/** Runs the main looper until no background task is left running or queued and the looper is idle. */
	public static void idle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 20000;
		int quiet = 0;
		while (quiet < 3 && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (pool.getActiveCount() == 0 && pool.getQueue().isEmpty()) {
				quiet++;
			} else {
				quiet = 0;
			}
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				return;
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** Lets the given time pass on the main looper, step by step, waiting for background tasks at each step. */
	public static void idleFor(long millis) {
		for (long passed = 0; passed < millis; passed += 250) {
			ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
			idle();
		}
	}
}
