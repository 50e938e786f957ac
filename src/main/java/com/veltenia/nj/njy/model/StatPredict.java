/*
 * Serializable record of one trend-forecast row for a product type and province, returned in a
 * list by ApiService.reTrendForecasting. It only holds values: each field has a plain getter and
 * setter and nothing is computed here. Totals or the dominant trend therefore have to be worked
 * out from the fields by whoever reads them.
 */
package com.veltenia.nj.njy.model;

import java.io.Serializable;

/**
 * 趋势走势，实体类
 */
public class StatPredict implements Serializable{

    /**
     * id : 1442
     * typeId : 1
     * province : 四川
     * countUp : 2
     * countFlat : 8
     * countDown : 6
     * countUnknown : 0
     * generalTrend : 3
     * countF1 : 2
     * countF2 : 0
     * countF3 : 1
     * countF4 : 0
     * countF5 : 0
     * countF6 : 0
     * countF7 : 1
     * countF8 : 0
     * countF9 : 0
     * countF10 : 0
     * countF11 : 0
     * countF12 : 0
     * mainFactor : 3
     */
    private static final long serialVersionUID = 1L;


    /**
     * serialVersionUID is fixed at 1L, so Java serialization keeps accepting stored objects after
     * compatible field changes.
     */
    private int id;
    /**
     * typeId has the same name and int type as the typeId query parameter of reTrendForecasting,
     * and province is a plain name string, 四川 in the sample.
     */
    private int typeId;
    private String province;
    /**
     * countUp, countFlat, countDown and countUnknown are four separate counts; in the sample they
     * are 2, 8, 6 and 0, which add up to 16.
     */
    private int countUp;
    private int countFlat;
    private int countDown;
    private int countUnknown;
    /**
     * generalTrend is a byte, so it holds -128 to 127, and passing an int to setGeneralTrend needs
     * an explicit cast; the sample value is 3.
     */
    private byte generalTrend;
    /**
     * countF1 to countF12 are twelve counts in a fixed numbered order; in the sample only F1, F3
     * and F7 are nonzero, at 2, 1 and 1, totalling 4.
     */
    private int countF1;
    private int countF2;
    private int countF3;
    private int countF4;
    private int countF5;
    private int countF6;
    private int countF7;
    private int countF8;
    private int countF9;
    private int countF10;
    private int countF11;
    private int countF12;
    /**
     * mainFactor is also a byte with the same range and cast rule; in the sample it is 3.
     */
    private byte mainFactor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getCountUp() {
        return countUp;
    }

    public void setCountUp(int countUp) {
        this.countUp = countUp;
    }

    public int getCountFlat() {
        return countFlat;
    }

    public void setCountFlat(int countFlat) {
        this.countFlat = countFlat;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public int getCountUnknown() {
        return countUnknown;
    }

    public void setCountUnknown(int countUnknown) {
        this.countUnknown = countUnknown;
    }

    public byte getGeneralTrend() {
        return generalTrend;
    }

    public void setGeneralTrend(byte generalTrend) {
        this.generalTrend = generalTrend;
    }

    public int getCountF1() {
        return countF1;
    }

    public void setCountF1(int countF1) {
        this.countF1 = countF1;
    }

    public int getCountF2() {
        return countF2;
    }

    public void setCountF2(int countF2) {
        this.countF2 = countF2;
    }

    public int getCountF3() {
        return countF3;
    }

    public void setCountF3(int countF3) {
        this.countF3 = countF3;
    }

    public int getCountF4() {
        return countF4;
    }

    public void setCountF4(int countF4) {
        this.countF4 = countF4;
    }

    public int getCountF5() {
        return countF5;
    }

    public void setCountF5(int countF5) {
        this.countF5 = countF5;
    }

    public int getCountF6() {
        return countF6;
    }

    public void setCountF6(int countF6) {
        this.countF6 = countF6;
    }

    public int getCountF7() {
        return countF7;
    }

    public void setCountF7(int countF7) {
        this.countF7 = countF7;
    }

    public int getCountF8() {
        return countF8;
    }

    public void setCountF8(int countF8) {
        this.countF8 = countF8;
    }

    public int getCountF9() {
        return countF9;
    }

    public void setCountF9(int countF9) {
        this.countF9 = countF9;
    }

    public int getCountF10() {
        return countF10;
    }

    public void setCountF10(int countF10) {
        this.countF10 = countF10;
    }

    public int getCountF11() {
        return countF11;
    }

    public void setCountF11(int countF11) {
        this.countF11 = countF11;
    }

    public int getCountF12() {
        return countF12;
    }

    public void setCountF12(int countF12) {
        this.countF12 = countF12;
    }

    public byte getMainFactor() {
        return mainFactor;
    }

    public void setMainFactor(byte mainFactor) {
        this.mainFactor = mainFactor;
    }
}
