package com.zenvotor.smartphone.utils;

import java.nio.charset.StandardCharsets;

/**
 * Hex conversions for the UDP frames. bytesToHexString gives upper-case hex, because the frame
 * parsers compare fields such as "F8" and "83" case-sensitively.
 */
public class ByteUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static byte[] HexString2Bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static String bytesToHexString(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            chars[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(chars);
    }

    /** Text to hex of its UTF-8 bytes. */
    public static String str2HexStr(String str) {
        return bytesToHexString(str.getBytes(StandardCharsets.UTF_8));
    }

    /** Hex of UTF-8 bytes back to text. */
    public static String toStringHex(String hex) {
        return new String(HexString2Bytes(hex), StandardCharsets.UTF_8);
    }
}
