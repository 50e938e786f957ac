/*
 * Shows a price forecast web page with a right-side filter drawer that holds a type picker, a
 * three-column province grid fetched from the network, and daily/weekly buttons. The filter
 * handlers only change the typeId, typeName, province and foreType fields. The page is reloaded
 * with those fields when the drawer's submit button is pressed. The chosen type is written to
 * shared preferences and read back in initData on the next start. The province starts from a
 * stored "province" preference or the nationwide value. A loading dialog is opened on each page
 * start and closed on finish.
 */
package com.veltenia.nj.njy.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltenia.nj.njy.Constant;
import com.veltenia.nj.njy.CustomView.TypeViewNew;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.adapter.MultiAdapterNew;
import com.veltenia.nj.njy.adapter.MultiViewHolderNew;
import com.veltenia.nj.njy.inter.MrhqService;
import com.veltenia.nj.njy.model.Province;
import com.veltenia.utillibrary.RetrofitUtil.RetrofitHelper;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PriceForecastingActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.submit)
    TextView choise;

    @BindView(R.id.provinceGridView)
    RecyclerView provinceGridView;

    @BindView(R.id.typeView)
    TypeViewNew typeView;

    @BindView(R.id.daily)
    Button dailyButton;

    @BindView(R.id.weekly)
    Button weeklyButton;

    @BindView(R.id.drawer)
    DrawerLayout drawer;

    @BindView(R.id.back)
    ImageButton back;

    @BindView(R.id.submitButton)
    Button submitButton;

    private String province = "";
    /**
     * Replaced on every page start; onPageFinished dismisses whichever dialog is current.
     */
    private Dialog dialog;
    private String typeId = "2";
    private String typeName = "西红柿";    
    /**
     * Holds "daily" or "weekly", set only by the two buttons and sent as the foreType parameter.
     */
    private String foreType = "daily";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_forecasting);
        ButterKnife.bind(this);
        // initData already performs the first page load, so that first URL uses the stored or
        // default filters rather than anything picked in the drawer.
        initData();
        back.setOnClickListener(view -> finish());
        submitButton.setOnClickListener(view -> {
            drawer.closeDrawer(Gravity.RIGHT);
            // Example: the default type, nationwide and daily give
            // ?typeId=2&province=<nationwide>&type=<type name>&foreType=daily; the type parameter
            // carries the name, not the id.
            webView.loadUrl("https://service.example/cropguard/forecaster?typeId=" + typeId+"&province="+ province+"&type="+ typeName + "&foreType=" + foreType);
        });

    }

    /**
     * A pick updates the fields and preferences at once, but the page only changes when the drawer
     * is submitted.
     */
    private void initType() {
        typeView.init();
        typeView.setOnClickListener((TypeViewNew.OnClickListener) mrhqType -> {
                typeId = mrhqType.getId() + "";
                typeName = mrhqType.getType();
                // These are the keys initData reads, so the last type picked becomes the starting
                // type the next time this screen opens.
                AppUtil.saveStringPreferencesInfo(getApplicationContext(), Constant.SP_DETAULT_TYPE, typeName);
                AppUtil.saveStringPreferencesInfo(getApplicationContext(), Constant.SP_DETAULT_ID, typeId);
        });
    }

    private void initProvinceGridView() {
        // The request runs on an IO thread and delivers on the main thread, because the adapter
        // and RecyclerView below are touched in the callback.
        RetrofitHelper.getCacheRetrofit(this).create(MrhqService.class).province()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Only code 1 builds the grid; any other code leaves it empty and province
                    // keeps its earlier value.
                    if (data.getCode() == 1) {
                        List<String> provinceNames = new ArrayList<>();
                        for (Province province : data.getData()) {
                            provinceNames.add(province.getProvince());
                        }
                        MultiAdapterNew adapter = new MultiAdapterNew<String>(this, provinceNames) {
                            @Override
                            public void convert(MultiViewHolderNew mvhn, String t, int position) {
                                mvhn.setText(R.id.name, t);
                            }
                        };
                        adapter.setPositionAndBackgroundDrawable(0, R.drawable.round, R.drawable.round_unselect, R.id.name);

                        provinceGridView.setLayoutManager(new GridLayoutManager(this, 3));
                        provinceGridView.setAdapter(adapter);
                        // A tap moves the highlight to the tapped cell and records its name;
                        // provinceNames keeps the order of data.getData(), so positions map
                        // directly.
                        adapter.setOnClickListener(position -> {
                            adapter.setPositionAndBackgroundDrawable(position, R.drawable.round, R.drawable.round_unselect,
                                    R.id.name);
                            // Inside the lambda, this is the activity, so this refers to the
                            // field; the loop variable of the same name is out of scope here.
                            this.province = provinceNames.get(position);
                        }, true);
                    }
                }, throwable -> {
                    // A failed request leaves the grid empty, as any code other than 1 does.
                });
    }

    protected void initData() {
        // The stored name decides whether the stored id is read; if the name is blank, both keep
        // their defaults, so the id and name stay a matching pair.
        String type = AppUtil.getStringPreferencesInfo(this, Constant.SP_DETAULT_TYPE);
        if (StringUtils.isNotBlank(type)) {
            typeName = type;
            typeId = AppUtil.getStringPreferencesInfo(this, Constant.SP_DETAULT_ID);
        }
        WebView.setWebContentsDebuggingEnabled(true);
        title.setText("价格预测");
        choise.setText("筛选");
        // The toolbar label toggles the right-hand drawer open or shut.
        choise.setOnClickListener(view -> {
            if (!drawer.isDrawerOpen(Gravity.RIGHT)) {
                drawer.openDrawer(Gravity.RIGHT);
            } else {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });
        // Each button sets foreType and swaps the two styles so only the tapped one looks
        // selected; the page waits for submit.
        dailyButton.setOnClickListener(view -> {
            foreType = "daily";
            dailyButton.setBackgroundResource(R.drawable.round_primary);
            dailyButton.setTextColor(getResources().getColor(R.color.white));
            weeklyButton.setBackgroundResource(R.drawable.round_unselect);
            weeklyButton.setTextColor(getResources().getColor(R.color.black));
        });
        weeklyButton.setOnClickListener(view -> {
            foreType = "weekly";
            weeklyButton.setBackgroundResource(R.drawable.round_primary);
            weeklyButton.setTextColor(getResources().getColor(R.color.white));
            dailyButton.setBackgroundResource(R.drawable.round_unselect);
            dailyButton.setTextColor(getResources().getColor(R.color.black));
        });



        // 1. 先从输入过滤条件的sp拿省份，初始值为全国
        province = AppUtil.getStringPreferencesInfo(this, "province");
        // isBlank treats null, empty and whitespace alike, so any of them gives the nationwide
        // default.
        if (StringUtils.isBlank(province)) {
            province = "全国";
        }

        // 2. 正常初始化:
        WebSettings webSettings = webView.getSettings();
        // js启动
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //在加载网页时弹出进度条
                // A redirect starts a page again before the first one finishes: the earlier dialog is dismissed.
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = AppUtil.createJustLoadingDialog(PriceForecastingActivity.this);
                dialog.show();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //当网页加载完成时关闭进度条
                dialog.dismiss();
            }
        });

        // The first load happens before the type view and province grid are set up.
        webView.loadUrl("https://service.example/cropguard/forecaster?typeId=" + typeId+"&province="+ province+"&type="+ typeName + "&foreType=" + foreType);
        // 3. 设置分类
        initType();
        // The grid fills asynchronously and may appear after the page has begun loading.
        initProvinceGridView();
    }
}
