package com.veltenia.nj.njy.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.util.CustomDialog;

/**
 * Price trend page for one type at one market. A loading dialog stays up until the page calls
 * dismiss through the JavaScript bridge or has finished loading, or the screen closes.
 */
public class PricePfscActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.submit)
    TextView toolbarSubtitle;

    private Dialog dialog;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.back)
    ImageButton back;

    private int typeId;
    private int marketId;
    private String name;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_chandi);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        // Missing extras become 0 and are still sent in the URL.
        marketId = intent.getIntExtra("marketId", 0);
        typeId = intent.getIntExtra("typeId", 0);
        title.setText(name);
        toolbarSubtitle.setText("");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // A page that loads without calling the bridge (one that failed, too) closes the dialog
        // when it has finished.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dismiss();
            }
        });
        webView.loadUrl("https://service.example/cropguard/mrhqPriceTrend?typeId=" + typeId + "&marketId=" + marketId);
        // Exposes this activity to page scripts as "dialog". Only @JavascriptInterface methods
        // such as dismiss can be called from the page.
        webView.addJavascriptInterface(this,"dialog");
        back.setOnClickListener(v -> finish());

        /**
         * 开启网页加载提示
         */
        dialog = CustomDialog.createLoadingDialog(this);
        // The dialog is shown after loadUrl. A call from the page or the page's end closes it.
        dialog.show();
    }

    @JavascriptInterface
    public void dismiss(){
        // The guard makes repeated calls from the page harmless.
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the screen closes would leak its window.
        dismiss();
        super.onDestroy();
    }
}
