/*
 * Shows a price chart for a farm product in a WebView by loading a priceTrend page. The query
 * holds product name, type id, province, chart kind, year and month, plus a signature over those
 * six values. A right-hand drawer holds grids for chart kind, year, month and province, and a
 * product picker. Picking a chart kind reloads the page at once. Year, month, province and product
 * only change fields that a later load uses, such as the one the submit button starts. The chosen
 * product is stored in preferences and read back on the next start, and a loading dialog covers
 * each page load.
 */
package com.veltenia.nj.njy.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.veltenia.nj.njy.model.PriceType;
import com.veltenia.nj.njy.model.Province;
import com.veltenia.nj.njy.model.ResponseData;
import com.veltenia.nj.njy.util.Md5U;
import com.veltenia.nj.njy.util.UserInfo;
import com.veltenia.utillibrary.RetrofitUtil.RetrofitHelper;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 价格走势页面
 */
public class PriceTrendActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView toolbarTitle;
    @BindView(R.id.submit)
    TextView toolbarSubtitle;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.gridView)
    RecyclerView gridView;
    @BindView(R.id.time)
    LinearLayout linearLayoutTime;
    @BindView(R.id.yearGridView)
    RecyclerView yearGridView;
    @BindView(R.id.monthGridView)
    RecyclerView monthGridView;
    @BindView(R.id.submitButton)
    Button submitButton;
    @BindView(R.id.provinceGridView)
    RecyclerView provinceGridView;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.typeView)
    TypeViewNew typeView;
    private Dialog dialog;
    private String tab_select="日均价走势";
    /**
     * Chart kind sent as jgzs_qt, from 1 to 6, set by the label tapped in the title grid; 1 is the
     * daily trend shown first.
     */
    private int jgzs_qt=1;
    /**
     * The product name and type id start as this pair, and a saved choice or a picked product
     * replaces both together.
     */
    private String  name="西红柿";
    private String typeId="2";
    /**
     * Read from preferences in initData before the first load, or set to 全国 when none is stored;
     * taps on the province grid overwrite it.
     */
    private String province;
    /**
     * Year and month are kept as strings because they go straight into the signed map and the URL.
     */
    private String year;
    private String month;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_trend);
        ButterKnife.bind(this);
        toolbarTitle.setText("日均价走势");
        toolbarSubtitle.setText("筛选");
        initData();
        back.setOnClickListener(v -> finish());

    }


    protected void initData() {
        String type = AppUtil.getStringPreferencesInfo(this, Constant.SP_DETAULT_TYPE);
        if(StringUtils.isNotBlank( type)){
            name=type;
            typeId=AppUtil.getStringPreferencesInfo(this, Constant.SP_DETAULT_ID);
        }
        // Both default to now. Calendar.MONTH counts from zero, so one is added: MONTH 0 becomes
        // "1".
        year = Calendar.getInstance().get(Calendar.YEAR)+"";
        month = (Calendar.getInstance().get(Calendar.MONTH)+1)+"";
        //通过反射修改抽屉的最小边距，从而改变抽屉宽度
        try {
            // The margin is converted from 120dp to pixels before it is set. Any failure is only
            // printed, and the drawer keeps its default width.
            Field f = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            f.setAccessible(true);
            int mDrawMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
            f.set(drawer, mDrawMargin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The filter label opens the right-hand drawer, or closes it if it is already open.
        toolbarSubtitle.setOnClickListener(view -> {
            if (!drawer.isDrawerOpen(Gravity.RIGHT)) {
                drawer.openDrawer(Gravity.RIGHT);
            } else {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });


        // Submit closes the drawer and reloads the chart with the current product, province, chart
        // kind, year and month.
        submitButton.setOnClickListener(view -> {
            drawer.closeDrawer(Gravity.RIGHT);
            // A TreeMap keeps its keys in string order, so sign always sees jgzs_qt, month, name,
            // province, typeId, year, whatever order they are put in.
            SortedMap<Object,Object> maps=new TreeMap<Object,Object>();
            maps.put("name",name);
            maps.put("typeId",typeId);
            maps.put("province",province);
            maps.put("jgzs_qt",jgzs_qt);
            maps.put("year",year);
            maps.put("month",month);
            String sign = sign(maps);
            // The URL repeats the six values from the signed map, concatenated as they are, and
            // ends with sign.
            webView.loadUrl("https://www.pricedata.example/cropguard/priceTrend?name="+name+"&typeId="+typeId+"&province="+province+"&jgzs_qt="+jgzs_qt+"&year="+year+"&month="+month+"&sign="+sign);
        });
        WebSettings settings = webView.getSettings();
        //设置是否支持JavaScript，如果你开发的webview网页需要支持JavaScript 这是必须的
        settings.setJavaScriptEnabled(true);

        //是否支持画面的缩放
        settings.setSupportZoom(true);
        //缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //SINGLE_COLUMN 使页面中的所有数据适合该屏幕宽度
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //网页加载时以缩小的概览模式显示
        settings.setLoadWithOverviewMode(true);
        // This runs before the first load below, so the first signed URL carries a province;
        // otherwise the map would hold null for it.
        province = AppUtil.getStringPreferencesInfo(this, "province");
        if(!AppUtil.checkNotNull(province)){
            province="全国";
        }
        SortedMap<Object,Object> maps=new TreeMap<Object,Object>();
        maps.put("name",name);
        maps.put("typeId",typeId);
        maps.put("province",province);
        maps.put("jgzs_qt",jgzs_qt);
        maps.put("year",year);
        maps.put("month",month);
        String sign = sign(maps);
        // The first chart shown on opening, built from the defaults or from the saved product.
        webView.loadUrl("https://www.pricedata.example/cropguard/priceTrend?name="+name+"&typeId="+typeId+"&province="+province+"&jgzs_qt="+jgzs_qt+"&year="+year+"&month="+month+"&sign="+sign);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // One dialog serves every page start, so a redirect or a new chart kind leaves none behind.
                if (dialog == null) dialog = AppUtil.createJustLoadingDialog(PriceTrendActivity.this);
                dialog.show();
            }

            // Dismisses the dialog that onPageStarted showed for this load.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialog.dismiss();
            }
        });
        // The month grid compares this.year, so initData must set year before these grids are
        // built.
        initTitleGridView();
        initAllGridViews();
    }

    private void initAllGridViews() {
        initYearGridView();
        initMonthGridView();
        initProvinceGridView();
        initType();
    }

    /**
     * Passes the sorted map and this activity to Md5U; every load signs through this one helper,
     * so all signatures use the same key order.
     */
    private String sign(SortedMap<Object, Object> maps) {
        return Md5U.MD5Encode(maps,this);
    }

    /**
     * 初始化标题GridView
     */
    private void initTitleGridView() {
        List<String> list = new ArrayList<>();
        // These labels must match the switch cases in initAdapter exactly. Their order gives
        // positions 0 to 5, with the daily trend at 0.
        list.add("日均价走势");list.add("月均价走势");list.add("年均价走势");list.add("日均价对比");list.add("月均价对比");list.add("年均价对比");
        initAdapter(gridView, list, 0);
    }

    /**
     * 初始化年GridView
     */
    private void initYearGridView() {
        List<String> list = new ArrayList<>();
        // Five years, newest first: a current year Y gives Y, Y-1, Y-2, Y-3, Y-4.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = year; i > year - 5; i--) {
            list.add(i + "");
        }
        initAdapter(yearGridView, list, 1);
    }

    /**
     * 初始化月GridView
     */
    private void initMonthGridView() {
        List<String> list = new ArrayList<>();
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        // Compares the selected year with the current one; only the current year is cut off at the
        // current month.
        if (this.year.equals(year+"")) {
            int month = instance.get(Calendar.MONTH);
            // Calendar.MONTH counts from zero, so in the fourth month MONTH is 3 and the loop
            // lists 1 to 4; any other year lists 1 to 12.
            for (int i = 1; i < month+2; i++) {
                list.add(i + "");
            }
        } else {
            for (int i = 1; i < 13; i++) {
                list.add(i + "");
            }
        }
        initAdapter(monthGridView, list, 2);
    }

    /**
     * 初始化地区GridView
     */
    private void initProvinceGridView() {
        // The province list comes through the cached Retrofit instance. Only a response code of 1
        // fills the grid; any other code or a failed request leaves it empty.
        RetrofitHelper.getCacheRetrofit(this).create(MrhqService.class).province()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseData<List<Province>>>() {
                    @Override
                    public void accept(ResponseData<List<Province>> data) throws Exception {
                        // Each Province adds its name, in the order received.
                        if (data.getCode() == 1) {
                            List<String> list = new ArrayList<>();
                            for (Province province : data.getData()) {
                                list.add(province.getProvince());
                            }
                            // Type 3 makes taps on this grid set province.
                            initAdapter(provinceGridView, list, 3);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request leaves the province grid empty, as another code does.
                    }
                });

    }

    private void initType() {
        typeView.init();
        typeView.setOnClickListener(new TypeViewNew.OnClickListener() {
            @Override
            public void childClick(PriceType p) {
                // Only a VIP value of 1 lets a product be chosen. The new name and id are saved
                // under the keys initData reads, so they become the default next time. The chart
                // is not reloaded here.
                if (UserInfo.getVip(getApplicationContext()) == 1) {
                    typeId=p.getId()+"";
                    name=p.getType();
                    AppUtil.saveStringPreferencesInfo(getApplicationContext(),Constant.SP_DETAULT_TYPE,name);
                    AppUtil.saveStringPreferencesInfo(getApplicationContext(),Constant.SP_DETAULT_ID,typeId);
                }else {
                    // Any other VIP value leaves name and typeId unchanged and shows a dialog
                    // whose positive button opens VipActivity.
                    new AlertDialog.Builder(PriceTrendActivity.this).setMessage("请购买会员后查看此品种").setNegativeButton("取消", null)
                            .setPositiveButton("购买会员", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    startActivity(new Intent(PriceTrendActivity.this, VipActivity.class));
                                }
                            }).create().show();
                }
            }
        });


    }

    /**
     * GridView配置adapter
     */
    private void initAdapter(RecyclerView gridView, List<String> list, int type) {
        // Each grid gets its own adapter, which writes each string into the item's name view.
        MultiAdapterNew multiAdapter = new MultiAdapterNew<String>(this, list) {
            @Override
            public void convert(MultiViewHolderNew mvh, String s, int position) {
                mvh.setText(R.id.name, s);
            }
        };
        // Position 0 is passed here, and each tap passes the tapped position through the same
        // call, so the highlight starts on the first entry and then follows the taps.
        multiAdapter.setPositionAndBackgroundDrawable(0, R.drawable.round, R.drawable.round_unselect, R.id.name);
        // Three items per row.
        gridView.setLayoutManager(new GridLayoutManager(this, 3));
        gridView.setAdapter(multiAdapter);
        multiAdapter.setOnClickListener(new MultiAdapterNew.OnClickListener() {
            @Override
            public void onClick(int position) {
                multiAdapter.setPositionAndBackgroundDrawable(position, R.drawable.round, R.drawable.round_unselect, R.id.name);
                // The label is read from the same list the adapter was built from, so the position
                // and the value agree.
                String value = list.get(position);

                // type tells which grid was tapped: 0 chart kind, 1 year, 2 month, 3 province.
                // Only 0 reloads the page; the others just store a value for the next load.
                switch (type) {
                    case 0:
                        // The panel is hidden first, so only the monthly comparison, case 5,
                        // leaves the year and month panel showing.
                        linearLayoutTime.setVisibility(View.GONE);
                        switch (value) {
                            case "日均价走势":
                                jgzs_qt=1;
                                break;
                            case "月均价走势":
                                jgzs_qt=2;
                                break;
                            case "年均价走势":
                                jgzs_qt=3;
                                break;
                            case "日均价对比":
                                jgzs_qt=4;
                                break;
                            case "月均价对比":
                                jgzs_qt=5;
                                linearLayoutTime.setVisibility(View.VISIBLE);
                                break;
                            case "年均价对比":
                                jgzs_qt=6;
                                break;
                            default:break;
                        }
                        // Tapping 年均价对比, for example, sets jgzs_qt to 6, hides the time panel,
                        // retitles the toolbar and loads a newly signed URL.
                        toolbarTitle.setText(value);
                        SortedMap<Object,Object> maps=new TreeMap<Object,Object>();
                        maps.put("name",name);
                        maps.put("typeId",typeId);
                        maps.put("province",province);
                        maps.put("jgzs_qt",jgzs_qt);
                        maps.put("year",year);
                        maps.put("month",month);
                        String sign=sign(maps);
                        webView.loadUrl("https://www.pricedata.example/cropguard/priceTrend?name="+name+"&typeId="+typeId+"&province="+province+"&jgzs_qt="+jgzs_qt+"&year="+year+"&month="+month+"&sign="+sign);
                        break;
                    case 1:
                        year = value;
                        // A new year rebuilds the month list, which is cut short only for the
                        // current year.
                        initMonthGridView();
                        break;
                    case 2:
                        month = value;
                        break;
                    case 3:
                        province = value;
                        break;
                }
            }
        }, true);
    }
}
