/*
 * Orders entries alphabetically by sort letter with "#" last; for example "B" against "#" returns
 * -1 so B comes first, and two "#" entries compare equal.
 */
package com.veltenia.nj.njy.CustomView;

import com.veltenia.nj.njy.model.SortEntity;

import java.util.Comparator;

/**
 * 功能：比较两个拼音首字母
 */

public class PinyinComparator<T extends SortEntity> implements Comparator<T> {

    @Override
    public int compare(T o1, T o2) {
        //根据ABCDEFG...排序，"#"排在最后
        if (o2.getSortLetters().equals("#")) {
            return o1.getSortLetters().equals("#") ? 0 : -1;
        } else if (o1.getSortLetters().equals("#")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
