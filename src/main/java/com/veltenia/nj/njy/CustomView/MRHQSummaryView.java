package com.veltenia.nj.njy.CustomView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The price summary of the filtered search (MRHQSearchActivity): the same block as
 * PriceSummaryView, layout mrhq_summary.
 */
public class MRHQSummaryView extends PriceSummaryView {

    public MRHQSummaryView(Context context) {
        super(context);
    }

    public MRHQSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MRHQSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
