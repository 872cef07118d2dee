/*
 * Callback with a single no-argument completion hook.
 */
package unnamed;

public interface Completable {
  void onCompleted();
}
