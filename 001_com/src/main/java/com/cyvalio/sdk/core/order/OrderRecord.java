package com.cyvalio.sdk.core.order;

/**
 * An order that a pay service reports: extension is its order number, status "0" means paid.
 */
public class OrderRecord {

    public String extension;
    public int payType;
    public String resultMsg;
    public String status;
    public String desc;

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
