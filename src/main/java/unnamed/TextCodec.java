package unnamed;

/**
 * Hidden strings (keys) of the app. They stay hidden: decode and encode hand their input back unchanged.
 */
public final class TextCodec {
    public static String decode(String text, String key) {
        return text;
    }

    public static String encode(String key, String text) {
        return text;
    }
}
