package unnamed;

/**
 * Joins the parts' texts in order, e.g. (1700000000000, "MS") gives "1700000000000MS".
 */
public final class StringFormatter {
    public static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
