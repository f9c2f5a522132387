/*
 * Resolves the SDK's resource ids by name for layouts, views, strings, drawables, colors, styles
 * and animations, each getter passing its resource type to one shared lookup in the app's own
 * package.
 */
package com.cyvalio.sdk.common.utils;

import android.content.Context;

/**
 * Looks up the SDK's resources by name in the app's package (0 when there is none).
 */
public class ResUtil {

    /**
     * Resources.getIdentifier returns 0 when no resource of that name and type exists, so callers
     * must check for 0 before they use the id.
     */
    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return get(context, name, "color");
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getAnimId(Context context, String name) {
        return get(context, name, "anim");
    }
}
