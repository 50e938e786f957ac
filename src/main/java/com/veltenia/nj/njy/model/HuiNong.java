package com.veltenia.nj.njy.model;

/**
 * One farm-policy row of huinong.action's "result".
 */
public class HuiNong {

    private String title;
    private int contentId;

    public String getTitle() {
        return title;
    }

    public int getContentId() {
        return contentId;
    }
}
