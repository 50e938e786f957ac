/*
 * Shows a price chart page in a WebView, with six chart tabs and a picker for new query values.
 * onCreate reads typeId, province and name from the launching intent, using defaults when typeId
 * is blank, and loads the first chart. Each tab click maps its label to a jgzs_qt code and reloads
 * the page. When getVip returns 1, tapping the name view starts JGZSChoiceActivity with request
 * code 1, and onActivityResult merges the returned extras into the fields and reloads. Every chart
 * URL is built from the same fields, so a value taken from the picker stays in force for later tab
 * clicks.
 */
package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.adapter.TypeAdapterSmall;
import com.veltenia.nj.njy.util.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SmallTrendActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.name)
    TextView choice;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Boxed, and concatenated straight into the query string; it is set from the current calendar
     * year in onCreate and replaced by the picker's year in onActivityResult.
     */
    private Integer year;
    public String month;
    public int season = 1;
    public int compare;
    private String province;
    private String typeId;
    public String city;
    /**
     * Static, so one value is shared by every instance of this activity and outlives any one of
     * them; onCreate and onActivityResult both overwrite it.
     */
    public static String name;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.gridView)
    GridView gridView;
    private TypeAdapterSmall typeAdapter;
    /**
     * Label of the selected tab. It must equal one of the labels in list, since both switches
     * match on these exact strings. The default selects the first tab, which matches jgzs_qt's
     * initial value of 1.
     */
    String tab_select = "日均价走势";
    /**
     * Code sent as the jgzs_qt query parameter. The tab click and the name click each set it from
     * tab_select, and onActivityResult reuses whatever value the name click left.
     */
    private int jgzs_qt = 1;
    /**
     * Tab labels in grid order; the position of a grid click indexes into this list.
     */
    List<String> list = new ArrayList<>();
    private boolean hasChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_trend);
        Intent intent = getIntent();
        ButterKnife.bind(this);
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                webView.loadUrl(request.getUrl().toString());
                return super.shouldOverrideUrlLoading(webView,request);
            }
        });
        // The https chart page loads no plain http subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // The order here fixes each tab's grid position. Each label must match a case in the two
        // switches, or a click on it keeps the old jgzs_qt.
        list.add("日均价走势");
        list.add("月均价走势");
        list.add("年均价走势");
        list.add("日均价对比");
        list.add("月均价对比");
        list.add("年均价对比");
        typeAdapter = new TypeAdapterSmall(SmallTrendActivity.this,list);
        gridView.setAdapter(typeAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tab_select = list.get(position);
                // 遍历所有child看其是否被选中，若选中则修改背景色，其余都设置成未选定的样式；
                int count = gridView.getCount();
                // 月均价页面传 month=1，其余传 0
                int monthParam = 0;
                // Resets every child to the unselected colors before marking the clicked one, so
                // only the clicked tab keeps the highlight.
                for (int i = 0; i < count; i++) {
                    gridView.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.grid_unselect));
                    ((TextView)gridView.getChildAt(i).findViewById(R.id.type)).setTextColor(getResources().getColor(R.color.black));
                }
                gridView.getChildAt(position).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                ((TextView)gridView.getChildAt(position).findViewById(R.id.type)).setTextColor(getResources().getColor(R.color.white));


                // An unmatched label leaves jgzs_qt at its previous value. Only the
                // monthly-comparison tab sets monthParam to 1, so the URL carries month=1 for it and
                // month=0 for the others.
                switch (tab_select) {
                    case "日均价走势":
                        jgzs_qt = 1;
                        break;
                    case "月均价走势":
                        jgzs_qt = 2;
                        break;
                    case "年均价走势":
                        jgzs_qt = 4;
                        break;
                    case "日均价对比":
                        jgzs_qt = 13;
                        break;
                    case "月均价对比":
                        jgzs_qt = 14;
                        monthParam=1;
                        break;
                    case "年均价对比":
                        jgzs_qt = 5;
                        break;
                }
                title.setText(tab_select);
                // A tab reload always sends compare=1 and takes name, typeId, province and year
                // from the fields, so values from the picker carry over. For example, the third
                // tab sets jgzs_qt to 4 and sends jgzs_qt=4&month=0.
                webView.loadUrl("https://app.example/hqt/echarts.jsp?name="+name+"&typeId=" + typeId + "&province=" + province + "&compare=1&jgzs_qt=" + jgzs_qt + "&year=" + year + "&month=" + monthParam);
            }
        });
        title.setText(tab_select);
        // Extras are read after the grid listener is set but before the first load, which needs
        // them.
        typeId = intent.getStringExtra("typeId");
        province = intent.getStringExtra("province");
        name = intent.getStringExtra("name");
        // A blank typeId replaces all three values, even a province or name that the intent did
        // carry.
        if (StringUtils.isBlank(typeId)) {
            typeId = "2";
            name = "西红柿";
            province = UserInfo.getProvince(this);
        }
        Calendar cal = Calendar.getInstance();
        int yearDefault = cal.get(Calendar.YEAR);
        int monthDefault = cal.get(Calendar.MONTH);
        // Calendar 的月份从0开始；拼接空字符串转换为字符串
        month = ""+monthDefault;
        year =  yearDefault;
        // The first load sends jgzs_qt's initial 1 and month=0, not the month field just computed.
        webView.loadUrl("https://app.example/hqt/echarts.jsp?name="+name+"&typeId=" + typeId + "&province=" + province + "&compare=1&jgzs_qt=" + jgzs_qt + "&year=" + year + "&month="+0);
        back.setOnClickListener(this);
        choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a getVip value of 1 opens the picker; any other value opens VipActivity
                // with type 1 and changes no field.
                if (UserInfo.getVip(SmallTrendActivity.this) == 1) {
                    switch (tab_select) {
                        case "日均价走势":
                            jgzs_qt = 1;
                            // Each case sets jgzs_qt again for the current tab and passes it to
                            // the picker under request code 1, which onActivityResult checks.
                            startActivityForResult(new Intent(SmallTrendActivity.this,JGZSChoiceActivity.class).putExtra("jgzs_qt", jgzs_qt),1);
                            break;
                        case "月均价走势":
                            jgzs_qt = 2;
                            Intent monthZSIntent = new Intent(SmallTrendActivity.this,JGZSChoiceActivity.class);
                            monthZSIntent.putExtra("jgzs_qt", jgzs_qt);
                            startActivityForResult(monthZSIntent,1);
                            break;
                        case "年均价走势":
                            jgzs_qt = 4;
                            startActivityForResult(new Intent(SmallTrendActivity.this,JGZSChoiceActivity.class).putExtra("jgzs_qt", jgzs_qt),1);
                            break;
                        case "日均价对比":
                            jgzs_qt = 13;
                            startActivityForResult(new Intent(SmallTrendActivity.this,JGZSChoiceActivity.class).putExtra("jgzs_qt", jgzs_qt),1);
                            break;
                        case "月均价对比":
                            jgzs_qt = 14;
                            startActivityForResult(new Intent(SmallTrendActivity.this,JGZSChoiceActivity.class).putExtra("jgzs_qt", jgzs_qt),1);
                            break;
                        case "年均价对比":
                            jgzs_qt = 5;
                            startActivityForResult(new Intent(SmallTrendActivity.this,JGZSChoiceActivity.class).putExtra("jgzs_qt", jgzs_qt),1);
                            break;
                    }
                } else {
                    startActivity(new Intent(SmallTrendActivity.this, VipActivity.class).putExtra("type", 1));
                }

            }
        });

    }


    /**
     * Missing string extras, and a blank province, keep their current values. Missing int extras
     * reset instead, to compare 0, year 2016 and season 1, and are not kept.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies to request code 1 that carry RESULT_OK are applied; a cancelled picker
        // leaves the chart as it was.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                province = StringUtils.isBlank(data.getStringExtra("province")) ? province : data.getStringExtra("province");

                month = data.getStringExtra("month") == null ? month : data.getStringExtra("month");
                compare = data.getIntExtra("compare", 0);
                year = data.getIntExtra("year", 2016);
                season = data.getIntExtra("season", 1);
                typeId = data.getStringExtra("typeId") == null ? typeId : data.getStringExtra("typeId");
                name = data.getStringExtra("typeName") == null ? name : data.getStringExtra("typeName");
                // jgzs_qt is not read from the reply, so the chart keeps the tab that opened the
                // picker. Unlike the tab reload, this URL carries the picker's compare value and
                // the month field.
                webView.loadUrl("https://app.example/hqt/echarts.jsp?name="+name+"&typeId=" + typeId + "&province=" + province + "&compare=" + compare + "&jgzs_qt=" + jgzs_qt + "&year=" + year + "&month=" + month);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and a tap on it closes the
        // activity.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
