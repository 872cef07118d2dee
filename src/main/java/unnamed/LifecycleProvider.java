package unnamed;

/**
 * Implemented by anything that can hand out its Lifecycle.
 */
public interface LifecycleProvider {
  Lifecycle getLifecycle();
}
