// Stands in for the vendor HTTP-DNS SDK's event collector base: keeps the config and device params, subclasses report events.
package com.vivo.httpdns;

import android.content.Context;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.params.ParamSource;

public abstract class BaseCollector {
    protected Config config;
    protected ParamSource params;

    public void init(Context context, Config config, ParamSource params) {
        this.config = config;
        this.params = params;
        init(context);
    }

    public abstract void init(Context context);

    public abstract void onEvent(String event);
}
