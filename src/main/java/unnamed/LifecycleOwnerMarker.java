/*
 * Marker type that adds no members beyond CoroutineScopeHolder.
 */
package unnamed;

public interface LifecycleOwnerMarker extends CoroutineScopeHolder {}
