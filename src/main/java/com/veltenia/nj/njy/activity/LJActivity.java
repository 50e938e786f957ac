/*
 * Shows a web page whose address is a fixed base with a type name appended. It starts with "粮食作物"
 * and switches to the type that LJTypeActivity returns. The activity registers itself with the
 * WebView as a JavaScript object named "console", so page scripts can call its log method, which
 * writes to Logcat.
 */
package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltenia.nj.njy.R;

public class LJActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.choice)
    TextView choice;
    @BindView(R.id.title)
    TextView title;

    WebSettings webSettings;
    String type;
    /**
     * Ends in "type=", and the type text is appended to it as is.
     */
    String url = "http://web.example/hqt/jsp/cljg.jsp?type=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);

        title.setText("粮食作物");
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        // LOAD_NO_CACHE makes each load go to the network rather than the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url + "粮食作物");
        webView.addJavascriptInterface(this, "console");
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    public void load(String type) {
        webView.loadUrl(url + type);
    }

    @OnClick(R.id.choice)
    public void choice() {
        startActivityForResult(new Intent(this, LJTypeActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used in choice(); a cancelled pick leaves the title and
        // page unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            type = data.getStringExtra("type");
            title.setText(type);
            load(type);
        }
    }

    @JavascriptInterface
    public void log(String log) {
        Log.i("zhou", "radio=" + log);
    }
}
