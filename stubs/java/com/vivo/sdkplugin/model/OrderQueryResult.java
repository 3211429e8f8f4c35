// Stand-in for the vendor account/pay SDK's order-query answer.
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.loader.LoadResult;

public class OrderQueryResult extends LoadResult {
    private int resultCode;
    private String resultMessage;
    private int orderStatus;
    private String cpOrderNumber;
    private String transNo;
    private int orderAmount;
    private int payType;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setCpOrderNumber(String cpOrderNumber) {
        this.cpOrderNumber = cpOrderNumber;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
