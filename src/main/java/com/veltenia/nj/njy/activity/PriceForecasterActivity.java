/*
 * Shows a server-rendered price forecast page in a WebView for one product type and province, and
 * lets the user narrow it by province. The type comes from the launch intent's "typeId" and "name"
 * extras, and the province from UserInfo. A launch without a typeId falls back to a fixed type
 * nationwide. The filter label sends the user to login, to the province picker or to a VIP
 * purchase prompt. The picker's reply in onActivityResult updates the same typeId, typeName and
 * province fields and rebuilds the URL the same way onCreate does.
 */
package com.veltenia.nj.njy.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.util.Common;
import com.veltenia.nj.njy.util.UserInfo;

import org.apache.commons.lang3.StringUtils;

public class PriceForecasterActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.choise)
    TextView choice;
    @BindView(R.id.info)
    TextView info;
    /**
     * Starts empty; onCreate replaces it with the user's stored province, or with the nationwide
     * value when the intent has no typeId.
     */
    String province = "";
    private String typeId = "2";
    private String typeName = "西红柿";
    /**
     * Sent as the type query parameter on every load; nothing in this class changes it.
     */
    int type = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_forecaster);
        ButterKnife.bind(this);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //在当前webview中加载新的url
                view.loadUrl(request.getUrl().toString());
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The typeId extra alone decides the fallback: when it is null, typeId, typeName and
        // province are reset together, so a bare launch ignores the user's stored province.
        typeId = getIntent().getStringExtra("typeId");
        province = UserInfo.getProvince(this);
        typeName = getIntent().getStringExtra("name");
        // Records a visit through Common.countUser with the fixed code 4 before the extras are
        // checked.
        Common.countUser(this, UserInfo.getId(this), 4);
        if (typeId == null) {
            typeId = "2";
            typeName = "西红柿";
            province = "全国";
        }
        info.setText(typeName);

        choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gates run in order: a logged-out user goes to login, a logged-in user with VIP
                // level 1 opens the picker under request code 1, and anyone else gets the purchase
                // dialog.
                if (!UserInfo.isLogin(PriceForecasterActivity.this)) {
                    startActivity(new Intent(PriceForecasterActivity.this, LoginActivity.class));
                } else {
                    if (UserInfo.getVip(PriceForecasterActivity.this) == 1) {
                        // The "activity" extra tells the picker which screen opened it; the reply
                        // is handled in onActivityResult under the same request code 1.
                        startActivityForResult(new Intent(PriceForecasterActivity.this, ProvinceChoiseActivity.class)
                                .putExtra("activity", "PriceForecasterActivity")
                                , 1);
                    } else {
                        showBuyVipDialog();
                    }
                }
            }
        });
        // Example: with no extras the URL carries typeId=2, the nationwide province and type=2.
        String url = "https://service.example/hqt/jgyc.jsp?typeId=" + typeId + "&province=" + province + "&type=" + type;
        webView.loadUrl(url);
    }

    /**
     * Builds a new dialog on each call; "buy" opens VipActivity on top of this screen and does not
     * close it, and the other button only dismisses.
     */
    public void showBuyVipDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("会员用户才可以添加筛选条件哦");

        builder.setPositiveButton("购买", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                startActivity(new Intent(PriceForecasterActivity.this, VipActivity.class));
            }
        });

        builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the label and page untouched.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The filter screen returns "" for what the user did not pick; that keeps the current value.
            province = StringUtils.isBlank(data.getStringExtra("province")) ? province : data.getStringExtra("province");
            typeId = StringUtils.isBlank(data.getStringExtra("typeId")) ? typeId : data.getStringExtra("typeId");
            typeName = StringUtils.isBlank(data.getStringExtra("typeName")) ? typeName : data.getStringExtra("typeName");
            // The label and page are refreshed even when all three extras were blank, which
            // reloads the same URL.
            info.setText(typeName);
            String url = "https://service.example/hqt/jgyc.jsp?typeId=" + typeId + "&province=" + province + "&type=" + type;
            webView.loadUrl(url);
        }
    }
}
