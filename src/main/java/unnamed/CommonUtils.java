/*
 * Stateless static helpers shared by the app's screens: timestamp formatting, unit and screen
 * measurements, an ML Kit text-recognizer factory, a placeholder formatter that survives failing
 * toString calls, font-weight and PorterDuff mapping, share-intent clip data, and network and
 * snackbar delegates. cachedTimestamp is the only static field, and none of these methods reads or
 * writes it, so there is no call order to keep.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;

import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class CommonUtils {
    /** The last request-id timestamp, for when the clock can't be read; empty until one is set. */
    public static String cachedTimestamp = "";

    /** The timestamp part of a request id: the given time as yyyyMMddHHmmssSSS. */
    public static String formatTimestamp(long time) {
        // A new SimpleDateFormat per call means concurrent callers never share a formatter;
        // Locale.US keeps the digits ASCII, and the default time zone applies, giving 17 digits
        // such as ...140509123 for 14:05:09.123.
        return new java.text.SimpleDateFormat("yyyyMMddHHmmssSSS", java.util.Locale.US).format(new java.util.Date(time));
    }

    /**
     * Scales i by the display density without rounding; e.g. 16 dp at density 2.0 gives 32.0 px.
     */
    public static float dpToPx(Context context, int i) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, context.getResources().getDisplayMetrics());
    }

    /**
     * ML Kit's text component must already be registered in MlKitContext. It maps the options to
     * a loader, and its executor selector supplies the executor.
     */
    public static TextRecognizer newModelClient(TextRecognizerOptionsInterface options) {
        return TextRecognition.getClient(options);
    }

    /**
     * Replaces each %s from left to right with the next argument's string form, after first
     * overwriting args in place with those strings. Surplus %s markers stay literal and surplus
     * arguments go in brackets at the end; e.g. ("a %s b %s", 1) gives "a 1 b %s", and ("x", 1, 2)
     * gives "x [1, 2]".
     */
    public static String lenientFormat(String template, Object... args) {
        String argString;
        int length = args.length;
        for (int i = 0; i < length; i++) {
            Object arg = args[i];
            // Null arguments print as the word null instead of throwing.
            if (arg == null) {
                argString = "null";
            } else {
                try {
                    argString = arg.toString();
                } catch (Exception e) {
                    // If toString throws, the argument shows as <ClassName@identityHashHex threw
                    // ExceptionClass> and the exception is logged at WARNING, so one bad argument
                    // never aborts the message.
                    String name = arg.getClass().getName();
                    String hexString = Integer.toHexString(System.identityHashCode(arg));
                    StringBuilder sb = new StringBuilder(name.length() + 1 + String.valueOf(hexString).length());
                    sb.append(name);
                    sb.append('@');
                    sb.append(hexString);
                    String objectToString = sb.toString();
                    Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, objectToString.length() != 0 ? "Exception during lenientFormat for ".concat(objectToString) : new String("Exception during lenientFormat for "), e);
                    String name2 = e.getClass().getName();
                    StringBuilder sb3 = new StringBuilder(name2.length() + 9 + objectToString.length());
                    sb3.append("<");
                    sb3.append(objectToString);
                    sb3.append(" threw ");
                    sb3.append(name2);
                    sb3.append(">");
                    argString = sb3.toString();
                }
            }
            args[i] = argString;
        }
        // Capacity guesses 16 characters per argument; the builder grows if that is too small.
        StringBuilder builder = new StringBuilder(template.length() + (args.length * 16));
        int argIndex = 0;
        int templateStart = 0;
        while (argIndex < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append((CharSequence) template, templateStart, placeholderStart);
            builder.append(args[argIndex]);
            // Moves past both characters of the matched %s so the next search starts after it.
            templateStart = placeholderStart + 2;
            argIndex++;
        }
        builder.append((CharSequence) template, templateStart, template.length());
        // Arguments without a matching placeholder are appended in brackets
        if (argIndex < args.length) {
            builder.append(" [");
            builder.append(args[argIndex]);
            for (int i4 = argIndex + 1; i4 < args.length; i4++) {
                builder.append(", ");
                builder.append(args[i4]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Returns typeface re-weighted by the system font weight adjustment, or null when nothing
     * changes: below Android 12, an undefined (Integer.MAX_VALUE) or zero adjustment, or a null
     * typeface. The sum is clamped to 1..1000, e.g. 400 + 300 gives 700 and 900 + 300 gives 1000.
     */
    public static Typeface applyFontWeightAdjustment(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return null;
        }
        if (configuration.fontWeightAdjustment == Integer.MAX_VALUE || configuration.fontWeightAdjustment == 0 || typeface == null) {
            return null;
        }
        int weight = typeface.getWeight();
        return Typeface.create(typeface, RangesKt.coerceIn(configuration.fontWeightAdjustment + weight, 1, 1000), typeface.isItalic());
    }

    /**
     * Packs the intent's text, HTML text and every Uri into ClipData so the read grant added below
     * reaches them; the first Uri shares an item with the text, later ones get their own. The list
     * needs at least one Uri, or get(0) throws.
     */
    public static void addStreamClipData(Intent intent, ArrayList arrayList) {
        CharSequence charSequenceExtra = intent.getCharSequenceExtra("android.intent.extra.TEXT");
        String stringExtra = intent.getStringExtra("android.intent.extra.HTML_TEXT");
        ClipData clipData = new ClipData(null, new String[]{intent.getType()}, new ClipData.Item(charSequenceExtra, stringExtra, null, (Uri) arrayList.get(0)));
        int size = arrayList.size();
        for (int i = 1; i < size; i++) {
            Uri uri = (Uri) arrayList.get(i);
            clipData.addItem(new ClipData.Item(uri));
        }
        intent.setClipData(clipData);
        // FLAG_GRANT_READ_URI_PERMISSION
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * Maps an integer code to a PorterDuff mode: 3 SRC_OVER, 5 SRC_IN, 9 SRC_ATOP, 14 MULTIPLY, 15
     * SCREEN, 16 ADD; any other code returns the given fallback.
     */
    public static PorterDuff.Mode toPorterDuffMode(int i, PorterDuff.Mode mode) {
        if (i == 3) {
            return PorterDuff.Mode.SRC_OVER;
        }
        if (i == 5) {
            return PorterDuff.Mode.SRC_IN;
        }
        if (i == 9) {
            return PorterDuff.Mode.SRC_ATOP;
        }
        switch (i) {
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return mode;
        }
    }
    /** "Tablet" for large and bigger screen layouts, else "Mobile". */
    public static String deviceType(Context context) {
        // The mask keeps only the size bits; sizes are ordered, so XLARGE also counts as Tablet.
        if ((context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return "Tablet";
        }
        return "Mobile";
    }

    /** The activity's window height in dp. */
    public static int getScreenHeightDp(Context con) {
        // Pixels come from the activity's display but density from system resources; e.g. 2400 px
        // at density 3.0 gives 800 dp, truncated by the int cast. con must be an Activity or the
        // cast throws.
        android.util.DisplayMetrics displayMetrics = new android.util.DisplayMetrics();
        ((android.app.Activity) con).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        return (int) (displayMetrics.heightPixels / density);
    }

    /** value rounded to 2 decimals, e.g. 30.456 to 30.46. */
    public static double round2(double value) {
        // round a double to 2 decimal precision
        return Math.round(value * 100) / 100.0;
    }

    /**
     * Removes every RM anywhere in the text, in any letter case, then trims; e.g. " rm 12.50 "
     * gives "12.50". Any exception, such as from a null input, is printed and the input is
     * returned as given.
     */
    public static String removeRmMarker(String amountText) {
        try {
            String pla = amountText;
            if (pla.toUpperCase().contains("RM")) {
                pla = pla.replaceAll("(?i)RM", "");
            }
            return pla.trim();
        } catch (Exception e) {
            e.printStackTrace();
            return amountText;
        }

    }

    // The port-in ID verification screen's calls: the network check, its alert, the Android 13 permission split and
    // a snackbar.
    public static boolean isNetworkConnected(Context context) {
        return EdgeToEdgeHelper.INSTANCE.isNetworkAvailable(context);
    }

    public static void showAlertDialog(BaseActivity activity, boolean cancelable) {
        activity.showNoInternetDialog();
    }

    public static boolean isAndroid13OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static void showLimitedSnackbar(android.view.View view, String message) {
        UiUtils.INSTANCE.showSnackbar(view, message);
    }
}
