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
 * 预测: the article's prediction.
 */
public class ArticlePredictionFragment extends Fragment {
    NewArticle article;

    public static ArticlePredictionFragment newInstance(NewArticle article) {
        ArticlePredictionFragment fragment = new ArticlePredictionFragment();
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
        ((TextView) view.findViewById(R.id.articleText)).setText(article.getPrediction());
        return view;
    }
}
