/*
 * Lazily builds one shared Retrofit for Constant.HOST_CROPGUARD with Gson dates in yyyy-MM-dd
 * HH:mm:ss and RxJava2 call adapters; getRetrofit is synchronized so concurrent first calls get
 * the same instance.
 */
package com.veltenia.nj.njy.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veltenia.nj.njy.Constant;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    private static final OkHttpClient client = new OkHttpClient();
    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            // Retrofit needs a base URL ending in a slash, hence the appended "/".
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.HOST_CROPGUARD + "/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
