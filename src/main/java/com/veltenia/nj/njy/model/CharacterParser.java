package com.veltenia.nj.njy.model;

import java.io.UnsupportedEncodingException;

/**
 * Pinyin initials of Chinese text, for sorting and searching product names: "西红柿" gives "xhs".
 * The common characters (GB2312 level 1, which is ordered by pinyin) are looked up by their code
 * against the code of the first character of each initial; a short table covers the less common
 * characters of product names (level 2 is ordered by radical). ASCII letters and digits pass
 * through, lower-cased; any other character is kept as it is (it sorts under "#").
 */
public class CharacterParser {
    /**
     * GB2312 area-position codes where each initial starts (啊 芭 擦 搭 蛾 发 噶 哈 击 喀 垃 妈 拿 哦
     * 啪 期 然 撒 塌 挖 昔 压 匝), and where level 1 ends.
     */
    private static final int[] SEC_POS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
            3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] FIRST_LETTER = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o',
            'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};
    /**
     * Less common characters of product names, each followed by its initial.
     */
    private static final String EXTRA = "伽j杷p枇p柚y楂z榄l榈l榛z榧f橄g橘j猕m瓠h籼x芸y苋x苣j茭j茼t莓m莴w葚s蒿h薏y薹t"
            + "蚝h蚬x蛎l蜊l蟠p豇j贻y迦j颡s鱿y鲅b鲈l鲑g鲛j鲟x鲢l鲫j鲳c鲶n鳅q鳊b鳗m鳙y鳜g鳝s鳟z芫y荽s蕹w荸b荠q";

    private static CharacterParser characterParser = new CharacterParser();

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /**
     * The initials of chinese, one character for each of its characters.
     */
    public String getSelling(String chinese) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            buffer.append(initial(chinese.charAt(i)));
        }
        return buffer.toString();
    }

    private char initial(char c) {
        if (c < 128) {
            return Character.toLowerCase(c);
        }
        int extra = EXTRA.indexOf(c);
        if (extra >= 0 && extra % 2 == 0) {
            return EXTRA.charAt(extra + 1);
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return c;
        }
        if (bytes.length != 2) {
            return c;
        }
        int secPos = ((bytes[0] & 0xff) - 160) * 100 + (bytes[1] & 0xff) - 160;
        for (int i = 0; i < FIRST_LETTER.length; i++) {
            if (secPos >= SEC_POS[i] && secPos < SEC_POS[i + 1]) {
                return FIRST_LETTER[i];
            }
        }
        return c;
    }
}
