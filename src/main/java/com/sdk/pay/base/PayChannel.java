package com.sdk.pay.base;

/** A way to pay (the pay channels extend it): its type and attribute go into each order's PayParams. */
public abstract class PayChannel {
    public abstract int getPayType();

    public abstract int getPayAttribute();
}
