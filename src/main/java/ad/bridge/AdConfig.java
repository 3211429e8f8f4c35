/*
 * Holds ad parameters as a string map set by loadConfig, which parses JSON text with
 * AdConfigLoader and keeps the map only when it holds one required key. The getters then read
 * single entries through getValue, which yields an empty string when nothing is loaded or the key
 * is absent.
 */
package ad.bridge;

import app.ads.module.config.AdConfigLoader;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import java.util.HashMap;

/*
 回传广告参数结构类
 */
public class AdConfig {

	// The ad source's app id (the key is the app's own, the request's field name)
	public static final String KEY_APP_ID = AdItem.KEY_APP_ID;

	/**
	 * Stays null until loadConfig accepts a parsed map.
	 */
	public HashMap<String, String> values = null;

	// 取值，缺失时返回空串
	public String getValue(String flagName) {
		String value = null;
		if (values != null) {
			value = values.get(flagName);
		}
		if (value == null) {
			value = "";
		}
		return value;
	}

	public String getFirstValue() {
		return getValue(StringDecoder.decode(new byte[]{}, 35));
	}

	public String getAppId() {
		return getValue(KEY_APP_ID);
	}

	public String getSecondValue() {
		return getValue(StringDecryptor.decryptString(new byte[]{}, 103));
	}

	// 解析传入的数据
	public boolean loadConfig(String data) {
		HashMap<String, String> paramMap = AdConfigLoader.parseJsonToMap(data);
		// A rejected map leaves values as they were, so earlier loaded values stay readable.
		if (paramMap.containsKey(StringDecoder.decode(new byte[]{}, 18))) {
			values = paramMap;
			return true;
		}
		return false;

	}

}
