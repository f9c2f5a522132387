package com.cyvalio.sdk.core.window;

/**
 * Told when a dialog controller shows its dialog.
 */
public interface DialogShowListener {

    void onEvent();
}
