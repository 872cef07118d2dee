/*
 * Collects static one-line bridges to newer Android framework and AndroidX calls so other code
 * reaches them through one class. Most methods pass their argument straight to the platform and
 * return its result unchanged. The class holds only static members, keeps no state and needs no
 * call order.
 */
package unnamed;

import android.app.Application;
import android.app.Notification;
import android.app.job.JobParameters;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;
import java.util.Objects;

public abstract class ApiCompat {
    /**
     * Handler.createAsync makes a handler whose messages are not held back by synchronization
     * barriers, such as those the view system posts around drawing.
     */
    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Handler newAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Bitmap createBitmapFromPicture(android.graphics.Picture picture) {
        return Bitmap.createBitmap(picture);
    }

    /**
     * Returns the cutout's bounding rectangles as a raw List, so callers must cast each element to
     * Rect themselves.
     */
    public static List getBoundingRects(android.view.DisplayCutout displayCutout) {
        return displayCutout.getBoundingRects();
    }

    public static String[] getDigitStrings(android.icu.text.DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }

    public static long getLongVersionCode(android.content.pm.PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }

    public static java.util.concurrent.Executor getMainExecutor(android.content.Context context) {
        return context.getMainExecutor();
    }

    public static void getJobNetwork(JobParameters params) {
        params.getNetwork();
    }

    /**
     * Application.getProcessName can return null; requireNonNull turns that into a
     * NullPointerException here instead of handing null to callers.
     */
    public static String getCurrentProcessName() {
        String processName = Application.getProcessName();
        Objects.requireNonNull(processName);
        return processName;
    }

    /**
     * The argument is typed Object and cast to Icon, so any other type fails with
     * ClassCastException; getResId only applies to resource-type icons.
     */
    public static int getIconResId(Object androidxAutofillIcon) {
        Icon icon = (Icon) androidxAutofillIcon;
        return icon.getResId();
    }

    public static String getIconResPackage(Object androidxAutofillIcon) {
        Icon icon = (Icon) androidxAutofillIcon;
        return icon.getResPackage();
    }

    public static int getCutoutSafeInsetBottom(DisplayCutout cutout) {
        return cutout.getSafeInsetBottom();
    }

    public static int getCutoutSafeInsetLeft(DisplayCutout cutout) {
        return cutout.getSafeInsetLeft();
    }

    public static int getCutoutSafeInsetRight(DisplayCutout cutout) {
        return cutout.getSafeInsetRight();
    }

    public static int getCutoutSafeInsetTop(DisplayCutout cutout) {
        return cutout.getSafeInsetTop();
    }

    public static int getScaledHoverSlop(android.view.ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHoverSlop();
    }

    public static PrecomputedText.Params getTextMetricsParams(AppCompatTextView textView) {
        return textView.getTextMetricsParams();
    }

    public static int getIconType(Object androidxAutofillIcon) {
        Icon icon = (Icon) androidxAutofillIcon;
        return icon.getType();
    }

    /**
     * Uses the same Object-to-Icon cast as the other icon getters; getUri only applies to icons
     * built from a URI.
     */
    public static Uri getIconUri(Object androidxAutofillIcon) {
        Icon icon = (Icon) androidxAutofillIcon;
        return icon.getUri();
    }

    /**
     * Posts the task with the token string "retry_token", so a later removeCallbacksAndMessages
     * with that token on this handler can cancel it before the delay, in milliseconds, runs out.
     */
    public static boolean postDelayedWithToken(Handler handler, RetryCaptureTask kTManager, long pendingDelayTime) {
        return handler.postDelayed(kTManager, "retry_token", pendingDelayTime);
    }

    /**
     * The height is in pixels and must not be negative; TextView adjusts its top padding so the
     * first baseline sits that far below the top.
     */
    public static void setFirstBaselineToTopHeight(TextView textView, int bl) {
        textView.setFirstBaselineToTopHeight(bl);
    }

    public static void setBuilderSemanticAction(Notification.Action.Builder builder) {
        builder.setSemanticAction(0);
    }

    public static boolean shouldShowMenuShortcuts(android.view.ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }
}
