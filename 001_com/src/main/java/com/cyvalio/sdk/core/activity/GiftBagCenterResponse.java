/*
 * Reply type of the gift-bag center request; it declares no fields.
 */
package com.cyvalio.sdk.core.activity;

public class GiftBagCenterResponse {
}
