package com.cyvalio.sdk.core.result;

public class ActivityGiftBagReceiveResponse {
}
