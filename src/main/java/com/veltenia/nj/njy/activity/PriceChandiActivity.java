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

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.util.CustomDialog;

/**
 * Price trend of one product in one producing-area city (a row of ChanDiFragment), shown like
 * PricePfscActivity shows a market's: the server's trend page in a WebView, with a loading dialog
 * that closes when the page calls the JavaScript bridge ("dialog".dismiss()), when the page has
 * finished loading, or when the screen closes.
 * Extras: name (product), typeId (String), province, city.
 */
public class PriceChandiActivity extends BaseActivity {

    WebView webView;
    TextView title;
    TextView toolbarSubtitle;
    ImageButton back;

    private Dialog dialog;

    private String name;
    private String typeId;
    private String province;
    private String city;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_chandi);
        webView = findViewById(R.id.webView);
        title = findViewById(R.id.title);
        toolbarSubtitle = findViewById(R.id.submit);
        back = findViewById(R.id.back);

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        typeId = intent.getStringExtra("typeId");
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        title.setText(city + name);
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
        webView.loadUrl("https://service.example/cropguard/chandiPriceTrend?typeId=" + typeId + "&province=" + province + "&city=" + city);
        webView.addJavascriptInterface(this, "dialog");
        back.setOnClickListener(v -> finish());

        dialog = CustomDialog.createLoadingDialog(this);
        dialog.show();
    }

    @JavascriptInterface
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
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
