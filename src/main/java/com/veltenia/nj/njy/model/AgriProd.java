package com.veltenia.nj.njy.model;

/**
 * Read-only record of an id, a parent id and a type string, exposed only through getters.
 */
public class AgriProd {

    private int id;
    private int parentId;
    private String type;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getType() {
        return type;
    }
}
