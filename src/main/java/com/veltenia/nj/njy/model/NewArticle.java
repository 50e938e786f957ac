package com.veltenia.nj.njy.model;

import java.io.Serializable;
import java.util.List;

/**
 * A trend-analysis article (trendArticle.action): its text, its analysis and its prediction, for a
 * category and province, with the trend it argues (1 看涨, 2 看平, 3 看跌) and the factors it names.
 */
public class NewArticle implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String source;
    private String releaseTime;
    private int trend;
    private String trendName;
    private List<String> factors;
    private String content;
    private String analysis;
    private String prediction;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public int getTrend() {
        return trend;
    }

    public String getTrendName() {
        return trendName;
    }

    public List<String> getFactors() {
        return factors;
    }

    public String getContent() {
        return content;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getPrediction() {
        return prediction;
    }
}
