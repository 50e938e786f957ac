/*
 * Callback invoked with the adapter position of a clicked list item.
 */
package com.veltenia.nj.njy.inter;

/**
 * recycle 的点击监听
 */
public interface OnItemClickListener{

        void onItemClick(int postion);

}
