/*
 * Carries one charge order between the pay steps as public fields with plain setters. A field left
 * unset stays at its default: null for strings, 0 for channel and count.
 */
package com.cyvalio.sdk.core.pay;

/**
 * The game's order as the charge requests carry it; channel is the pay channel picked.
 */
public class ChargeOrderInfo {

    public String callBackInfo;
    public int channel;
    public String goodsId;
    public String goodsName;
    public String cpOrderId;
    public int count;
    /**
     * Kept as a string, unlike the int count, so no number parsing or rounding happens here.
     */
    public String amount;

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
