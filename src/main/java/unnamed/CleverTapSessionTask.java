/*
 * Runs one of two session jobs chosen by mode. Mode 0 stores the current time in seconds under the
 * "sexe" key for the account once a session id exists, and logs success or failure. Any other mode
 * pushes the session through SessionTimeKeeper when it has started and has not yet been pushed.
 */
package unnamed;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

import java.util.concurrent.Callable;

public final class CleverTapSessionTask implements Callable {
	public final int mode;
	public final SessionTimeKeeper holder;

	public CleverTapSessionTask(SessionTimeKeeper holder, int mode) {
		this.mode = mode;
		this.holder = holder;
	}

	@Override
	public final Object call() {

		switch (mode) {
			case 0: {
				// Seconds since the epoch, truncated to int.
				int sessionTFSec = (int) (System.currentTimeMillis() / 1000L);
				SessionTimeKeeper keeper = this.holder;
				CoreState coreState = (CoreState) keeper.coreState;
				CleverTapInstanceConfig config = (CleverTapInstanceConfig) keeper.config;
				String accountId = config.a_3;

				// Nothing is written while the session id is zero or negative.
				if (coreState.sessionId > 0) {

					// Any Throwable from the write or the log line is caught and logged, so this
					// branch always returns null.
					try {
						Context context = (Context) keeper.context;
						DeviceSignature.putInt(context, accountId, "sexe", sessionTFSec);
						Logger3 logger = config.c();
						logger.getClass();
						Logger3.log(accountId, "Updated session time: " + sessionTFSec);
					} catch (Throwable th) {
						Logger3 logger2 = config.c();
						logger2.getClass();
						Logger3.log(accountId, "Failed to update session time time: " + th.getMessage());
					}
				}

				return null;
			}

			default: {
				CoreState state = (CoreState) this.holder.coreState;

				if (!state.sessionPushed && state.sessionStarted) {
					SessionTimeKeeper.pushSession(this.holder);
				}

				return null;
			}
		}
	}
}
