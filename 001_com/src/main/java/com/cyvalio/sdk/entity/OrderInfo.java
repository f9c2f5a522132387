package com.cyvalio.sdk.entity;

/**
 * An order of the game: the goods, how many, the amount in yuan, and the game's own order id and
 * callback text.
 */
public class OrderInfo {

    private String goodsID;
    private String goodsName;
    private int count;
    private String amount;
    private String cpOrderID;
    private String callBackInfo;

    public OrderInfo(String goodsID, String goodsName, int count, String amount, String cpOrderID, String callBackInfo) {
        this.goodsID = goodsID;
        this.goodsName = goodsName;
        this.count = count;
        this.amount = amount;
        this.cpOrderID = cpOrderID;
        this.callBackInfo = callBackInfo;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getCount() {
        return count;
    }

    public String getAmount() {
        return amount;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public String getCallBackInfo() {
        return callBackInfo;
    }
}
