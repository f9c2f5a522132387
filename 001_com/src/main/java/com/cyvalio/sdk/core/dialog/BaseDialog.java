package com.cyvalio.sdk.core.dialog;

import android.app.Activity;
import android.view.View;

import com.cyvalio.sdk.common.utils.ResUtil;

/**
 * What a generic dialog shows: its layout, the ids of its title, message, divider and buttons in
 * that layout (those of mqaw_dialog unless set), their texts and click listeners, and the window's
 * style, gravity and size (0: as the style gives it).
 */
public class BaseDialog {

    public int layoutRes;
    public int styleRes;
    public int gravity;
    public float widthRatio;
    public int width;
    public int height;

    public int titleId;
    public CharSequence titleText;
    public boolean titleHidden;
    public int messageId;
    public CharSequence messageText;
    public int positiveId;
    public CharSequence positiveText;
    public View.OnClickListener positiveListener;
    public boolean positiveHidden;
    public int dividerId;
    public int negativeId;
    public CharSequence negativeText;
    public View.OnClickListener negativeListener;

    public BaseDialog(Activity activity, int layoutRes) {
        this.layoutRes = layoutRes;
        styleRes = ResUtil.getStyleId(activity, "mqaw_app_dialog");
        titleId = ResUtil.getId(activity, "mqaw_dialog_title");
        messageId = ResUtil.getId(activity, "mqaw_dialog_message");
        positiveId = ResUtil.getId(activity, "mqaw_dialog_positive");
        dividerId = ResUtil.getId(activity, "mqaw_dialog_divider");
        negativeId = ResUtil.getId(activity, "mqaw_dialog_negative");
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int getStyleRes() {
        return styleRes;
    }

    public int getGravity() {
        return gravity;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
