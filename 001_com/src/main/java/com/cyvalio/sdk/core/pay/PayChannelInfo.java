package com.cyvalio.sdk.core.pay;

/**
 * A pay channel of the server's pay list: its number and the name shown.
 */
public class PayChannelInfo {

    public int channel;
    public String name;
}
