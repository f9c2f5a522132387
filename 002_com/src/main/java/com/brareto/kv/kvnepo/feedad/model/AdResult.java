package com.brareto.kv.kvnepo.feedad.model;

/**
 * What binding an ad to an activity or dialog gave.
 */
public class AdResult {
}
