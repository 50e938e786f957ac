package com.veltenia.nj.njy.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that is as tall as all its rows, for use inside a ScrollView (which would otherwise
 * give it the height of one row).
 */
public class FocusGridView extends GridView {

    public FocusGridView(Context context) {
        super(context);
    }

    public FocusGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
