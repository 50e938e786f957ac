package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltenia.nj.njy.R;

/**
 * About screen, started with no extras from MainActivity's drawer. yinshi opens the privacy page;
 * the app names no page of its own for it, so it is the agreement page under the title 隐私政策.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.yinshi)
    TextView yinshi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        back.setOnClickListener(this);
        yinshi.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.yinshi:
                Intent intent = new Intent(this, XieYiActivity.class);
                intent.putExtra("url", "https://service.example/cropguard/xieyi_njy.html");
                intent.putExtra("titleName", "隐私政策");
                startActivity(intent);
                break;
        }
    }
}
