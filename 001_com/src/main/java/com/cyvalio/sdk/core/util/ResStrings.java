/*
 * Looks up a string resource by its id through the context's resources.
 */
package com.cyvalio.sdk.core.util;

import android.content.Context;

public class ResStrings {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
