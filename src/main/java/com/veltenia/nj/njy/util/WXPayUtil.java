/*
 * An empty class with no fields or methods.
 */
package com.veltenia.nj.njy.util;

public class WXPayUtil {
}
