package com.veltenia.nj.njy.model;

public class Price4Week {

    private String radioStr;

    public String getRadioStr() {
        return radioStr;
    }
}
