/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.cyvalio.sdk.core.session;

public class GameQuitRequest {
}
