package com.veltenia.nj.njy.model;

/**
 * Base class holding a settable sortLetters string that subclasses such as PriceType inherit.
 */
public class SortEntity {

    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
