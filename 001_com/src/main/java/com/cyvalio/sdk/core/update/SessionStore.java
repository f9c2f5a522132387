package com.cyvalio.sdk.core.update;

public class SessionStore {
}
