/*
 * Shows the latest market price for one product category in the user's province and links to the
 * category's trend, forecast, map and search screens. onCreate binds the views, then initView
 * reads the category id and name from the starting intent, labels the screen and sends the
 * parent-category request, and loadData sends the price request. Both requests run at once on
 * OkHttp threads, and each reply changes views only through runOnUiThread. The parent reply fills
 * parentName and pTypeId, which the large-trend click passes on, so until that reply arrives the
 * large-trend screen gets a null name and id 0.
 */
package com.veltenia.nj.njy.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veltenia.nj.njy.Constant;
import com.veltenia.nj.njy.CustomView.CircleImageView;
import com.veltenia.nj.njy.CustomView.MRHQView;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.Price4Week;
import com.veltenia.nj.njy.model.PriceInfo;
import com.veltenia.nj.njy.model.PriceType;
import com.veltenia.nj.njy.util.Common;
import com.veltenia.nj.njy.util.CustomDialog;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.OkHttpUtil;
import com.veltenia.nj.njy.util.UserInfo;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class MRHQActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mrhq_back)
    ImageButton backButton;
    @BindView(R.id.pro_name)
    TextView proName;
    @BindView(R.id.pro_img)
    CircleImageView proImg;
    @BindView(R.id.choice)
    TextView choiceView;
    @BindView(R.id.smallTrendText)
    TextView smallTrendText;
    @BindView(R.id.smallTrend) LinearLayout smallTrend;
    @BindView(R.id.largeTrendText) TextView largeTrendText;
    @BindView(R.id.largeTrend) LinearLayout largeTrend;
    @BindView(R.id.priceForecastsText) TextView priceForecastsText;
    @BindView(R.id.priceForecasts) LinearLayout priceForecasts;
    @BindView(R.id.priceMapText) TextView priceMapText;
    @BindView(R.id.priceMap) LinearLayout priceMap;
    @BindView(R.id.mrhq) MRHQView mrhqView;

    /**
     * Category id from the intent's "id" extra; it is sent as typeId in both requests and passed
     * to the search, small-trend, forecast and map screens.
     */
    private String id;
    private String name;
    /**
     * Province the price was queried for, kept so the screens opened from here query the same
     * province.
     */
    private String province;
    private String parentName;
    /**
     * Stays 0 until the parent-category reply is applied on the UI thread.
     */
    public int pTypeId; // 品类父id
    /**
     * Created and shown in initView; loadData's callbacks dismiss it, so it must exist before that
     * request is sent.
     */
    Dialog dialog;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mrhq);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set; every @BindView field is null before this.
        ButterKnife.bind(this);
        initView();
        // initView runs first because it sets id, which loadData puts in the request URL, and
        // creates the dialog that loadData's callbacks dismiss.
        loadData();
    }

    @SuppressLint("SetTextI18n")
    public void initView(){
        // The loading dialog is dismissed when loadData has a reply. On a network failure or a
        // non-2xx reply the activity finishes instead.
        dialog = CustomDialog.createLoadingDialog(MRHQActivity.this);
        dialog.show();
        backButton.setOnClickListener(this);
        mrhqView.setOnClickListener(this);
        choiceView.setOnClickListener(this);
        smallTrend.setOnClickListener(this);
        largeTrend.setOnClickListener(this);
        priceForecasts.setOnClickListener(this);
        priceMap.setOnClickListener(this);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        id = intent.getStringExtra("id");
        // The reply can only touch largeTrendText after this method has returned, because the
        // update is posted to the UI thread.
        getParentById(id);
        initImage(name);

        // Each label is the category name plus a fixed suffix; the large-trend label is written
        // later from the parent category's name.
        smallTrendText.setText(name + "价格走势");
        priceForecastsText.setText(name + "价格预测");
        priceMapText.setText(name + "价格地图");
        proName.setText(name);
    }

    /**
     * 根据id查询父品类
     * @param typeId
     */
    public void getParentById(String typeId){
        OkHttpUtil.enqueue(new Request.Builder().url("https://market.example/hqt/json/getParentById.action?typeId="+id).build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A failed request or a non-2xx reply changes nothing on screen and leaves
                // parentName null and pTypeId 0.
                if (response.isSuccessful()) {
                    JsonObject json = (JsonObject) GsonUtil.parse(response.body().string());
                    // Only the "result" member is read; when it maps to null the update is
                    // skipped.
                    final PriceType priceType = GsonUtil.fromJson(json.get("result"), new TypeToken<PriceType>() {
                    }.getType());
                    if (priceType != null){
                        // The fields are assigned on the UI thread, the same thread onClick reads
                        // them on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                parentName = priceType.getType();
                                pTypeId = priceType.getId();
                                largeTrendText.setText(parentName + "价格走势");
                            }
                        });
                        Log.i("trace",priceType.getType());
                    }
                }
            }
        });
    }

    /**
     * 根据type加载图片
     * @param name
     */
    public void initImage(String name){
        // Constant.imageMap maps the category name to a drawable name; the app logo is used when
        // the name has no entry or when getIdentifier finds no such drawable and returns 0.
        String image = Constant.imageMap.get(name);
        if (image != null){
            int resID = getResources().getIdentifier(image, "drawable", getPackageName());
            if (resID!=0) {
                proImg.setImageResource(resID);
            } else {
                proImg.setImageResource(R.drawable.logo_njy);
            }
        } else {
            proImg.setImageResource(R.drawable.logo_njy);
        }
    }

    /**
     * 加载页面数据
     */
    public void loadData(){
        //存储当前查询省份
        province = UserInfo.getProvince(this);

        // The province is read again from UserInfo for the URL, so it matches the value just
        // stored in the field.
        OkHttpUtil.enqueue(new Request.Builder().url("https://market.example/hqt/json/getMRHQPrice.action?province="
                + UserInfo.getProvince(this) + "&typeId=" + id).build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before finish so it does not outlive the
                        // activity's window.
                        dialog.dismiss();
                        Common.showToast(MRHQActivity.this,"服务忙，请稍后再试");
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final JsonObject json = (JsonObject) GsonUtil.parse(response.body().string());
                    // status is read on the callback thread; the parsed object is then handed to
                    // the UI thread, where the views are filled.
                    final String status = json.get("status").getAsString();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (status.equals("success")){
                                // On success with an empty mrhqList the dialog still closes and
                                // the price view keeps its current values.
                                dialog.dismiss();
                                // 解析返回数据
                                List<PriceInfo> mrhqList = GsonUtil.fromJson(json.get("mrhqList"), new TypeToken<List<PriceInfo>>() {}.getType());
                                List<Price4Week> radioList = GsonUtil.fromJson(json.get("radioList"), new TypeToken<List<Price4Week>>() {}.getType());
                                // Only the first mrhqList entry is shown. The first radioList
                                // entry supplies the rise/fall text, "--" when there is none.
                                if (mrhqList.size() > 0){
                                    PriceInfo info = mrhqList.get(0);
                                    String price = info.getPrice();
                                    String unit = info.getUnit();
                                    // Price and unit are joined with no separator, so a price
                                    // "12.5" with unit "元/斤" is shown as "12.5元/斤".
                                    mrhqView.setPrice(price + unit);
                                    mrhqView.setHigh_low(radioList != null && radioList.size() > 0 ? radioList.get(0).getRadioStr() : "--");
                                    mrhqView.setAddress(info.getPlace().getTradePlace());
                                    // The release time must begin with the year-month-day pattern;
                                    // otherwise parse throws, the stack trace is printed and the
                                    // time stays unset.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    try {
                                        mrhqView.setTime(sdf.parse(info.getReleasetime()));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // Any status other than "success" shows "--" placeholders and a
                                // toast, and the screen stays open.
                                dialog.dismiss();
                                mrhqView.setPrice("--");
                                mrhqView.setHigh_low("--");
                                mrhqView.setAddress("--");
                                Common.showToast(MRHQActivity.this, "咦！没有数据");
                            }
                        }
                    });
                } else {
                    // A non-2xx reply ends like a network failure.
                    response.close();
                    // onFailure is called directly on this callback thread; it then posts the
                    // dismiss, toast and finish to the UI thread.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Every case that opens a screen passes the category id and name; search and both trend
        // screens also get the stored province.
        switch (v.getId()){
            case R.id.mrhq_back:
                finish();
                break;
            case R.id.choice:
                Intent searchIntent = new Intent(MRHQActivity.this, MRHQSearchActivity.class);
                searchIntent.putExtra("typeId", id);
                searchIntent.putExtra("name",name);
                searchIntent.putExtra("province",province);
                startActivity(searchIntent);
                break;
            case R.id.smallTrend:
                startActivity(new Intent(MRHQActivity.this,SmallTrendActivity.class)
                        .putExtra("typeId",id).putExtra("province",province).putExtra("name",name));
                break;
            case R.id.largeTrend:
                // Uses the parent category, so these extras depend on getParentById having replied
                // before the click.
                startActivity(new Intent(MRHQActivity.this,LargeTrendActivity.class)
                        .putExtra("pTypeId",pTypeId).putExtra("province",province).putExtra("name",parentName));
                break;
            case R.id.priceForecasts:
                startActivity(new Intent(MRHQActivity.this,PriceForecasterActivity.class)
                        .putExtra("typeId",id).putExtra("name",name));
                break;
            case R.id.priceMap:
                startActivity(new Intent(MRHQActivity.this, PriceMapActivity.class)
                        .putExtra("typeId", id).putExtra("name",name));
                break;
        }
    }


}
