/*
 * Shortens a province name: seven listed full region names map to fixed short forms, and otherwise
 * a trailing 省 or 市 is dropped; null stays null.
 */
package com.veltenia.nj.njy.util;

public class ProvinceUtil {

    public static String changeProvince(String province) {
        if (province == null) {
            return null;
        }
        switch (province) {
            case "新疆维吾尔自治区":
                return "新疆";
            case "宁夏回族自治区":
                return "宁夏";
            case "广西壮族自治区":
                return "广西";
            case "内蒙古自治区":
                return "内蒙古";
            case "西藏自治区":
                return "西藏";
            case "香港特别行政区":
                return "香港";
            case "澳门特别行政区":
                return "澳门";
        }
        // The length check keeps two-character names whole, while a three-character name ending in
        // 省 or 市 loses its last character.
        if (province.length() > 2 && (province.endsWith("省") || province.endsWith("市"))) {
            return province.substring(0, province.length() - 1);
        }
        return province;
    }
}
