package com.brareto.kv.kvnepo.video.api.proxy.model;

/**
 * The player settings of an ad's video that a handler hands to the host.
 */
public class AdPlayerInfo {
}
