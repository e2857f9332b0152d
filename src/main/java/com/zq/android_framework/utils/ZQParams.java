/*
 * Builds shared settings objects for the project's image and web controls. Each image factory
 * creates a new NetImageParam pointing at ZQConfig.RootUrl with a white loading background. The
 * variants differ only in the placeholder drawable and in optional size limits or border settings.
 * GetWebParam builds a SuperWebParam with the same root URL and the configured user agent.
 */
package com.zq.android_framework.utils;

import android.annotation.SuppressLint;

import com.zq.android_framework.R;
import com.zq.android_framework.config.ZQConfig;
import com.zq.controls.NetImageParam;
import com.zq.controls.SuperWebParam;

/**
 * 项目公共方法
 */
public class ZQParams {

    /**
     * 普通图片
     */
    public static NetImageParam GetNormalImageParam(String path) {
        // Every call creates a new object, so a caller may change its copy without affecting other
        // callers.
        NetImageParam ip = new NetImageParam();
        ip.setDefaultImg(R.drawable.notpic);
        ip.setDefaultLoadBG(R.color.white);
        ip.setImgUrl(path);
        ip.setRootUrl(ZQConfig.RootUrl);
        return ip;
    }

    /**
     * 普通图片
     */
    public static NetImageParam GetNormalImageParam(String path, int width,
                                                    int height) {
        NetImageParam ip = new NetImageParam();
        ip.setDefaultImg(R.drawable.notpic);
        ip.setDefaultLoadBG(R.color.white);
        ip.setImgUrl(path);
        ip.setRootUrl(ZQConfig.RootUrl);
        // The width and height are passed through unchecked as the maximum size.
        ip.setMaxWidth(width);
        ip.setMaxHeight(height);
        return ip;
    }

    /**
     * 车辆图片
     */
    public static NetImageParam GetCarImageParam(String path) {
        NetImageParam ip = new NetImageParam();
        ip.setDefaultImg(R.drawable.not_car_default);
        ip.setDefaultLoadBG(R.color.white);
        ip.setImgUrl(path);
        ip.setRootUrl(ZQConfig.RootUrl);
        return ip;
    }

    /**
     * 驾住身图图片
     */
    public static NetImageParam GetJZSTImageParam(String path) {
        NetImageParam ip = new NetImageParam();
        ip.setDefaultImg(R.drawable.default_jzst);
        ip.setDefaultLoadBG(R.color.white);
        ip.setImgUrl(path);
        ip.setRootUrl(ZQConfig.RootUrl);
        return ip;
    }

    /**
     * 个人头像
     *
     * @param path 图片路径
     */
    @SuppressLint("ResourceAsColor")
    public static NetImageParam GetHeadImageParam(String path) {
        NetImageParam ip = new NetImageParam();
        ip.setDefaultImg(R.drawable.default_head_img);
        ip.setDefaultLoadBG(R.color.white);
        ip.setImgUrl(path);
        ip.setRootUrl(ZQConfig.RootUrl);
        // A color resource ID is passed here, which is why the method suppresses the
        // ResourceAsColor lint check.
        ip.setBorderColor(android.R.color.transparent);
        ip.setBorderWidth(0);
        return ip;
    }

    /**
     * web公共参数
     */
    public static SuperWebParam GetWebParam() {
        SuperWebParam wp = new SuperWebParam();
        wp.setRootUrl(ZQConfig.RootUrl);
        wp.setUserAgent(" " + ZQConfig.UserAgent);
        return wp;
    }

}
