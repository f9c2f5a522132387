/*
 * Holds an integer code and a message, both fixed in the constructor, and returns them through the
 * getCode and getMessage overrides of AdIdentity.
 */
package com.brareto.kv.kvnepo.feedad;

import com.brareto.kv.kvnepo.feedad.model.AdIdentity;

public class AdLoadResult extends AdIdentity {

    private final int code;
    private final String message;

    public AdLoadResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

}
