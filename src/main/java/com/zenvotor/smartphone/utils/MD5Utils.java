/*
 * Hashes a string with MD5 and returns the digest as lowercase hexadecimal, two digits per byte,
 * 32 characters in all.
 */
package com.zenvotor.smartphone.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * 32位MD5加密
     */
    public static String md5(String content) {
        if (TextUtils.isEmpty(content)){
            // Null or empty input returns an empty string without hashing.
            return "";
        }
        try {
            //获得 MD5 摘要对象
            MessageDigest digest = MessageDigest.getInstance("MD5");
            //计算摘要
            byte[] result = digest.digest(content.getBytes());
            StringBuilder sb = new StringBuilder();
            //将这些获得的字节进行 hex转换( 16进制)，就是普通加密出来的样子
            for (byte b : result) {
                //Integer.toHexString()将b转换成hex，但是一部分是转换不了8位的（因为高位可能会被填充FF，所以我们可以对b进行&运算操作，和OxFF，只取低八位）
                int number = b & 0xff;
                String str = Integer.toHexString(number);
                // Values below 16 give a single digit: 0x0a becomes "a" and is padded to "0a".
                if (str.length() == 1) {
                    sb.append("0");
                }
                sb.append(str);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
