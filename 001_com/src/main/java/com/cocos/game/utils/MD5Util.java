/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the digest as lowercase hex.
 */
package com.cocos.game.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
  
    /**
     * 计算字符串的md5摘要（小写十六进制）
     */
    public static String MD5(String str) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder ret = new StringBuilder();
            for (byte aByte : bytes) {
                // Masking turns the signed byte into 0 to 255. For example, -1 becomes "ff", and
                // 10 becomes "a", which is padded to "0a". The 16 digest bytes therefore always
                // give 32 characters.
                String hex = Integer.toHexString(0xff & aByte);
                if (hex.length() < 2) {
                    ret.append(0);
                }
                ret.append(hex);
            }
            return ret.toString();
        } catch (NoSuchAlgorithmException ignored) {
        }
        // Reached only when the runtime has no MD5 provider.
        return "";
    }
  
}
