/*
 * Lazily created singleton ConfigFlag that supplies the cache key and the metadata key for the
 * app-start TTID experiment; because getInstance is synchronized, concurrent first calls still
 * create one instance.
 */
package unnamed;

public final class ExperimentTtidFeature extends ConfigFlag {

    public static ExperimentTtidFeature instance = null;

    public static synchronized ExperimentTtidFeature getInstance() {

        if (instance == null) {
            instance = new ExperimentTtidFeature();
        }
        return instance;
    }

    @Override
    public String getCacheKey() {
        return "com.google.firebase.perf.ExperimentTTID";
    }

    @Override
    public String getMetadataKey() {
        return "experiment_app_start_ttid";
    }
}
