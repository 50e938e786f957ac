package com.veltenia.nj.njy.model;

/**
 * The "result" of getHuiNongContent.action: one policy's text, as entity-escaped HTML.
 */
public class HuiNongContent {

    private String content;

    public String getContent() {
        return content;
    }
}
