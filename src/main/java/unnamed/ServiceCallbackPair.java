/*
 * Immutable holder that pairs a service handle with its listener.
 */
package unnamed;

public final class ServiceCallbackPair {

    public final ServiceHandle service;
    public final ServiceListener listener;

    public ServiceCallbackPair(ServiceHandle service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }
}
