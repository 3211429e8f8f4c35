package ads.config;

public final class KeyConstants {
    // Prefix of the fallback keys read by StringResolver; its value is not in the tree
    public static final String KEY_PREFIX = "";
}
