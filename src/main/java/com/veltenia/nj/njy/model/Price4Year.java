package com.veltenia.nj.njy.model;

/**
 * One product's average wholesale price over the last month in a province, with its high and low
 * and the change of the last half month against the half before (rows of fluctuationWarningMonth).
 */
public class Price4Year {

    private String type;
    private String avgPrice;
    private String maxPrice;
    private String minPrice;
    /** Change in percent, signed. */
    private String radio;
    private String radioStr;
    private String unit;
    private String startDate;
    private String endDate;

    public String getType() {
        return type;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getRadio() {
        return radio;
    }

    public String getRadioStr() {
        return radioStr;
    }

    public String getUnit() {
        return unit;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
