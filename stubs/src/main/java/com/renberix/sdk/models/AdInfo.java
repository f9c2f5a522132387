package com.renberix.sdk.models;

/** Stand-in for the ToBid ad SDK's info on a shown ad; its callers use it as a type only. */
public class AdInfo {
}
