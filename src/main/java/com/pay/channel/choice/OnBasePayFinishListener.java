package com.pay.channel.choice;

import app.ui.dialog.PayParams;

/** Hears that a pay channel finished an order. */
public interface OnBasePayFinishListener {
    void onBasePayFinish(PayParams payParams);
}
