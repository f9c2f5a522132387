package com.cyvalio.sdk.v2.widget.textview.supertextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a user-center page, laid out in XML: a label, then its last child, which is either
 * the value text or a switch.
 */
public class SuperTextView extends LinearLayout {

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the row's value text. */
    public void i(String value) {
        ((TextView) getChildAt(getChildCount() - 1)).setText(value);
    }

    public void setSwitchChecked(boolean checked) {
        ((CompoundButton) getChildAt(getChildCount() - 1)).setChecked(checked);
    }

    public void setSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        ((CompoundButton) getChildAt(getChildCount() - 1)).setOnCheckedChangeListener(listener);
    }
}
