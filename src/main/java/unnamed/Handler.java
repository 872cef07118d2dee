package unnamed;

/**
 * Told how a session call (login, YOS basic auth) ended.
 */
public interface Handler {
    void onSuccess();

    void onUnauthorized();

    void onError();

    void onErrorInfo(ErrorInfo errorInfo);

    void onFailure(Throwable th);
}
