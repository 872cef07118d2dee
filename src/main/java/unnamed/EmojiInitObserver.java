/*
 * One-shot lifecycle observer: on the first resume it schedules CleanerCallback(0) on the main
 * thread after 500 ms, then unregisters itself.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;

public final class EmojiInitObserver implements LifecycleCallbacks {
    public final LifecycleHandle lifecycle;

    public EmojiInitObserver(EmojiCompatInitializer initializer, LifecycleHandle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public final void onResume(LifecycleProvider owner) {
        // From API 28 the handler comes from AsyncHandlers.create; older versions use a plain
        // main-looper Handler.
        Handler handler = Build.VERSION.SDK_INT >= 28 ? AsyncHandlers.create(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());

        handler.postDelayed(new CleanerCallback(0), 500L);
        this.lifecycle.removeObserver(this);
    }
}
