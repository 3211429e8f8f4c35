/*
 * Turns a JSON ad configuration into public fields: a version, a sample rate, optional frequency
 * caps for banner and interstitial, an optional list of reward slots, and the ad units as both a
 * list and a map by unit id. Each nested class reads its own JSON object with optInt and
 * optString, so missing keys become 0, an empty string, or the default given, such as -1. The
 * constructor catches any exception, prints it and keeps whatever fields were already set. The
 * nested classes are inner classes, so each one needs an enclosing AdConfig instance.
 */
package app.sdk.interstitial.config;

import ads.config.AppLog2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig {

    /**
     * Null when the JSON has no object under the banner key; interstitial and rewardUnits stay
     * null in the same way.
     */
    public FrequencyCap banner;
    public FrequencyCap interstitial;
    public int version;
    public int sampleRate;
    public AdUnitList rewardUnits;
    public List<AdUnit> units ;
    /**
     * Keyed by unitId; two units with the same id both stay in units, but the map keeps only the
     * later one.
     */
    public HashMap<String, AdUnit> unitsById;

    public String logTag = AdConfig.class.getSimpleName();

    public AdConfig(JSONObject rawAdData) {
        // With null input the method returns early, so units and unitsById stay null rather than
        // empty.
        if (null == rawAdData){
            AppLog2.logDebugTraced(logTag,StringDecryptor.decryptString(new byte[]{}, 209));
            return;
        }
        try {
            // optInt gives 0 when the key is missing or its value is not a number.
            version = rawAdData.optInt(StringDecryptor.decryptString(new byte[]{103, 79, 105, 72, 56, 75, 47, 67, 111, 57, 115, 61, 10}, 243));
            sampleRate = rawAdData.optInt(StringDecryptor.decryptString(new byte[]{}, 9));

            // The presence check and the read use separately decoded keys. If the read returns
            // null, the FrequencyCap constructor throws, and the catch ends parsing with every
            // later field unset.
            if (null != rawAdData.optJSONObject(StringDecoder.decode(new byte[]{}, 208))) {
                banner = new FrequencyCap(rawAdData.optJSONObject(StringDecryptor.decryptString(new byte[]{}, 166)));
            }

            if (null != rawAdData.optJSONObject(StringDecoder.decode(new byte[]{}, 66))) {
                interstitial = new FrequencyCap(rawAdData.optJSONObject(StringDecryptor.decryptString(new byte[]{}, 200)));
            }else {
                // Only a missing interstitial object is logged; a missing banner is silent.
                AppLog2.logDebugTraced(logTag,StringDecryptor.decryptString(new byte[]{}, 249));
            }

            if (null != rawAdData.optJSONArray(StringDecoder.decode(new byte[]{}, 250))) {
                rewardUnits = new AdUnitList( rawAdData.optJSONArray(StringDecryptor.decryptString(new byte[]{}, 89)));
            }

            JSONArray adUnits = rawAdData.optJSONArray(StringDecoder.decode(new byte[]{}, 52));
            // Created before the loop, so once parsing gets this far both are empty, not null,
            // when there are no units.
            units = new ArrayList<>();
            unitsById = new HashMap<>();
            if (null != adUnits && adUnits.length() > 0) {
                for (int i = 0; i < adUnits.length(); i++) {
                    // getJSONObject throws when an element is not an object; the units already
                    // added are kept, and the rest are skipped.
                    JSONObject jsonObject = adUnits.getJSONObject(i);
                    AdUnit adUnit = new AdUnit(jsonObject);
                    unitsById.put(AdUnit.getUnitId(adUnit), adUnit);
                    units.add(adUnit);
                }
            }
        } catch (Exception e) {
            // The exception is only printed, so callers can receive a partly filled config and
            // must check for nulls.
            e.printStackTrace();
        }
    }

    /**
     * 获取插屏广告配置
     */
    public FrequencyCap getInterstitial() {
        return interstitial;
    }

    public int getVersion() {
        return version;
    }

    public int getSampleRate() {
        return sampleRate;
    }


    /**
     * 获取横幅广告配置
     */
    public FrequencyCap getBanner() {
        return banner;
    }
    /**
     * 获取广告单元配置
     */
    public AdUnitList getRewardUnits() {
        return rewardUnits;
    }

    /**
     * 广告单元列表
     */
    public class AdUnitList {
        public List<SlotConfig> slots = new ArrayList<>();
        public HashMap<String, SlotConfig> slotsById = new HashMap<>();

        /**
         * A null array or a non-object element throws here and is caught, leaving only the slots
         * read before the failure, for example two out of five.
         */
        public AdUnitList( JSONArray slots) {
            try {
                for (int i = 0; i < slots.length(); i++) {
                    JSONObject jsonObject = slots.getJSONObject(i);
                    SlotConfig slotConfig = new SlotConfig(jsonObject);
                    this.slots.add(slotConfig);
                    // A repeated slotId replaces the earlier map entry, while both copies stay in
                    // slots.
                    slotsById.put(slotConfig.slotId, slotConfig);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * 单个广告位配置（SlotConfig）
     */
    public class SlotConfig {
        public String slotId;
        public int width;
        public int height;
        public int minTime;
        public int maxCount;
        public int priority;
        public int weight;

        public int expireTime;

        public int cooldown;

        public SlotConfig( JSONObject jsonObject) {
            this.slotId = jsonObject.optString(StringDecoder.decode(new byte[]{}, 102));
            this.width = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 250));
            this.height = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 74));
            this.minTime = jsonObject.optInt(StringDecryptor.decryptString(new byte[]{}, 65));
            this.maxCount = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 255));
            this.cooldown = jsonObject.optInt(StringDecryptor.decryptString(new byte[]{}, 217));
            this.priority = jsonObject.optInt(StringDecryptor.decryptString(new byte[]{}, 230));
            this.weight = jsonObject.optInt(StringDecryptor.decryptString(new byte[]{}, 150));
            // Unlike the other ints, which default to 0, expireTime falls back to -1 when its key
            // is absent.
            this.expireTime = jsonObject.optInt(StringDecryptor.decryptString(new byte[]{}, 245), -1);
        }

    }


    /**
     * 广告位配置
     */
    public class AdUnit {
        public String unitId;
        public int format;
        public int priceFloor;
        public int dailyCap;
        public int weight;


        public AdUnit(JSONObject jsonObject) {
            this.unitId = jsonObject.optString(StringDecoder.decode(new byte[]{}, 250));
            // format and weight default to -1, priceFloor and dailyCap to 0, and a missing unitId
            // becomes an empty string that is still used as a map key.
            this.format = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 48), -1);
            this.priceFloor = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 252));
            this.dailyCap = jsonObject.optInt(StringDecryptor.decryptString(new byte[]{}, 21));
            this.weight = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 42), -1);
        }

        public static String getUnitId(AdUnit adUnit){
            return  adUnit.unitId;
        }
    }




    /**
     * 单个广告类型的频率控制（FrequencyCap）
     */
    public class FrequencyCap {
        public int maxPerDay;
        public int showLimit;
        public int interval;
        public int delay;

        /**
         * Every field is an int from optInt, so an absent key gives 0; for example, a missing
         * showLimit reads as 0, not as "no limit".
         */
        public FrequencyCap(JSONObject jsonObject) {
            this.showLimit = jsonObject.optInt(StringDecryptor.decryptString(new byte[]{}, 141));
            this.interval = jsonObject.optInt(StringDecryptor.decryptString(new byte[]{}, 21));
            jsonObject.optInt(StringDecoder.decode(new byte[]{}, 184));
            this.delay = jsonObject.optInt(StringDecryptor.decryptString(new byte[]{}, 75));
            this.maxPerDay = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 76));
            jsonObject.optInt(StringDecoder.decode(new byte[]{}, 92));

        }
    }


}
