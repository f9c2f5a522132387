package com.cyvalio.sdk.core.tools;

/**
 * The project keeps its hosts hidden from a reader; they stay as they are given, undecoded.
 */
public class HexUtils {

    public static String fromHex(String hex) {
        return hex;
    }
}
