/*
 * Keeps login records as JSON lists in preferences through ConfigHelper: personal UseIsLogin
 * records under stuserkey2014 and company CompIsLoginOrIn records under stcompanykey2014. The Get
 * methods parse a stored list with Gson. The Write methods read that list, append one new record
 * and write the whole list back. The Check methods only scan a list the caller passes in.
 */
package com.zq.android_framework.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zq.android_framework.model.company.CompIsLoginOrIn;
import com.zq.android_framework.model.usercenter.UseIsLogin;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserControl {
    /**
     * 检测列表中是否存在该用户ID
     */
    public static boolean CheckExistsId(List<UseIsLogin> mList, String uid) {
        boolean result = false;
        // A null list counts as nothing recorded and gives false; the scan stops at the first
        // record whose uid equals uid.
        if (mList != null) {
            for (UseIsLogin item : mList) {
                if (item.getUid().equals(uid)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 企业查询
     */
    public static boolean CheckCompId(List<CompIsLoginOrIn> mList, String uid) {
        boolean result = false;
        // Compares each record's ID with uid; a null list gives false.
        if (mList != null) {
            for (CompIsLoginOrIn item : mList) {
                if (item.getId().equals(uid)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }


    /**
     * 检测该用户记录的flag是否为y
     */
    public static boolean CheckCardIn(List<UseIsLogin> mList, String uid) {
        boolean result = false;
        if (mList != null) {
            for (UseIsLogin item : mList) {
                // Both conditions must hold on the same record, so a matching uid whose flag is
                // not "y" lets the scan go on to later records with that uid.
                if (item.getUid().equals(uid) && item.getFlag().equals("y")) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }


    /**
     * 检测该用户记录的goInfo是否为y
     */
    public static boolean CheckInfoIn(List<UseIsLogin> mList, String uid) {
        boolean result = false;
        if (mList != null) {
            for (UseIsLogin item : mList) {
                // Same rule as CheckCardIn, but tested against goInfo instead of flag.
                if (item.getUid().equals(uid) && item.getGoInfo().equals("y")) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public static List<UseIsLogin> GetInfoList(Context mContext) {
        String userList = ConfigHelper.GetValueBySharePreference(
                "stuserkey2014", Context.MODE_PRIVATE, mContext);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // UseIsLogin objects instead of untyped maps.
        Type t = new TypeToken<List<UseIsLogin>>() {
        }.getType();
        // Gson returns null for null or empty input, so callers must allow a null list here.
        List<UseIsLogin> fromJson = gson.fromJson(userList, t);
        return fromJson;
    }


    public static List<CompIsLoginOrIn> GetCompInfoList(Context mContext) {
        String userList = ConfigHelper.GetValueBySharePreference(
                "stcompanykey2014", Context.MODE_PRIVATE, mContext);
        Gson gson = new Gson();
        Type t = new TypeToken<List<CompIsLoginOrIn>>() {
        }.getType();
        List<CompIsLoginOrIn> fromJson = gson.fromJson(userList, t);
        return fromJson;
    }


    public static void WriteCompInfo(Context mContext, String cid) {
        List<CompIsLoginOrIn> mList = GetCompInfoList(mContext);
        // Starts a new list when nothing usable is stored.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        CompIsLoginOrIn newData = new CompIsLoginOrIn();
        newData.setId(cid);
        // Appends without checking CheckCompId, so writing the same cid twice stores two records.
        mList.add(newData);
        Gson gson = new Gson();
        String jsonList = gson.toJson(mList);
        ConfigHelper.SetSharePReferencesValue("stcompanykey2014", jsonList,
                Context.MODE_PRIVATE, mContext);
    }


    public static void WriteRock(Context mContext, String uid, String goinfo,
                                 String flag) {
        List<UseIsLogin> mList = GetInfoList(mContext);
        if (mList == null) {
            mList = new ArrayList<>();
        }
        UseIsLogin newData = new UseIsLogin();
        newData.setUid(uid);
        newData.setGoInfo(goinfo);
        newData.setFlag(flag);
        // Appends even when uid is already present; the Check methods then act on the first record
        // that qualifies.
        mList.add(newData);
        Gson gson = new Gson();
        String jsonList = gson.toJson(mList);
        // The whole list is serialized again and replaces the previous value under stuserkey2014.
        ConfigHelper.SetSharePReferencesValue("stuserkey2014", jsonList,
                Context.MODE_PRIVATE, mContext);
    }
}
