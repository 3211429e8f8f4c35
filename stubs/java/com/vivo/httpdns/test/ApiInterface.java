// Stands in for the vendor HTTP-DNS SDK's debug hook, told about each resolve (set only while debug logging is on).
package com.vivo.httpdns.test;

import com.vivo.httpdns.config.Config;

public interface ApiInterface {
    void doRequestIpsByHostSync(Config config);

    void doRequestIpsByHostAsync(Config config);
}
