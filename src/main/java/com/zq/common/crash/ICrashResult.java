package com.zq.common.crash;

/** Receives the report of an uncaught exception. */
public interface ICrashResult {
	void onCrashResult(String CrashInfo);
}
