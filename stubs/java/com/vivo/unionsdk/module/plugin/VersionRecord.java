// Stand-in for the vendor account/pay SDK's record of a downloaded plugin (downloadUrl holds the file digest once installed).
package com.vivo.unionsdk.module.plugin;

public class VersionRecord {
    public String packageName;
    public String filePath;
    public String downloadUrl;
    public int versionCode;
    public int status;
    public int retryCount;
    public boolean enabled;
}
