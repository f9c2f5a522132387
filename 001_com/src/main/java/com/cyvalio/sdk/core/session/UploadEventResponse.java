/*
 * Adds nothing to AccountInfo; EventReporter reads only its code, where 0 means the server took
 * the event.
 */
package com.cyvalio.sdk.core.session;

import com.cyvalio.sdk.core.data.AccountInfo;

public class UploadEventResponse extends AccountInfo {
}
