package com.cyvalio.sdk.core.pay;

import com.cyvalio.sdk.core.data.AccountInfo;

import java.util.List;

/**
 * The server's pay list: the channels a user may pay through.
 */
public class PayListResponse extends AccountInfo {

    public List<PayChannelInfo> payList;
}
