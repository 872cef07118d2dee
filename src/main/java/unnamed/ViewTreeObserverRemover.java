package unnamed;

import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Removes the preDraw observer from the ViewTreeObserver.
 * <p>
 * If the ViewTreeObserver's native object is alive, calling [ViewTreeObserver.removeOnPreDrawListener]
 * on the original instance will work.
 * <p>
 * Otherwise, the observer will be removed from the current ViewTreeObserver of the held view.
 */
public final class ViewTreeObserverRemover implements Function1 {
    public final ViewHolder view;
    public final ViewTreeObserver viewTreeObserver;
    public final PreDrawListener listener;

    @Override
    public final Object invoke(Object p1) {
        // The completion cause, possibly null, is ignored; the listener is removed whatever it is.
        Throwable throwable = (Throwable)p1;
        // Calling anything but isAlive on a dead ViewTreeObserver throws IllegalStateException, so
        // a dead one is skipped for the view's current observer.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(listener);
        } else {
            view.view.getViewTreeObserver().removeOnPreDrawListener(listener);
        }
        return Unit.INSTANCE;
    }

    public ViewTreeObserverRemover(ViewHolder viewHolder, ViewTreeObserver viewTreeObserver, PreDrawListener preDrawListener) {
        view = viewHolder;
        this.viewTreeObserver = viewTreeObserver;
        listener = preDrawListener;
    }
}
