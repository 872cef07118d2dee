/*
 * Pairs a ServiceRepository with a ServiceConfig in final fields so they can travel together as
 * one value.
 */
package unnamed;

public final class ServiceBundle {
    public final ServiceRepository repository;
    public final ServiceConfig config;

    public ServiceBundle(ServiceRepository serviceRepository, ServiceConfig serviceConfig) {
        this.repository = serviceRepository;
        this.config = serviceConfig;
    }
}
