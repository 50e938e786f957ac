package com.veltenia.nj.njy.model;

import java.util.List;

/**
 * One page of results: the items in list and the total page count.
 */
public class MyPagination<T> {

    private List<T> list;
    private int totalPage;

    public List<T> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
