package com.standin.applog;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app-log (analytics) SDKs behind the account SDK's app-log channels: the main
 * channel and the Google and Facebook ones. No analytics service is reachable here, so each named
 * SDK keeps in memory what it is told: its start settings, whether the app is in front, and the
 * events logged after start; it hands out one advertising id per process.
 */
public class AppLogSdk {

    private static final Map<String, AppLogSdk> SDKS = new ConcurrentHashMap<>();

    public final String name;
    public final String advertisingId = UUID.randomUUID().toString();
    public final List<String> events = new CopyOnWriteArrayList<>();
    public String appKey;
    public String settings;
    public boolean testMode;
    public boolean started;
    public boolean active;

    private AppLogSdk(String name) {
        this.name = name;
    }

    public static AppLogSdk get(String name) {
        return SDKS.computeIfAbsent(name, AppLogSdk::new);
    }

    public void start(String appKey, boolean testMode, String settings) {
        this.appKey = appKey;
        this.testMode = testMode;
        this.settings = settings;
        started = true;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Events sent before start are dropped, as nothing would receive them. */
    public void log(String event, String data) {
        if (started) {
            events.add(event + " " + data);
        }
    }
}
