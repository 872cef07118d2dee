/*
 * Provides a four-thread pool, a lock object and a volatile handler slot, plus a way to create
 * async handlers on a given looper.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils extends ViewFinder {
	public final Object lock;
	public final ExecutorService executor;
	public volatile Handler mainHandler;

	public ThreadUtils() {
		lock = new Object();
		executor = Executors.newFixedThreadPool(4, new NamedThreadFactory(1));
	}

	// Uses reflection on older releases and falls back to a plain handler if that fails.
	public static Handler createHandler(Looper looper) {
		// From API level 28 the handler comes from ApiCompat.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			return ApiCompat.createAsyncHandler(looper);
		}
		try {
			// The third argument is the hidden constructor's async flag, set to true; any
			// reflection error yields an ordinary synchronous handler instead.
			return Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(looper, null, true);
		} catch (IllegalAccessException | InstantiationException | NoSuchMethodException ignored) {
			return new Handler(looper);
		} catch (InvocationTargetException ignored) {
			return new Handler(looper);
		}
	}
}
