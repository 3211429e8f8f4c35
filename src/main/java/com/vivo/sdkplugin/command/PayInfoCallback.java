/*
 * Turns the parameters of an incoming command into a VivoPayInfo order and hands it to the
 * UnionSdkManager singleton. When the command runs, doExec calls buildPayInfo, which reads a mode
 * parameter and fills a builder only when that mode equals one fixed value; any other mode yields
 * null. The result, built or null, is forwarded to onPayInfo whatever the success flag says.
 */
package com.vivo.sdkplugin.command;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.utils.LOG;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class PayInfoCallback extends Callback {
    public PayInfoCallback() {
        super(50203);
    }

    /**
     * Each order field is read with getParam under a key from a StringDecoder or StringDecryptor
     * lookup and set on the builder as returned, so a missing parameter is passed to the builder
     * as it comes.
     */
    private VivoPayInfo buildPayInfo() {
        String mode = getParam(StringDecoder.decryptString(new byte[0], 243));
        LOG.d(StringDecoder.decryptString(new byte[0], 84), StringDecoder.decryptString(new byte[0], 104) + mode);
        // TextUtils.equals accepts null, so a missing mode falls through to the null return
        // instead of throwing.
        if (TextUtils.equals(mode, StringDecoder.decryptString(new byte[0], 33))) {
            VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
            String appId = getParam(StringDecryptor.decryptString(new byte[0], 33));
            builder.setAppId(appId);
            String orderNo = getParam(StringDecryptor.decryptString(new byte[0], 177));
            builder.setCpOrderNo(orderNo);
            String productName = getParam(StringDecoder.decryptString(new byte[0], 2));
            builder.setProductName(productName);
            String desc = getParam(StringDecryptor.decryptString(new byte[0], 131));
            builder.setProductDesc(desc);
            String amount = getParam(StringDecryptor.decryptString(new byte[0], 213));
            builder.setOrderAmount(amount);
            String sign = getParam(StringDecoder.decryptString(new byte[0], 16));
            builder.setVivoSignature(sign);
            String extUid = getParam(StringDecoder.decryptString(new byte[0], 169));
            builder.setExtUid(extUid);
            String url = getParam(StringDecoder.decryptString(new byte[0], 11));
            builder.setNotifyUrl(url);
            String expireTime = getParam(StringDecryptor.decryptString(new byte[0], 237));
            builder.setExpireTime(expireTime);
            // This extra parameter has both key and value fixed, so it does not depend on the
            // command's parameters.
            String key = StringDecryptor.decryptString(new byte[0], 140);
            String value = StringDecryptor.decryptString(new byte[0], 170);
            builder.appendExtParams(key, value);
            // The second extra parameter pairs a fixed key with a value taken from the command.
            String extValue = getParam(StringDecryptor.decryptString(new byte[0], 14));
            String key2 = StringDecryptor.decryptString(new byte[0], 60);
            builder.appendExtParams(key2, extValue);
            String extInfo = getParam(StringDecoder.decryptString(new byte[0], 44));
            builder.setExtInfo(extInfo);
            return builder.build();
        }
        return null;
    }

    /** The order the service sent for the purchase, null when it sent none. */
    public void onPayInfoReceived(VivoPayInfo vivoPayInfo) {
    }

    @Override // com.vivo.unionsdk.cmd.Callback
    public void doExec(Context context, boolean success) {
        // Neither context nor success is consulted, so the order, or null, is passed on every time
        // the command runs.
        VivoPayInfo info = buildPayInfo();
        UnionSdkManager.getInstance().onPayInfo(info);
    }
}
