package com.veltenia.nj.njy.activity;

import android.os.Bundle;

import com.veltenia.nj.njy.util.Common;

/**
 * The trend articles that name one factor: TrendArticleActivity's list, asked for the factor's
 * id ("ys_id") with the "trend" extra (0 = every trend). Extras: province, typeId, trend, reason
 * (the factor's name), ys_id; without ys_id it lists every article on the category.
 */
public class ReasonArticleActivity extends TrendArticleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list's first request goes out in super.onCreate, so the factor is set before.
        ys_id = getIntent().getIntExtra("ys_id", 0);
        super.onCreate(savedInstanceState);
        String reason = getIntent().getStringExtra("reason");
        String subject = province + Common.changeTypeIdToTypeName(typeId);
        title.setText(reason == null ? subject + "价格影响因素分析文章" : subject + "价格受“" + reason + "”影响的分析文章");
    }
}
