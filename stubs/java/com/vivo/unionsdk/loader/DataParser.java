// Stand-in for the vendor account/pay SDK's answer parser.
package com.vivo.unionsdk.loader;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataParser {
    public abstract LoadResult parseData(JSONObject object) throws JSONException;

    /** Whether the answer is parsed whatever its result code. */
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
