package com.bun.miitmdid.interfaces;

/** The OAID vendor SDK's listener, as tests play the SDK. */
public interface IIdentifierListener {

    void OnSupport(boolean supported, IdSupplier supplier);
}
