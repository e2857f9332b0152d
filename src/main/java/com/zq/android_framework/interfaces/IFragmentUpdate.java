/*
 * Callback for asking an implementer to refresh its title bar.
 */
package com.zq.android_framework.interfaces;

public interface IFragmentUpdate {
	/**
	 * 更新titlebar
	 */
	void onUpdateBar();
}
