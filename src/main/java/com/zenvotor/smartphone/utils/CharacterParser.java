package com.zenvotor.smartphone.utils;

import java.nio.charset.Charset;

/**
 * Chinese to pinyin letters for sorting: each common (GB2312 level 1) Chinese character becomes
 * the initial letter of its pinyin; other characters stay as they are.
 */
public class CharacterParser {

    /** The first character of each initial's range in GB2312 order, a to z (no i, u, v). */
    private static final String FIRST_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    private static final int LAST_CODE = 0xD7F9;
    private static final Charset GB2312 = Charset.forName("GB2312");
    private static final int[] STARTS = new int[FIRST_CHARS.length()];

    static {
        for (int i = 0; i < STARTS.length; i++) {
            STARTS[i] = code(FIRST_CHARS.charAt(i));
        }
    }

    public static String convert(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int code = c < 0x80 ? -1 : code(c);
            int letter = -1;
            if (code >= STARTS[0] && code <= LAST_CODE) {
                for (int j = STARTS.length - 1; j >= 0; j--) {
                    if (code >= STARTS[j]) {
                        letter = j;
                        break;
                    }
                }
            }
            sb.append(letter >= 0 ? LETTERS.charAt(letter) : c);
        }
        return sb.toString();
    }

    private static int code(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        return bytes.length == 2 ? ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff) : -1;
    }
}
