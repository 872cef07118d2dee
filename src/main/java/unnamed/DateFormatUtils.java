package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date and time arithmetic on millisecond values and formatted dates.
 */
public final class DateFormatUtils {
    public static long elapsedMinutes(long fromMillis, long toMillis) {
        return (toMillis - fromMillis) / 60000L;
    }

    /** The date text in the given pattern as milliseconds; 0 when it can't be parsed. */
    public static long toMillis(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }
}
