/*
 * Builds the parameter map for an ad-list request once, in the constructor, and sends it when the
 * task is called directly or through an executor. The map is filled from the caller's arguments,
 * configuration, screen and device data. It is wrapped in a JsonRequest whose AdListParser turns
 * the reply into AdModel items. call() sends it through HttpRequest, reports the outcome to the
 * optional AdLoadListener and also returns it, so callers may use either path.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.identifier.IdentifierHelper;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.DisplayInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.DisplayManager;
import com.vivo.mobilead.model.ApiEndpoints;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.DeviceConfig2;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.ParamHelper;
import com.vivo.mobilead.util.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class AdListTask implements Callable<List<AdModel>> {

    /**
     * Built once by the constructor, so every call() sends the same parameters; only the timestamp
     * handed to HttpRequest is taken anew.
     */
    private JsonRequest request;
    private AdLoadListener listener;
    private String positionId;
    private String appKey;
    private String requestType;

    public AdListTask(String positionId, String adFlag, int type, int schedule, int selrover, int page, int dataType, String appKey
            , Map<String, String> customParams, HashMap<String, String> appMessage
            , AdLoadListener adLoadListener, int flowAdsCount, int itemCount, String channel, String childCh, int downLimit, int requestId) {
        this.listener = adLoadListener;
        this.appKey = appKey;
        this.positionId = positionId;
        this.requestType = DeviceUtil.toTypeString(type);
        HashMap<String, String> params = new HashMap<>();

        params.put(StringDecryptor.decryptString(new byte[]{}, 28), positionId);
        params.put(StringDecoder.decode(new byte[]{}, 119), channel);
        // Caller entries go in after the first two puts, so they replace those under an equal key,
        // while any later put below replaces a caller entry with the same key.
        if (customParams != null) {
            params.putAll(customParams);
        }
        // An itemCount of -1 leaves the entry out; 0 or any other value is sent as its decimal
        // string.
        if (itemCount != -1) {
            params.put(StringDecryptor.decryptString(new byte[]{}, 19), String.valueOf(itemCount));
        }

        if (!TextUtils.isEmpty(childCh)) {
            params.put(StringDecoder.decode(new byte[]{}, 129), childCh);
        }
        // Zero leaves the download limit out; a limit of 3 is sent as "3".
        if (downLimit != 0) {
            params.put(StringDecryptor.decryptString(new byte[]{}, 67), String.valueOf(downLimit));
        }
        params.put(StringDecryptor.decryptString(new byte[]{}, 247), String.valueOf(requestId));

        // A null or empty flag is still sent, as an empty string.
        adFlag = TextUtils.isEmpty(adFlag) ? "" : adFlag;

        // Exactly one type-specific branch runs: type 2 reads a config int (default 1) plus a
        // fixed pair, 4 sends schedule, 5 sends flowAdsCount, and any other type, such as 1, sends
        // the OS level.
        switch (type) {
            case 2:
                int device = ConfigManager.getInstance().getInt(StringDecryptor.decryptString(new byte[]{}, 160), 1);
                params.put(StringDecryptor.decryptString(new byte[]{}, 91), String.valueOf(device));
                params.put(StringDecoder.decode(new byte[]{}, 37), StringDecryptor.decryptString(new byte[]{}, 146));
                break;
            case 4:
                params.put(StringDecryptor.decryptString(new byte[]{}, 160), String.valueOf(schedule));
                break;
            case 5:
                params.put(StringDecryptor.decryptString(new byte[]{}, 62), String.valueOf(flowAdsCount));
                break;
            default:
                params.put(StringDecoder.decode(new byte[]{}, 158), String.valueOf(DeviceUtil.getOsLevel()));
                break;
        }

        params.put(StringDecryptor.decryptString(new byte[]{}, 144), String.valueOf(selrover));
        params.put(StringDecoder.decode(new byte[]{}, 163), adFlag);

        // The map is serialized to JSON and Base64-encoded; the entry is skipped when
        // serialization gives null or an empty string.
        String deviceMessage = HttpUtils.mapToJson(appMessage);
        if (!TextUtils.isEmpty(deviceMessage)) {
            deviceMessage = HttpUtils.base64Encode(deviceMessage);
            params.put(StringDecryptor.decryptString(new byte[]{}, 94), deviceMessage);
        }

        String deviceId = DeviceConfig2.getInstance().getDeviceId();
        params.put(StringDecryptor.decryptString(new byte[]{}, 254), deviceId);
        if (SystemUtils.isVivoPhone() && DeviceConfig2.getInstance().isSupported()) {
            String param = ParamHelper.getInstance().getParam(type);
            params.put(StringDecoder.decode(new byte[]{}, 121), param);
        }

        // Without a context neither screen size nor identifier is sent; a null DisplayInfo drops
        // only the size.
        Context context = AdManager.getInstance().getContext();
        if (context != null) {
            DisplayInfo displayInfo = DisplayManager.getInstance().getDisplayInfo(context);
            if (displayInfo != null) {
                int width = displayInfo.getWidth();
                int height = displayInfo.getHeight();
                params.put(StringDecryptor.decryptString(new byte[]{}, 19), String.valueOf(width));
                params.put(StringDecoder.decode(new byte[]{}, 90), String.valueOf(height));
            }
            if (SystemUtils.isVivoPhone()) {
                String identifier = IdentifierHelper.getIdentifier(context);
                params.put(StringDecoder.decode(new byte[]{}, 135), identifier);
            }
        }

        // selrover 2 with type 5 and page 3 adds "3"; type 4 with the same values adds nothing.
        if (2 == selrover && 5 == type) {
            params.put(StringDecryptor.decryptString(new byte[]{}, 38), String.valueOf(page));
        }

        params.put(StringDecryptor.decryptString(new byte[]{}, 65), String.valueOf(dataType));

        request = new JsonRequest(2, ApiEndpoints.AD_LIST, params, null, new AdListParser(type, flowAdsCount));
    }

    @Override
    public List<AdModel> call() throws Exception {
        HttpRequest httpRequest = new HttpRequest(request, true, requestType, TimeUtils.getTimestamp(), appKey, positionId);
        try {
            List<AdModel> data = (List<AdModel>) httpRequest.request();
            if (listener != null) {
                listener.onAdLoaded(data);
            }
            return data;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onAdFailed(e.getCode(), e.getMessage());
            }
        }
        return null;
    }
}
