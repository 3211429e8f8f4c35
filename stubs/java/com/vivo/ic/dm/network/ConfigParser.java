// Stands in for the download SDK's connection factory; opens a plain URL connection (the network mode is not used).
package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class ConfigParser {
    private static final ConfigParser INSTANCE = new ConfigParser();

    public static ConfigParser getInstance() {
        return INSTANCE;
    }

    public URLConnection openConnection(URL url, Proxy proxy, int mode) throws IOException {
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
