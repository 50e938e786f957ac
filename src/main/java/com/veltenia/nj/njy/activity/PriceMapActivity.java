/*
 * Shows average price maps for one product type in a WebView, with three tabs that switch between
 * daily, monthly and yearly map pages. The type name and id come from the intent, with a fixed
 * default pair. VIP users can pick another type through TypeSelectActivity, and others are sent to
 * VipActivity. tabText is shared by the tab listener and onActivityResult, and a new type pick
 * reloads the map for the tab that is currently selected.
 */
package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.util.Common;
import com.veltenia.nj.njy.util.UserInfo;

public class PriceMapActivity extends BaseActivity {
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.choice)
    TextView choice;
    /**
     * Label of the selected tab and the only record of which map page is shown; both the tab
     * listener and onActivityResult compare it against the same three labels.
     */
    String tabText;
    String type;
    String typeId;
    /**
     * Only used for the first load; later loads build their URLs inline.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_map);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        type = intent.getStringExtra("name");
        typeId = intent.getStringExtra("typeId");
        // The fallback depends on the name extra: when it is absent, both name and id are set to
        // the default pair.
        if (type == null) {
            type = "西红柿";
            typeId = "2";
        }
        // Records a visit through Common.countUser with the fixed code 7.
        Common.countUser(this, UserInfo.getId(this), 7);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        url = "https://service.example/hqt/DayMap.jsp?typeId=" + typeId + "&typeName=" + type;
        webView.loadUrl(url);
        choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.getVip(PriceMapActivity.this) == 1) {
                    // Request code 1 is the one onActivityResult accepts.
                    startActivityForResult(new Intent(PriceMapActivity.this, TypeSelectActivity.class),1);
                } else {
                    startActivity(new Intent(PriceMapActivity.this, VipActivity.class).putExtra("type", 1));
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tab.addTab(tab.newTab().setText("日均价地图"));
        tab.addTab(tab.newTab().setText("月均价地图"));
        tab.addTab(tab.newTab().setText("年均价地图"));
        // Set here because the listener is attached only after the tabs are added, so the first
        // tab's automatic selection never reaches it.
        tabText = "日均价地图";
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabText = tab.getText().toString();
                // Any label other than the first two falls through to the yearly page.
                if (tabText.equals("日均价地图")) {
                    webView.loadUrl("https://service.example/hqt/DayMap.jsp?typeId=" + typeId + "&typeName=" + type);
                } else if (tabText.equals("月均价地图")) {
                    webView.loadUrl("https://service.example/hqt/MonthMap.jsp?typeId=" + typeId + "&typeName=" + type);
                } else {
                    webView.loadUrl("https://service.example/hqt/YearMap.jsp?typeId=" + typeId + "&typeName=" + type);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The picker's "child" and "childId" extras replace the name and id, and the map for
            // the current tab is reloaded.
            type=data.getStringExtra("child");
            typeId=data.getStringExtra("childId");
            // Example: with the monthly tab selected, a pick loads MonthMap.jsp with the new id
            // and name.
            if (tabText.equals("日均价地图")) {
                webView.loadUrl("https://service.example/hqt/DayMap.jsp?typeId=" + typeId + "&typeName=" + type);
            } else if (tabText.equals("月均价地图")) {
                webView.loadUrl("https://service.example/hqt/MonthMap.jsp?typeId=" + typeId + "&typeName=" + type);
            } else {
                webView.loadUrl("https://service.example/hqt/YearMap.jsp?typeId=" + typeId + "&typeName=" + type);
            }
        }
    }
}
