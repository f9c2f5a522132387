package com.brareto.kv.kvnepo.feedad.model;

/**
 * What showing an ad on an activity or dialog gave.
 */
public class ip {
}
