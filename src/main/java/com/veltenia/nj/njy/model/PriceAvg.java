package com.veltenia.nj.njy.model;

/**
 * One average price of a period. SmallTrendYearFragment only declares its list with this element
 * type; nothing reads a member.
 */
public class PriceAvg {
}
