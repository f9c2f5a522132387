package com.cyvalio.sdk.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A page of an SDK screen, built from its layout; the screen (a ViewHost) stacks its pages.
 */
public class BaseView extends FrameLayout implements View.OnClickListener {

    public BaseView(Context context, int layoutResId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResId, this, true);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /** The host's activity paused (true) or resumed (false). */
    public void onPaused(boolean paused) {
    }
}
