/*
 * Shows one news entry from the item_news layout: an image, a title and a time text. Constructors
 * inflate the layout and cache the three views, and the setters fill them, with the image loaded
 * through Glide.
 */
package com.veltenia.nj.njy.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veltenia.nj.njy.R;

import org.apache.commons.lang3.StringUtils;

/**
 * 新闻界面Layout
 */

public class NewsLayout extends LinearLayout {

    ImageView imageView;

    TextView title;

    TextView time;


    public NewsLayout(Context context) {
        super(context);

        initView(context);
    }

    public NewsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public NewsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);

    }

    public void initView(Context context) {
        // Inflating with this view as root attaches the layout and returns this view, so the
        // lookups below search this layout.
        View view = inflate(context, R.layout.item_news, this);

        imageView = view.findViewById(R.id.image_toutiao);
        title = view.findViewById(R.id.title);
        time = view.findViewById(R.id.time);

    }

    /**
     * A null, empty or whitespace-only url, as judged by StringUtils.isNotBlank, loads the bundled
     * jj drawable instead of a remote image.
     */
    public void setImageView(String url) {
        if (StringUtils.isNotBlank(url)) {
            Glide.with(getContext())
                    .load(url)
                    .into(imageView);
        } else {
            Glide.with(getContext())
                    .load(R.drawable.jj)
                    .into(imageView);
        }
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setTime(String time) {
        this.time.setText(time);
    }

}
