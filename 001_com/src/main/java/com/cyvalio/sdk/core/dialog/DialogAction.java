package com.cyvalio.sdk.core.dialog;

/**
 * Which button of a ConfirmDialog was pressed.
 */
public enum DialogAction {
    POSITIVE, NEGATIVE
}
