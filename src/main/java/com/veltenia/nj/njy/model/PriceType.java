package com.veltenia.nj.njy.model;

/**
 * Type record with an id, a settable type name and a parentId, plus the sort letters it inherits
 * from SortEntity.
 */
public class PriceType extends SortEntity {

    private int id;
    private String type;
    private int parentId;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getParentId() {
        return parentId;
    }
}
