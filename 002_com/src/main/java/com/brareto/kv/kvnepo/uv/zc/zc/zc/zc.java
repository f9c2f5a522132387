package com.brareto.kv.kvnepo.uv.zc.zc.zc;

/**
 * Listener handed over with an activity to an ad object.
 */
public interface zc {
}
