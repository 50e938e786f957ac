/*
 * Builds a request signature: every parameter except sign with a non-empty value is joined as
 * key=value& in the SortedMap's key order, then key= and the app's package name are appended and
 * the whole string is hashed to uppercase hex MD5.
 */
package com.veltenia.nj.njy.util;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;

public class Md5U {

    public static String MD5Encode(SortedMap<?, ?> params, Context context) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            String key = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            // Skips the sign entry, null values and values whose string form is empty, e.g. {a=1,
            // b=, sign=x} gives a=1& followed by key= and the package name.
            if ("sign".equals(key) || value == null || "".equals(String.valueOf(value))) {
                continue;
            }
            sb.append(key).append("=").append(value).append("&");
        }
        sb.append("key=").append(context.getPackageName());
        return md5(sb.toString());
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masks each byte to 0..255 and pads it to two uppercase hex digits, so the result
                // is always 32 characters.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
