/*
 * Notice list reply; every field it has comes from NoticeResponse.
 */
package com.cyvalio.sdk.core.activity;

import com.cyvalio.sdk.core.response.NoticeResponse;

public class NoticeListResponse extends NoticeResponse {
}
