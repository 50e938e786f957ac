/*
 * Shows a price-monitoring web page for one crop type and one province, with a right-hand drawer
 * for choosing both. onCreate binds the views and calls initData. initData wires the type picker,
 * fetches the province list into a three-column grid, sets up the WebView and does the first load.
 * Picking a type or a province only updates typeId, typeName or province. Nothing reloads until a
 * drawer button closes the drawer and calls load, which builds the page URL from those three
 * fields.
 */
package com.veltenia.nj.njy.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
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

import com.veltenia.nj.njy.CustomView.TypeViewNew;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.adapter.MultiAdapterNew;
import com.veltenia.nj.njy.adapter.MultiViewHolderNew;
import com.veltenia.nj.njy.inter.MrhqService;
import com.veltenia.nj.njy.model.Province;
import com.veltenia.nj.njy.model.ResponseData;
import com.veltenia.nj.njy.util.UserInfo;
import com.veltenia.utillibrary.RetrofitUtil.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GxjcActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView toolbarTitle;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.typeView)
    TypeViewNew typeView;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.submitButton)
    Button submitButton;
    @BindView(R.id.provinceGridView)
    RecyclerView provinceGridView;

    @BindView(R.id.drawer)
    DrawerLayout drawer;
    /**
     * Defaults for the first load, before the user picks anything; load reads all three fields on
     * every call, so together they hold the current filter.
     */
    private Integer typeId = 2;
    private String typeName = "西红柿";
    private String province = "全国";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gxjc);
        ButterKnife.bind(this);
        // Cleared here; initData later sets the real label, after the drawer toggle is wired.
        submit.setText("");
        back.setOnClickListener(v -> finish());
        // Closes the drawer first, then reloads the page with whatever type and province are
        // stored at that moment.
        submitButton.setOnClickListener(v ->{
            drawer.closeDrawer(Gravity.RIGHT);
            load();
        });
        initData();

    }

    protected void initData() {
        typeView.init();
        // The pick is stored only when UserInfo.getVip returns 1. Any other value leaves typeId
        // and typeName unchanged and shows a dialog whose positive button opens VipActivity.
        typeView.setOnClickListener((TypeViewNew.OnClickListener) type -> {
            if (UserInfo.getVip(getApplicationContext())==1){
                typeId=type.getId();
                typeName=type.getType();
            }else {
                new AlertDialog.Builder(GxjcActivity.this)
                        .setMessage("请购买会员后查看此品种")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("购买会员", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(GxjcActivity.this,VipActivity.class));
                            }
                        }).create().show();
            }

        });
        // Starts an asynchronous request, so the grid fills in after initData has returned and the
        // first page has already loaded with the default province.
        initProvinceGridView();
       // A view keeps a single click listener, so the one set a few lines below replaces this one;
       // tapping the text then toggles the drawer.
       submit.setOnClickListener(v ->{
           drawer.closeDrawer(Gravity.RIGHT);
           load();
       });
        toolbarTitle.setText("农价监测365");
        submit.setText("筛选");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //监听顶栏右侧的文字按钮
                //如果右侧滑动栏是关闭的
                if(!drawer.isDrawerOpen(Gravity.RIGHT)){
                    //打开右侧滑动栏
                    drawer.openDrawer(Gravity.RIGHT);
                }
                else {
                    //否则关闭右侧滑动栏
                    drawer.closeDrawer(Gravity.RIGHT);
                }
            }
        });
        // This is a static switch, so it applies to every WebView in the process, not only this
        // one.
        WebView.setWebContentsDebuggingEnabled(true);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The default handler in super cancels the load that hit the SSL error; the mixed-content
        // mode is set on the settings afterwards.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        });
        load();

    }

    private void load() {
        // The fields are joined into the query string as they are; with the defaults the query
        // reads province=全国&typeId=2&type=西红柿.
        String url = "https://wnd.agri114.cn/cropguard/price365?province=" + province +"&typeId="+typeId+"&type="+typeName;
        webView.loadUrl(url);
    }

    private void initProvinceGridView() {
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the adapter is built on the UI thread. The grid is filled only when code is 1; any other
        // code leaves it empty.
        RetrofitHelper.getCacheRetrofit(this)
                .create(MrhqService.class)
                .province()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseData<List<Province>>>() {
                    @Override
                    public void accept(ResponseData<List<Province>> data) throws Exception {
                        if (data.getCode() == 1) {
                            List<String> list = new ArrayList<>();
                            // Only the names are kept, in response order; a grid position later
                            // indexes this same list.
                            for (Province province : data.getData()) {
                                list.add(province.getProvince());
                            }
                            initAdapter(provinceGridView, list, 3);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request leaves the province grid empty; the page keeps 全国.
                    }
                });
    }


    /**
     * Position 0 is highlighted at once, so the first entry looks selected, but province keeps its
     * current value until a cell is tapped.
     */
    private void initAdapter(RecyclerView recyclerView, List<String> list, int columns) {
        final MultiAdapterNew<String> multiAdapter;
        multiAdapter = new MultiAdapterNew<String>(this, list) {
            @Override
            public void convert(MultiViewHolderNew mvhn, String item, int position) {
                mvhn.setText(R.id.name, item);
            }
        };
        multiAdapter.setPositionAndBackgroundDrawable(0, R.drawable.round, R.drawable.round_unselect, R.id.name);
        recyclerView.setLayoutManager(new GridLayoutManager(this, columns));
        recyclerView.setAdapter(multiAdapter);
        multiAdapter.setOnClickListener(new MultiAdapterNew.OnClickListener() {
            @Override
            public void onClick(int position) {
                // A tap moves the highlight and stores the name; the page reloads only when the
                // filter is applied.
                multiAdapter.setPositionAndBackgroundDrawable(position, R.drawable.round, R.drawable.round_unselect, R.id.name);
                province = list.get(position);
            }
        }, true);
    }

}
