/*
 * A callback that reports only whether a request succeeded, as one boolean.
 */
package com.zq.android_framework.interfaces;

public interface IRequestResult {
    void onRequestSuccess(boolean isSuccess);
}
