/*
 * Keeps the application context in a static field for getContextObject and fills Constant's image
 * map once when the process starts.
 */
package com.veltenia.nj.njy;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Constant.initImageMap();
    }

    public static Context getContextObject() {
        return context;
    }
}
