package com.cyvalio.sdk.core.util;

import java.util.UUID;

public class IdGenerator {

    /** A fresh id: 32 hex characters. */
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
