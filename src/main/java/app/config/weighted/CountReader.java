/*
 * Reads an integer count from the extra-info JSON string of the ad state held by the shared
 * SdkManager. It returns 0 when there is no ad state, the string is empty, the key is absent or
 * the JSON fails to parse.
 */
package app.config.weighted;

import android.text.TextUtils;

import ads.config.AppLog2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.config.ConfigLoader;
import app.sdk.manager.SdkManager;

import org.json.JSONObject;

public class CountReader {
	
	public static int readCount() {
		int countInt = 0;
		ConfigLoader adState = SdkManager.sharedInstance().getAdState();
		if (adState != null) {
			String info = adState.getExtraInfo();
			AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[] {}, 71), StringDecoder.decode(new byte[] {}, 41) + info);
			if (!TextUtils.isEmpty(info)) {
				try {
					JSONObject json = new JSONObject(info);
					// optInt gives 0 when the decoded key is missing or its value is not numeric.
					countInt = json.optInt(StringDecryptor.decryptString(new byte[] {}, 150));
					AppLog2.logDebugTraced(StringDecoder.decode(new byte[] {}, 201), StringDecoder.decode(new byte[] {}, 0) + countInt);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return countInt;
	}
}
