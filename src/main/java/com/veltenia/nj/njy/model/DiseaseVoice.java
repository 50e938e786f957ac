package com.veltenia.nj.njy.model;

/**
 * One row of the crop-disease search (病害): its title and its HTML content.
 */
public class DiseaseVoice {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
