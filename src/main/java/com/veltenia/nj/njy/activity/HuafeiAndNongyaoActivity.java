/*
 * Shows an HTML passage and a title, both passed in the starting Intent, in a WebView. onCreate
 * runs initView, then initData, then showReportDetail. The views must exist before initData sets
 * the listener and the title, and content is only set inside initData.
 */
package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltenia.nj.njy.R;

import org.apache.commons.lang3.StringUtils;

public class HuafeiAndNongyaoActivity extends BaseActivity {
    private WebView webView;
    private TextView title;
    private ImageButton back;
    private String title_text;
    private String content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huafei_and_nongyao);
        initView();
        initData();
        showReportDetail(content);
    }

    public void initView(){
        webView = findViewById(R.id.webView);
        title = findViewById(R.id.texttitle);
        back = findViewById(R.id.back);
    }

    public void initData(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        title_text = intent.getStringExtra("title");
        title.setText(title_text);
        // The title is already set without a check just above, so this branch only sets a
        // non-blank title a second time.
        if (StringUtils.isNotBlank(title_text)) {
            title.setText(title_text);
        }
        // Html.fromHtml followed by toString drops the markup and keeps only the text; that text
        // is what showReportDetail later hands to the WebView as text/html.
        content = Html.fromHtml(intent.getStringExtra("content")).toString();
    }

    private void showReportDetail(String content) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // With a null base URL the page loads under about:blank, so relative links in the content
        // have no base to resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }
}
