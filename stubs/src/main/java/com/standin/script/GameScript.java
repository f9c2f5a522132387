package com.standin.script;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Cocos engine's script bridge and the game script behind it. Native code
 * registers listeners for script events and dispatches events to script; here the script is played
 * by whoever calls send (a test, the start program), and what reaches the script is kept in
 * received, as "event:arg".
 */
public class GameScript {

    public interface Listener {
        void onEvent(String arg);
    }

    private static final Map<String, List<Listener>> LISTENERS = new HashMap<>();
    private static final List<String> RECEIVED = new ArrayList<>();

    /** Native side: listens for a script event; each listener of the event hears it. */
    public static synchronized void addListener(String event, Listener listener) {
        LISTENERS.computeIfAbsent(event, k -> new ArrayList<>()).add(listener);
    }

    /** Native side: an event to the script. */
    public static synchronized void toScript(String event, String arg) {
        RECEIVED.add(event + ":" + arg);
    }

    /** Script side: sends an event to the native listeners, on the calling thread. */
    public static void send(String event, String arg) {
        List<Listener> listeners;
        synchronized (GameScript.class) {
            listeners = new ArrayList<>(LISTENERS.getOrDefault(event, new ArrayList<>()));
        }
        for (Listener l : listeners) {
            l.onEvent(arg);
        }
    }

    /** Script side: the events that reached the script so far. */
    public static synchronized List<String> received() {
        return new ArrayList<>(RECEIVED);
    }

    /** A new script run (the engine restarted): no listeners, nothing received. */
    public static synchronized void reset() {
        LISTENERS.clear();
        RECEIVED.clear();
    }
}
