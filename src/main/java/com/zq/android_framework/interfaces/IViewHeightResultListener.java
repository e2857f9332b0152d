/*
 * A callback that hands a view height back as an int.
 */
package com.zq.android_framework.interfaces;

public interface IViewHeightResultListener {
    void ReturnViewHeight(int height);
}
