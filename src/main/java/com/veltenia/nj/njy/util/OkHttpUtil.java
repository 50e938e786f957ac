/*
 * Sends requests asynchronously on one shared OkHttpClient, with or without a caller's callback;
 * cancle cancels every queued and running call of that client, including other callers'.
 */
package com.veltenia.nj.njy.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtil {

    private static final OkHttpClient client = new OkHttpClient();

    public static void enqueue(Request request, Callback callback) {
        client.newCall(request).enqueue(callback);
    }

    public static void enqueue(Request request) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is never read, so the response is closed here; failures in this form
                // are dropped.
                response.close();
            }
        });
    }

    public static void cancle() {
        client.dispatcher().cancelAll();
    }
}
