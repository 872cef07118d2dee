/*
 * Registers at most one back-invoked callback with the view's dispatcher and removes it again,
 * keeping it in the callback field in between. register does nothing while a callback is held or
 * when the view has no dispatcher. unregister clears the field only after a removal has happened.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public class BackCallbackHelper {
    public OnBackInvokedCallback callback;

    public OnBackInvokedCallback createCallback(LoadCallback onBackPressedCallback) {
        Objects.requireNonNull(onBackPressedCallback);
        return new BackInvokedCallbackAdapter(onBackPressedCallback, 1);
    }

    public void register(
            LoadCallback onBackPressedCallback, View view, boolean predictiveBackEnabled) {
        if (callback == null) {
            OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
            if (dispatcher != null) {
                // With predictive back enabled the callback gets overlay priority, which the
                // dispatcher runs ahead of default-priority callbacks.
                int priority = predictiveBackEnabled ? OnBackInvokedDispatcher.PRIORITY_OVERLAY : OnBackInvokedDispatcher.PRIORITY_DEFAULT;
                callback = createCallback(onBackPressedCallback);
                dispatcher.registerOnBackInvokedCallback(priority, callback);
            }
        }
    }

    public void unregister(View view) {
        if (callback != null) {
            OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
            if (dispatcher != null) {
                dispatcher.unregisterOnBackInvokedCallback(callback);
                callback = null;
            }
        }
    }
}
