package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the ShareSDK social sharing library (not the real one): holds only the members the
 * app calls. Sharing itself is in OnekeyShare, which records what was shared.
 */
public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
