/*
 * Predicate deciding whether a given Intent matches, returning a boolean.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.content.Intent;

public interface IntentHandler {
	boolean matches(Intent intent);
}
