/*
 * Builds a vertical stack: a 44dp white tab row, a 1px grey line, and a container that takes the
 * remaining height. setDropDownMenu must run once after construction. It adds the tabs and stacks
 * the content, the mask and the popup frame in the container at indexes 0, 1 and 2, so the popup
 * frame draws on top. switchMenu and closeMenu keep the tab colours, the popup visibility and
 * currentTabPosition in step.
 */
package com.veltenia.nj.njy.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of filter tabs over a content view. Tapping a tab drops its popup view down over the
 * content (behind it a dimming mask that closes the menu when tapped); tapping the open tab again
 * closes it. The popup of tab i is popupViews.get(i).
 */
public class DropDownMenu extends LinearLayout {
    /**
     * ARGB colours: fully opaque green for the open tab and dark grey for the others.
     */
    private static final int TEXT_SELECTED = 0xFF2E7D32;
    private static final int TEXT_UNSELECTED = 0xFF333333;

    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    private final List<TextView> tabs = new ArrayList<>();

    /**
     * Index of the open tab, or -1 when the menu is closed.
     */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        View underLine = new View(context);
        underLine.setBackgroundColor(0xFFDDDDDD);
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        containerView = new FrameLayout(context);
        // Height 0 with weight 1 makes the container fill whatever height the tab row and the line
        // leave.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * @param tabTexts   the tabs' starting labels
     * @param popupViews one popup per tab, in tab order
     * @param contentView what shows under the tabs while the menu is closed
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // The counts must match because switchMenu shows popup child i for tab i.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }
        // Index 0 puts the content beneath the mask and the popups.
        containerView.addView(contentView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        // Half-transparent grey, so the content stays visible under it.
        maskView.setBackgroundColor(0x88888888);
        maskView.setOnClickListener(v -> closeMenu());
        maskView.setVisibility(GONE);
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        // The popup frame is half the screen's height and sits at the top of the container, over
        // the mask.
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.5);
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Added in list order, so child i of popupMenuViews is the popup of tab i; each stays
        // hidden until its tab is chosen.
        for (View popup : popupViews) {
            popup.setBackgroundColor(Color.WHITE);
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void addTab(String text, final int index) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setMaxLines(1);
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setTextColor(TEXT_UNSELECTED);
        tab.setPadding(dp(5), 0, dp(5), 0);
        tab.setText(text);
        // Each listener captures its own index, so a tap opens that tab's popup.
        tab.setOnClickListener(v -> switchMenu(index));
        tabs.add(tab);
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void switchMenu(int index) {
        if (currentTabPosition == index) {
            closeMenu();
            return;
        }
        // Going straight from one tab to another recolours every tab and shows only the chosen
        // popup, without closing in between.
        for (int i = 0; i < tabs.size(); i++) {
            boolean open = i == index;
            tabs.get(i).setTextColor(open ? TEXT_SELECTED : TEXT_UNSELECTED);
            popupMenuViews.getChildAt(i).setVisibility(open ? VISIBLE : GONE);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTabPosition = index;
    }

    public void closeMenu() {
        // Closing a menu that is already closed does nothing.
        if (currentTabPosition == -1) {
            return;
        }
        // Only the frame and the mask are hidden; the children keep their visibility until the
        // next switchMenu sets them all again.
        tabs.get(currentTabPosition).setTextColor(TEXT_UNSELECTED);
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
        currentTabPosition = -1;
    }

    /**
     * Sets the label of the open tab; does nothing while the menu is closed.
     */
    public void setTabText(String text) {
        if (currentTabPosition != -1) {
            setTabText(currentTabPosition, text);
        }
    }

    /**
     * These three fixed-index setters work whether the menu is open or closed.
     */
    public void setFirstTabText(String text) {
        setTabText(0, text);
    }

    public void setSecondTabText(String text) {
        setTabText(1, text);
    }

    public void setThirdTabText(String text) {
        setTabText(2, text);
    }

    private void setTabText(int index, String text) {
        // An index past the last tab is ignored, so calling setThirdTabText on a two-tab menu
        // changes nothing.
        if (index < tabs.size()) {
            tabs.get(index).setText(text);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 44dp at density 2.75 gives 121 + 0.5, truncated to 121.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
