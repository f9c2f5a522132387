package com.cyvalio.sdk.core.tools;

/**
 * Hides the middle of a value shown on screen, e.g. a phone: mask("13912345678", 2, 3) gives
 * "13******678".
 */
public class StringMasker {

    public static String mask(String value, int head, int tail) {
        StringBuilder masked = new StringBuilder(value.substring(0, head));
        for (int i = head; i < value.length() - tail; i++) {
            masked.append('*');
        }
        return masked.append(value.substring(value.length() - tail)).toString();
    }
}
