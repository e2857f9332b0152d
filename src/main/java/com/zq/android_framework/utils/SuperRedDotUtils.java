/*
 * Keeps per-user red-dot flags in the private preference file stuserreddotkey2014. Each key there
 * is a user ID and each value is a comma-separated list of flag codes. WriteRedDot appends a code,
 * RemoveFunctionRedDot strips one and RemoveUserRedDot drops a whole key, while GetRedDot reads a
 * list back as a non-null string. The isShow and isEnter checks test that list with
 * String.contains, and a dot is shown while a required code is absent.
 */
package com.zq.android_framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.model.User;

public class SuperRedDotUtils {

    /**
     * Flag codes kept in the comma-separated lists; callers pass them as the flag or stype
     * arguments.
     */
    public static String IS_ENTER_PWD = "10001";
    public static String IS_ENTER_USERINFO = "10002";
    public static String IS_ENTER_CAR = "10003";
    public static String IS_ENTER_AGREE = "10004";
    public static String IS_ENTER_COMPANY_HOME = "10005";
    public static String IS_ENTER_MSG = "10006";

    /**
     * Returns whether flag is recorded for id. A null or empty id falls back to the current user,
     * and with no current user the result is true, so no dot shows. Matching is by substring: with
     * stored "10001,10006" and flag "10006" the result is true.
     */
    public static boolean isEnterFlag(Context mContext, String id, String flag) {
        String userId = id;
        if (userId == null || userId.equals("")) {
            // 需要查询当前默认用户信息，再读取具体验证信息
            User user = ConfigHelper.GetUserInfo(mContext);
            if (user == null || user.getUserID() == null) {
                return true;
            } else {
                userId = user.getUserID();
            }
        }

        String resultFlag = GetRedDot(mContext, userId);
        return resultFlag.contains(flag);
    }

    /**
     * True only when a current user exists and either that user's list lacks IS_ENTER_PWD or the
     * shared list under key "0" lacks IS_ENTER_AGREE.
     */
    public static boolean isShowSettingRedDot(Context mContext) {
        boolean result = false;
        // 需要查询当前默认用户信息，再读取具体验证信息
        User user = ConfigHelper.GetUserInfo(mContext);
        if (user != null && user.getUserID() != null) {
            String pwdFlag = GetRedDot(mContext, user.getUserID());
            //协议参数保存在用户ID为0的对象中
            String argeeFlag = GetRedDot(mContext, "0");
            if (!pwdFlag.contains(IS_ENTER_PWD) || !argeeFlag.contains(IS_ENTER_AGREE)) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isShowPersionTabRedDot(Context mContext) {
        // Starts at true, so a user type that matches neither branch keeps the dot; no current
        // user turns it off.
        boolean result = true;

        // 需要查询当前默认用户信息，再读取具体验证信息
        User user = ConfigHelper.GetUserInfo(mContext);
        if (user == null || user.getUserID() == null) {
            result = false;
        } else {
            if (user.getUserType() == UserTypeEnum.User) {
                if (user == null || user.getUserID() == null) {
                    result = false;
                } else {
                    // Personal users need the user-info, car and message codes and no pending
                    // settings dot before the tab dot is hidden.
                    if (isEnterFlag(mContext, user.getUserID(), IS_ENTER_USERINFO) && isEnterFlag(mContext, user.getUserID(), IS_ENTER_CAR) && isEnterFlag(mContext, user.getUserID(), IS_ENTER_MSG) && !isShowSettingRedDot(mContext)) {
                        result = false;
                    } else {
                        result = true;
                    }
                }
            } else if (user.getUserType() == UserTypeEnum.Company) {
                if (user == null || user.getUserID() == null) {
                    result = false;
                } else {
                    // Company users need only the user-info and message codes; car and settings
                    // state are not checked.
                    if (isEnterFlag(mContext, user.getUserID(), IS_ENTER_USERINFO) && isEnterFlag(mContext, user.getUserID(), IS_ENTER_MSG)) {
                        result = false;
                    } else {
                        result = true;
                    }
                }
            }

        }
        return result;
    }

    public static String GetRedDot(Context mContext, String type) {
        String result = GetValueBySharePreference(mContext,
                "stuserreddotkey2014", type, Context.MODE_PRIVATE);
        // A missing entry becomes an empty string so callers can call contains without a null
        // check.
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * Adds stype to the list under type, using the current user's ID when type is null or empty
     * and doing nothing if there is no current user. A code already present is not added again:
     * writing "10003" to "10001" stores "10001,10003", and writing it a second time leaves that
     * unchanged.
     */
    public static void WriteRedDot(Context mContext, String type, String stype) {
        String userId = type;
        if (userId == null || userId.equals("")) {
            // 需要查询当前默认用户信息，再读取具体验证信息
            User user = ConfigHelper.GetUserInfo(mContext);
            if (user == null || user.getUserID() == null) {
                return;
            } else {
                userId = user.getUserID();
            }
        }
        String oldValue = GetValueBySharePreference(mContext,
                "stuserreddotkey2014", userId, Context.MODE_PRIVATE);
        if (oldValue == null || oldValue.equals("")) {
            SetSharePReferencesValue("stuserreddotkey2014", userId, stype,
                    32768, mContext);
        } else {
            if (!oldValue.contains(stype)) {
                String newValue = oldValue + "," + stype;
                SetSharePReferencesValue("stuserreddotkey2014", userId, newValue,
                        32768, mContext);
            }
        }
    }

    /**
     * Removes the whole entry whose key is stype, so every flag stored under that key disappears
     * at once.
     */
    public static void RemoveUserRedDot(Context mContext, String stype) {
        SharedPreferences share = mContext.getSharedPreferences(
                "stuserreddotkey2014", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.remove(stype);
        editor.commit();
        System.out.println("SuperRedDotUtils 写入配置文件完成！");
    }

    public static void RemoveFunctionRedDot(Context mContext, String type, String stype) {
        SharedPreferences share = mContext.getSharedPreferences(
                "stuserreddotkey2014", Context.MODE_PRIVATE);
        String value = share.getString(type, null);
        // An absent or empty list has nothing to remove, so nothing is written.
        if (value == null || value.equals("")) {
            System.out.println("SuperRedDotUtils RemoveFunctionRedDot null");
            return;
        }

        SharedPreferences.Editor editor = share.edit();

        // A list holding only stype is deleted as a key instead of being stored as an empty
        // string.
        if (value.indexOf(stype) == 0 && value.length() == stype.length()) {
            editor.remove(type);
        } else {
            // Removing "10003" from "10001,10003,10006" gives "10001,,10006", which the collapse
            // turns into "10001,10006"; removing "10001" from "10001,10003" gives ",10003", whose
            // leading comma is then cut.
            value = value.replace(stype, "");
            value = value.replace(",,", ",");
            if (value.startsWith(",")) {
                value = value.substring(1);
            } else if (value.endsWith(",")) {
                value = value.substring(0, value.length() - 1);
            }
            editor.putString(type, value);
        }
        editor.commit();
        System.out.println("SuperRedDotUtils 写入配置文件完成！");
    }

    public static String GetValueBySharePreference(Context mContext, String path,
                                                  String key, int mode) {
        SharedPreferences share = mContext.getSharedPreferences(path, mode);
        String rs = share.getString(key, null);
        if (rs == null || rs == "") {
            rs = null;
        }
        return rs;
    }

    public static void SetSharePReferencesValue(String path, String key,
                                                String value, int mode, Context mContext) {
        SharedPreferences share = mContext.getSharedPreferences(path, mode);
        SharedPreferences.Editor editor = share.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is persisted before the method returns.
        editor.commit();
        System.out.println("SuperRedDotUtils 写入配置文件完成！");
    }
}
