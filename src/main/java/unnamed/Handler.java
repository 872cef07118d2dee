package unnamed;

/**
 * A task the repositories hand on: told how a session call (login, YOS basic auth) ended, and, as a
 * retry, run again once a token or session is renewed. Each implementer overrides what reaches it.
 */
public interface Handler extends Runnable {
    /** A retry runs again once the session is renewed. */
    default void onSuccess() {
        run();
    }

    default void onUnauthorized() {}

    default void onError() {}

    default void onErrorInfo(ErrorInfo errorInfo) {}

    default void onFailure(Throwable th) {}

    @Override
    default void run() {}

    default void onFinish() {}

    default void onNext(ErrorInfo errorInfo) {}

    default void onError(Throwable th) {}

    default void onUnavailable() {}
}
