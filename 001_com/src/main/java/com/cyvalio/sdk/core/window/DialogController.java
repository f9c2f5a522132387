package com.cyvalio.sdk.core.window;

/**
 * Shows and dismisses one dialog at a time and tells its listeners.
 */
public interface DialogController {

    void show();

    void dismiss();

    void setOnWindowShowListener(DialogShowListener listener);

    void setOnWindowDismissListener(DialogDismissListener listener);
}
