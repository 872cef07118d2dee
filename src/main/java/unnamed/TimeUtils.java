package unnamed;

import java.util.Date;

/**
 * Whole units between two times given as millisecond strings. An empty or unparsable first time
 * gives 0; a second time earlier than the first gives a negative count.
 */
public final class TimeUtils {
    public static long minutesBetween(String strdate1, String strdate2) {
        long diff = 0;
        if (!strdate1.equals("")) {
            try {
                diff = (Long.parseLong(strdate2) - Long.parseLong(strdate1)) / 1000 / 60;
            } catch (Exception e) {
            }
        }
        return diff;
    }

    public static long hoursBetween(String strdate1, String strdate2) {
        long diff = 0;
        if (!strdate1.equals("")) {
            try {
                Date date1 = new Date(Long.parseLong(strdate1));
                Date date2 = new Date(Long.parseLong(strdate2));
                diff = (date2.getTime() - date1.getTime()) / 1000 / 60 / 60;
            } catch (Exception e) {
            }
        }
        return diff;
    }

    public static long daysBetween(String strdate1, String strdate2) {
        long diff = 0;
        if (!strdate1.equals("")) {
            try {
                diff = (Long.parseLong(strdate2) - Long.parseLong(strdate1)) / (24 * 60 * 60 * 1000);
            } catch (Exception e) {
            }
        }
        return diff;
    }
}
