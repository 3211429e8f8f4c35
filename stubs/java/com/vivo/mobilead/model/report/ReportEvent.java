// Stands in for the ad SDK's report event kinds.
package com.vivo.mobilead.model.report;

public enum ReportEvent {
    SHOW, CLICK
}
