package com.veltenia.nj.njy.model;

import java.io.Serializable;

public class ReportWeek implements Serializable {

    private static final long serialVersionUID = 1L;

    private String htmlPath;

    public String getHtmlPath() {
        return htmlPath;
    }
}
