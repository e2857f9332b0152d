package com.zq.common.dialog;

/** Receives the entry chosen in a CommonDialog. */
public interface ICommonDialogResultListener {
	void returnDialogResult(DialogEntity obj);
}
