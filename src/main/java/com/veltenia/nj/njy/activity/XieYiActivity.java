/*
 * Shows the web page named by the "url" extra in a WebView, with an optional title from
 * "titleName". The back button finishes the screen. Views are looked up with findViewById, so no
 * binding class is involved.
 */
package com.veltenia.nj.njy.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.veltenia.nj.njy.R;
import com.veltenia.utillibrary.Utils.AppUtil;

public class XieYiActivity extends AppCompatActivity {

    WebView webView;
    TextView titleTextview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xie_yi);
        webView = findViewById(R.id.webView);
        titleTextview = findViewById(R.id.title_text);


        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String url = getIntent().getStringExtra("url");
        String titleName = getIntent().getStringExtra("titleName");

        // Without a title extra, the title view keeps the text set in the layout.
        if (AppUtil.checkNotNull(titleName)){
            titleTextview.setText(titleName);
        }
        // No WebView settings are changed, so the page loads with WebView defaults, in which
        // JavaScript is off.
        webView.loadUrl(url);
    }
}
