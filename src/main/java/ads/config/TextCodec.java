package ads.config;

// Config text is kept as given: no decoding is done (hidden-text rule), the input comes back unchanged
public final class TextCodec {
    public static String transform(String text) {
        return text;
    }
}
