// Stand-in for the vendor account/pay SDK's order result, built by its Builder.
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    private String transNo;
    private String cpOrderNumber;
    private String productPrice;
    private int resultCode;

    public String getTransNo() {
        return transNo;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public int getResultCode() {
        return resultCode;
    }

    /** The result of a pay order, before the billing answered. */
    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo payInfo) {
        return new Builder().cpOrderNumber(payInfo.getCpOrderNo()).transNo(payInfo.getTransNo())
                .productPrice(payInfo.getOrderAmount()).build();
    }

    @Override
    public String toString() {
        return "OrderResultInfo{" + cpOrderNumber + ", " + transNo + ", " + productPrice + ", " + resultCode + "}";
    }

    public static class Builder {
        private final OrderResultInfo info = new OrderResultInfo();

        public Builder transNo(String transNo) {
            info.transNo = transNo;
            return this;
        }

        public Builder cpOrderNumber(String cpOrderNumber) {
            info.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder productPrice(String productPrice) {
            info.productPrice = productPrice;
            return this;
        }

        public Builder resultCode(int resultCode) {
            info.resultCode = resultCode;
            return this;
        }

        public OrderResultInfo build() {
            return info;
        }
    }
}
