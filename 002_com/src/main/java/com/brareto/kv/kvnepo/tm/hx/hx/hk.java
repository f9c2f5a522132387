package com.brareto.kv.kvnepo.tm.hx.hx;

/**
 * An ad object's manager, as its contract returns it.
 */
public class hk {
}
