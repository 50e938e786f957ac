/*
 * Shows a web page in a screen that takes its header title and its URL from the launching intent's
 * "title" and "url" string extras; the back view closes the screen.
 */
package com.veltenia.nj.njy.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.veltenia.nj.njy.R;

public class AdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        WebView webView = findViewById(R.id.webView);
        findViewById(R.id.back).setOnClickListener(view->finish());
        ((TextView)findViewById(R.id.title)).setText(title);

        webView.loadUrl(url);
    }
}
