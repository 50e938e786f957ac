/*
 * Computes a VIP membership period and sends it to the server, then stores the end time the server
 * returns. onHandleIntent reads the level and VIP flag from UserInfo and uses the shared calendar
 * to derive start and end strings in yyyy-MM-dd HH:mm:ss form. Levels 1 to 5 add one day, one
 * month, three months, six months or one year. It puts these strings into a map with the level and
 * phone number and posts them through the Retrofit UserService. updateVipEndTime is a separate
 * OkHttp request that reads the end time back by user id and clears updateAppVip when it succeeds.
 */
package com.veltenia.nj.njy.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.veltenia.nj.njy.inter.UserService;
import com.veltenia.nj.njy.model.ResponseData;
import com.veltenia.nj.njy.model.User;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.OkHttpUtil;
import com.veltenia.nj.njy.util.RetrofitHelper;
import com.veltenia.nj.njy.util.UserInfo;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class PayService extends IntentService {

    /**
     * Membership level read from UserInfo at the start of each intent; any value outside 1 to 5
     * adds no period, so the end time equals its base time.
     */
    int level;
    /**
     * Reused across intents; each run resets it with setTime before adding the period, so no
     * earlier result carries over.
     */
    Calendar calendar =  Calendar.getInstance();
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String endDateStr;
    String nowDateStr;
    UserService apiService;
    public PayService() {
        super("PayService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        level = UserInfo.getLevel(PayService.this);
        // An active VIP (flag 1) is extended: the period is added to the stored end time and the
        // stored start time is kept, so level 2 with an end three days away yields an end one
        // month and three days away.
        if (UserInfo.getVip(PayService.this) == 1){
            long end = UserInfo.getEndVipTime(PayService.this);
            calendar.setTime(new Date(end));

            if (level == 1){
                calendar.add(Calendar.DATE, 1);
            }
            else if (level == 2){
                calendar.add(Calendar.MONTH, 1);
            }
            else if (level == 3){
                calendar.add(Calendar.MONTH, 3);
            }
            else if (level == 4){
                calendar.add(Calendar.MONTH, 6);
            }
            else if (level == 5){
                calendar.add(Calendar.YEAR, 1);
            }
            endDateStr = sdf.format(calendar.getTime());
            long start =  UserInfo.getStartVipTime(PayService.this);
            nowDateStr = sdf.format(new Date(start));
        }
        else {
            // Non-VIP users start a fresh period now, so start and end differ by exactly the
            // level's period.
            calendar.setTime(new Date());

            if (level == 1){
                calendar.add(Calendar.DATE, 1);
            }
            else if (level == 2){
                calendar.add(Calendar.MONTH, 1);
            }
            else if (level == 3){
                calendar.add(Calendar.MONTH, 3);
            }
            else if (level == 4){
                calendar.add(Calendar.MONTH, 6);
            }
            else if (level == 5){
                calendar.add(Calendar.YEAR, 1);
            }
            endDateStr = sdf.format(calendar.getTime());
            nowDateStr = sdf.format(new Date());

        }
        apiService = RetrofitHelper.getRetrofit().create(UserService.class);
        // Every value is sent as a string; the level is concatenated with an empty string, so 3
        // becomes "3".
        HashMap map = new HashMap<>();
        map.put("vipStartTime", nowDateStr);
        map.put("vipEndTime", endDateStr);
        map.put("vip", "1");
        map.put("vipLevel", level + "");
        map.put("tel", UserInfo.getTel(PayService.this));

        // The request runs on the io scheduler and results arrive on the main thread; only the
        // server's returned end time is stored, not the locally computed one.
        apiService.applyApp(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseData<User>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseData<User> userResponseData) {
                // Code 1 marks success; the returned user's vipEndTime Date is stored as epoch
                // milliseconds.
                if (userResponseData.getCode() == 1){
                    User user = userResponseData.getData();
                    UserInfo.setEndVipTime(PayService.this, user.getVipEndTime().getTime());
                }
                else {
                    AppUtil.log("更新失败");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Starts true and is set to false once updateVipEndTime has stored a server end time.
     */
    boolean updateAppVip = true;
    /**
     * Fetches the end time for the stored user id and, on status 1, stores the result field as
     * epoch milliseconds; HTTP failures, blank bodies and other statuses leave both the stored
     * value and the flag unchanged.
     */
    public void updateVipEndTime() {
        Request request = new Request.Builder()
                .url("https://service.example/hqt/json/updateVipEndTime.action?userId=" + UserInfo.getId(PayService.this))
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String result = response.body().string();
                    if (StringUtils.isNotBlank(result)) {
                        // The body must be a JSON object with an integer status and, when status
                        // is 1, a long result; otherwise the cast or the get calls throw.
                        JsonObject jsonObject = (JsonObject) GsonUtil.parse(result);
                        int status = jsonObject.get("status").getAsInt();
                        if (status == 1) {
                            long endVipTime = jsonObject.get("result").getAsLong();
                            UserInfo.setEndVipTime(PayService.this, endVipTime);
                            updateAppVip = false;
                        }
                    }
                }
            }
        });
    }
}
