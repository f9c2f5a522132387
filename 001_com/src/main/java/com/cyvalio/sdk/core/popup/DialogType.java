/*
 * A one-value enum; DIALOG is the type DialogConfig.Builder assigns by default.
 */
package com.cyvalio.sdk.core.popup;

public enum DialogType {
    DIALOG
}
