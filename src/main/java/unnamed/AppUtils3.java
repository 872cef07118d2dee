/*
 * Collects unrelated static helpers: Android context utilities (toasts, clipboard, connectivity,
 * screen size, manifest checks), string, number and timestamp conversions, focus-search rectangle
 * geometry, array copy and fill wrappers, Camera2 capture-request building, emoji font metadata
 * parsing, Compose modifier and layout factories, and recursive equality checks for arrays and
 * JSON. Most methods stand alone. The linked ones are the focus helpers, where isBestCandidate
 * builds on isOverlappingInDirection and getGapInDirection, and the camera builders, which apply
 * the capture intent, then the frame-rate range, then the config parameters to one builder before
 * building it. The *WithDefaults methods turn bitmask flags into default argument values and then
 * delegate to the plain versions, and getColumnIndexOrThrow builds on findColumnIndex. The only
 * non-final static fields are dialogShown and dialogConfig, which showAlertDialog shares across
 * calls.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Range;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.compose.foundation.gestures.Orientation;

import com.clevertap.android.sdk.inapp.customtemplates.CustomTemplateException;
import com.clevertap.android.sdk.inapp.customtemplates.CustomTemplateType;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import kotlin.UByteArray;
import kotlin.UIntArray;
import kotlin.ULongArray;
import kotlin.UShortArray;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okio.BufferedSource;
import okio.FileSystem;
import okio.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract and holds only static members, so callers use it through the class name and
 * never create an instance.
 */
public abstract class AppUtils3 {
    /**
     * Only a null argument leads to a report; any other value returns at once with no effect.
     */
    public static void checkProvidesNotNull(Object o) {
        if (o == null) {
            ErrorLogger.report("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    public static final float[] angleTable = new float[91];
    public static final androidx.compose.runtime.internal.a composableLambda = new androidx.compose.runtime.internal.a(
            new ComposableBody(),
            1555674330,
            false
    );
    /**
     * A single shared zero-length array that any caller needing an empty String[] can reuse.
     */
    public static final String[] emptyStrings = new String[0];
    public static final HttpMethod negativeOneSentinel = new HttpMethod(-1);
    public static final HttpMethod nullSentinelE = new HttpMethod((Object) null);
    public static final HttpMethod nullSentinelF = new HttpMethod((Object) null);
    public static final HttpMethod nullSentinelG = new HttpMethod((Object) null);
    public static final EmptyHolder emptyHolder = new EmptyHolder();

    /**
     * Nothing is shown for a null or empty message, because TextUtils.isEmpty covers both.
     * Otherwise the toast uses the long display duration.
     */
    public static void showToast(Context context, String str) {

        if (!TextUtils.isEmpty(str)) {
            Toast.makeText(context, str, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when a ConnectivityManager exists, an active network is reported and it is
     * connected or connecting. A missing service or no active network leaves the flag false.
     */
    public static boolean isNetworkConnected(Context context) {

        boolean flag = false;

        ConnectivityManager connectivitymanager = (ConnectivityManager) context //check network connectivity
                .getSystemService("connectivity");
        if (connectivitymanager != null) {
            final NetworkInfo mNetworkInfo = connectivitymanager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting()) {

                flag = true;

            }
        }
        return flag;
    }

    /**
     * The checks run in a fixed order. The mail-style suffix is removed first, with a
     * case-insensitive test but a case-sensitive replace. Then "+6" is handled, and only if that
     * prefix is absent is "006" checked.
     */
    public static String stripCountryCode(String phoneNumber) {
        if (phoneNumber.toLowerCase().contains("@mobile.example")) {
            phoneNumber = phoneNumber.replace("@mobile.example", "");
        }
        // String.replace removes every occurrence of "+6", not just the leading one, and the
        // method returns here, so the "006" branch is skipped. For example, "+60123" becomes
        // "0123".
        if (phoneNumber.startsWith("+6")) {
            return phoneNumber.replace("+6", "");
        }
        if (phoneNumber.startsWith("006")) {
            phoneNumber = phoneNumber.replace("006", "");
        }
        return phoneNumber;
    }

    /**
     * Only the GPS provider is checked, so a device with network-based location on but GPS off
     * gets false.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        return locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Any Exception from getting the service or setting the clip is caught and printed, so a
     * clipboard failure never reaches the caller. The clip label is fixed and only the text
     * varies.
     */
    public static void copyToClipboard(Context context, String postDescription) {

        try {
            ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", postDescription);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. Height comes from
     * the activity's default display in pixels and is divided by the system density. For example,
     * 1920 px at density 3.0 gives 640.
     */
    public static int getScreenHeightDp(Context con) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) con).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

        // The density comes from the system resources rather than from the activity, so both
        // values refer to the same device display but not to any per-context override.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) ((int) displayMetrics.heightPixels / density);

    }

    /**
     * Scales by 100, rounds half up with Math.round, and scales back. For example, 1.006 becomes
     * 100.6, rounds to 101 and returns 1.01.
     */
    public static double round2(double value) {
        // round a double to 2 decimal precision
        return Math.round(value * 100) / 100.0;
    }

    /**
     * Shared across all calls. Once it is set to true, showAlertDialog never shows another dialog,
     * because nothing here resets it.
     */
    public static boolean dialogShown;
    /**
     * Replaced with a new builder on every showAlertDialog call, even when that call shows
     * nothing.
     */
    public static AlertDialogBuilder dialogConfig;

    /**
     * Builds a non-cancelable dialog from string resources, with a single OK button. The context
     * must be an Activity, because the show path casts it to check isFinishing.
     */
    public static void showAlertDialog(final Context context, boolean isAddCard) {

        dialogConfig = new AlertDialogBuilder(context);

        dialogConfig.title = context.getString(R.string.dialog_title);

        dialogConfig.message = context.getString(R.string.dialog_content);
        dialogConfig.cancelable = false;

        dialogConfig.positiveText = context.getString(android.R.string.ok);

        // The positive button runs a CreditCardUpdateCallback that carries the isAddCard flag and
        // the context.
        dialogConfig.positiveListener = new CreditCardUpdateCallback(isAddCard, context, 2);

        // The flag is set before the isFinishing check, so if the first attempt lands on a
        // finishing activity, no later call will show the dialog either.
        if (!dialogShown) {
            dialogShown = true;
            if (!((Activity) context).isFinishing()) {
                dialogConfig.show();
            }
        }

    }

    /**
     * The leading "0" is tested on the untrimmed string and the length on the trimmed one. So "
     * 0123456789" fails the prefix test, while "0123456789 " passes with a trimmed length of 10.
     * Only trimmed lengths of 10, 11 or 12 are accepted.
     */
    public static boolean isValidPhoneLength(String phoneNumberEditText) {
        boolean isValid = false;

        if (phoneNumberEditText.startsWith("0")) {
            if (phoneNumberEditText.trim().length() == 10
                    || phoneNumberEditText.trim().length() == 11
                    || phoneNumberEditText.trim().length() == 12) {

                isValid = true;
            }
        }

        return isValid;
    }

    /**
     * Both arguments are millisecond timestamps as decimal strings. An empty first string or any
     * parse failure returns 0. A null first argument throws NullPointerException from equals
     * before the try block.
     */
    public static long daysBetween(String strdate1, String strdate2) {
        long diff = 0;

        if (!strdate1.equals("")) {
            try {
                long calDate1 = Long.parseLong(strdate1);
                long calDate2 = Long.parseLong(strdate2);
                // Long division truncates toward zero. For example, "0" and "90000000" give
                // 89,999,999 / 86,400,000 = 1 whole day, and a later first date gives a negative
                // count.
                diff = (calDate2 - calDate1) / (24 * 60 * 60 * 1000);
            } catch (Exception e) {
            }
        }

        return diff;
    }

    /**
     * Maps a past timestamp to a coarse label. Anything under 24 hours old is "Today", under 48
     * hours is "Yesterday", 365 or more whole days is "Year", and everything else is "Day". Zero,
     * negative or future timestamps return null.
     */
    public static String relativeDayLabel(long timestampMs) {

        long now = System.currentTimeMillis();
        String dateLabelStr = null;
        // Values below 10^12 are treated as seconds and converted to milliseconds. For example,
        // 5000 becomes 5,000,000 ms, while a value already in milliseconds at or above 10^12 is
        // kept as is.
        if (timestampMs < 1000000000000L) {
            timestampMs *= 1000;
        }

        // A timestamp after the current time fails this test and leaves the label null, so callers
        // must handle a null result.
        if (timestampMs > 0L && timestampMs <= now) {
            final long diff = now - timestampMs;
            if (diff < 60 * 1000) {
                dateLabelStr = "Today";
            } else if (diff < 2 * 60 * 1000) {
                dateLabelStr = "Today";
            } else if (diff < 50 * 60 * 1000) {
                dateLabelStr = "Today";
            } else if (diff < 90 * 60 * 1000) {
                dateLabelStr = "Today";
            } else if (diff < 24 * 60 * 60 * 1000) {
                dateLabelStr = "Today";
            } else if (diff < 48 * 60 * 60 * 1000) {
                dateLabelStr = "Yesterday";
            } else if (diff / (24 * 60 * 60 * 1000) >= 365) {

                // Reached only for gaps of at least 48 hours. The whole-day count uses truncating
                // division, so 364.9 days still falls through to "Day".
                dateLabelStr = "Year";
            } else {
                dateLabelStr = "Day";
            }

        }

        return dateLabelStr;
    }

    /**
     * Title-cases the first character and lower-cases the rest with the default locale. For
     * example, "hELLO" becomes "Hello". Null or empty input returns an empty string, not null.
     */
    public static String capitalizeFirst(String paramString) {

        if (TextUtils.isEmpty(paramString)) {
            return "";
        }

        StringBuffer localStringBuffer = new StringBuffer(paramString.length());
        localStringBuffer.append(Character.toTitleCase(paramString.charAt(0)));
        localStringBuffer.append(paramString.substring(1).toLowerCase());
        return localStringBuffer.toString();
    }

    /**
     * Stores the surrounding text and selection bounds in EditorInfo.extras under the compat keys,
     * creating the Bundle first if it is absent. Callers pass the selection head as i and the
     * selection end as i2.
     */
    public static void setSurroundingText(EditorInfo editorInfo, CharSequence charSequence, int i, int i2) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // The text is copied into a new SpannableStringBuilder, so later changes to the caller's
        // mutable text do not reach the stored value. A null text is stored as null under the key.
        SpannableStringBuilder charSequence2 = charSequence != null ? new SpannableStringBuilder(charSequence) : null;
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", charSequence2);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", i);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", i2);
    }

    /**
     * Keeps the bits selected by the third mask unchanged. It moves the bits selected by highBits
     * down one position and ORs in lowBits, then adds lowBits shifted up wherever that overlaps
     * highBits. For example, bits = 4 gives lowBits 0 and highBits 4, so the result is 4 >> 1 = 2.
     */
    public static final int mixBits(int bits) {
        int lowBits = 0x12492492 & bits;
        int highBits = 0x24924924 & bits;
        return (bits & 0xc9249249) | ((highBits >> 1) | lowBits) | ((lowBits << 1) & highBits);
    }

    /**
     * Returns the empty space between rect1 and rect2 along the search direction, clamped at zero
     * when they touch or overlap. For example, FOCUS_LEFT with rect1.left 100 and rect2.right 60
     * gives 40. Any other direction logs a warning and returns 0.
     */
    public static int getGapInDirection(int direction, Rect rect1, Rect rect2) {
        switch (direction) {
            case View.FOCUS_LEFT:
                return Math.max(0, rect1.left - rect2.right);
            case View.FOCUS_RIGHT:
                return Math.max(0, rect2.left - rect1.right);
            case View.FOCUS_UP:
                return Math.max(0, rect1.top - rect2.bottom);
            case View.FOCUS_DOWN:
                return Math.max(0, rect2.top - rect1.bottom);
            default:
                Logger2.warn("direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return 0;
        }
    }

    /**
     * For horizontal directions it tests whether the vertical ranges overlap, and for vertical
     * directions the horizontal ranges. Edges are inclusive, so rectangles that only share a
     * border line count as overlapping.
     */
    public static boolean isOverlappingInDirection(int direction, Rect rect1, Rect rect2) {
        switch (direction) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                return rect2.bottom >= rect1.top && rect2.top <= rect1.bottom;
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                return rect2.right >= rect1.left && rect2.left <= rect1.right;
            default:
                Logger2.warn("direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");

                return false;
        }
    }

    /**
     * Tests whether rect2 lies in the given direction from rect1. Each case requires rect1's far
     * edge to be beyond rect2's on that side, and either partial overlap or full separation on the
     * near side. For example, with FOCUS_LEFT, rect1 spanning x 100..200 and rect2 spanning 0..50,
     * the result is true.
     */
    public static boolean isInDirection(int direction, Rect rect1, Rect rect2) {
        switch (direction) {
            case View.FOCUS_LEFT:
                return (rect1.right > rect2.right || rect1.left >= rect2.right)
                        && rect1.left > rect2.left;
            case View.FOCUS_RIGHT:
                return (rect1.left < rect2.left || rect1.right <= rect2.left)
                        && rect1.right < rect2.right;
            case View.FOCUS_UP:
                return (rect1.bottom > rect2.bottom || rect1.top >= rect2.bottom)
                        && rect1.top > rect2.top;
            case View.FOCUS_DOWN:
                return (rect1.top < rect2.top || rect1.bottom <= rect2.top)
                        && rect1.bottom < rect2.bottom;
            default:
                Logger2.warn("direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                return false;

        }
    }

    /**
     * Returns false unless rect2 overlaps rect1 on the perpendicular axis and srcRect does not.
     * After that test, FOCUS_LEFT and FOCUS_RIGHT return true whether or not their edge check
     * passes. FOCUS_UP and FOCUS_DOWN return true at once when the edge check passes, and
     * otherwise go on to the gap comparison below.
     */
    public static boolean isBestCandidate(int direction, Rect rect1, Rect rect2, Rect srcRect) {

        // Both overlap tests measure against rect1, so the two other rectangles are compared on
        // the same axis.
        boolean candidateOverlaps = isOverlappingInDirection(direction, rect1, rect2);
        boolean otherOverlaps = isOverlappingInDirection(direction, rect1, srcRect);
        if (!otherOverlaps && (candidateOverlaps)) {
            // srcRect not lying further in the direction makes rect2 the better candidate
            switch (direction) {
                case View.FOCUS_LEFT:
                    if (rect1.left < srcRect.right) {
                        return true;
                    }
                    break;
                case View.FOCUS_RIGHT:
                    if (rect1.right > srcRect.left) {
                        return true;
                    }
                    break;
                case View.FOCUS_UP:
                    if (rect1.top < srcRect.bottom) {
                        return true;
                    }
                    break;
                case View.FOCUS_DOWN:
                    if (rect1.bottom > srcRect.top) {
                        return true;
                    }
                    break;
                default:
                    Logger2.warn("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    return false;
            }

            // Up/down only. Fails when the gap from rect1 to rect2 is at least as large as the
            // distance between rect1's and srcRect's leading edges, with a minimum of 1. For
            // example, FOCUS_UP with rect1.top 100, rect2.bottom 80 and srcRect spanning 70..90
            // gives a gap of 20, which is less than 30, so the result is true.
            if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
                int gap = getGapInDirection(direction, rect1, rect2);
                int edge1;
                int edge2;
                switch (direction) {
                    case View.FOCUS_LEFT:
                        edge1 = rect1.left;
                        edge2 = srcRect.left;
                        break;
                    case View.FOCUS_UP:
                        edge1 = rect1.top;
                        edge2 = srcRect.top;
                        break;
                    case View.FOCUS_RIGHT:
                        edge1 = srcRect.right;
                        edge2 = rect1.right;
                        break;
                    case View.FOCUS_DOWN:
                        edge1 = srcRect.bottom;
                        edge2 = rect1.bottom;
                        break;
                    default:
                        Logger2.warn("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                        return false;
                }
                if (gap >= Math.max(1, edge1 - edge2)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Measures how far apart the two centres are on the axis across the search direction: vertical
     * centres for left/right and horizontal centres for up/down. Halving uses integer division.
     * For example, top 0 with height 10 against top 20 with height 5 gives |5 - 22| = 17.
     */
    public static int getCenterDistanceInDirection(int direction, Rect rect1, Rect rect2) {
        switch (direction) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                return Math.abs((rect1.top + rect1.height() / 2)
                        - (rect2.top + rect2.height() / 2));
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                return Math.abs((rect1.left + rect1.width() / 2)
                        - (rect2.left + rect2.width() / 2));
            default:
                Logger2.warn("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");

        }
        return 0;
    }

    /**
     * Picks the widest type present, checking in the order Double, Float, Long, then int, and
     * boxes the sum in that type. For example, Integer 2 plus Long 3 returns Long 5.
     */
    public static Number addNumbers(Number number1, Number number2) {
        if (number1 instanceof Double || number2 instanceof Double) {
            return number1.doubleValue() + number2.doubleValue();
        }
        if (number1 instanceof Float || number2 instanceof Float) {
            return number1.floatValue() + number2.floatValue();
        }
        if (number1 instanceof Long || number2 instanceof Long) {
            return number1.longValue() + number2.longValue();
        }
        // Any other Number type, including Short, Byte or BigDecimal, ends up here and is
        // truncated by intValue. The int sum wraps on overflow, so Integer.MAX_VALUE + 1 gives
        // Integer.MIN_VALUE.
        return number1.intValue() + number2.intValue();
    }

    /**
     * Uses the same type order as addNumbers, and int and long results wrap on overflow in the
     * same way.
     */
    public static Number subtractNumbers(Number number1, Number number2) {
        if (number1 instanceof Double || number2 instanceof Double) {
            return number1.doubleValue() - number2.doubleValue();
        }
        if (number1 instanceof Float || number2 instanceof Float) {
            return number1.floatValue() - number2.floatValue();
        }
        if (number1 instanceof Long || number2 instanceof Long) {
            return number1.longValue() - number2.longValue();
        }
        return number1.intValue() - number2.intValue();
    }

    /**
     * Copies src[begin, end) into dst starting at offset. For example, begin 2, end 5 and offset 0
     * copy src[2..4] into dst[0..2]. System.arraycopy throws when either range falls outside its
     * array.
     */
    public static void copyInts(int offset, int begin, int[] src, int[] dst, int end) {
        System.arraycopy(src, begin, dst, offset, end - begin);
    }

    /**
     * Fills indexes from begin inclusive to end exclusive. Arrays.fill throws when begin > end or
     * either index is out of range.
     */
    public static void fillObjects(Object[] array, int begin, int end, Object value) {
        Arrays.fill(array, begin, end, value);
    }

    /**
     * The AE target FPS range is set only when the configured range differs from
     * Fps.DEFAULT_RANGE, so the template's own range stays in place for the default. The debug
     * line is logged in both cases.
     */
    public static void applyFpsRange(RequestConfig captureConfig,
                                     CaptureRequest.Builder builder) {
        final Range<Integer> expectedFrameRateRange = captureConfig.fpsRange();

        if (!expectedFrameRateRange.equals(Fps.DEFAULT_RANGE)) {
            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                    expectedFrameRateRange);
        }

        LocaleUtils.debug("Camera2CaptureRequestBuilder", "applyAeFpsRange: expectedFrameRateRange = " + expectedFrameRateRange);
    }

    /**
     * Same parsing and error handling as daysBetween, with the millisecond difference truncated to
     * whole hours. For example, a difference of 7,199,999 ms gives 1.
     */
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

    public static String deviceType(Context context) {

        String deviceType;

        // large and bigger screen layouts count as tablets
        if ((context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            deviceType = "Tablet";
        } else {
            // its a phone
            deviceType = "Mobile";
        }

        return deviceType;
    }

    /**
     * Appends one padding element after the existing chain of the given modifier, so it applies
     * inside any earlier modifiers. The PaddingInspector tag 0 marks this form.
     */
    public static final UiModifier withPadding(UiModifier padding, float left, float top, float right, float bottom) {
        return padding.then(new PaddingModifierElement(left, top, right, bottom, new PaddingInspector(0)));
    }

    /**
     * Each mask bit replaces one side with 0: 1 for start, 2 for top, 4 for end and 8 for bottom.
     * For example, mask 5 zeroes start and end and keeps top and bottom.
     */
    public static UiModifier withPaddingWithDefaults(UiModifier modifier, float start, float top, float end, float bottom, int mask) {
        return withPadding(modifier, (mask & 1) != 0 ? 0.0F : start, (mask & 2) != 0 ? 0.0F : top,
                (mask & 4) != 0 ? 0.0F : end, (mask & 8) != 0 ? 0.0F : bottom);
    }

    /**
     * Uses the same value on all four sides, tagged with inspector variant 2.
     */
    public static final UiModifier withPaddingAll(UiModifier modifier, float all) {
        return modifier.then(new PaddingModifierElement(all, all, all, all, new PaddingInspector(2)));
    }

    /**
     * Returns a standalone element rather than chaining onto a modifier. Top and bottom are 0 and
     * both sides get the horizontal value.
     */
    public static UiModifier createHorizontalPadding(float horizontal) {
        return new PaddingModifierElement(horizontal, 0.0f, horizontal, 0.0f, new PaddingInspector(1));
    }

    /**
     * The padding comes from a PaddingSpec object rather than four floats, tagged with inspector
     * variant 3.
     */
    public static final UiModifier withPaddingValues(UiModifier modifier, PaddingSpec paddingValues) {
        return modifier.then(new PaddingValuesElement(paddingValues, new PaddingInspector(3)));
    }

    /**
     * Argument order is left, top, right, bottom, the same order the ButtonColorsType constructor
     * receives them in.
     */
    public static final ButtonColorsType createInsets(float left, float top, float right, float bottom) {
        return new ButtonColorsType(left, top, right, bottom);
    }

    public static final ButtonColorsType zeroInsets() {
        return new ButtonColorsType(0.0f, 0.0f, 0.0f, 0.0f);
    }

    /**
     * Mask bit 4 forces str to null and bit 8 forces metadata to null. Other bits are ignored, and
     * path and system always pass through.
     */
    public static FileSystemPath createPathHandle(Path path, FileSystem system, String str, Metadata metadata, int i) {
        if ((i & 4) != 0) {
            str = null;
        }
        if ((i & 8) != 0) {
            metadata = null;
        }
        return new FileSystemPath(path, system, str, metadata);
    }

    /**
     * Overwrites every slot of the array, from 0 to array.length, with the same marker instance.
     */
    public static void fillAllObjects(Object[] array, FillMarker value) {
        fillObjects(array, 0, array.length, value);
    }

    /**
     * The third constructor argument is always null here.
     */
    public static OkioSource createOkioSource(BufferedSource bufferedSource, FileSystem fileSystem) {
        return new OkioSource(bufferedSource, fileSystem, null);
    }

    /**
     * The source start is always 0. Mask bit 2 sets the destination offset to 0 and bit 8 makes
     * the copy run to src.length. For example, mask 10 copies all of src to the start of dst.
     */
    public static void copyIntsWithDefaults(int offset, int end, int[] src, int[] dst, int mask) {
        copyInts((mask & 2) != 0 ? 0 : offset, 0, src, dst, (mask & 8) != 0 ? src.length : end);
    }

    /**
     * In copyObjects the second parameter is the destination offset, so the destination always
     * starts at 0. Mask bit 4 resets the source begin to 0 and bit 8 extends the end to
     * src.length. For example, mask 8 with begin 3 copies src[3..] to dst[0..].
     */
    public static void copyObjectsWithDefaults(Object[] src, int begin, Object[] dst, int end, int mask) {
        copyObjects(src, 0, dst, (mask & 4) != 0 ? 0 : begin, (mask & 8) != 0 ? src.length : end);
    }

    /**
     * The parameter order differs from copyInts: offset, then src and begin, then dst and end. It
     * still copies src[begin, end) into dst at offset.
     */
    public static void copyBytes(int offset, byte[] src, int begin, byte[] dst, int end) {
        System.arraycopy(src, begin, dst, offset, end - begin);
    }

    public static void copyLongs(int offset, long[] src, int begin, long[] dst, int end) {
        System.arraycopy(src, begin, dst, offset, end - begin);
    }

    /**
     * Here the second parameter is the destination offset and the fourth is the source begin,
     * unlike the order used by copyBytes and copyLongs.
     */
    public static void copyObjects(Object[] src, int offset, Object[] dst, int begin, int end) {
        System.arraycopy(src, begin, dst, offset, end - begin);
    }

    public static void fillLongs(long[] array, long value) {
        Arrays.fill(array, 0, array.length, value);
    }

    /**
     * Note that the value comes before the array here, while fillLongs takes the array first.
     */
    public static void fillInts(int value, int[] array) {
        Arrays.fill(array, 0, array.length, value);
    }

    /**
     * Sorts only the range from begin inclusive to end exclusive. For object arrays Arrays.sort is
     * stable, so equal elements keep their relative order. A null comparator sorts by natural
     * ordering.
     */
    public static void sortRange(Object[] array, Comparator comparator, int begin, int end) {
        Arrays.sort(array, begin, end, comparator);
    }

    /**
     * The explicit check is needed because Arrays.copyOfRange would accept an end past the array
     * length and pad the result with zeros. This way an out-of-range end fails instead.
     */
    public static byte[] copyByteRange(byte[] src, int begin, int end) {
        checkToIndex(end, src.length);
        return Arrays.copyOfRange(src, begin, end);
    }

    /**
     * Checked for the same reason as copyByteRange, since the copy would otherwise pad the result
     * with nulls.
     */
    public static Object[] copyObjectRange(Object[] src, int begin, int end) {
        checkToIndex(end, src.length);
        return Arrays.copyOfRange(src, begin, end);
    }

    /**
     * An end equal to the size is allowed, because end is exclusive. For example, end 7 with size
     * 5 fails, and the message is built from those two numbers.
     */
    public static final void checkToIndex(int i, int i2) {
        if (i <= i2) {
            return;
        }
        IndexErrors.throwIndexOutOfBounds(ViewUtils.buildMessage("toIndex (", i, ") is greater than size (", i2, ")."));
    }

    /**
     * On API 28 and above the handler comes from ApiCompat. Below that, reflection calls the
     * three-argument Handler constructor with the async flag true. If the constructor cannot be
     * reached, the method falls back to an ordinary Handler on the same looper.
     */
    public static Handler createHandlerCompat(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return ApiCompat.createAsyncHandlerAlt(looper);
        }
        try {
            Class[] parameterTypes = {Looper.class, Handler.Callback.class, boolean.class};
            // The Callback argument is null, so messages go to the handler's own handleMessage
            // path.
            return (Handler) Handler.class.getDeclaredConstructor(parameterTypes).newInstance(looper, null, Boolean.TRUE);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
            // The fallback handler is created without the async flag, so its messages are handled
            // in the normal synchronous order.
            return new Handler(looper);
        } catch (InvocationTargetException e4) {
            // Unwraps the exception thrown by the constructor, so callers see the real failure
            // rather than the reflection wrapper. Unchecked exceptions and Errors are rethrown as
            // they are, and other causes go to HmacKeyCallback.throwRuntimeCause. The null return
            // is reached only if that call returns.
            Throwable cause = e4.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            HmacKeyCallback.throwRuntimeCause(cause);
            return null;
        }
    }

    /**
     * Accepts anything Double.parseDouble accepts, including surrounding whitespace, exponents
     * such as "1e3", "NaN" and "Infinity". Only NumberFormatException is caught, so a null
     * argument throws NullPointerException.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * Same parsing rules as daysBetween, truncated to whole seconds. For example, a difference of
     * 1,999 ms gives 1.
     */
    public static long secondsBetween(String strdate1, String strdate2) {
        long diff = 0;

        if (!strdate1.equals("")) {
            try {
                Date date1 = new Date(Long.parseLong(strdate1));
                Date date2 = new Date(Long.parseLong(strdate2));
                diff = (date2.getTime() - date1.getTime()) / 1000;
            } catch (Exception e) {
            }
        }

        return diff;
    }

    /**
     * API level 33 and above.
     */
    public static boolean isAndroid13OrLater() {
        return Build.VERSION.SDK_INT >= 33;
    }

    /**
     * Codes 1 to 15 map to fixed names. Any other value, including 0 and negatives, stays
     * "UNKNOWN".
     */
    public static String networkTypeName(int networkType) {
        String tnm = "UNKNOWN";

        switch (networkType) {
            case 1:
                tnm = "GPRS";
                break;
            case 2:
                tnm = "EDGE";
                break;
            case 3:
                tnm = "UMTS";
                break;
            case 4:
                tnm = "CDMA";
                break;
            case 5:
                tnm = "CDMA - EvDo rev. 0";
                break;
            case 6:
                tnm = "CDMA - EvDo rev. A";
                break;
            case 7:
                tnm = "CDMA - 1xRTT";
                break;
            case 8:
                tnm = "HSDPA";
                break;
            case 9:
                tnm = "HSUPA";
                break;
            case 10:
                tnm = "HSPA";
                break;
            case 11:
                tnm = "iDEN";
                break;
            case 12:
                tnm = "CDMA - EvDo rev. B";
                break;
            case 13:
                tnm = "LTE";
                break;
            case 14:
                tnm = "CDMA - eHRPD";
                break;
            case 15:
                tnm = "HSPA+";
                break;
        }

        return tnm;
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. Fields are not zero-padded, so month 3 and day 7
     * produce "-3-7" after the year. The date comes from the default time zone and locale.
     */
    public static String formatToday() {
        Calendar calendar = Calendar.getInstance();
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DATE);
        int y = calendar.get(Calendar.YEAR);
        String monday = y + "-" + m + "-" + d;
        return monday;
    }

    /**
     * API level 31 and above.
     */
    public static boolean isAndroid12OrLater() {
        return Build.VERSION.SDK_INT >= 31;
    }

    /**
     * Each key of the config snapshot is written into the builder. A key the builder rejects with
     * IllegalArgumentException is logged and skipped, so the remaining keys are still applied.
     */
    public static void applyParameters(CaptureRequest.Builder builder, CaptureParameters parameters) {
        ConfigSnapshot mutableConfig = ConfigBuilder.from(parameters).build();

        for (ConfigKey eachKey : (Set<ConfigKey>) mutableConfig.keys()) {
            CaptureRequest.Key key = (CaptureRequest.Key) eachKey.key;

            try {
                builder.set(key, mutableConfig.valueFor(eachKey));
            } catch (IllegalArgumentException e) {
                LocaleUtils.warn("Camera2CaptureRequestBuilder", "CaptureRequest.Key is not supported: " + key);
            }
        }
    }

    /**
     * Compares arrays element by element, recursing into nested Object arrays and using
     * Arrays.equals for primitive arrays. Kotlin unsigned arrays are compared through list copies.
     * Two nulls or the same array instance are equal, but a single null argument throws
     * NullPointerException at the length check.
     */
    public static boolean deepEquals(Object[] array1, Object[] array2) {
        if (array1 == array2) {
            return true;
        }

        if (array1.length != array2.length) {
            return false;
        }

        for (int i = 0, length = array1.length; i < length; i++) {
            Object element1 = array1[i];
            Object element2 = array2[i];
            // check if both are the same
            if (element1 == element2) {
                continue;
            }

            // if either one is null, then arrays are different
            if (element1 == null || element2 == null) {
                return false;
            }

            boolean different;
            if (element1 instanceof Object[] && element2 instanceof Object[]) {
                different = !deepEquals((Object[]) element1, (Object[]) element2);
            } else if (element1 instanceof byte[] && element2 instanceof byte[]) {
                different = !Arrays.equals((byte[]) element1, (byte[]) element2);
            } else if (element1 instanceof short[] && element2 instanceof short[]) {
                different = !Arrays.equals((short[]) element1, (short[]) element2);
            } else if (element1 instanceof int[] && element2 instanceof int[]) {
                different = !Arrays.equals((int[]) element1, (int[]) element2);
            } else if (element1 instanceof long[] && element2 instanceof long[]) {
                different = !Arrays.equals((long[]) element1, (long[]) element2);
            } else if (element1 instanceof float[] && element2 instanceof float[]) {
                different = !Arrays.equals((float[]) element1, (float[]) element2);
            } else if (element1 instanceof double[] && element2 instanceof double[]) {
                different = !Arrays.equals((double[]) element1, (double[]) element2);
            } else if (element1 instanceof char[] && element2 instanceof char[]) {
                different = !Arrays.equals((char[]) element1, (char[]) element2);
            } else if (element1 instanceof boolean[] && element2 instanceof boolean[]) {
                different = !Arrays.equals((boolean[]) element1, (boolean[]) element2);
            } else if (element1 instanceof UByteArray && element2 instanceof UByteArray) {
                // Unsigned arrays are copied into ArrayLists so that equality depends on the
                // elements in order.
                different = !new ArrayList((Collection) element1).equals(new ArrayList((Collection) element2));
            } else if (element1 instanceof UShortArray && element2 instanceof UShortArray) {
                different = !new ArrayList((Collection) element1).equals(new ArrayList((Collection) element2));
            } else if (element1 instanceof UIntArray && element2 instanceof UIntArray) {
                different = !new ArrayList((Collection) element1).equals(new ArrayList((Collection) element2));
            } else if (element1 instanceof ULongArray && element2 instanceof ULongArray) {
                different = !new ArrayList((Collection) element1).equals(new ArrayList((Collection) element2));
            } else {
                // Mixed types, such as an int[] against a long[], fall through to equals, which
                // for arrays compares identity and so returns false.
                different = !element1.equals(element2);
            }
            if (different) {
                return false;
            }
        }
        return true;
    }

    /**
     * Wraps a single value in a ValueList built from a one-element list.
     */
    public static final ValueList createValueList(String value) {
        return new ValueList(ListFactory.of(value));
    }

    /**
     * The holder must actually be a ValueList, or the cast throws ClassCastException. Its values
     * must all be Strings for toArray to fill a String[].
     */
    public static final String[] toStringArray(ValueHolder collection) {
        return (String[]) ((Collection) ((ValueList) collection).values).toArray(new String[0]);
    }

    /**
     * Unwraps ComponentManagerHolder layers recursively until it reaches an object implementing
     * GeneratedComponentMarker, then casts that to the requested class. Anything else throws
     * IllegalStateException. A null holder throws NullPointerException while the message is being
     * built.
     */
    public static Object findComponent(Object holder, Class componentClass) {
        if (holder instanceof GeneratedComponentMarker) {
            return componentClass.cast(holder);
        }
        if (holder instanceof ComponentManagerHolder) {
            return findComponent(
                    ((ComponentManagerHolder) holder).getComponent(),
                    componentClass
            );
        }
        throw new IllegalStateException("Given component holder " + String.valueOf(holder.getClass()) + " does not implement " + String.valueOf(GeneratedComponentMarker.class) + " or " + String.valueOf(ComponentManagerHolder.class));
    }

    /**
     * Pads to at least two digits with the US locale. For example, 5 becomes "05" and 123 stays
     * "123". If formatting throws, the plain string form is returned instead.
     */
    public static String padTwoDigits(Long amount) {
        try {
            return String.format(Locale.US, "%02d", amount);
        } catch (Exception e) {
            return amount + "";
        }
    }

    /**
     * Lookup order is an exact name match, then the name wrapped in backticks by
     * HashCombiner.wrap, and then a suffix search. The suffix search runs only on API 25 and lower
     * and only for a non-empty name. The first match wins and -1 means none.
     */
    public static final int findColumnIndex(RowCursor c, String name) {
        int index;
        int i;
        int count = c.getColumnCount();
        int i3 = 0;
        // Linear scan for an exact, case-sensitive name match. The first matching column wins.
        while (true) {
            if (i3 >= count) {
                index = -1;
                break;
            } else if (name.equals(c.getColumnName(i3))) {
                index = i3;
                break;
            } else {
                i3++;
            }
        }
        if (index >= 0) {
            return index;
        }
        String str = HashCombiner.wrap('`', "`", name);
        int count2 = c.getColumnCount();
        int i4 = 0;
        while (true) {
            if (i4 >= count2) {
                i = -1;
                break;
            } else if (str.equals(c.getColumnName(i4))) {
                i = i4;
                break;
            } else {
                i4++;
            }
        }
        if (i >= 0) {
            return i;
        }
        // On API levels above 25, or for an empty name, the lookup stops after the two exact
        // passes.
        if (Build.VERSION.SDK_INT > 25 || name.length() == 0) {
            return -1;
        }
        int count3 = c.getColumnCount();
        String concat = ".".concat(name);
        String str2 = HashCombiner.wrap('`', ".", name);
        for (int i2 = 0; i2 < count3; i2++) {
            String columnName = c.getColumnName(i2);
            // The length check requires at least one character before the dot. For example, name
            // "id" matches the column "t.id", which has length 4, but not ".id", which has length
            // 3.
            if (columnName.length() >= name.length() + 2 && (columnName.endsWith(concat) || (columnName.charAt(0) == '`' && columnName.endsWith(str2)))) {
                return i2;
            }
        }
        return -1;
    }

    /**
     * Remembers a ValueSupplier factory in the composition and reuses it unless the composer
     * reports a change or the slot is still empty. It then hands the factory, with the
     * scroll-state saver and no keys, to rememberCachedValueCopy to obtain the state holder.
     */
    public static final ScrollableStateHolder rememberPageState(ComposeHost composer) {
        Object[] objArr;
        objArr = new Object[0];
        boolean changed = composer.changed(0);
        Object value = composer.rememberedValue();
        // SlotMarkers.EMPTY marks a slot that has never been written, so the first composition
        // always creates the factory.
        if (changed || value == SlotMarkers.EMPTY) {
            value = new ValueSupplier(25);
            composer.updateRememberedValue(value);
        }
        Function0 factory = (Function0) value;
        return (ScrollableStateHolder) AppHelpers.rememberCachedValueCopy(objArr, ScrollableStateHolder.SCROLL_STATE_SAVER, factory, composer, 0);
    }

    /**
     * Maps 1 to ALPHA_8, 2 to RGB_565, 3 to RGBA_F16 and 4 to HARDWARE. Modes 3 and 4 are used
     * only on API 26 and above and fall back to ARGB_8888 below that. Mode 0 and any other value
     * also give ARGB_8888.
     */
    public static final Bitmap.Config bitmapConfigFor(int bitmapConfigMode) {
        if (bitmapConfigMode != 0) {
            if (bitmapConfigMode != 1) {
                if (bitmapConfigMode != 2) {
                    if (bitmapConfigMode != 3) {
                        if (bitmapConfigMode != 4) {

                            return Bitmap.Config.ARGB_8888;

                        }
                        if (Build.VERSION.SDK_INT >= 26) {
                            return Bitmap.Config.HARDWARE;
                        }
                        return Bitmap.Config.ARGB_8888;
                    } else if (Build.VERSION.SDK_INT >= 26) {
                        return Bitmap.Config.RGBA_F16;
                    } else {
                        return Bitmap.Config.ARGB_8888;
                    }
                }
                return Bitmap.Config.RGB_565;
            }
            return Bitmap.Config.ALPHA_8;
        }
        return Bitmap.Config.ARGB_8888;
    }

    /**
     * Builds a stroke specification with the float as its width and a solid brush of the given
     * color.
     */
    public static final StrokeSpec newFloatUnit(long color, float _float) {
        return new StrokeSpec(_float, new SolidColorBrush(color));
    }

    /**
     * Walks the font's table directory to find the meta table, then walks its data maps to find
     * the emoji entry. It returns an EmojiMetadata positioned on that entry's root table, and
     * every other path ends in the "Cannot read metadata." IO error.
     */
    public static EmojiMetadata readFontMetadata(MappedByteBuffer mappedByteBuffer) {
        // The duplicate shares content but has its own position and byte order, so the caller's
        // mapped buffer is left unchanged.
        ByteBuffer fontData = mappedByteBuffer.duplicate();
        fontData.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) fontData).position(fontData.position() + 4);

        // Read as unsigned 16-bit. The directory starts after the 4-byte version field skipped
        // just above.
        int numTables = fontData.getShort() & 0xffff;

        // A table count above 100 is rejected before the directory is walked.
        if (numTables > 100) {
            HmacKeyCallback.throwIoException("Cannot read metadata.");
            return null;
        }
        ((Buffer) fontData).position(fontData.position() + 6);
        long metaOffset = -1;
        // Each record takes 16 bytes: the tag, 4 skipped bytes, the table offset as an unsigned
        // 32-bit value, and 4 more skipped bytes. The scan stops at the first matching tag.
        for (int i = 0; i < numTables; i++) {
            int tag = fontData.getInt();
            ((Buffer) fontData).position(fontData.position() + 4);
            long offset = fontData.getInt() & 0xffffffffL;
            ((Buffer) fontData).position(fontData.position() + 4);
            // "meta" table
            if (0x6d657461 == tag) {
                metaOffset = offset;
                break;
            }
        }
        if (metaOffset != -1) {
            // Offsets are measured from the start of the file. The buffer is assumed to start
            // there, so the skip moves forward from the current record position to the meta table.
            int skip = (int) (metaOffset - fontData.position());
            ((Buffer) fontData).position(fontData.position() + skip);

            ((Buffer) fontData).position(fontData.position() + 12);
            // Read after skipping the first 12 bytes of the meta table. Each map entry that
            // follows takes 12 bytes: tag, data offset relative to the meta table, and an ignored
            // length.
            long mapSize = fontData.getInt() & 0xffffffffL;

            for (int i = 0; i < mapSize; i++) {
                int tag = fontData.getInt();
                long dataOffset = fontData.getInt() & 0xffffffffL;
                fontData.getInt();
                // "Emji" or "emji" entry
                if (0x456d6a69 == tag || 0x656d6a69 == tag) {
                    ((Buffer) fontData).position((int) (dataOffset + metaOffset));
                    EmojiMetadata metadata = new EmojiMetadata();
                    fontData.order(ByteOrder.LITTLE_ENDIAN);
                    // Read without moving the position. The root offset is relative to the entry
                    // start, and from here on all reads are little-endian.
                    int rootTableOffset = fontData.getInt(fontData.position());
                    int tablePosition = fontData.position() + rootTableOffset;
                    metadata.buffer = fontData;
                    metadata.tablePosition = tablePosition;
                    // The vtable start is found by subtracting the signed value stored at the
                    // table position. Its size is then read as a 16-bit value at that start.
                    int vtableStart = metadata.vtableStart = tablePosition - fontData.getInt(tablePosition);
                    metadata.vtableSize = ((ByteBuffer) metadata.buffer).getShort(vtableStart);
                    return metadata;
                }
            }
        }
        HmacKeyCallback.throwIoException("Cannot read metadata.");
        return null;
    }

    /**
     * Overrides CONTROL_CAPTURE_INTENT only in two quirk cases: RECORD templates get PREVIEW and
     * VIDEO_SNAPSHOT templates get STILL_CAPTURE. Every other template or quirk combination leaves
     * the template's intent untouched.
     */
    public static void applyCaptureIntent(CaptureRequest.Builder builder,
                                          int templateType,
                                          CaptureIntentQuirks quirks) {
        Map extraFlags;
        if (templateType == CameraDevice.TEMPLATE_RECORD && quirks.previewIntentForRecord) {
            HashMap flags = new HashMap();
            flags.put(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_PREVIEW);
            extraFlags = Collections.unmodifiableMap(flags);
        } else if (templateType == CameraDevice.TEMPLATE_VIDEO_SNAPSHOT) {
            if (quirks.stillIntentForSnapshot) {
                HashMap flags = new HashMap();
                flags.put(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
                extraFlags = Collections.unmodifiableMap(flags);
            } else {
                extraFlags = Collections.EMPTY_MAP;
            }
        } else {
            extraFlags = Collections.EMPTY_MAP;
        }

        for (Map.Entry entry : (Set<Map.Entry>) extraFlags.entrySet()) {
            builder.set((CaptureRequest.Key) entry.getKey(), entry.getValue());
        }
    }

    /**
     * A null camera returns null instead of throwing. The builder comes straight from the template
     * type, with no surfaces, stabilization or tag added.
     */
    public static CaptureRequest createSimpleCaptureRequest(RequestConfig captureConfig,
                                                            CameraDevice camera,
                                                            CaptureIntentQuirks quirks)
            throws CameraAccessException {
        if (camera == null) return null;
        int templateType = captureConfig.templateType;
        LocaleUtils.debug(
                "Camera2CaptureRequestBuilder",
                "template type = " + templateType
        );
        CaptureRequest.Builder builder = camera.createCaptureRequest(templateType);

        applyCaptureIntent(builder, templateType, quirks);
        applyFpsRange(captureConfig, builder);
        // Applied last, so explicit config parameters override the intent and FPS values set just
        // above.
        applyParameters(builder, captureConfig.parameters);
        return builder.build();
    }

    /**
     * Returns null when the camera is null, when any configured surface is missing from
     * configSurfaceMap, or when the surface list is empty. Otherwise it builds a request that
     * targets every mapped Surface and carries the config tag.
     */
    public static CaptureRequest createCaptureRequest(
            RequestConfig captureConfig,
            CameraDevice camera,
            HashMap configSurfaceMap,
            boolean isRepreocessEnabled,
            CaptureIntentQuirks quirks
    ) throws CameraAccessException {
        if (camera == null) return null;
        int templateType = captureConfig.templateType;
        CaptureParameters parameters = captureConfig.parameters;
        TreeMap options = parameters.values;
        List surfaces = Collections.unmodifiableList(captureConfig.surfaces);
        ArrayList configuredSurfaces = new ArrayList();

        // A single missing surface aborts the whole request, so the surface set is never applied
        // in part.
        for (SurfaceHandle deferrableSurface : (List<SurfaceHandle>) surfaces) {
            Surface surface = (Surface) configSurfaceMap.get(deferrableSurface);

            if (surface != null) {
                configuredSurfaces.add(surface);
            } else {
                Logger2.warn("DeferrableSurface not in configuredSurfaceMap");
                return null;
            }
        }

        if (configuredSurfaces.isEmpty()) return null;

        CaptureRequest.Builder builder;
        CaptureResultHolder result = captureConfig.resultHolder;
        // A reprocess request is made only for the zero-shutter-lag template when the stored
        // result is a TotalCaptureResult.
        if (templateType == CameraDevice.TEMPLATE_ZERO_SHUTTER_LAG
                && result != null
                && result.getResult() instanceof TotalCaptureResult) {
            LocaleUtils.debug("Camera2CaptureRequestBuilder", "createReprocessCaptureRequest");
            builder = camera.createReprocessCaptureRequest((TotalCaptureResult) (result.getResult()));
        } else {
            LocaleUtils.debug("Camera2CaptureRequestBuilder", "createCaptureRequest");
            // Zero-shutter-lag without a usable result falls back to PREVIEW when reprocessing is
            // enabled and to STILL_CAPTURE otherwise. All other templates are used as given.
            builder = (templateType == CameraDevice.TEMPLATE_ZERO_SHUTTER_LAG)
                    ? camera.createCaptureRequest(
                    isRepreocessEnabled
                            ? CameraDevice.TEMPLATE_PREVIEW
                            : CameraDevice.TEMPLATE_STILL_CAPTURE
            )
                    : camera.createCaptureRequest(templateType);
        }
        applyCaptureIntent(builder, templateType, quirks);
        applyFpsRange(captureConfig, builder);
        // Apply video stabilization/optical stabilization options
        Integer mode2 = null;
        // A value of 1 in either setting selects mode 0, which is OFF. If neither is 1, preview 2
        // selects 2, PREVIEW_STABILIZATION, and video 2 selects 1, ON. Otherwise the key is not
        // set at all.
        if ((captureConfig.previewStabilization()) == 1
                || (captureConfig.videoStabilization()) == 1) {
            mode2 = 0;
        } else if (captureConfig.previewStabilization() == 2) {
            mode2 = 2;
        } else if (captureConfig.videoStabilization() == 2) {
            mode2 = 1;
        }
        if (mode2 != null) {
            builder.set(
                    CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                    mode2
            );
        }
        LocaleUtils.debug(
                "Camera2CaptureRequestBuilder",
                "applyVideoStabilization: mode = " + mode2
        );
        if (options.containsKey(RequestConfig.orientationKey)) {
            builder.set(
                    CaptureRequest.JPEG_ORIENTATION,
                    (Integer) parameters.valueFor(RequestConfig.orientationKey)
            );
        }
        if (options.containsKey(RequestConfig.qualityKey)) {
            // The quality Integer is narrowed to a byte, so values from 0 to 100 pass unchanged.
            builder.set(
                    CaptureRequest.JPEG_QUALITY,
                    ((Integer) parameters.valueFor(RequestConfig.qualityKey)).byteValue()
            );
        }
        // Applied after the JPEG keys, so an orientation or quality key also present in the
        // parameters is written again by this call.
        applyParameters(builder, parameters);

        for (Object parameter : configuredSurfaces) {
            builder.addTarget((Surface) parameter);
        }

        // The tag is attached to the built request.
        builder.setTag(captureConfig.tag);
        return builder.build();
    }

    /**
     * Chains a default graphics layer, then a vertical scroll element with reverse scrolling and
     * enabled both true, using the state's mutatorMutex as the interaction source, then a delegate
     * element bound to the same state. The order of the then calls sets the order of the elements
     * in the chain.
     */
    public static UiModifier addVerticalDraggable(UiModifier v, ScrollableStateHolder state) {
        Orientation orientation = Orientation.Vertical;
        boolean reverseScrolling = true;
        boolean enabled = true;
        final InteractionSourceHolder interactionSource = state.mutatorMutex;
        return v.then(AppUtils2.applyGraphicsLayer(
                ModifierRoot.EMPTY,
                GraphicsDefaults.defaultSettings
        )).then(new ScrollModifierElement(
                        null,
                        interactionSource,
                        null,
                        state,
                        orientation,
                        reverseScrolling,
                        enabled
                )
        ).then(new DelegateElement(
                state
        ));
    }

    /**
     * When the column is found, the index is returned. When it is not, the available column names
     * are collected and logged, and the method returns 0 instead of throwing.
     */
    public static final int getColumnIndexOrThrow(
            RowCursor cursor,
            String name
    ) {
        int index = findColumnIndex(cursor, name);
        if (index >= 0) return index;
        int columnCount = cursor.getColumnCount();
        ArrayList columnNames = new ArrayList(columnCount);
        int idx = 0;
        while (idx < columnCount) {
            columnNames.add(cursor.getColumnName(idx));
            idx += 1;
        }
        // The message joins the requested name with the comma-joined list of column names.
        Logger2.logFormatted(
                93,
                "Column '",
                name,
                "' does not exist. Available columns: [",
                CollectionUtils.joinToString(
                        columnNames,
                        null,
                        null,
                        null,
                        null,
                        63
                )
        );
        return 0;
    }

    /**
     * Computes constraints whose maximum width is the rounded minWidth clamped into the incoming
     * width bounds. Minimum width and minimum height are 0, and the maximum height is kept.
     */
    public static final long constrainSize(
            long intOffset,
            boolean first,
            int requestedWidth,
            float minWidth
    ) {
        int maxWidth;
        // The incoming maximum width is used only when first is true or requestedWidth is 2, 4 or
        // 5, and the constraints are bounded. Otherwise the upper limit is Integer.MAX_VALUE.
        if ((first || requestedWidth == 2 || requestedWidth == 4 ||
                requestedWidth == 5)
                && SizeMath.hasBoundedWidth(intOffset)) {
            maxWidth = SizeMath.maxWidth(intOffset);
        } else {
            maxWidth = Integer.MAX_VALUE;
        }
        int width;
        // When the minimum and maximum widths are equal, the width is fixed at that value.
        // Otherwise minWidth is rounded and clamped. For example, bounds 0..300 with minWidth
        // 120.4 give 120, and minWidth 500 gives 300.
        if (SizeMath.minWidth(
                intOffset
        ) != maxWidth) {
            width = kotlin.ranges.RangesKt.coerceIn(
                    UnitMath.roundToInt(minWidth),
                    SizeMath.minWidth(
                            intOffset
                    ),
                    maxWidth
            );
        } else width = maxWidth;
        return Errors2.createConstraints(
                0,
                width,
                0,
                SizeMath.maxHeight(
                        intOffset
                )
        );
    }

    /**
     * Runs the builder lambda on a fresh scope and then validates it. The presenter is checked
     * before the name, and a missing one of either throws CustomTemplateException. The arguments
     * are then grouped and ordered before the definition is created.
     */
    public static final TemplateDefinition buildCustomTemplate(
            Function1 builder
    ) {
        TemplateDefinitionBuilder customScope = new TemplateDefinitionBuilder();
        builder.invoke(customScope);
        PresenterBinding templatePresenter = customScope.presenter;
        if (templatePresenter == null) {
            throw new CustomTemplateException("CustomTemplate must have a presenter", null);
        }
        String name = customScope.name;
        if (name == null) {
            throw new CustomTemplateException("CustomTemplate must have a name", null);
        }
        // Groups arguments by the part of their path before the first dot. LinkedHashMap keeps
        // groups in order of first appearance. For example, paths "a.x", "b" and "a.y" give groups
        // a: [a.x, a.y] and b: [b].
        LinkedHashMap prefixMapping = new LinkedHashMap();
        for (TemplateArg arg : (List<TemplateArg>) customScope.args) {
            String prefix = (String) CollectionUtils.first(StringUtils2.split(arg.path, new String[]{"."}, 2));
            if (prefixMapping.containsKey(prefix)) {
                List list = (List) prefixMapping.get(prefix);
                if (list != null) {
                    list.add(arg);
                }
            } else {
                prefixMapping.put(prefix, CollectionUtils2.listOf(new TemplateArg[]{arg}));
            }
        }
        // Each group is flattened and sorted by the SortKeySelector key, and the groups are
        // appended one after another. Groups therefore never interleave in the final argument
        // list.
        ArrayList sortedArgs = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) prefixMapping.entrySet()) {
            Iterable flatList = (Iterable) CollectionUtils.flatten((Iterable) entry.getValue());
            CollectionAppender.addAll(
                    (Iterable) CollectionUtils.sortedBy(new SortKeySelector(10), flatList),
                    sortedArgs
            );
        }
        CustomTemplateType type = customScope.type;
        boolean hasStyle = customScope.hasStyle;
        boolean format = customScope.isVisual;
        return new TemplateDefinition(
                name,
                templatePresenter,
                format,
                sortedArgs,
                type,
                hasStyle
        );
    }

    /**
     * Searches the app's declared activities for an exact class-name match and logs whether it is
     * present, with a package prefix stripped from the logged name. A missing package throws
     * NameNotFoundException.
     */
    public static void checkActivityPresent(Application application, Class activityClass)
            throws PackageManager.NameNotFoundException {
        ActivityInfo[] activities = application.getPackageManager()
                .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        String name = activityClass.getName();
        for (ActivityInfo info : activities) {
            if (info.name.equals(name)) {
                ComponentLogger.log(name.replaceFirst("com.clevertap.android.sdk.", "") + " is present");
                return;
            }
        }
        ComponentLogger.log(name.replaceFirst("com.clevertap.android.sdk.", "") + " not present");
    }

    /**
     * Same check against declared broadcast receivers, which come back as ActivityInfo entries. A
     * shorter package prefix is stripped for the log.
     */
    public static void checkReceiverPresent(Application application, String receiverName)
            throws PackageManager.NameNotFoundException {
        ActivityInfo[] receivers = application.getPackageManager()
                .getPackageInfo(application.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
        for (ActivityInfo info : receivers) {
            if (info.name.equals(receiverName)) {
                ComponentLogger.log(receiverName.replaceFirst("com.clevertap.android.", "") + " is present");
                return;
            }
        }
        ComponentLogger.log(receiverName.replaceFirst("com.clevertap.android.", "") + " not present");
    }

    /**
     * Same check against declared services, matching on the exact service class name.
     */
    public static void checkServicePresent(Application application, String serviceName)
            throws PackageManager.NameNotFoundException {
        ServiceInfo[] services = application.getPackageManager()
                .getPackageInfo(application.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : services) {
            if (info.name.equals(serviceName)) {
                ComponentLogger.log(serviceName.replaceFirst("com.clevertap.android.sdk.", "") + " is present");
                return;
            }
        }
        ComponentLogger.log(serviceName.replaceFirst("com.clevertap.android.sdk.", "") + " not present");
    }

    /**
     * Trims the text and escapes the five XML special characters. For example, "  a<b & 'c' "
     * becomes "a&lt;b &amp; &apos;c&apos;". Whitespace-only input returns an empty string, and
     * null input throws NullPointerException at the first trim.
     */
    public static String escapeXml(String text) {
        boolean empty = TextUtils.isEmpty(text.trim());
        String escaped = "";
        if (!empty) {
            escaped = text.trim();
            // The ampersand is escaped first. Escaping it later would turn the &lt; and similar
            // entities added below into &amp;lt;.
            if (escaped.contains("&")) {
                escaped = escaped.replace("&", "&amp;");
            }
            if (!TextUtils.isEmpty(escaped) && escaped.contains("<")) {
                escaped = escaped.trim().replace("<", "&lt;");
            }
            if (!TextUtils.isEmpty(escaped) && escaped.contains(">")) {
                escaped = escaped.trim().replace(">", "&gt;");
            }
            if (!TextUtils.isEmpty(escaped) && escaped.contains("\"")) {
                escaped = escaped.trim().replace("\"", "&quot;");
            }
            if (!TextUtils.isEmpty(escaped) && escaped.contains("'")) {
                escaped = escaped.trim().replace("'", "&apos;");
            }
            if (TextUtils.isEmpty(escaped)) {
                return text.trim();
            }
        }
        return escaped;
    }

    /**
     * Divides bits per second by one million and formats the result with exactly two decimals. For
     * example, 12,345,678 becomes "12.35 Mbps".
     */
    public static String formatMbps(BigDecimal bitsPerSecond) {
        return new DecimalFormat("0.00").format(bitsPerSecond.doubleValue() / 1E06) + " Mbps";
    }

    /**
     * Measures the text with empty span and placeholder lists, then lays it out with the given
     * maxLines and constraints.
     */
    public static ParagraphLayout createParagraph(String text, TextStyleSpec style, long constraints,
                                                  DensitySpec density, FontResolver fontResolver, int maxLines) {
        EmptyList empty = EmptyList.INSTANCE;
        return new ParagraphLayout(new ParagraphMeasure(text, style, empty, empty, fontResolver, density),
                maxLines, 1, constraints);
    }

    /**
     * Compares JSON trees structurally. Objects must have the same keys with equal values in any
     * order, arrays must match element by element in order, and all other values use equals. Two
     * nulls are equal and a single null is not.
     */
    public static boolean jsonEquals(Object first, Object second) throws JSONException {
        if (first == null && second == null) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        if (first == second) {
            return true;
        }
        // Equal lengths together with every key of object existing in other prove that the key
        // sets match, so other needs no separate check.
        if (first instanceof JSONObject && second instanceof JSONObject) {
            JSONObject object = (JSONObject) first;
            JSONObject other = (JSONObject) second;
            if (object.length() != other.length()) {
                return false;
            }
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!other.has(key) || !jsonEquals(object.get(key), other.get(key))) {
                    return false;
                }
            }
            return true;
        }
        // Leaf values rely on equals, so Integer 1 and Long 1 are not equal. The same applies when
        // one side is an object or array and the other is not.
        if (!(first instanceof JSONArray) || !(second instanceof JSONArray)) {
            return first.equals(second);
        }
        JSONArray array = (JSONArray) first;
        JSONArray other = (JSONArray) second;
        if (array.length() != other.length()) {
            return false;
        }
        int length = array.length();
        for (int i = 0; i < length; i++) {
            if (!jsonEquals(array.get(i), other.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty or null message shows nothing. Otherwise it tries to allow up to five lines in the
     * snackbar's text view, found by resource id.
     */
    public static void showSnackbar(View view, String message) {
        if (!TextUtils.isEmpty(message)) {
            SnackMessage snack = SnackMessage.make(view, message);
            // If the view lookup or cast throws, the snackbar is still shown with its default line
            // limit.
            try {
                ((TextView) snack.rootView.findViewById(2131363413)).setMaxLines(5);
                snack.show();
            } catch (Exception e) {
                snack.show();
            }
        }
    }
}
