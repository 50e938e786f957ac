package com.veltenia.nj.njy.activity;

import okhttp3.HttpUrl;

/**
 * Market news of one "category" (分析预测, 市场动态 or 国际动态); 分析预测 also comes with a "type"
 * (粮食, 菜果, ...). Paged like DiscoveryListActivity, whose rows open HuafeiAndNongyaoActivity.
 */
public class MarketActivity extends DiscoveryListActivity {

    @Override
    String titleText() {
        String category = getIntent().getStringExtra("category");
        return type == null ? category : category + "·" + type;
    }

    @Override
    HttpUrl.Builder listUrl() {
        return HttpUrl.get("https://service.example/hqt/json/marketNews.action").newBuilder()
                .addQueryParameter("category", getIntent().getStringExtra("category"))
                .addQueryParameter("type", type);
    }
}
