/*
 * Shows one article on three swipeable, tabbed pages: content, analysis and prediction. The
 * article arrives as a serialized NewArticle in the "data" extra, and each page fragment is built
 * from that same article. The fragment array and the title list go to the pager adapter in
 * matching order, so index 0 pairs with "正文", 1 with "分析" and 2 with "预测". The header shows the
 * article's title.
 */
package com.veltenia.nj.njy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.adapter.QSYCPagerAdapter;
import com.veltenia.nj.njy.fragment.ArticleAnalysisFragment;
import com.veltenia.nj.njy.fragment.ArticleContentFragment;
import com.veltenia.nj.njy.fragment.ArticlePredictionFragment;
import com.veltenia.nj.njy.model.NewArticle;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailActivity extends BaseActivity {
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView info;
    List<String> title = new ArrayList<>();
    int parentId = 1;
    String parentName = "蔬菜";
    int currentPosition = 0;
    QSYCPagerAdapter adapter;
    Fragment contentFragment, analysisFragment, predictionFragment;
    Fragment[] fragments = new Fragment[3];
    String province;
    NewArticle newArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        ButterKnife.bind(this);
        // The intent must carry a NewArticle under "data", because its title is read on the next
        // line; a missing extra fails there with a NullPointerException.
        newArticle = (NewArticle) getIntent().getSerializableExtra("data");
        info.setText(newArticle.getTitle());
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        contentFragment = ArticleContentFragment.newInstance(newArticle);
        analysisFragment = ArticleAnalysisFragment.newInstance(newArticle);
        predictionFragment = ArticlePredictionFragment.newInstance(newArticle);

        fragments[0] = contentFragment;
        fragments[1] = analysisFragment;
        fragments[2] = predictionFragment;

        title.add("正文");
        title.add("分析");
        title.add("预测");

        adapter = new QSYCPagerAdapter(getSupportFragmentManager(), fragments, title);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 4 keeps every page fragment alive once it is created, so
        // swiping between tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        tab.setupWithViewPager(viewPager);
    }
}
