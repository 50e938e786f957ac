package com.veltenia.nj.njy.model;

import java.io.Serializable;

/**
 * Supply or demand post with its product, place, text, dates, contact details and price, all
 * read-only through getters. Being Serializable lets the whole post be passed as an Intent extra,
 * as QGFragment does.
 */
public class SupplyDemand implements Serializable {

    /**
     * A fixed id keeps serialized posts readable after changes to the class that keep the same
     * fields, instead of relying on an id computed from the class.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private int productId;
    private String name;
    private String type;
    private String category;
    private String province;
    private String content;
    /**
     * Release and valid times are plain strings and are never parsed here.
     */
    private String releaseTime;
    private String validTime;
    private String contacter;
    private String telephone;
    private String mobile;
    private String qqMsn;
    private String address;
    /**
     * Price and unit stay separate strings, with no number conversion.
     */
    private String price;
    private String unit;

    public int getId() {
        return id;
    }

    public int getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    public String getProvince() {
        return province;
    }

    public String getContent() {
        return content;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getValidTime() {
        return validTime;
    }

    public String getContacter() {
        return contacter;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getQqMsn() {
        return qqMsn;
    }

    public String getAddress() {
        return address;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }
}
