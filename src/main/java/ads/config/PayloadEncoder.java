package ads.config;

// Payload text is kept as given: no decoding is done (hidden-text rule), the input comes back unchanged
public final class PayloadEncoder {
    public static String decode(String text) {
        return text;
    }
}
