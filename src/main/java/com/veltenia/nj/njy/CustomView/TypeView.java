/*
 * Holds a two-list type picker from the type_view layout: a parent list, a child list and a letter
 * side bar. It only inflates the layout and hands the three views out through getters for callers
 * to fill and wire.
 */
package com.veltenia.nj.njy.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.veltenia.nj.njy.R;

public class TypeView extends LinearLayout {

    ListView parentView;

    ListView childView;

    SideBar sideBar;

    public TypeView(Context context) {
        super(context);

        initView(context);

    }

    public TypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public TypeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public void initView(Context context) {
        inflate(context, R.layout.type_view, this);

        parentView = findViewById(R.id.type_product);
        childView = findViewById(R.id.name_product);
        sideBar = findViewById(R.id.sideBar);


    }


    /**
     * Returns the same value as the field, which is null only when the layout has no view with
     * that id; the other two getters work the same way.
     */
    public ListView getParentView() {
        if (parentView != null) {
            return parentView;
        }

        return null;
    }

    public ListView getChildView() {
        if (childView != null) {
            return childView;
        }

        return null;
    }

    public SideBar getSideBar() {
        if (sideBar != null) {
            return sideBar;
        }
        return null;
    }

}
