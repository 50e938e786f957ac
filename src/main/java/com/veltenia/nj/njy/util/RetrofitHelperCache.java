/*
 * Gets the library's cached Retrofit with the application context from MyApplication, so callers
 * need no Context.
 */
package com.veltenia.nj.njy.util;

import com.veltenia.nj.njy.MyApplication;
import com.veltenia.utillibrary.RetrofitUtil.RetrofitHelper;

import retrofit2.Retrofit;

public class RetrofitHelperCache {

    public static Retrofit getCacheRetrofit() {
        return RetrofitHelper.getCacheRetrofit(MyApplication.getContextObject());
    }
}
