package com.cocos.game;

/**
 * Called with the argument of a script event (see Utils.addScriptEventListener).
 */
public interface ListenerCall {

    void onCall(String arg);
}
