/*
 * Gathers static helpers that need at most a Context: one log tag, a presence check for objects,
 * strings kept in a single private preferences file, a loading dialog, the app's label and version
 * code, a connectivity check and short toasts.
 */
package com.veltenia.utillibrary.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.veltenia.utillibrary.R;

import java.util.Collection;

public class AppUtil {

    /**
     * Result code and extra name for a captured photo's path; the code is used as a custom
     * activity result instead of RESULT_OK.
     */
    public static final int CAMERA_RESULT_CODE = 1001;
    public static final String CAMERA_RESULT_NAME = "camera_result_path";

    /**
     * Every get and save call shares this one file, so keys must be unique across callers, such as
     * the location keys.
     */
    private static final String PREFERENCES_NAME = "app_util";

    public static void log(String msg) {
        // String.valueOf turns a null message into "null", so Log.i never receives null.
        Log.i("devlog", String.valueOf(msg));
    }

    /**
     * False for null, for text that is blank after trim, e.g. "  ", and for empty collections; any
     * other object, even an empty array or map, counts as present.
     */
    public static boolean checkNotNull(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof CharSequence) {
            return o.toString().trim().length() > 0;
        }
        if (o instanceof Collection) {
            return !((Collection<?>) o).isEmpty();
        }
        return true;
    }

    public static String getStringPreferencesInfo(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A missing key reads as an empty string, never null.
        return preferences.getString(key, "");
    }

    public static void saveStringPreferencesInfo(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // apply writes to disk in the background, while the next get already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public static Dialog createJustLoadingDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.progressdialog_just, null);
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(view);
        // Only touches outside are ignored; Back can still dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands for an unknown version when the package lookup fails.
            return 0;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
