/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.cyvalio.sdk.core.pay;

public class ChargeParams {
}
