package com.bytedance.sdk.component.adexpress;

/**
 * Where and how a rendered ad was clicked.
 */
public class ExpressClickInfo {
}
