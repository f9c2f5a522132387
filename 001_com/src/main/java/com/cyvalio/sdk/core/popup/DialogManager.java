/*
 * Shows dialogs from DialogConfig and remembers each one, so closeAll can dismiss all of them
 * together. One lazily created singleton holds that list.
 */
package com.cyvalio.sdk.core.popup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the login flow's pop-up dialogs and closes them all when the flow ends.
 */
public class DialogManager {

    private static DialogManager instance;

    private final List<DialogConfig> shown = new ArrayList<>();

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * The cancelable flag is applied before show, so it holds from the first frame. The config is
     * added even when the same dialog is already listed.
     */
    public void show(DialogConfig config) {
        config.dialog.setCancelable(config.cancelable);
        config.dialog.show();
        shown.add(config);
    }

    /**
     * Only dialogs still showing are dismissed, and the list is then emptied, so a second closeAll
     * does nothing.
     */
    public void closeAll() {
        for (DialogConfig config : shown) {
            if (config.dialog.isShowing()) {
                config.dialog.dismiss();
            }
        }
        shown.clear();
    }
}
