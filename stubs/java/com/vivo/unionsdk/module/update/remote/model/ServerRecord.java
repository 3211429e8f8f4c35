// Stand-in for the vendor account/pay SDK's plugin update as the update server describes it.
package com.vivo.unionsdk.module.update.remote.model;

public class ServerRecord {
    public String packageName;
    public int versionCode;
    public String downloadUrl;
    public String checksum;
}
