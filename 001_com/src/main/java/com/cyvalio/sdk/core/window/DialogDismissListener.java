package com.cyvalio.sdk.core.window;

/**
 * Told when a dialog controller dismisses its dialog.
 */
public interface DialogDismissListener {

    void onEvent();
}
