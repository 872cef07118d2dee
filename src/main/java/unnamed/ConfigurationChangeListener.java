/*
 * Keeps a shared resource cache in step with the device configuration. On a change it evicts
 * entries whose weak reference was cleared or for which Configuration.needNewResources reports a
 * need, and on any memory callback it empties the cache.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

public final class ConfigurationChangeListener implements ComponentCallbacks2 {
    public final Configuration configuration;
    public final ResourceCache resourceCache;

    public ConfigurationChangeListener(Configuration configuration, ResourceCache resourceCache) {
        this.configuration = configuration;
        this.resourceCache = resourceCache;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // updateFrom merges the new values into the stored copy and returns the mask of changed
        // fields that drives the eviction below.
        int updateFrom = this.configuration.updateFrom(configuration);
        // Drop cached entries that were collected or depend on a changed configuration
        Iterator iterator = this.resourceCache.cache.entrySet().iterator();
        while (iterator.hasNext()) {
            ImageVectorEntry imageVectorEntry = (ImageVectorEntry) ((WeakReference) ((Map.Entry) iterator.next()).getValue()).get();
            if (imageVectorEntry == null || Configuration.needNewResources(updateFrom, imageVectorEntry.configFlags)) {
                iterator.remove();
            }
        }
        // setTo then overwrites the stored copy entirely, so the next diff starts from this
        // configuration.
        this.configuration.setTo(configuration);
    }

    @Override
    public final void onLowMemory() {
        this.resourceCache.cache.clear();
    }

    @Override
    public final void onTrimMemory(int i) {
        // Every trim level clears the whole cache, not only the severe ones.
        this.resourceCache.cache.clear();
    }
}
