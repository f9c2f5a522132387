/*
 * Builds random strings from a 62-character alphabet, and unique ids from random UUIDs. Each call
 * creates a new Random.
 */
package com.cocos.game.utils;

import java.util.Random;
import java.util.UUID;

public class RandomStringUtil {

    private final static String BASE_STR = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * 生成N位的随机字符串
     */
    public static String getRandomString(int length) {
        // A length of zero or less skips the loop and returns "".
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(BASE_STR.length());
            sb.append(BASE_STR.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 获取UUID
     */
    public static String getUUID() {

        // Removing the four hyphens leaves 32 hex characters.
        return UUID.randomUUID().toString().replaceAll("-","");
    }

    /**
     * 生成独一无二的字符串
     */
    public static String getUniqueString() {
        // A 36-character UUID, a hyphen and 8 random characters: 45 characters in total.
        return UUID.randomUUID().toString() + "-" + getRandomString(8);
    }

    /*生成长度在start~length之间的随机字符串
    * */
    public static String getRandomString(int start,int length) {

        Random random = new Random();

        // nextInt(length-start) gives 0 to length-start-1, so the result runs from start to
        // length-1. For example, start=4 and length=8 gives 4 to 7 characters. length must be
        // greater than start, or nextInt throws IllegalArgumentException.
        int targetLength = Math.abs(random.nextInt(length-start))+start;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < targetLength; i++) {
            int number = random.nextInt(BASE_STR.length());
            sb.append(BASE_STR.charAt(number));
        }
        return sb.toString();
    }
}
