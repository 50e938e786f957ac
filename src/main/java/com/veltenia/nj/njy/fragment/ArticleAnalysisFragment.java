package com.veltenia.nj.njy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.NewArticle;

/**
 * 分析: the article's analysis.
 */
public class ArticleAnalysisFragment extends Fragment {
    NewArticle article;

    public static ArticleAnalysisFragment newInstance(NewArticle article) {
        ArticleAnalysisFragment fragment = new ArticleAnalysisFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", article);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        article = (NewArticle) getArguments().getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article, container, false);
        view.findViewById(R.id.articleInfo).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.articleText)).setText(article.getAnalysis());
        return view;
    }
}
