/*
 * Holds five untyped slots that each method casts to the types it needs, with flag acting as a
 * mode switch or a guard. The methods open a web page in a webview screen or an external browser,
 * forward a password change and its network callbacks, and undo memory-trim registrations once.
 * They also dispatch pointer events to hit-tested targets, log screenshot analytics, and update
 * scroll and visible-range state.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.ranges.IntRange;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.R;
import my.yes.myyes4g.activity.payment.SmartWebviewActivity;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;

public final class WebNavigator implements Task2 {

    /**
     * openWebPage uses flag to choose the browser route, dispose uses it to mark the object
     * disposed, hitTestPointer uses it to block re-entry, and submitRequest passes it to
     * changePassword.
     */
    public boolean flag;

    public Object target;

    public Object first;

    public Object second;

    public Object third;

    public void openWebPage() {
        String title = (String) this.first;
        CrossProcessLockHolder holder = (CrossProcessLockHolder) this.third;
        Intent intent = (Intent) holder.intent;
        String url = (String) this.second;
        BaseActivity baseActivity = (BaseActivity) this.target;
        // When flag is false or smart webview is enabled, the page opens in SmartWebviewActivity
        // with title and URL extras.
        if (this.flag) {
            if (FeatureFlags.isSmartWebviewEnabled()) {
                baseActivity.startActivity(new Intent(baseActivity, SmartWebviewActivity.class).putExtra("screen_title", title).putExtra("web_url", url));
                return;
            }
            try {
                intent.setData(Uri.parse(url));
                // Chrome is pinned only when it is installed, enabled, not already the default and
                // its package is found; otherwise a matching activity from package_name is pinned
                // if one is listed.
                if (!baseActivity.isChromeDefaultBrowser() && baseActivity.isChromeInstalled() && baseActivity.isChromeEnabled()
                        && !TextUtils.isEmpty(BaseActivity.findChromePackage(baseActivity))) {
                    intent.setPackage(BaseActivity.findChromePackage(baseActivity));
                } else {
                    List<ResolveInfo> queryIntentActivities = baseActivity.getPackageManager().queryIntentActivities(intent, 65536);
                    for (ResolveInfo resolveInfo : queryIntentActivities) {
                        if (TextUtils.equals(resolveInfo.activityInfo.packageName, "package_name")) {
                            intent.setPackage("package_name");
                        }
                    }
                }
                intent.setData(Uri.parse(url));
                ActivityStarter.startActivity(baseActivity, intent, (Bundle) holder.target);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                baseActivity.showChromeCheckDialog(url, title, null);
                return;
            }
        }
        baseActivity.startActivity(new Intent(baseActivity, SmartWebviewActivity.class).putExtra("screen_title", title).putExtra("web_url", url));
    }

    /**
     * Sends the password change with flag and the two strings, and reports the outcome to the
     * adapter in target.
     */
    @Override
    public void submitRequest() {
        ((ServiceRepository) this.first).changePassword(this.flag, (String) this.second, (String) this.third, (ResponseCallbackAdapter) this.target);
    }

    /**
     * Runs at most once: the synchronized flag check makes repeat calls return early. The Context
     * registrations are undone only when third is non-null, but the WeakReference is cleared
     * either way.
     */
    public synchronized void dispose() {
        if (this.flag) {
            return;
        }
        this.flag = true;
        Context context = (Context) this.third;
        if (context != null) {
            ((ImageLoaderMemoryTrimmer) this.first).unregister(context);
            context.unregisterComponentCallbacks((ComponentCallbacksAdapter) this.second);
        }
        ((WeakReference) this.target).clear();
    }

    /**
     * Returns a bit set: 1 when the changes were dispatched, 2 when a movement was consumed,
     * 4 when any change was consumed.
     */
    public int hitTestPointer(RawPointerEvent pointerEvent, androidx.compose.ui.platform.c positionCalculator, boolean isInBounds) {
        androidx.compose.ui.input.pointer.a tracker = (androidx.compose.ui.input.pointer.a) this.first;
        HitResult hitResult = (HitResult) this.third;
        // A nested call made while dispatching returns 0; flag is reset both on normal return and
        // when an exception escapes.
        if (this.flag) {
            return 0;
        }
        boolean dispatched;
        boolean movementConsumed;
        boolean anyConsumed;
        try {
            this.flag = true;
            PointerEventBatch batch = ((ChangeEventProducer) this.second).produce(pointerEvent, positionCalculator);
            LongKeyedArray changes = (LongKeyedArray) batch.changes;

            // Hover only when no pointer is or was pressed.
            boolean isHover = true;
            int count = changes.size();
            for (int i = 0; i < count; i++) {
                PointerChange change = (PointerChange) changes.valueAt(i);
                if (change.pressed || change.previousPressed) {
                    isHover = false;
                    break;
                }
            }

            count = changes.size();
            for (int i = 0; i < count; i++) {
                PointerChange change = (PointerChange) changes.valueAt(i);
                // In a hover batch every change is hit-tested; otherwise only new downs are, and
                // other pressed pointers are not hit-tested again.
                if (isHover || PointerChanges.isNewDown(change)) {
                    ((androidx.compose.ui.node.h) this.target).z(change.position, hitResult, change.type, true);

                    // hitResult is cleared after each use so the next change starts from an empty
                    // result.
                    if (!hitResult.values.isEmpty()) {
                        tracker.a(change.id, hitResult, PointerChanges.isNewDown(change));
                        hitResult.clear();
                    }
                }
            }

            dispatched = tracker.b(batch, isInBounds);

            movementConsumed = false;
            // Movement counts only when the batch does not suppress it and some change both moved
            // and was consumed.
            if (!batch.movementSuppressed) {
                count = changes.size();
                for (int i = 0; i < count; i++) {
                    PointerChange change = (PointerChange) changes.valueAt(i);
                    if (!PackedOffset.isEqual(PointerChanges.positionChange(change, true), 0L) && change.isConsumed()) {
                        movementConsumed = true;
                        break;
                    }
                }
            }

            anyConsumed = false;
            count = changes.size();
            for (int i = 0; i < count; i++) {
                if (((PointerChange) changes.valueAt(i)).isConsumed()) {
                    anyConsumed = true;
                    break;
                }
            }
        } catch (Throwable th) {
            this.flag = false;
            throw th;
        }

        // Example: dispatched, with a change consumed but no consumed movement, gives 1 | 4 = 5.
        int result = (dispatched ? 1 : 0) | (movementConsumed ? 2 : 0) | (anyConsumed ? 4 : 0);

        this.flag = false;
        return result;
    }

    /**
     * Only logs analytics, and only for a logged-in session: code 1 is payment, 2 is account and 3
     * is promotion, and any other code logs nothing.
     */
    public void showErrorMessage(int i) {
        BaseActivity baseActivity = (BaseActivity) this.target;
        SessionManager userSession = baseActivity.userSession;
        if (SessionManager.isLoggedIn()) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        AnalyticsHelper.logEvent(userSession, baseActivity, baseActivity.getString(R.string.analytics_promotion_screenshot_message));
                    }
                } else {
                    AnalyticsHelper.logEvent(userSession, baseActivity, baseActivity.getString(R.string.analytics_account_screenshot));
                }
            } else {
                AnalyticsHelper.logEvent(userSession, baseActivity, baseActivity.getString(R.string.analytics_payment_screenshot));
            }
        }
    }

    public void onPageScrolled(int i, int i2) {
        // A negative index only logs a warning and is still used.
        if (!(i >= 0.0f)) {
            Logger.warn("Index should be non-negative (" + i + ")");
        }
        ((MutableScrollValue) this.target).update(i);
        VisibleRangeState visibleRangeState = (VisibleRangeState) this.third;
        if (i != visibleRangeState.anchorIndex) {
            visibleRangeState.anchorIndex = i;
            // The index is truncated to a multiple of 30, and the range runs from 100 below it,
            // clamped at 0, to 130 above it; e.g. index 75 gives 60, so the bounds are 0 and 190.
            int i4 = (i / 30) * 30;
            Object rangeState = visibleRangeState.rangeState;
            IntRange intRange = kotlin.ranges.a.Z(Math.max(i4 - 100, 0), i4 + 130);
            ((MutableStateBase) rangeState).setValue(intRange);
        }
        ((MutableScrollValue) this.first).update(i2);
    }

    /**
     * A lost connection reaches the adapter as code -1 with the no-connection text; the remaining
     * callbacks forward to it unchanged.
     */
    @Override
    public void onNoConnection() {
        ResponseCallbackAdapter callback = (ResponseCallbackAdapter) this.target;
        MyYes4G myYes4G = MyYes4G.instance;
        myYes4G.getClass();
        callback.onError(new ResponseErrorBody("-1", myYes4G.getString(R.string.error_no_connection)));
    }

    @Override
    public void onComplete() {
        ((ResponseCallbackAdapter) this.target).onComplete();
    }

    @Override
    public void onErrorResponse(ErrorResponse errorResponse) {
        ((ResponseCallbackAdapter) this.target).onErrorBody(errorResponse);
    }

    @Override
    public void onThrowable(Throwable th) {
        ((ResponseCallbackAdapter) this.target).onException(th);
    }
}
