/*
 * Reads the OAID from the device's identifier content provider and returns a Pair of value and
 * error code. The error code is null on success; every failure path gives a null value and an
 * OaidErrorCode instead.
 */
package com.cyvalio.sdk.core.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import com.cyvalio.sdk.core.identifier.OaidErrorCode;

/**
 * Fallback OAID lookup when no MSA SDK is present: asks the device's identifier provider.
 */
public class OaidProvider {

    public static final Uri OAID_URI = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");

    public static Pair<String, OaidErrorCode> queryOaid(Context context) {
        // Try-with-resources closes the cursor on every return and on an exception.
        try (Cursor cursor = context.getContentResolver().query(OAID_URI, null, null, null, null)) {
            if (cursor == null) {
                return Pair.create(null, OaidErrorCode.NOT_SUPPORTED);
            }
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when no "value" column exists; the catch turns that
                // into UNKNOWN_ERROR.
                return Pair.create(cursor.getString(cursor.getColumnIndexOrThrow("value")), null);
            }
            return Pair.create(null, OaidErrorCode.RETURN_EMPTY);
        } catch (Exception e) {
            return Pair.create(null, OaidErrorCode.UNKNOWN_ERROR);
        }
    }
}
