/*
 * Reads and writes app settings in SharedPreferences, where each value sits in a private file
 * named after its own key. Values written through SetSharePReferencesValue pass through
 * BTS.encodeBTS. GetValueBySharePreference, GetUserInfo and GetUserAgreeByPreference run
 * BTS.decodeBTS before parsing the JSON with fastjson, org.json or Gson. LoginUser reads the
 * stored user through GetUserInfo to pick which screen to open. WriteRock and GetInfoList share a
 * Gson list of UseIsLogin records under "stuserkey2014". SetServiceJson builds a packed car-config
 * string that GetCarServices unpacks in reverse order.
 */
package com.zq.android_framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zq.android_framework.activity.usercenter.LoginWoShareActivity;
import com.zq.android_framework.activity.usercenter.UserCenterActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.fragment.company.CompanyCenterIndexActivity;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserAgreeInfo;
import com.zq.android_framework.model.car.user.CarConfigInfo;
import com.zq.android_framework.model.usercenter.UseIsLogin;
import com.zq.common.encode.BTS;
import com.zq.common.encode.Base64;
import com.zq.common.file.Zip;
import com.zq.common.other.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * config配置工具类
 * 
 * 
 */
public class ConfigHelper {
	
	/**
	 * 登录跳转
	 * 
	 * @param aty
	 */
	public static void LoginUser(Activity aty){
		// A null user, or one with no user ID, counts as logged out and opens the login screen for
		// a result.
		User user = GetUserInfo(aty);
		if (user == null || user.getUserID() == null) {
			IntentUtil.ShowActivityForResult(aty, LoginWoShareActivity.class);
		}
		else {
			((MyApplication) (aty.getApplication())).setMustTurnUserCenter(false);
			{
				// Only the User and Company types open a screen. Any other type opens nothing,
				// although the flag above has already been cleared.
				if (user.getUserType().equals(UserTypeEnum.User))
					IntentUtil.ShowActivityForResult(aty, UserCenterActivity.class);
				else if (user.getUserType().equals(UserTypeEnum.Company))
					IntentUtil.ShowActivityForResult(aty, CompanyCenterIndexActivity.class);
			}
		}
	}
	/**
	 * 获取ImageAdd配置值
	 * 
	 * @param context
	 * @return
	 */
	public static String GetImageAdd(Context context) {
		// The preferences file and the entry are both named "ImageAdd". A missing entry yields the
		// empty string, so this never returns null.
		SharedPreferences sp = context.getSharedPreferences("ImageAdd",
				Context.MODE_PRIVATE);
		return sp.getString("ImageAdd", "");
	}

	/**
	 * 设置ImageAdd配置值（值未变化时不写入）
	 * 
	 * @param ImageAdd
	 * @param context
	 */
	public static void SetImageAdd(String ImageAdd, Context context) {
		// Compares with the stored value first, so an unchanged value causes no write.
		if (!GetImageAdd(context).equals(ImageAdd)) {
			SharedPreferences sp = context.getSharedPreferences("ImageAdd",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.putString("ImageAdd", ImageAdd);
			// commit() writes synchronously on the calling thread and only returns once the write
			// has finished.
			edit.commit();
		}
	}

	/**
	 * 生成用户信息JSON字符串
	 * 
	 * @param userModel
	 *            用户信息
	 */
	public static String SetUserInfo(User userModel) {
		// LinkedHashMap keeps insertion order, so the output keys appear in the order they are put
		// below.
		LinkedHashMap<String, Object> dicUserInfo = new LinkedHashMap<String, Object>();
		dicUserInfo.put("userType", userModel.getUserType());
		dicUserInfo.put("token", userModel.getToken());
		dicUserInfo.put("usercode", userModel.getUserCode());
		// Quotes are stripped from names because the values are spliced between double quotes by
		// hand below, with no escaping.
		if(StringUtils.isNotEmpty(userModel.getUserNickName()))
			dicUserInfo.put("nickName", userModel.getUserNickName().replace("\"", "").replace("'", ""));
		else
			dicUserInfo.put("nickName", userModel.getUserNickName());
		if(StringUtils.isNotEmpty(userModel.getUserTrueName()))
			dicUserInfo.put("trueName",userModel.getUserTrueName().replace("\"", "").replace("'", ""));
		else
			dicUserInfo.put("trueName",userModel.getUserTrueName());
		dicUserInfo.put("userName", userModel.getUserName());
		dicUserInfo.put("userID", userModel.getUserID());
		dicUserInfo.put("headimg", userModel.getHeadimg());
		dicUserInfo.put("power", userModel.getPower());
		dicUserInfo.put("pwd", userModel.getUserPwd());
		dicUserInfo.put("isremember", userModel.getIsremember());
		dicUserInfo.put("flag", userModel.getFlag());
		dicUserInfo.put("carID", userModel.getCarID());
		dicUserInfo.put("phone", userModel.getPhone());	
		dicUserInfo.put("goInfo", userModel.getGoInfo());	
		dicUserInfo.put("chckCar", userModel.getChckCar());	
		dicUserInfo.put("igpd", userModel.getIgpd());	
		StringBuilder sb = new StringBuilder();
		for (String string : dicUserInfo.keySet()) {

			// Every value, including enums and numbers, is written as a quoted string via its
			// string form, and a null becomes "null" in quotes. For example, token abc produces
			// "token":"abc", with a trailing comma.
			sb.append("\"" + string + "\":\"" + dicUserInfo.get(string) + "\",");
		}
		String sbString = sb.toString();
		// The map always holds seventeen entries, so the builder is never empty. Cutting one
		// character removes only the final comma before the braces are added.
		sbString = "{" + sbString.substring(0, sbString.length() - 1) + "}";
		return sbString;
	}

	/**
	 * 获取用户信息
	 * 
	 * @param context
	 *            上下文
	 * @return 用户信息
	 */
	public static User GetUserInfo(Context context) {
		User userModel = null;
		SharedPreferences sp = context.getSharedPreferences("JSlogin2014",
				Context.MODE_PRIVATE);
		// A null default separates a missing entry from a stored one. A missing entry skips
		// parsing and the method returns null.
		String userInfoStr = sp.getString("JSlogin2014", null);
		if (userInfoStr != null && userInfoStr != "") {
			System.out.println("GetUserInfo 原始数据长度 " + userInfoStr.length());
			
			try {	
				// The text is decoded with BTS.decodeBTS before fastjson maps its fields onto
				// User. Any exception from decoding or parsing is caught, so the caller gets null
				// instead of a throw.
				userModel = JSON.parseObject(BTS.decodeBTS(userInfoStr), User.class);
				System.out.println(userModel == null ? "GetUserInfo user == null"
						: "GetUserInfo user != null");
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("GetUserInfo catch");
			}
		}

		return userModel;
	}

	/**
	 * 存储sharepreference类型值
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 * @param mode
	 *            存储模式
	 * @param context
	 *            上下文
	 */
	public static void SetSharePReferencesValue(String key, String value,
			int mode, Context context) {
		// The key names both the preferences file and the entry inside it, the same pairing every
		// reader in this class uses.
		SharedPreferences sp = context.getSharedPreferences(key, mode);
		SharedPreferences.Editor edit = sp.edit();
		// Values are stored only in BTS-encoded form. GetValueBySharePreference decodes them when
		// reading back.
		edit.putString(key, BTS.encodeBTS(value));
		edit.commit();
		System.out.println("写入配置文件完成！");
	}

	/**
	 * 判端sharepreference类型值是否存在
	 * 
	 * @param key
	 *            键
	 * @param mode
	 *            存储模式
	 * @param context
	 *            上下文
	 * @return 是否存在
	 */
	public static boolean SharePreferencesExists(String key, int mode,
			Context context) {
		boolean isExists = false;
		SharedPreferences sp = context.getSharedPreferences(key, mode);

		// Only checks whether the entry is present. The printed value is the raw encoded text, and
		// an empty stored string still counts as existing.
		String value = sp.getString(key, null);
		System.out.println("key值为：" + value);
		if (value != null) {
			isExists = true;
		}
		return isExists;
	}

	/**
	 * 获取用户协议
	 * 
	 * @param key
	 *            键
	 * @param context
	 *            上下文
	 * @return 返回用户协议，没有则返回空
	 */
	public static UserAgreeInfo GetUserAgreeByPreference(String key,
			Context context) {
		UserAgreeInfo agree = null;
		SharedPreferences sp = context.getSharedPreferences(key,
				Context.MODE_PRIVATE);

		String agreeString = sp.getString(key, null);
		if (agreeString != null && agreeString != "") {
			try {
				// Decodes with BTS, then requires all four keys. JSONObject.getString throws
				// JSONException if any key is missing, and that path returns null instead of a
				// partly filled object.
				JSONObject agreeJson = new JSONObject(BTS.decodeBTS(agreeString));
				agree = new UserAgreeInfo();
				agree.setID(agreeJson.getString("ID"));
				agree.setVersion(agreeJson.getString("Version"));
				agree.setContent(agreeJson.getString("Content"));
				agree.setCreateTime(agreeJson.getString("CreateTime"));

			} catch (JSONException e) {
				e.printStackTrace();
				agree = null;
			}
		}
		return agree;
	}

	/**
	 * 获取某项值
	 * 
	 * @param key
	 *            键
	 * @param mode
	 *            存储模式
	 * @param context
	 * @return 某项值
	 */
	public static String GetValueBySharePreference(String key, int mode,
			Context context) {
		String value = null;
		SharedPreferences sp = context.getSharedPreferences(key, mode);

		value = sp.getString(key, null);
		if (value != null && value != "") {
			// Returns the BTS-decoded text. A missing entry returns null.
			return BTS.decodeBTS(value);
		}
		return null;
	}
	
	
	
	/**
	 * Mode 0 is Context.MODE_PRIVATE. Gson returns null for null input, so a missing entry gives a
	 * null list, which WriteRock and CheckInfoIn both handle.
	 */
	public static List<UseIsLogin> GetInfoList(Context context){
		String value = GetValueBySharePreference("stuserkey2014", 0,
				context);
		Gson gson = new Gson();

		List<UseIsLogin> info = gson.fromJson(
			value,
	        new TypeToken<List<UseIsLogin>>() {
	        }.getType());
		return info;
	}
	
	
	
	/**
	 * 判端用户记录是否存在且goInfo为"y"
	 * 
	 * @param list
	 *            用户记录列表
	 * @param uid
	 *            用户id
	 * @return true false
	 */
	public static boolean CheckInfoIn(List<UseIsLogin> list,String uid){
		 boolean bBoolean=false;
		if(list!=null){
			for (UseIsLogin useIsLogin : list) {
				// Returns true at the first record whose uid matches and whose goInfo is "y". A
				// matching record with another goInfo does not stop the scan, so a later duplicate
				// with "y" still counts.
				if(useIsLogin.getUid().equals(uid)){
					if(useIsLogin.getGoInfo().equals("y")){
						return true;
					}
				}
			}
		}
		return bBoolean;
	}
	/**
	 * 写入用户缓存
	 * @param ctx
	 * @param uid
	 * @param goinfo
	 * @param flag
	 */
	public static void WriteRock(Context ctx, String uid, String goinfo,
			String flag){
		List<UseIsLogin> listLocal =GetInfoList(ctx);
		if (listLocal == null) {
			listLocal = new ArrayList<UseIsLogin>();
		}
		UseIsLogin useLogin=new UseIsLogin();
		useLogin.setUid(uid);
		useLogin.setGoInfo(goinfo);
		useLogin.setFlag(flag);
		// Appends without looking for an existing uid, so repeated calls leave duplicate records.
		listLocal.add(useLogin);
		Gson gson = new Gson();
		String bbString = gson.toJson(listLocal);
		// Saving through SetSharePReferencesValue BTS-encodes the list, which matches the decode
		// inside GetInfoList.
		SetSharePReferencesValue("stuserkey2014", bbString, 0, ctx);
	}
	
	
	/**
	 * 获取车辆配置信息
	 * 
	 * @param key
	 *            键
	 * @param mode
	 *            存储模式
	 * @param context
	 * @return 某项值
	 */
	public static CarConfigInfo GetCarServices(String key, int mode,
			Context context) {
		CarConfigInfo configInfo = null;
		// Undoes SetServiceJson. After the BTS decode, the text is Base64-decoded, decompressed
		// and parsed. Then version and json are each Base64-decoded again.
		String agreeString = GetValueBySharePreference(key, mode, context);
		if (agreeString != null && agreeString != "") {
			try {
				configInfo = new CarConfigInfo();
				JSONObject Jo = new JSONObject(Zip.decompress(Base64
						.decode(agreeString)));
				configInfo.setVersion(new String(Base64.decode(Jo
						.getString("version"))));
				configInfo
						.setJson(new String(Base64.decode(Jo.getString("json"))));
			} catch (JSONException e) {
				e.printStackTrace();
				configInfo = null;
			}
		}
		return configInfo;
	}

	/**
	 * 返回车辆配置信息
	 * 
	 * @param Version
	 *            版本
	 * @param json
	 *            服务器的json数据
	 * @return
	 */
	public static String SetServiceJson(String Version, String json) {

		// Each field is Base64-encoded before being put between single quotes, which org.json
		// accepts when parsing. The whole text is then compressed and Base64-encoded. getBytes
		// uses the platform default charset.
		String str = String.format("{\"version\":'%s',\"json\":'%s'}",
				Base64.encode(Version.getBytes()),
				Base64.encode(json.getBytes()));
		return Base64.encode(Zip.compress(str));

	}
}
