/*
 * Fragment that shows one NewArticle. newInstance, and the subclasses' factories, pass the article
 * through withArticle as a Serializable argument; onCreate reads it into article; onCreateView
 * inflates fragment_article and hands the view to show. Subclasses override show to fill the same
 * layout differently.
 */
package com.veltenia.nj.njy.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.NewArticle;

/**
 * 正文: the article's source, date and the factors it names, then its text.
 */
public class ArticleContentFragment extends Fragment {
    /**
     * Package-private so that subclasses' show methods can read it. It is set in onCreate, which
     * runs before onCreateView.
     */
    NewArticle article;

    public static ArticleContentFragment newInstance(NewArticle article) {
        return withArticle(new ArticleContentFragment(), article);
    }

    static <F extends ArticleContentFragment> F withArticle(F fragment, NewArticle article) {
        Bundle args = new Bundle();
        // Fragment arguments survive recreation, so the article is restored after a configuration
        // change without re-passing it.
        args.putSerializable("data", article);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by withArticle, because getArguments is otherwise null and this
        // line throws.
        article = (NewArticle) getArguments().getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article, container, false);
        show(view);
        return view;
    }

    void show(View view) {
        String info = "来源：" + article.getSource() + "    " + article.getReleaseTime();
        // The factors line is added only for a non-null, non-empty list, joined with 、, so [天气,
        // 需求] gives 影响因素：天气、需求.
        if (article.getFactors() != null && !article.getFactors().isEmpty()) {
            info += "\n影响因素：" + TextUtils.join("、", article.getFactors());
        }
        ((TextView) view.findViewById(R.id.articleInfo)).setText(info);
        ((TextView) view.findViewById(R.id.articleText)).setText(article.getContent());
    }
}
