package com.brareto.kv.kvnepo.feedad.model;

/**
 * The code and message by which an ad outcome is known.
 */
public abstract class AdIdentity {

    public abstract int getCode();

    public abstract String getMessage();
}
