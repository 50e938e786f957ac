package com.veltenia.nj.njy.model;

import java.io.Serializable;

/**
 * A weekly or monthly report (or price brief). htmlPath holds the report's HTML markup, which
 * ReportActivity shows.
 */
public class ReportWeek implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String summary;
    private String releaseTime;
    private String htmlPath;

    public String getHtmlPath() {
        return htmlPath;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getReleaseTime() {
        return releaseTime;
    }
}
