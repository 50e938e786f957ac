/*
 * Static helpers shared across the app: toasts, date formatting, tagged logging, a null-safe list
 * check, two-way mapping between product category names and numeric ids, and storage of the
 * signed-in user's profile in the user_info preferences. The preference writer and readers depend
 * on the same file name and keys, so a change to one must be matched in the others. countUser
 * posts a usage count through OkHttpUtil.
 */
package com.veltenia.nj.njy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;

public class Common {
    public static void showToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }

    public static String getCurrentTime(String format) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static String getTimeStr(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static String getCurrentTime() {
        // The default pattern has two spaces between the date and time parts, unlike the single
        // space PayService uses.
        return getCurrentTime("yyyy-MM-dd  HH:mm:ss");
    }

    /**
     * Null, empty and whitespace-only messages are replaced with a fixed placeholder, since
     * StringUtils.isNotBlank treats all three alike.
     */
    public static void log(String log) {
        if (StringUtils.isNotBlank(log)) {
            Log.i("zhou", log);
        } else {
            Log.i("zhou", "message为空");
        }
    }

    /**
     * False for null as well as for an empty list, so callers need no separate null check.
     */
    public static boolean isListNotEmpty(List list) {
        return list != null && list.size() != 0;
    }

    /**
     * Maps the four fixed category names to ids 1, 35, 66 and 90; any other name, including the
     * fifth category's name, falls back to 122. typeName must not be null, since equals is called
     * on it.
     */
    public static int changeTypeNameToTypeId(String typeName) {
        int typeId;
        if (typeName.equals("蔬菜")) {
            typeId = 1;
        } else if (typeName.equals("果品")) {
            typeId = 35;
        } else if (typeName.equals("粮油")) {
            typeId = 66;
        } else if (typeName.equals("水产品")) {
            typeId = 90;
        } else {
            typeId = 122;
        }
        return typeId;
    }
    /**
     * Inverse of changeTypeNameToTypeId: any id other than 1, 35, 66 or 90 yields the fifth
     * category name, so an unknown name goes to 122 and comes back as that fifth name.
     */
    public static String changeTypeIdToTypeName(int typeId) {
        String typeName;
        if (typeId == 1) {
            typeName = "蔬菜";
        } else if (typeId == 35) {
            typeName = "果品";
        } else if (typeId == 66) {
            typeName = "粮油";
        } else if (typeId == 90) {
            typeName = "水产品";
        } else {
            typeName = "畜产品";
        }
        return typeName;
    }

    /**
     * Writes every field into the user_info preferences that getUserId and getProvince read;
     * apply() updates memory at once and writes to disk in the background.
     */
    public static void saveUserToPre(Context context,
                                     int id,
                                     String name,
                                     String password,
                                     String tel,
                                     String img,
                                     String phoneImei,
                                     boolean isLogin,
                                     String province,
                                     String city,
                                     String focusProductId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("user_info",
                Context.MODE_PRIVATE).edit();
        editor.putInt("id", id);
        editor.putString("name", name);
        editor.putString("password", password);
        editor.putString("tel", tel);
        editor.putString("img", img);
        editor.putString("phoneImei", phoneImei);
        editor.putBoolean("isLogin", isLogin);
        editor.putString("province", province);
        editor.putString("city", city);
        editor.putString("focusProductId", focusProductId);
        editor.apply();
    }

    public static int getUserId(Context context) {
        SharedPreferences share = context.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        share.getInt("id", 0);
        // Returns 0 when no id has been saved.
        return share.getInt("id", 0);
    }

    public static String getProvince(Context context) {
        SharedPreferences pref = context
                .getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Falls back to a fixed default province when none was saved.
        return pref.getString("province", "江苏省");
    }

    /**
     * Sends the count without handling its response; userId and content are appended as query
     * parameters.
     */
    public static void countUser(final Context context, int userId, final int content){
        Request request = new Request.Builder().url("https://service.example/hqt/json/userCount.action?userCount.userId="
                + userId
                + "&userCount.content="
                + content)
                .build();
        OkHttpUtil.enqueue(request);
    }
}
