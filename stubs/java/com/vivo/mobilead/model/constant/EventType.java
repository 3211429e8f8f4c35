// Stands in for the ad SDK's tracking event types.
package com.vivo.mobilead.model.constant;

public enum EventType {
    EXPOSURE, CLICK, VIDEO_START, VIDEO_COMPLETE
}
