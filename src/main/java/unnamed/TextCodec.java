package unnamed;

/**
 * Hidden strings (keys) of the app. They stay hidden: decode hands its input back unchanged.
 */
public final class TextCodec {
    public static String decode(String text, String key) {
        return text;
    }
}
