package com.cyvalio.sdk.core.update;

/**
 * A newer version of the app: its name, what changed, and where to get it.
 */
public class SessionStore {

    public String version;
    public String content;
    public String url;
}
