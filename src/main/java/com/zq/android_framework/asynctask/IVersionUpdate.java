/*
 * Callback contract through which DoUpdateTask reports one of four version-check outcomes on the
 * UI thread.
 */
package com.zq.android_framework.asynctask;

import com.zq.common.update.VersionInfo;

public interface IVersionUpdate {
	public abstract void onLastVersion();
    public abstract void onMustUpdate(VersionInfo info);
    public abstract void onHasUpdate(VersionInfo info);
    public abstract void onUpdateError();
}
