/*
 * Shows one membership level and starts a WeChat payment for it. onCreate registers the app with
 * the WeChat SDK, picks the description and fee from the "level" extra, and stores the fee and
 * level through UserInfo. A tap on pay asks the server for an order. The asynchronous callback
 * then either toasts a failure or builds a PayReq from the returned fields, stores the trade
 * number and hands the request to msgApi. registerWX must run before any pay tap, because the
 * callback uses msgApi.
 */
package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.util.Common;
import com.veltenia.nj.njy.util.OkHttpUtil;
import com.veltenia.nj.njy.util.UserInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VipDetailActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.pay)
    RelativeLayout pay;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.price)
    TextView price;
    IWXAPI msgApi;
    Request request;
    private  String appId = "YOUR_WECHAT_APP_ID";
    int level;
    /**
     * Set only by the level branches in onCreate, and sent as the body and totalFee query
     * parameters.
     */
    String body,total_fee;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_detail);
        ButterKnife.bind(this);
        registerWX();
        Intent intent = getIntent();
        level = intent.getIntExtra("level", 0);

        // total_fee is the shown yuan price times 100: level 1 gives "100" for ¥1, level 2 gives
        // "1500" for ¥15, and level 5 gives "12000" for ¥120.
        if(level == 1){
            body = "农价云会员(试用1天)";
            total_fee = "100";
            price.setText("￥1");
        }
        else if(level == 2){
            body = "农价云会员(1个月)";
            total_fee = "1500";
            price.setText("￥15");
        }
        else if(level ==5){
            body = "农价云会员(1年)";
            total_fee = "12000";
            price.setText("￥120");
        }
        UserInfo.setTotalFee(this,total_fee);
        UserInfo.setLevel(this,level);
        time.setText(body);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order request carries the description, the fee in the same units as
                // total_fee, and the user id from UserInfo as query parameters.
                Request request = new Request.Builder().url("https://www.farm-app.example/cropguard/njy/pay?body="+body+"&totalFee="+total_fee+"&userId="+UserInfo.getId(VipDetailActivity.this)).build();
                OkHttpUtil.enqueue(request, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseStr = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            // get(...).toString() yields text whether result is a plain string or
                            // a nested object. That lets "fail" be compared directly, and anything
                            // else is parsed again as the order JSON.
                            String resultStr = jsonObject.get("result").toString();
                            //如果返回值不是json 则没有获取到信息
                            if(resultStr.equals("fail")){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Common.showToast(VipDetailActivity.this,"请求微信服务器失败");
                                    }
                                });

                            }else{//如果返回值是json
                                // Each key must be present, or getString throws a JSONException,
                                // which is caught below and ends the attempt before sendReq.
                                JSONObject wxResult = new JSONObject(resultStr);
                                PayReq req = new PayReq();
                                req.appId =wxResult.get("appid").toString();
                                req.partnerId = wxResult.getString("partnerid");
                                req.prepayId = wxResult.getString("prepayid");
                                req.nonceStr = wxResult.getString("noncestr");
                                req.timeStamp =wxResult.getString("timestamp");
                                req.packageValue =wxResult.getString("package");
                                req.sign = wxResult.getString("sign");
                                String trade_no= wxResult.getString("trade_no");

                                // The trade number is stored in UserInfo on the main thread; the
                                // step is posted before the payment request is sent.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UserInfo.setTradeNo(VipDetailActivity.this,trade_no);
                                    }
                                });
                                msgApi.sendReq(req);
                            }

                        } catch (JSONException e) {
                            // Malformed JSON or a missing key lands here, and the error is only
                            // printed.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    /**
     * Passing false to createWXAPI turns off its signature check. registerApp then registers appId
     * with WeChat, so the PayReq sent later is tied to this app.
     */
    public void registerWX(){
        msgApi = WXAPIFactory.createWXAPI(this, appId,false);
        msgApi.registerApp(appId);
    }

}
