/*
 * Runs one payment order at a time through a single shared instance. pay or payWithType builds a
 * query map from the pay info, the stored login params, the app version and a sandbox flag, then
 * appends it to a fixed base URL. It saves that URL, marks the order as paying, opens the URL in
 * the client and reports the start. While the order is open, setOrderResult records the outcome
 * and resume reopens the saved URL and counts each reopen. finishPay uses up one counted reopen or
 * hands the stored result to the callback, reports it and clears the per-order state. Login params
 * come from parsePayParams or setPayParams; resetStatus keeps them and release clears them.
 */
package com.vivo.unionsdk.n;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.params.RequestParams;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;
import com.vivo.unionsdk.url.CookieHelper;

import java.util.Map;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class PayManager {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static PayManager mPayManager;
    /**
     * Set to true only after the pay URL is built and cleared by resetStatus.
     */
    private boolean mPaying;
    private VivoPayCallback mPayCallback;
    private OrderResultInfo mResultInfo;
    private String mPayUrl;
    private VivoPayInfo mPayInfo;
    /**
     * Number of resume reopens that finishPay has not yet matched; each pending one makes a
     * finishPay call return early.
     */
    private int mResumeCount;
    /**
     * Login-derived token, open id and package name; addPayParams copies them into every pay URL
     * while set.
     */
    private PayParams mPayParams;
    /**
     * Chooses one of two values for the sandbox query param in orders built after it is set.
     */
    private boolean mIsDebug;

    /**
     * Synchronized so two threads making the first call concurrently still share one instance.
     */
    public synchronized static PayManager getInstance(){
        if(mPayManager == null){
            mPayManager = new PayManager();
        }
        return mPayManager;
    }

    /**
     * Clears only per-order state; the callback, login params and sandbox flag survive until they
     * are overwritten or release is called.
     */
    private void resetStatus(){
        mPaying = false;
        mResultInfo = null;
        mPayUrl = null;
        mPayInfo = null;
        mResumeCount = 0;
    }

    public boolean isPaying(){
        return mPaying;
    }

    public void release(){
        resetStatus();
        mPayParams = null;
    }

    private void reportStart(Context context){
        String[] values = new String[]{StringDecoder.decodeString(new byte[]{}, 65)};
        PayReporter.reportParams(context, StringDecryptor.decodeString(new byte[]{}, 45), values);
    }

    /**
     * 通过登录信息初始化支付参数
     */
    public void parsePayParams(String loginInfo) {
        // Replaces any earlier params with whatever CookieHelper returns for the login info.
        mPayParams = CookieHelper.parseLoginInfo(loginInfo);
    }

    /**
     * 通过RequestParams设置支付参数
     */
    public void setPayParams(RequestParams params) {
        // A null request leaves the earlier params and account info unchanged.
        if (params == null)
            return;
        mPayParams = new PayParams(params.getOpenId(), params.getPackageName(), params.getToken());
        AccountManager.getInstance().setAccountInfo(params);

    }

    /**
     * Resets first so a stale result or resume count from an earlier order cannot leak into this
     * one; the new callback replaces the old one.
     */
    public void pay(Activity context, VivoPayInfo payInfo, VivoPayCallback payCallback){
        resetStatus();
        mPayCallback = payCallback;
        mPayInfo = payInfo;
        PayReporter.reportPayInfo(context, payInfo);
        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecryptor.decodeString(new byte[]{}, 220), StringDecryptor.decodeString(new byte[]{}, 251));
        String amount = payInfo.getOrderAmount();
        params.put(StringDecoder.decodeString(new byte[]{}, 51), amount);
        String desc = payInfo.getProductDesc();
        params.put(StringDecoder.decodeString(new byte[]{}, 244), desc);
        params.put(StringDecoder.decodeString(new byte[]{}, 128), StringDecoder.decodeString(new byte[]{}, 103));
        // Which key/value pair is added depends on whether the pay info already carries a
        // transaction number.
        if(TextUtils.isEmpty(payInfo.getTransNo())){
            params.put(StringDecoder.decodeString(new byte[]{}, 23), StringDecryptor.decodeString(new byte[]{}, 13));
        }else{
            params.put(StringDecoder.decodeString(new byte[]{}, 91), StringDecoder.decodeString(new byte[]{}, 2));
        }
        // Called after the pay info's own map is filled, so Map.put lets the login values override
        // any entries with the same keys.
        addPayParams(params);
        String version = Helpers.formatPackageVersion(context);
        params.put(StringDecryptor.decodeString(new byte[]{}, 194), version);
        params.put(StringDecryptor.decodeString(new byte[]{}, 29), StringDecoder.decodeString(new byte[]{}, 217));
        params.put(StringDecryptor.decodeString(new byte[]{}, 255), mIsDebug ? StringDecryptor.decodeString(new byte[]{}, 36) : StringDecoder.decodeString(new byte[]{}, 42));
        Map<String, String> extraParams = payInfo.getExtraMap();
        // Added only when an extra map exists and contains the checked key; otherwise this param
        // is left out of the URL.
        if(extraParams != null && extraParams.containsKey(StringDecoder.decodeString(new byte[]{}, 200))){
            String isMonthCard = extraParams.get(StringDecryptor.decodeString(new byte[]{}, 7));
            params.put(StringDecoder.decodeString(new byte[]{}, 167), isMonthCard);
        }
        // Saved so that resume can reopen exactly the same page.
        mPayUrl = UrlHelpers.appendParams(StringDecryptor.decodeString(new byte[]{}, 215), params);
        // Marked only after the URL is built; if an earlier step throws, the flag stays false from
        // resetStatus.
        mPaying = true;
        AccountManager.getInstance().openUrlInClient(context, mPayUrl, 1);
        //上报付款
        reportStart(context.getApplicationContext());
    }

    /**
     * Does nothing when no login params have been set, so the URL then goes out without token,
     * open id or package name.
     */
    private void addPayParams(Map<String, String> params){
        if(params != null && mPayParams != null){
            String token = mPayParams.getToken();
            params.put(StringDecoder.decodeString(new byte[]{}, 243), token);
            String openid = mPayParams.getOpenId();
            params.put(StringDecryptor.decodeString(new byte[]{}, 117), openid);
            String pkgName = mPayParams.getPackageName();
            params.put(StringDecoder.decodeString(new byte[]{}, 75), pkgName);
        }
    }

    /**
     * Same flow as pay, but it also sends the numeric type as text (type 3 becomes "3") and
     * ignores the extra map.
     */
    public void payWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int type) {
        resetStatus();
        mPayCallback = payCallback;
        mPayInfo = payInfo;
        PayReporter.reportPayInfo(activity, payInfo);
        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecryptor.decodeString(new byte[]{}, 184), StringDecryptor.decodeString(new byte[]{}, 115));
        String payType = String.valueOf(type);
        params.put(StringDecryptor.decodeString(new byte[]{}, 3), payType);
        String amount = payInfo.getOrderAmount();
        params.put(StringDecryptor.decodeString(new byte[]{}, 114), amount);
        String desc = payInfo.getProductDesc();
        params.put(StringDecoder.decodeString(new byte[]{}, 60), desc);
        params.put(StringDecryptor.decodeString(new byte[]{}, 220), StringDecoder.decodeString(new byte[]{}, 51));
        if(TextUtils.isEmpty(payInfo.getTransNo())){
            params.put(StringDecryptor.decodeString(new byte[]{}, 91), StringDecoder.decodeString(new byte[]{}, 185));
        }else{
            params.put(StringDecoder.decodeString(new byte[]{}, 57), StringDecryptor.decodeString(new byte[]{}, 209));
        }
        addPayParams(params);
        String version = Helpers.formatPackageVersion(activity);
        params.put(StringDecoder.decodeString(new byte[]{}, 175), version);
        params.put(StringDecryptor.decodeString(new byte[]{}, 3), StringDecoder.decodeString(new byte[]{}, 49));
        params.put(StringDecoder.decodeString(new byte[]{}, 253), mIsDebug ? StringDecoder.decodeString(new byte[]{}, 5) : StringDecryptor.decodeString(new byte[]{}, 15));
        mPayUrl = UrlHelpers.appendParams(StringDecoder.decodeString(new byte[]{}, 143), params);
        mPaying = true;
        AccountManager.getInstance().openUrlInClient(activity, mPayUrl, 1);
        //上报付款
        reportStart(activity.getApplicationContext());
    }

    /**
     * Reopens only while an order has a URL and pay info. Example: one resume raises the count to
     * 1, the next finishPay lowers it to 0 and returns, and the finishPay after that delivers the
     * result.
     */
    public void resume(Activity activity){
        if(!TextUtils.isEmpty(mPayUrl) && mPayInfo != null) {
            mResumeCount++;
            AccountManager.getInstance().openUrlInClient(activity, mPayUrl, 1);
        }
    }

    /**
     * Ignored when no order is active. A later call replaces the earlier result, and the price
     * comes from the stored pay info, not from the arguments.
     */
    public void setOrderResult(int resultCode, String cpOrderNo, String transNo){
        if(mPayInfo != null && mPayCallback != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decodeString(new byte[]{}, 218));
            sb.append(resultCode);
            sb.append(StringDecryptor.decodeString(new byte[]{}, 170));
            sb.append(cpOrderNo);
            sb.append(StringDecryptor.decodeString(new byte[]{}, 255));
            sb.append(transNo);
            LOG.d(StringDecoder.decodeString(new byte[]{}, 12), sb.toString());
            mResultInfo = new OrderResultInfo.Builder()
                    .transNo(transNo)
                    .cpOrderNumber(cpOrderNo)
                    .productPrice(mPayInfo.getOrderAmount())
                    .resultCode(resultCode)
                    .build();
        }
    }

    /**
     * Expects an active order from pay or payWithType, because it reads the stored pay info and
     * callback.
     */
    public void finishPay(Context context){
        if (mResumeCount > 0) {
            --mResumeCount;
            return;
        }
        // When no result was recorded, the callback receives code -1 along with the order's own
        // transaction and order numbers.
        if(mResultInfo == null) {
            mResultInfo = new OrderResultInfo.Builder()
                    .transNo(mPayInfo.getTransNo())
                    .cpOrderNumber(mPayInfo.getCpOrderNo())
                    .productPrice(mPayInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();
        }
        mPayCallback.onVivoPayResult(mResultInfo.getResultCode(), mResultInfo);
        reportResult(context, mResultInfo.getResultCode(), mPayInfo.getTransNo());
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decodeString(new byte[]{}, 228));
        sb.append(mResultInfo.getResultCode());
        sb.append(StringDecryptor.decodeString(new byte[]{}, 158));
        sb.append(mResultInfo.getTransNo());
        LOG.d(StringDecryptor.decodeString(new byte[]{}, 12), sb.toString());
        // Reset only after the callback and the report, since both read the result and the pay
        // info.
        resetStatus();
    }

    /**
     * Reports three values: a fixed marker, the code as text, and the pay info's transaction
     * number rather than the result's.
     */
    private void reportResult(Context context, int code, String transNo){
        String[] values = new String[]{StringDecryptor.decodeString(new byte[]{}, 17), String.valueOf(code), transNo};
        PayReporter.reportParams(context, StringDecryptor.decodeString(new byte[]{}, 189), values);
    }

    /**
     * Takes effect only for pay URLs built after this call; a URL already saved for resume keeps
     * its old flag.
     */
    public void setSandboxMode(boolean isDebug) {
        mIsDebug = isDebug;
    }
}
