/*
 * Reuses ArticleContentFragment's layout and argument handling, but overrides show to hide the
 * info line and put getAnalysis into the text view.
 */
package com.veltenia.nj.njy.fragment;

import android.view.View;
import android.widget.TextView;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.NewArticle;

/**
 * 分析: the article's analysis.
 */
public class ArticleAnalysisFragment extends ArticleContentFragment {

    /**
     * withArticle stores the article under the key that the inherited onCreate reads back.
     */
    public static ArticleAnalysisFragment newInstance(NewArticle article) {
        return withArticle(new ArticleAnalysisFragment(), article);
    }

    @Override
    void show(View view) {
        view.findViewById(R.id.articleInfo).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.articleText)).setText(article.getAnalysis());
    }
}
