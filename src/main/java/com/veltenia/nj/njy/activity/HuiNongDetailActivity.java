/*
 * Shows the content of one item, fetched by the contentId passed in the Intent. onCreate runs
 * initView and then initData. initData reads the title and contentId and starts loadContent. The
 * response is parsed on the OkHttp callback thread, and only the WebView update is posted to the
 * UI thread.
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

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.HuiNongContent;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

public class HuiNongDetailActivity extends BaseActivity {

    private WebView webView;
    private TextView title;
    private ImageButton back;
    private String title_text;
    private int contentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hui_nong_detail);
        initView();
        initData();
    }

    public void initView() {
        webView = findViewById(R.id.webView);
        title = findViewById(R.id.texttitle);
        back = findViewById(R.id.back);
    }

    public void initData() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        title_text = intent.getStringExtra("title");
        // A missing extra gives 0, and a request is still made with contentId=0.
        contentId = intent.getIntExtra("contentId", 0);
        title.setText(title_text);
        // The title is already set without a check just above, so this branch only sets a
        // non-blank title a second time.
        if (StringUtils.isNotBlank(title_text)) {
            title.setText(title_text);
        }
        loadContent(contentId);

    }

    public void loadContent(int contentId) {
        String url = "https://wnd.agri114.cn/hqt/json/getHuiNongContent.action?contentId=" + contentId;
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    JsonObject jo = (JsonObject) GsonUtil.parse(response.body().string());
                    // The body is shown only when status is 1; any other status, or an
                    // unsuccessful HTTP code, leaves the WebView empty.
                    int status = jo.get("status").getAsInt();
                    if (status == 1) {
                        HuiNongContent result = GsonUtil.fromJson(jo.get("result"), new TypeToken<HuiNongContent>() {
                        }.getType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // As in HuafeiAndNongyaoActivity, the HTML is reduced to plain
                                // text before it is loaded as text/html.
                                showReportDetail(Html.fromHtml(result.getContent()).toString());
                            }
                        });
                    }
                }
                // Runs on every path out of the callback, after the body has been read when the
                // response succeeded.
                response.close();
            }
        });
    }

    private void showReportDetail(String content) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Loaded with a null base URL, so the content sits under about:blank and relative links
        // cannot resolve.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }
}
