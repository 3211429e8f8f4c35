/*
 * Fetches one ad item for a position. The constructor prepares a JsonRequest carrying the position
 * and OS level. call() sends it, passes the parsed AdItem or the failure to the optional
 * AdConfigListener, and returns the item or null.
 */
package com.vivo.mobilead.net;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.ApiEndpoints;
import com.vivo.mobilead.parser.AdParser;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.TimeUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;

import app.codec.StringDecoder;

public class SimpleRequestTask implements Callable<AdItem> {

    private JsonRequest request;
    private AdConfigListener listener;

    public SimpleRequestTask(String positionId, AdConfigListener listener) {
        this.listener = listener;
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 85), positionId);
        params.put(StringDecoder.decode(new byte[]{}, 240), String.valueOf(DeviceUtil.getOsLevel()));
        request = new JsonRequest(2, ApiEndpoints.AD_DETAIL, params, null, new AdParser());
    }

    @Override
    public AdItem call() throws Exception {
        // Unlike AdListTask, this passes empty strings for type, app key and position, with a
        // timestamp taken at call time.
        HttpRequest httpRequest = new HttpRequest(request, true, "", TimeUtils.getTimestamp(), "", "");
        try {
            AdItem data = (AdItem) httpRequest.request();
            if (listener != null) {
                listener.onConfigLoaded(data);
            }
            return data;
        } catch (RequestException e) {
            // Only a RequestException reaches the listener; other exceptions propagate from
            // call().
            if (listener != null) {
                listener.onConfigFailed(e.getCode(), e.getMessage());
            }
        }
        return null;
    }
}
