/*
 * Receives a media-pick result as an Object and casts it to Uri. When the Uri is non-null, it
 * launches a coroutine on a scope built from the shared context holder and hands it the
 * plan-verification activity and the Uri. A null result launches nothing.
 */
package my.yes.myyes4g.activity.planupgrade;

import android.net.Uri;

import unnamed.AppUtils;
import unnamed.BackgroundDispatcher;
import unnamed.ContextHolder;
import unnamed.CoroutineScopes;
import unnamed.DispatcherHolder;
import unnamed.ResultCallback;

public final class DevicePlanIdPickMediaCallback implements ResultCallback {
    /**
     * Activity given to the launched coroutine together with the picked Uri; set once in the
     * constructor.
     */
    public final DevicePlanIdVerificationActivity activity;

    public DevicePlanIdPickMediaCallback(DevicePlanIdVerificationActivity devicePlanIdVerificationActivity) {
        this.activity = devicePlanIdVerificationActivity;
    }

    @Override
    public final void onResult(Object obj) {
        Uri uri = (Uri) obj;
        int initMarker = DevicePlanIdVerificationActivity.staticInitMarker;
        if (uri != null) {
            uri.toString();
            BackgroundDispatcher dispatcher = DispatcherHolder.dispatcher;
            // Handle the picked media in a coroutine
            AppUtils.launch(CoroutineScopes.create(ContextHolder.context), null, null, new DevicePlanIdVerificationActivity$pickMedia$1$1(activity, uri, null), 3);
        }
    }
}
