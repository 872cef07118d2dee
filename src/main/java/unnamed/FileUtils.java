package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/** Display formats of the dashboard's account figures. */
public final class FileUtils {
    private FileUtils() {
    }

    /** A customer name with each word capitalised ("AINA RAHMAN" gives "Aina Rahman"); null gives "". */
    public static String formatName(String name) {
        if (TextUtils.isEmpty(name)) return "";
        StringBuilder out = new StringBuilder();
        for (String word : name.trim().split("\\s+")) {
            if (out.length() > 0) out.append(' ');
            out.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        return out.toString();
    }

    /**
     * An amount with two decimals ("12.5" gives "12.50"). With stripCurrency an "RM" prefix is
     * dropped first. Text that is no number is returned as it came; null gives "0.00".
     */
    public static String formatAmount(String amount, boolean stripCurrency) {
        if (amount == null) return "0.00";
        String value = stripCurrency ? amount.replace("RM", "").trim() : amount.trim();
        try {
            return String.format(Locale.ROOT, "%.2f", Double.parseDouble(value.replace(",", "")));
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
