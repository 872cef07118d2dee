/*
 * Contract for objects offering two no-argument operations, cancel and release.
 */
package unnamed;

public interface Cancellable {
    void cancel();

    void release();
}
