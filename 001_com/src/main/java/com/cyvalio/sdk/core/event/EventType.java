/*
 * Kinds of event; GAME_EVENT is the only one defined.
 */
package com.cyvalio.sdk.core.event;

public enum EventType {
    GAME_EVENT
}
