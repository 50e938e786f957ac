/*
 * Reads and writes the app's locally kept state through several private SharedPreferences files:
 * user_info for the logged-in profile, app_info for the server version config, welcomeimg for
 * image version counters, and single-value files for level, total fee and trade number. Each
 * accessor opens its file by name on every call and returns a fixed default when a key is absent.
 * saveUser and saveVersionConfig fill files in bulk, outLogin empties user_info, and saveAddr
 * fills the location keys later from a LocationUtil callback. Writes use apply, which returns
 * before the disk write ends, except the two that use commit.
 */
package com.veltenia.nj.njy.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltenia.nj.njy.MyApplication;
import com.veltenia.nj.njy.model.User;
import com.veltenia.nj.njy.model.VersionConfig;

import org.apache.commons.lang3.StringUtils;

/**
 * 获取用户个人信息
 */

public class UserInfo {
    /**
     * Returns a placeholder display name when none is stored; saveUser writes the same placeholder
     * for a blank name.
     */
    public static String getUserName(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences("user_info", mContext.MODE_PRIVATE);
        return preferences.getString("name", "农价云用户");
    }

    public static String getHeadImgPath(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences("user_info", mContext.MODE_PRIVATE);
        return preferences.getString("img", "");
    }

    public static void setHeadImgPath(Context mContext, String path) {
        SharedPreferences preferences = mContext.getSharedPreferences("user_info", mContext.MODE_PRIVATE);
        preferences.edit().putString("img", path).apply();
    }


    /**
     * Total fee, level and trade number each live in their own file, so outLogin, which clears
     * only user_info, leaves them in place.
     */
    public static void setTotalFee(Context context, String totalFee) {
        SharedPreferences preferences = context.getSharedPreferences("total_fee", context.MODE_PRIVATE);
        preferences.edit().putString("total_fee", totalFee).apply();
    }

    public static String getTotalFee(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("total_fee", context.MODE_PRIVATE);
        String totalFee = preferences.getString("total_fee", "");
        return totalFee;
    }

    public static void setLevel(Context context, int level) {
        SharedPreferences preferences = context.getSharedPreferences("level", context.MODE_PRIVATE);
        preferences.edit().putInt("level", level).apply();
    }

    public static int getLevel(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("level", context.MODE_PRIVATE);
        int level = preferences.getInt("level", 0);
        return level;
    }

    public static String getYqm(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", context.MODE_PRIVATE);
        return preferences.getString("yqm", "");
    }


    /**
     * Returns true at most once for each newer version, because it stores picVersion before
     * returning. Example: with 3 stored, picVersion 4 gives true and stores 4, and a second call
     * with 4 gives false. An equal or lower picVersion never overwrites the stored value.
     */
    public static Boolean isNeedRefesh(Context context, int picVersion, String contextName) {
        SharedPreferences sp = context.getSharedPreferences("welcomeimg", context.MODE_PRIVATE);
        // contextName is the preference key, so each caller keeps its own counter; a missing key
        // counts as 0, so any positive picVersion triggers a refresh the first time.
        int locPicVersion = sp.getInt(contextName, 0);
        if (picVersion > locPicVersion) {
            saveImgNum(context, picVersion, contextName);
            return true;
        }
        return false;
    }

    public static void saveImgNum(Context mContext, int picVersion, String contextName) {
        SharedPreferences preferences = mContext.getSharedPreferences("welcomeimg", mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(contextName, picVersion);
        editor.apply();
    }

    /**
     * Uses the fixed key welcomeImageVersion in the same welcomeimg file that isNeedRefesh uses
     * with caller-chosen keys.
     */
    public static int getLocalWelComeImgVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences("welcomeimg", context.MODE_PRIVATE);
        return sp.getInt("welcomeImageVersion", 0);
    }

    public static void setLocalWelComeImgVersion(Context context, int picVersion) {
        SharedPreferences sp = context.getSharedPreferences("welcomeimg", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit().putInt("welcomeImageVersion", picVersion);
        editor.commit();
    }


    public static void saveUserName(Context mContext, String name) {
        SharedPreferences preferences = mContext.getSharedPreferences("user_info", mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("name", name);
        editor.apply();
    }

    /**
     * Overwrites the profile keys from the given user and sets isLogin to true, which isLogin
     * reads back. A null string field removes its key, so that getter then returns its default.
     * Null dates are stored as 0, the same value the time getters return for absent keys. district
     * is not written here; only saveAddr sets it.
     */
    public static void saveUser(Context mContext, User user) {
        SharedPreferences preferences = mContext.getSharedPreferences("user_info", mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("id",user.getId());
        editor.putInt("vip",user.getVip());
        editor.putInt("vipLevel",user.getVipLevel());
        editor.putBoolean("isLogin", true);
        editor.putInt("id", user.getId());
        editor.putString("name", StringUtils.isBlank(user.getName())?"农价云用户":user.getName());
        editor.putString("password", user.getPassword());
        editor.putString("tel", user.getTel());
        editor.putString("province", user.getProvince());
        editor.putString("city", user.getCity());
        editor.putString("focusProductId", user.getFocusProductId());
        editor.putString("img", user.getImg());
        editor.putString("yqm", user.getYqm());
        editor.putString("focusProductName", user.getFocusProductName());
        editor.putLong("downTime", user.getDownTime()==null?0:user.getDownTime().getTime());
        editor.putLong("vipStartTime", user.getVipStartTime()==null?0:user.getVipStartTime().getTime());
        editor.putLong("vipEndTime", user.getVipEndTime()==null?0:user.getVipEndTime().getTime());
        editor.putLong("registerTime", user.getRegisterTime() == null ? 0 : user.getRegisterTime().getTime());
        editor.apply();
    }

    /**
     * Uses the application-wide context from MyApplication instead of a caller's context, as do
     * getRomoteApkVersion, getApkUrl and getAdUrl. A null download URL removes apkUrl, and
     * getApkUrl's null default is what UpdateUtil.startDownload checks.
     */
    public static void saveVersionConfig(VersionConfig vc) {
        SharedPreferences preferences = MyApplication.getContextObject().getSharedPreferences("app_info", MyApplication.getContextObject().MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("apkVersion", vc.getApkVersion());
        editor.putString("apkUrl", vc.getApkDownloadUrl());
        editor.putString("adUrl",vc.getAdImages());
        editor.putString("adLink", vc.getAd_link());
        editor.putString("adTitle", vc.getAd_title());
        editor.putString("updateMsg", vc.getUpdateMsg());
        editor.apply();
    }


    public static String getAdLink(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("app_info", context.MODE_PRIVATE);
        return preferences.getString("adLink", "");
    }

    public static String getUpdateMsg(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("app_info", context.MODE_PRIVATE);
        return preferences.getString("updateMsg", "");
    }

    public static String getAdTitle(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("app_info", context.MODE_PRIVATE);
        return preferences.getString("adTitle", "");
    }

    /**
     * Returns 0 until saveVersionConfig has stored a version.
     */
    public static int getRomoteApkVersion() {
        SharedPreferences preferences = MyApplication.getContextObject().getSharedPreferences("app_info", MyApplication.getContextObject().MODE_PRIVATE);
        return preferences.getInt("apkVersion", 0);
    }

    public static String getApkUrl() {
        SharedPreferences preferences = MyApplication.getContextObject().getSharedPreferences("app_info", MyApplication.getContextObject().MODE_PRIVATE);
        return preferences.getString("apkUrl", null);
    }

    public static String getAdUrl() {
        SharedPreferences preferences = MyApplication.getContextObject().getSharedPreferences("app_info", MyApplication.getContextObject().MODE_PRIVATE);
        return preferences.getString("adUrl",null);
    }

    /**
     * Changing vipEndTime here changes what getVip returns, because getVip reads only this key.
     */
    public static void setEndVipTime(Context mContext, long time) {
        SharedPreferences preferences = mContext.getSharedPreferences("user_info", mContext.MODE_PRIVATE);
        preferences.edit().putLong("vipEndTime", time).apply();
    }

    public static long getEndVipTime(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences("user_info", mContext.MODE_PRIVATE);
        long time = preferences.getLong("vipEndTime", 0);
        return time;
    }

    public static long getStartVipTime(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences("user_info", mContext.MODE_PRIVATE);
        long time = preferences.getLong("vipStartTime", 0);
        return time;
    }

    public static String getTel(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", context.MODE_PRIVATE);
        return preferences.getString("tel", "");
    }

    public static int getId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", context.MODE_PRIVATE);
        return preferences.getInt("id", 0);
    }


    /**
     * Derives the VIP state from vipEndTime alone, not from the vip key: 0 when no end time is
     * stored, 2 when it has passed, 1 otherwise. Example: an end 1,000 ms after now gives 1, and 1
     * ms before now gives 2. An end equal to now also gives 1, since the difference is 0 and not
     * negative.
     */
    public static int getVip(Context context) {
        long endTime = getEndVipTime(context);
        long currentTime = TimeUtil.getCurrentTime();
        if (endTime == 0)
            return 0;
        else if (endTime - currentTime < 0)
           return 2;
        else return 1;
    }

    public static void setVip(Context context, int vip) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", context.MODE_PRIVATE);
        preferences.edit().putInt("vip", vip).apply();
    }

    public static int getVipLevel(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", context.MODE_PRIVATE);
        return preferences.getInt("vipLevel", 0);
    }

    /**
     * Removes every key in user_info, including isLogin, so getters fall back to their defaults;
     * the other preference files keep their contents.
     */
    public static void outLogin(Context mContext) {
        SharedPreferences localUser = mContext.getSharedPreferences("user_info", mContext.MODE_PRIVATE);
        localUser.edit().clear().apply();
    }

    public static boolean isLogin(Context mContext){
        boolean isLogin ;
        SharedPreferences preferences = mContext.getSharedPreferences("user_info", mContext.MODE_PRIVATE);
        isLogin = preferences.getBoolean("isLogin", false);
        return isLogin;
    }

    /**
     * Unlike city and district, which default to an empty string, province falls back to a
     * non-empty placeholder.
     */
    public static String getProvince(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences("user_info", mContext.MODE_PRIVATE);
        return preferences.getString("province", "全国");
    }

    /**
     * Returns null, not an empty string, when no trade number was saved.
     */
    public static String getTradeNo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("tradeNo", context.MODE_PRIVATE);
        String tradeNo = preferences.getString("tradeNo", null);
        return tradeNo;
    }

    public static void setTradeNo(Context context,String tradeNo) {
        SharedPreferences preferences = context.getSharedPreferences("tradeNo", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("tradeNo", tradeNo);
        editor.apply();
    }

    public static String getCity(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences("user_info", mContext.MODE_PRIVATE);
        return preferences.getString("city", "");
    }

    public static String getDistrict(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", context.MODE_PRIVATE);
        return preferences.getString("district", "");
    }

    /**
     * Starts location updates and, in the callback, stores province, city and county in user_info
     * and then stops the updater. The values arrive later, so getProvince, getCity or getDistrict
     * called right after this still return the previous values or the defaults.
     */
    public static void saveAddr(final Context context) {
        final LocationUtil locationUtil = LocationUtil.getInstance(context);
        locationUtil.start();
        locationUtil.setOnLocationListener(new LocationUtil.OnLocationListener() {
            @Override
            public void setLocation(String province, String city, String county) {
                SharedPreferences preferences = context.getSharedPreferences("user_info", context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("province", province);
                editor.putString("city", city);
                // commit on the shared editor writes all three keys at once and synchronously on
                // the callback's thread.
                editor.putString("district", county).commit();
                locationUtil.stop();
            }
        });
    }
}
