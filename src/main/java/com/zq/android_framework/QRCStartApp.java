/*
 * Handles launches from a VIEW intent by reading the URI's "value" query parameter into a static
 * field. If the value is non-empty and CommonUtil.getTaskRunning is true, it opens the value at
 * once through ZQUrlFilter. Otherwise it starts STMainActivity or ETMainActivity, chosen by
 * ZQConfig.zqProjectEnum, marks that intent with QRCStartApp=true, and finishes. startPage reads
 * the static field, so a later call from the main activity's delayed Runnable still sees the value
 * stored by the latest onCreate.
 */
package com.zq.android_framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.ZQProjectEnum;
import com.zq.android_framework.model.UrlParams;
import com.zq.android_framework.utils.CommonUtil;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.ZQUrlFilter;
import com.zq.common.other.StringUtils;

/**
 * 软件启动页面
 */
public class QRCStartApp extends BaseActivity {
    private static final String TAG = "QRCStartApp ";

    /**
     * Static so startPage sees the value on any instance. Each onCreate overwrites it, with null
     * if the intent carries none.
     */
    private static String vlaue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取到url中的value的值
        vlaue = getWebVlaue(this);
        /**
         * 执行跳转
         */
        if(!TextUtils.isEmpty(vlaue) && CommonUtil.getTaskRunning(this)){
            // Taken only when there is a value and getTaskRunning reports true; every other case
            // goes through the main activity.
            startPage(this);
        }else {
            if (ZQConfig.zqProjectEnum == ZQProjectEnum.Shantou) {
                Log.i("ZQConfig", "当前登录的是示例城市应用");
                Intent intent = new Intent(this, STMainActivity.class);
                // Read by ETMainActivity's delayed Runnable to call back into startPage.
                intent.putExtra("QRCStartApp", true);
                startActivity(intent);
            } else {
                Log.i("ZQConfig", "当前登录的是示例应用");
                Intent intent = new Intent(this, ETMainActivity.class);
                intent.putExtra("QRCStartApp", true);
                startActivity(intent);
            }

            // stays in the stack: the shell's welcome runnable opens a deep link through startPage
            finish();
        }

    }


    /**
     * 获取网页中的value值
     *
     * @param activity
     * @return
     */
    public static String getWebVlaue(Activity activity) {
        // 用于获取QRCode的返回码网址
        String qrc_value = null;
        // 获取扫描二维码的uri
        Intent i_getvalue = activity.getIntent();
        // Only ACTION_VIEW intents with a data URI yield a value. Any other action, or a missing
        // URI or parameter, returns null.
        String action = i_getvalue.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = i_getvalue.getData();
            if (uri != null) {
                qrc_value = uri.getQueryParameter("value");
            }
        }
        System.out.println(TAG + " QRCSA 在 " + activity.getClass().getSimpleName() + "获取");
        System.out.println(TAG + " QRCSA qrc_value = " + qrc_value);
        return qrc_value;
    }


    public void startPage(Context context) {
        if (!StringUtils.isEmpty(vlaue)) {
            // A null or empty value does nothing. Otherwise the application's finishOtherActivity
            // runs before the value is handed to ZQUrlFilter with this context.
            application.finishOtherActivity();
            System.out.println(TAG + " QRCSA 在 " + context.getClass().getSimpleName() + "中执行跳转");
            ZQUrlFilter.urlToActivity(new UrlParams(context, vlaue, true, true));
        }

    }
}
