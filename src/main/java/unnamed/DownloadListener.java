/*
 * Callback contract for download lifecycle events, where onEvent by default reports the event as
 * an error.
 */
package unnamed;

public interface DownloadListener {
    void onError(DownloadEvent downloadEvent);

    void onFinish();

    void onPause(DownloadEvent downloadEvent);

    void onProgress(DownloadEvent downloadEvent);

    void onStart();

    default void onEvent(DownloadEvent downloadEvent) {
        onError(downloadEvent);
    }
}
