/*
 * Lazily builds one shared Retrofit whose OkHttp client caches responses on disk, in a
 * retrofit_cache folder of the app's cache directory, with the same Gson date format and RxJava2
 * adapters as the app's own helper.
 */
package com.veltenia.utillibrary.RetrofitUtil;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    private static final String BASE_URL = "https://api.example/cropguard/";
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes, the size OkHttp's Cache evicts down to.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    private static Retrofit retrofit;

    public static synchronized Retrofit getCacheRetrofit(Context context) {
        if (retrofit == null) {
            // Only the first caller's context is used; later calls return the built instance and
            // ignore their argument.
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), "retrofit_cache");
            OkHttpClient client = new OkHttpClient.Builder()
                    .cache(new Cache(cacheDir, CACHE_SIZE))
                    .build();
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
