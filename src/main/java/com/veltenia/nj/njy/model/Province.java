package com.veltenia.nj.njy.model;

/**
 * Record with a settable display name and a read-only province string.
 */
public class Province {

    private String name;
    private String province;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }
}
