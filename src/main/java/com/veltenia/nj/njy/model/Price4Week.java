package com.veltenia.nj.njy.model;

/**
 * One product's week in a province: this week's average wholesale price against last week's
 * (radioList of getMRHQPrice.action, rows of fluctuationWarningWeek).
 */
public class Price4Week {

    private String type;
    private String price;
    private String lastWeekPrice;
    /** Change against last week in percent, signed ("-3.41"). */
    private String radio;
    private String radioStr;
    /** 红色预警 / 橙色预警 / 黄色预警 / 正常. */
    private String level;
    private String unit;

    public String getRadioStr() {
        return radioStr;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getLastWeekPrice() {
        return lastWeekPrice;
    }

    public String getRadio() {
        return radio;
    }

    public String getLevel() {
        return level;
    }

    public String getUnit() {
        return unit;
    }
}
