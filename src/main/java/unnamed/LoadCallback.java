/*
 * Declares the callbacks for a load's start, success, failure and cancellation.
 */
package unnamed;

public interface LoadCallback {
    void onStart();

    void onSuccess(final LoadResult preview);

    void onFailure(final LoadResult reason);

    void onCancel();
}
