// Stands in for the ad SDK's ids of one ad request, used in its reports.
package com.vivo.mobilead.util;

import java.util.UUID;

public class AdRequestInfo {
    public String requestId = UUID.randomUUID().toString();
    public String sourceId = "";
    public String traceId = "";
}
