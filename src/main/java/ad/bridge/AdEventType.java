package ad.bridge;

/** Result events of an ad, in the order the selection library numbers them (ordinal). */
public enum AdEventType {
    OPEN,
    CLOSE
}
