package com.ss.android.socialbase.appdownloader.util;

/**
 * Reads the values the remote settings keep hidden. The project decodes no hidden string, so a
 * value comes back as it was given.
 */
public class StringCipher {

    public static String decode(String data, String key) {
        return data;
    }
}
