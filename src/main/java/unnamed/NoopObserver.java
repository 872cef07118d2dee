/*
 * AnimationState implementation with no state or behaviour of its own.
 */
package unnamed;

public final class NoopObserver implements AnimationState {
  public NoopObserver() {
  }
}
