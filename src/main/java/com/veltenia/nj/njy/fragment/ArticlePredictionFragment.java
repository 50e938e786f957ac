/*
 * Reuses ArticleContentFragment's layout and argument handling, but overrides show to hide the
 * info line and put getPrediction into the text view.
 */
package com.veltenia.nj.njy.fragment;

import android.view.View;
import android.widget.TextView;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.NewArticle;

/**
 * 预测: the article's prediction.
 */
public class ArticlePredictionFragment extends ArticleContentFragment {

    /**
     * withArticle stores the article under the key that the inherited onCreate reads back.
     */
    public static ArticlePredictionFragment newInstance(NewArticle article) {
        return withArticle(new ArticlePredictionFragment(), article);
    }

    @Override
    void show(View view) {
        view.findViewById(R.id.articleInfo).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.articleText)).setText(article.getPrediction());
    }
}
