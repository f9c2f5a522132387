package com.cyvalio.sdk.core.dialog;

/**
 * The type of LoginManager's loginViewHolder, which nothing creates.
 */
public class LoginBarView {
}
