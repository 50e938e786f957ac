/*
 * Shows a remote page in a WebView and reloads it as the user switches tabs or picks filters.
 * onCreate reads the name, pTypeId and province extras, binds views and loads a first page for the
 * current year. It then wires the choise filter button and three tabs. Selecting a tab sets
 * jgzs_qt and reloads, while the filter button, for VIP users, opens JGZSChoiceActivity with
 * request code 1. onActivityResult merges that chooser's extras into the shared query fields and
 * reloads.
 */
package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.util.UserInfo;

import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;

public class LargeTrendActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.name)
    TextView choise;
    private String name;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.tab)
    TabLayout tabLayout;
    /**
     * Text of the selected tab; it starts at the first tab, matching jgzs_qt's starting value of
     * 2.
     */
    String tab_select="月均价走势";
    final String[] choisees={"月均价走势","季均价走势","年均价走势"};
    public int pTypeId = 1;
    public int compare;
    /**
     * Sent as the jgzs_qt query parameter and handed to the chooser; the tab handler sets 2, 3 or
     * 4 for the first, second or third tab.
     */
    public int jgzs_qt = 2;
    public String month;
    public String city;
    private String ptType;
    public int season = 1;
    private String province;
    private Integer year;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_trend);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        // Defaults to 1 when the caller sends no pTypeId.
        pTypeId = intent.getIntExtra("pTypeId",1);
        // Views are null before this bind, so the WebView settings below depend on it.
        ButterKnife.bind(this);
        WebSettings webSettings = webView.getSettings();
        //设置WebView属性，能够执行JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        province = intent.getStringExtra("province");

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero based, so 1 is added: in March this yields "3", as the chooser sends.
        month = (calendar.get(Calendar.MONTH)+1)+"";
        // This first load sends city before any chooser result has set it, and it omits month and
        // season.
        webView.loadUrl("https://service.example/hqt/echarts.jsp?province=" + province + "&pTypeId=" + pTypeId + "&name=" + name + "&city=" + city + "&ptType=1&compare=1&jgzs_qt="+jgzs_qt+"&year="+year);
        back.setOnClickListener(this);
        choise.setOnClickListener(v -> {
            // Only a vip value of 1 opens the chooser, and anyone else is sent to VipActivity with
            // type 1. Every case launches the same chooser with the current jgzs_qt, and a
            // tab_select with no matching case launches nothing.
            if (UserInfo.getVip(this)==1){
                switch (tab_select){
                    case "月均价走势":
                        startActivityForResult(new Intent(LargeTrendActivity.this,JGZSChoiceActivity.class).putExtra("jgzs_qt",jgzs_qt),1);
                        break;
                    case "季均价走势":
                        startActivityForResult(new Intent(LargeTrendActivity.this,JGZSChoiceActivity.class).putExtra("jgzs_qt",jgzs_qt),1);
                        break;
                    case "各地区月均价对比":
                        startActivityForResult(new Intent(LargeTrendActivity.this,JGZSChoiceActivity.class).putExtra("jgzs_qt",jgzs_qt),1);
                        break;
                    case "各地区季均价对比":
                        startActivityForResult(new Intent(LargeTrendActivity.this,JGZSChoiceActivity.class).putExtra("jgzs_qt",jgzs_qt),1);
                        break;
                    case "历年季均价对比":
                        startActivityForResult(new Intent(LargeTrendActivity.this,JGZSChoiceActivity.class).putExtra("jgzs_qt", jgzs_qt),1);
                        break;
                    case "年均价走势":
                        startActivityForResult(new Intent(LargeTrendActivity.this,JGZSChoiceActivity.class).putExtra("jgzs_qt", jgzs_qt),1);
                        break;
                    case "各地区年均价对比":
                        startActivityForResult(new Intent(LargeTrendActivity.this,JGZSChoiceActivity.class).putExtra("jgzs_qt", jgzs_qt),1);
                        break;
                    case "历年月均价对比":
                        startActivityForResult(new Intent(LargeTrendActivity.this,JGZSChoiceActivity.class).putExtra("jgzs_qt", jgzs_qt),1);
                        break;
                }
            }else {
                startActivity(new Intent(this,VipActivity.class).putExtra("type",1));
            }
        });
        tabLayout.addTab(tabLayout.newTab().setText(choisees[0]));
        tabLayout.addTab(tabLayout.newTab().setText(choisees[1]));
        tabLayout.addTab(tabLayout.newTab().setText(choisees[2]));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab text is matched against choisees to pick jgzs_qt. For example, choosing
                // the second tab sets 3 and reloads with month and season added.
                if (tab.getText().equals(choisees[0])){
                    jgzs_qt=2;
                    tab_select=choisees[0];
                }else if (tab.getText().equals(choisees[1])){
                    jgzs_qt=3;
                    tab_select=choisees[1];
                }else if (tab.getText().equals(choisees[2])){
                    jgzs_qt=4;
                    tab_select=choisees[2];
                }else if (tab.getText().equals(choisees[3])){
                    jgzs_qt=8;
                    tab_select=choisees[3];
                }
                // Tab reloads always send compare=1, whatever the chooser last returned.
                webView.loadUrl("https://service.example/hqt/echarts.jsp?province=" + province + "&pTypeId=" + pTypeId + "&name=" + name + "&ptType=1&city="+city+"&compare=1&jgzs_qt="+jgzs_qt+"&year="+year+"&month="+month+"&season="+season);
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the chooser request that come back with RESULT_OK are applied; other
        // results leave the page as it is.
        if (requestCode==1 && resultCode==RESULT_OK){
            // The chooser returns "" when no province was picked; that keeps the current one.
            province=StringUtils.isBlank(data.getStringExtra("province")) ? province : data.getStringExtra("province");
            // city is replaced outright, so it becomes null if the chooser sent no city.
            city=data.getStringExtra("city");
            // month and year keep their current values when the chooser sends none, while compare
            // falls back to 0 and season to 1. So a season of 3 becomes 1 if the next result
            // carries no season.
            month=data.getStringExtra("month")==null ?month: data.getStringExtra("month");
            compare=data.getIntExtra("compare",0);
            year=data.getIntExtra("year",year);
            season=data.getIntExtra("season",1);
            // Unlike a tab reload, this one sends the compare value from the chooser.
            webView.loadUrl("https://service.example/hqt/echarts.jsp?province=" + province + "&pTypeId=" + pTypeId + "&name=" + name + "&city=" + city + "&ptType=1&compare=" + compare + "&jgzs_qt=" + jgzs_qt + "&year=" + year + "&month=" + month + "&season=" + season);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so only its id is handled.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

}
