package com.cyvalio.sdk.core.dialog;

/**
 * The type of LoginManager's toolbarDialog, which nothing creates.
 */
public class ToolbarDialog {
}
