/*
 * Binds NewArticle items to item_trend_article rows. The trend tag's text comes from getTrendName,
 * and its colour comes from the numeric getTrend code.
 */
package com.veltenia.nj.njy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.NewArticle;

import java.util.List;

/**
 * Article rows: title, source and date, and the trend the article argues on a coloured tag
 * (看涨 red, 看平 orange, 看跌 green, as the forecast pie).
 */
public class TrendArticleAdapter extends ListBaseAdapter<NewArticle> {

    public TrendArticleAdapter(Context context, List<NewArticle> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trend_article, parent, false);
        }
        NewArticle article = list.get(position);
        ((TextView) convertView.findViewById(R.id.articleTitle)).setText(article.getTitle());
        ((TextView) convertView.findViewById(R.id.articleSource)).setText(article.getSource() + "  " + article.getReleaseTime());
        TextView trend = convertView.findViewById(R.id.articleTrend);
        trend.setText(article.getTrendName());
        // Trend 1 maps to zdyj_rise and 3 maps to zdyj_fall. Every other value, including 2 and
        // unknown codes, falls to zdyj_orange.
        int color = article.getTrend() == 1 ? R.color.zdyj_rise : article.getTrend() == 3 ? R.color.zdyj_fall : R.color.zdyj_orange;
        // ContextCompat.getColor turns the resource id into a colour int, which is what
        // setBackgroundColor takes.
        trend.setBackgroundColor(ContextCompat.getColor(context, color));
        return convertView;
    }
}
