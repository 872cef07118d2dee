/*
 * Thin static wrappers that forward to Android platform APIs for content capture, tracing, insets,
 * themes, activity lifecycle callbacks, notifications, foreground services and layout suppression,
 * so callers reach these calls through one class. Every method is a single delegating call except
 * startForegroundSafely, which catches the two exceptions a foreground start can raise and logs
 * them instead of propagating them.
 */
package unnamed;

import android.app.Activity;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Insets;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import androidx.work.impl.foreground.SystemForegroundService;

public abstract class AndroidCompat {
    public static ContentCaptureSession getContentCaptureSession(View view) {
        return view.getContentCaptureSession();
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }

    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }

    public static AutofillId newAutofillId(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long virtualId) {
        return contentCaptureSession.newAutofillId(autofillId, virtualId);
    }

    public static ViewStructure newVirtualViewStructure(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long virtualId) {
        return contentCaptureSession.newVirtualViewStructure(autofillId, virtualId);
    }

    public static void notifyViewAppeared(ContentCaptureSession contentCaptureSession, ViewStructure viewStructure) {
        contentCaptureSession.notifyViewAppeared(viewStructure);
    }

    public static void notifyViewDisappeared(ContentCaptureSession contentCaptureSession, AutofillId autofillId) {
        contentCaptureSession.notifyViewDisappeared(autofillId);
    }

    public static void notifyViewTextChanged(ContentCaptureSession contentCaptureSession, AutofillId autofillId, String text) {
        contentCaptureSession.notifyViewTextChanged(autofillId, text);
    }

    public static void notifyViewsDisappeared(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long[] virtualIds) {
        contentCaptureSession.notifyViewsDisappeared(autofillId, virtualIds);
    }

    /**
     * Insets.of builds a platform Insets from the four edge values in left, top, right, bottom
     * order.
     */
    public static Insets ofInsets(int left, int top, int right, int bottom) {
        return Insets.of(left, top, right, bottom);
    }

    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }

    /**
     * The callback goes straight to Activity.registerActivityLifecycleCallbacks, so it receives
     * lifecycle events for that one activity, not for the whole application.
     */
    public static final void registerLifecycleCallbacks(Activity activity, ProcessStateTracker.ProcessResumeStartCallbacks callback) {
        activity.registerActivityLifecycleCallbacks(callback);
    }

    public static void setAllowContextualActions(Notification.Builder builder, boolean allowContextualActions) {
        builder.setAllowSystemGeneratedContextualActions(allowContextualActions);
    }

    /**
     * Passing null removes any bubble metadata previously set on the builder.
     */
    public static void clearBubbleMetadata(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }

    /**
     * The contextual flag is always set to false here; the method takes no argument that could
     * turn it on.
     */
    public static void setActionContextual(Notification.Action.Builder builder) {
        builder.setContextual(false);
    }

    /**
     * Any exception from startForeground, including a refused foreground start, propagates to the
     * caller.
     */
    public static void startForeground(SystemForegroundService service, int notificationId, Notification notification, int foregroundServiceType) {
        service.startForeground(notificationId, notification, foregroundServiceType);
    }

    /**
     * Makes the same call as startForeground, but a ForegroundServiceStartNotAllowedException or
     * SecurityException is caught, so the caller gets no sign of failure apart from an optional
     * warning log.
     */
    public static void startForegroundSafely(SystemForegroundService service, int notificationId, Notification notification, int foregroundServiceType) {
        try {
            service.startForeground(notificationId, notification, foregroundServiceType);
        } catch (ForegroundServiceStartNotAllowedException e2) {
            Logger3 logger = Logger3.get();
            String TAG = SystemForegroundService.e;
            // 5 equals android.util.Log.WARN, so the warning is written only when the logger's
            // minimum level is WARN or lower; in both cases the method returns normally.
            if (logger.minLevel <= 5) {
                Log.w(TAG, "Unable to start foreground service", e2);
                return;
            }
            return;
        } catch (SecurityException e3) {
            Logger3 logger2 = Logger3.get();
            String TAG2 = SystemForegroundService.e;
            if (logger2.minLevel <= 5) {
                Log.w(TAG2, "Unable to start foreground service", e3);
                return;
            }
            return;
        }
    }

    public static void setSuppressLayout(ViewGroup group, boolean suppressLayout) {
        group.suppressLayout(suppressLayout);
    }
}
