package com.bun.miitmdid.interfaces;

/** The OAID vendor SDK's ids, as tests play the SDK. */
public interface IdSupplier {

    String getOAID();
}
