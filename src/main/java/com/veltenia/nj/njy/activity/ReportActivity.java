/*
 * Shows a weekly report, passed in through the intent, as inline HTML in a WebView.
 */
package com.veltenia.nj.njy.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.ReportWeek;

public class ReportActivity extends BaseActivity {

    @BindView(R.id.content)
    WebView webView;
    String content;

    ReportWeek reportWeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        // Must follow setContentView so the WebView can be found in the inflated layout.
        ButterKnife.bind(this);
        WebSettings webSettings=webView.getSettings();
        webView.setHorizontalScrollBarEnabled(true);
        webSettings.setDisplayZoomControls(true);
        // Expects a ReportWeek under the extra key data, because the next line calls a method on
        // it.
        reportWeek= (ReportWeek) getIntent().getSerializableExtra("data");
        content=reportWeek.getHtmlPath();
        // The string from getHtmlPath is rendered as HTML markup, not loaded as a URL.
        webView.loadDataWithBaseURL(null,content,"text/html","utf-8",null);
    }
}
