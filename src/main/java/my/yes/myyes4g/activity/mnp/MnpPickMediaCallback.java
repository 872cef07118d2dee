/*
 * Receives a media-pick result as an Object and casts it to Uri. When the Uri is non-null, it
 * starts a coroutine on a scope built from the shared context holder and gives that coroutine the
 * activity and the Uri. A null result launches nothing.
 */
package my.yes.myyes4g.activity.mnp;

import android.net.Uri;

import unnamed.AppUtils;
import unnamed.BackgroundDispatcher;
import unnamed.ContextHolder;
import unnamed.CoroutineScopes;
import unnamed.DispatcherHolder;
import unnamed.ResultCallback;

public final class MnpPickMediaCallback implements ResultCallback {
    /**
     * Activity handed to the launched coroutine together with the Uri; set once in the
     * constructor.
     */
    public final MnpIdVerificationActivityActivity activity;

    public MnpPickMediaCallback(MnpIdVerificationActivityActivity mnpIdVerificationActivityActivity) {
        this.activity = mnpIdVerificationActivityActivity;
    }

    @Override
    public final void onResult(Object obj) {
        Uri uri = (Uri) obj;
        int initMarker = MnpIdVerificationActivityActivity.staticInitMarker;
        if (uri != null) {
            uri.toString();
            BackgroundDispatcher dispatcher = DispatcherHolder.dispatcher;
            // Handle the picked media in a coroutine
            AppUtils.launch(CoroutineScopes.create(ContextHolder.context), null, null, new MnpIdVerificationActivityActivity$pickMedia$1$1(activity, uri, null), 3);
        }
    }
}
