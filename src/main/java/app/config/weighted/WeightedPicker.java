/*
 * Picks one option from a JSON object that holds an options array and a parallel weights array,
 * choosing at random with probability proportional to each weight. It returns two integer fields
 * of the chosen option as a Pair. Any parse error, length mismatch or other exception is logged
 * and yields (-1, -1), as does an empty options array.
 */
package app.config.weighted;

import android.util.Pair;

import java.util.Random;

import ads.config.AppLog2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeightedPicker {

	public static Pair<Integer, Integer> pickEntry(String json) {
		try {
			AppLog2.logDebugTraced(StringDecoder.decode(new byte[] {}, 240), StringDecryptor.decryptString(new byte[] {}, 93) + json);
			JSONObject jsonObject = new JSONObject(json);
			AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[] {}, 84), StringDecoder.decode(new byte[] {}, 227) + jsonObject);

			JSONArray options = jsonObject.optJSONArray(StringDecryptor.decryptString(new byte[] {}, 227));
			JSONArray weights = jsonObject.optJSONArray(StringDecryptor.decryptString(new byte[] {}, 92));

			// The two arrays pair up index by index, so a mismatch throws into the catch below and
			// ends in (-1, -1). If either array is absent, optJSONArray returns null and the
			// length call throws, with the same outcome.
			if (weights.length() != options.length()) {
				throw new Exception(StringDecryptor.decryptString(new byte[] {}, 3));
			}

			int len = options.length();
			if (len == 0) {
				return new Pair<Integer, Integer>(-1, -1);
			} else if (len == 1) {
				JSONObject optionObject = options.getJSONObject(0);
				return new Pair<Integer, Integer>(optionObject.optInt(StringDecoder.decode(new byte[] {}, 44), -1), optionObject.optInt(StringDecryptor.decryptString(new byte[] {}, 103), -1));
			} else {
				int totalWeight = 0;
				for (int i = 0; i < weights.length(); i++) {
					totalWeight += weights.getInt(i);
				}

				Random random = new Random();
				// nextInt needs a positive bound, so a total weight of zero or less throws
				// IllegalArgumentException, which the catch below turns into (-1, -1).
				int randomValue = random.nextInt(totalWeight);

				AppLog2.logDebugTraced(StringDecoder.decode(new byte[] {}, 117), StringDecoder.decode(new byte[] {}, 29) + totalWeight);
				AppLog2.logDebugTraced(StringDecoder.decode(new byte[] {}, 199), StringDecoder.decode(new byte[] {}, 106) + randomValue);

				// pick the option whose cumulative weight range contains the random value
				int cumulativeWeight = 0;
				for (int i = 0; i < weights.length(); i++) {
					cumulativeWeight += weights.getInt(i);
					// With weights [2, 3], randomValue 0 or 1 falls below 2 and picks index 0,
					// while 2, 3 or 4 picks index 1.
					if (randomValue < cumulativeWeight) {
						JSONObject optionObject = options.getJSONObject(i);
						int optionId1 = optionObject.optInt(StringDecoder.decode(new byte[] {}, 142), -1);
						int optionId2 = optionObject.optInt(StringDecoder.decode(new byte[] {}, 189), -1);

						AppLog2.logDebugTraced(StringDecoder.decode(new byte[] {}, 82), StringDecryptor.decryptString(new byte[] {}, 178) + optionId1);
						AppLog2.logDebugTraced(StringDecoder.decode(new byte[] {}, 136), StringDecryptor.decryptString(new byte[] {}, 77) + optionId2);

						AppLog2.logDebugTraced(StringDecoder.decode(new byte[] {}, 207), StringDecoder.decode(new byte[] {}, 77) + i);
						AppLog2.logDebugTraced(StringDecoder.decode(new byte[] {}, 217), StringDecryptor.decryptString(new byte[] {}, 238) + weights.getInt(i));

						return new Pair<Integer, Integer>(optionId1, optionId2);
					}
				}
			}
		} catch (Exception e) {
			AppLog2.logErrorWithThrowable(StringDecryptor.decryptString(new byte[] {}, 252), StringDecoder.decode(new byte[] {}, 170) + e.getMessage(), e);
		}
		// Reached after a caught exception, or if the loop ends without any cumulative weight
		// exceeding randomValue.
		return new Pair<Integer, Integer>(-1, -1);
	}
}
