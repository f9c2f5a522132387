/*
 * Describes one dialog for DialogManager: the Dialog itself plus its type, cancelable flag and
 * tag, copied once from a Builder into final fields. There is no build method; callers chain the
 * Builder setters and pass the Builder to the constructor.
 */
package com.cyvalio.sdk.core.popup;

import android.app.Dialog;

/**
 * A dialog for DialogManager to show, with how it is shown.
 */
public class DialogConfig {

    public final Dialog dialog;
    public final DialogType type;
    public final boolean cancelable;
    public final String tag;

    /**
     * The fields are copied, not linked, so later Builder changes don't affect this config.
     */
    public DialogConfig(Builder builder) {
        dialog = builder.dialog;
        type = builder.type;
        cancelable = builder.cancelable;
        tag = builder.tag;
    }

    public static class Builder {
        /**
         * Starts null; DialogManager.show calls methods on it, so it must be set before the config
         * is shown.
         */
        private Dialog dialog;
        private DialogType type = DialogType.DIALOG;
        /**
         * Defaults to false, so a dialog stays open on back or an outside tap unless the caller
         * sets it.
         */
        private boolean cancelable;
        private String tag;

        public Builder setDialog(Dialog dialog) {
            this.dialog = dialog;
            return this;
        }

        public Builder setType(DialogType type) {
            this.type = type;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }
}
