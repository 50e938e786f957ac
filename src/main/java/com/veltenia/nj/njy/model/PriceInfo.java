package com.veltenia.nj.njy.model;

/**
 * Price record: a price with its unit and release time, and a trade place given two ways, as a
 * flat name with its id and as a nested Place with its own tradePlace name. Every field is
 * read-only.
 */
public class PriceInfo {

    private String price;
    private String unit;
    private String releasetime;
    private int tradeplaceid;
    private String tradePlace;
    private Place place;

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public int getTradeplaceid() {
        return tradeplaceid;
    }

    public String getTradePlace() {
        return tradePlace;
    }

    public Place getPlace() {
        return place;
    }

    public static class Place {

        private String tradePlace;

        public String getTradePlace() {
            return tradePlace;
        }
    }
}
