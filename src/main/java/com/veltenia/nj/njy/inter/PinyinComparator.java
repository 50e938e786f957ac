/*
 * Orders PriceType items by their sort letter, placing "#" after every other letter and treating
 * two "#" items as equal.
 */
package com.veltenia.nj.njy.inter;

import com.veltenia.nj.njy.model.PriceType;

import java.util.Comparator;

/**
 * 根据A-Z的顺序和#
 */
public class PinyinComparator implements Comparator<PriceType> {

	public int compare(PriceType o1, PriceType o2) {
		if(o2.getSortLetters().equals("#")){
			return o1.getSortLetters().equals("#") ? 0 : -1;
		}
		if(o1.getSortLetters().equals("#")){
			return 1;
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}

}
