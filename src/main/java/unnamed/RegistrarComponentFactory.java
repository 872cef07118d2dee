/*
 * Builds one kind of component for a dependency container; the kind number fixed at construction
 * decides which.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.concurrent.Executor;

public final class RegistrarComponentFactory implements InstanceFactory {
    public final int kind;
    public final ComponentKey key;

    public RegistrarComponentFactory(ComponentKey key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final Object create(ComponentLookup container) {
        // Kind 0 assembles a ContextComponent from container lookups and the Executor stored under
        // key. Kinds 1 and 2 pass key and container to the messaging and performance registrars,
        // and any other value goes to RemoteConfigRegistrar.
        switch(this.kind) {
            case 0: {
                return new ContextComponent(((Context)container.get(Context.class)), ((AppInfo)container.get(AppInfo.class)).getIdentifier(), container.keyProvider(ComponentKey.of(ServiceEntry.class)), container.classProvider(ScopeHeader.class), ((Executor)container.getKeyed(this.key)));
            }
            case 1: {
                return FirebaseMessagingRegistrar.a(this.key, container);
            }
            case 2: {
                return FirebasePerfRegistrar.b(this.key, container);
            }
            default: {
                return RemoteConfigRegistrar.a(this.key, container);
            }
        }
    }
}
