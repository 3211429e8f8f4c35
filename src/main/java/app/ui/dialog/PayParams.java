/*
 * Holds one payment's request or result data in public mutable fields and converts it to and from
 * a flat string-to-string map. toMap writes each fixed field under a key produced at runtime by
 * decoder calls, then layers the extras on top. The map constructor does the reverse: it routes
 * recognized keys through the setters, parsing the numeric ones, and stores every other entry in
 * extras. Some setters turn null into an empty string, and setErrorCode can also replace message.
 * payAttribute has no setter, so it changes only through applyPayInfo or a direct field write.
 */
package app.ui.dialog;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import com.sdk.pay.base.PayChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付参数载体，可在支付参数与字符串键值表之间互相转换
 */
public class PayParams {

    // 接口版本号
    public int apiVersion = 1;
    // 用于存储支付渠道：所属支付方式
    public int payType = 0;
    // 用于存储支付渠道：支付属性
    public int payAttribute = -1;
    // 用户唯一标识
    public String payerId = "";
    // 订单状态值
    public int status = 0;
    // 异步通知地址：非页面
    public String notifyUrl = "";
    // 同步跳转地址：页面
    public String returnUrl = "";
    // 错误码
    public int errorCode = -4;
    // 错误信息
    public String errorMessage = "";
    // 上下文提示信息
    public String message = "";
    // 商户订单号
    public String tradeNo = "";
    // 订单超时值
    public int timeout = 0;
    // 支付总金额
    public float amount = 0;
    // 支付折扣
    public float discount = 1;
    // 产品或商品名称
    public String productName = "";
    // 预支付 ID
    public String prepayId = "";

    /**
     * Holds every key that is not a fixed field, filled by putExtra and the map constructor.
     * getExtras returns this same map object, so changes made through it change this instance.
     */
    public HashMap<String, String> extras = new HashMap<>();

    /**
     * Leaves the field defaults in place: apiVersion 1, discount 1, errorCode -4, payAttribute -1,
     * other numbers 0 and strings empty.
     */
    public PayParams() { }

    /**
     * Builds a new map on each call and reads the fields through the getters. Numbers pass through
     * String.valueOf, so the default amount and discount become "0.0" and "1.0".
     */
    public static HashMap<String, String> toMap(final PayParams payParams) {
        // Double-brace initialization creates an anonymous HashMap subclass whose instance
        // initializer runs the puts below. That initializer captures payParams, which is why the
        // parameter is final.
        HashMap<String, String> resultParams = new HashMap<String, String>() {{
            put(StringDecoder.decryptString(new byte[]{}, 214), String.valueOf(payParams.getApiVersion())); // 接口版本号
            put(StringDecoder.decryptString(new byte[]{}, 140), String.valueOf(payParams.getPayType())); // 用于存储支付渠道：所属支付方式
            put(StringDecoder.decryptString(new byte[]{}, 189), String.valueOf(payParams.getPayAttribute())); // 用于存储支付渠道：支付属性
            put(StringDecoder.decryptString(new byte[]{}, 152), String.valueOf(payParams.getPayerId())); // 用户唯一标识
            put(StringDecoder.decryptString(new byte[]{}, 176), String.valueOf(payParams.getStatus())); // 订单状态值
            put(StringDecoder.decryptString(new byte[]{}, 160), String.valueOf(payParams.getNotifyUrl())); // 异步通知地址：非页面
            // returnUrl, errorMessage, tradeNo, productName and prepayId are stored without
            // String.valueOf. HashMap accepts null values, so a null field here gives a key mapped
            // to null rather than the text "null".
            put(StringDecoder.decryptString(new byte[]{}, 46), payParams.getReturnUrl()); // 同步跳转地址：页面
            put(StringDecryptor.decryptString(new byte[]{}, 171), String.valueOf(payParams.getErrorCode())); // 错误码
            put(StringDecryptor.decryptString(new byte[]{}, 87), payParams.getErrorMessage()); // 错误信息
            put(StringDecryptor.decryptString(new byte[]{}, 29), String.valueOf(payParams.getMessage())); // 上下文提示信息
            put(StringDecryptor.decryptString(new byte[]{}, 207), payParams.getTradeNo()); // 商户订单号
            put(StringDecryptor.decryptString(new byte[]{}, 24), String.valueOf(payParams.getTimeout())); // 订单超时值
            put(StringDecoder.decryptString(new byte[]{}, 121), String.valueOf(payParams.getAmount())); // 支付总金额
            put(StringDecryptor.decryptString(new byte[]{}, 45), String.valueOf(payParams.getDiscount())); // 支付折扣
            put(StringDecryptor.decryptString(new byte[]{}, 100), payParams.getProductName()); // 产品或商品名称
            put(StringDecoder.decryptString(new byte[]{}, 237), payParams.getPrepayId()); // 预支付 ID
        }};

        // Extras are copied after the fixed fields, so an extra whose key equals a fixed key
        // replaces the fixed value in the result.
        for (Map.Entry<String, String> entry : payParams.getExtras().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null or empty key, or a null value, are left out of the result.
            if (key != null && !key.equals("") && value != null) {
                resultParams.put(key, value);
            }
        }

        return resultParams;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        // Null is stored as "", so after this setter runs the field holds a non-null string. The
        // message and errorMessage setters follow the same rule.
        this.tradeNo = tradeNo == null ? "" : tradeNo;
    }

    /**
     * Copies both values from the channel, which must be non-null or the first call throws
     * NullPointerException.
     */
    public void applyPayInfo(PayChannel payChannel) {
        payType = payChannel.getPayType();
        payAttribute = payChannel.getPayAttribute();
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    public int getPayAttribute() {
        return payAttribute;
    }

    public String getPayerId() {
        return payerId;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    // 错误码 -1、-2、-3 会同时设置对应的提示信息
    public void setErrorCode(int errorCode) {
        // The field is assigned first, and then only the three listed codes replace message. Any
        // other code, including the default -4, leaves message unchanged.
        this.errorCode = errorCode;
        switch (errorCode) {
            case -1:{
                message = StringDecryptor.decryptString(new byte[]{}, 102);
                break;}
            case -2:{
                message = StringDecoder.decryptString(new byte[]{}, 79);
                break;}
            case -3:{
                message = StringDecryptor.decryptString(new byte[]{}, 162);
                break;}
        }
    }


    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage == null ? "" : errorMessage;
    }

    /**
     * Stores the pair as given, including a null key or value. toMap filters those out later.
     */
    public void putExtra(String key, String value) {
        extras.put(key, value);
    }


    /**
     * Starts from the same field defaults as the no-arg constructor, so fields whose keys are
     * absent keep those defaults.
     */
    public PayParams(HashMap<String, String> paramsMap) {
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null key or value are skipped. Each remaining key is compared against
            // the decoded names in the order shown, and the first match wins. Keys that match
            // nothing go to extras. Any numeric branch throws NumberFormatException on non-numeric
            // text, which aborts construction.
            if (key != null && value != null) {
                // 普通原生的支付参数内容包括下面，其余键值存入附加参数
                if (key.equals(StringDecoder.decryptString(new byte[]{}, 15))) {
                    setPrepayId(value);
                } else if (key.equals(StringDecoder.decryptString(new byte[]{}, 202))) {
                    setErrorMessage(value);
                } else if (key.equals(StringDecryptor.decryptString(new byte[]{}, 191))) {
                    setMessage(value);
                } else if (key.equals(StringDecoder.decryptString(new byte[]{}, 49))) {
                    // setErrorCode can overwrite message, and HashMap iteration order does not
                    // follow insertion. So whether the message entry or the error code decides the
                    // final message depends on which entry the loop reaches last.
                    setErrorCode(Integer.parseInt(value));
                } else if (key.equals(StringDecryptor.decryptString(new byte[]{}, 189))) {
                    setNotifyUrl(value);
                } else if (key.equals(StringDecryptor.decryptString(new byte[]{}, 139))) {
                    setReturnUrl(value);
                } else if (key.equals(StringDecoder.decryptString(new byte[]{}, 97))) {
                    setPayType(Integer.parseInt(value));
                } else if (key.equals(StringDecoder.decryptString(new byte[]{}, 159))) {
                    setTimeout(Integer.parseInt(value));
                } else if (key.equals(StringDecryptor.decryptString(new byte[]{}, 167))) {
                    // Float.parseFloat accepts forms such as "12.5" or "1e2" and trims surrounding
                    // whitespace.
                    setAmount(Float.parseFloat(value));
                } else if (key.equals(StringDecryptor.decryptString(new byte[]{}, 183))) {
                    setProductName(value);
                } else if (key.equals(StringDecoder.decryptString(new byte[]{}, 141))) {
                    setPayerId(value);
                } else if (key.equals(StringDecoder.decryptString(new byte[]{}, 128))) {
                    setDiscount(Float.parseFloat(value));
                } else if (key.equals(StringDecoder.decryptString(new byte[]{}, 89))) {
                    // Goes through setTradeNo, so the value keeps that setter's null handling. The
                    // same holds for the message and errorMessage branches.
                    setTradeNo(value);
                } else if (key.equals(StringDecoder.decryptString(new byte[]{}, 197))) {
                    setStatus(Integer.parseInt(value));
                } else if (key.equals(StringDecryptor.decryptString(new byte[]{}, 87))) {
                    setApiVersion(Integer.parseInt(value));
                } else {
                    putExtra(key, value);
                }
            }
        }
    }
}
