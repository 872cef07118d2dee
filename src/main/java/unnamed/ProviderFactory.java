/*
 * Builds one of two objects on each get(), chosen by the kind that the constructor used sets. Kind
 * 0 builds an androidx DataStore from the Context held by the primary AppHolder, a coroutine
 * context and a serializer. Kind 1 builds a Firebase sessions settings object from a coroutine
 * context, a settings source and a settings store. Both branches read their dependencies from the
 * three providers at call time.
 */
package unnamed;

import android.content.Context;

import kotlin.collections.EmptyList;
import kotlin.coroutines.CoroutineContext;

public final class ProviderFactory implements Provider2 {
    public final int kind;
    public final DependencyProvider coroutineProvider;
    public final DependencyProvider primaryProvider;
    public final CompositeInterface secondaryProvider;

    /**
     * Kind 1: coroutineProvider supplies the coroutine context, primaryProvider the settings
     * source and secondaryProvider the settings store.
     */
    public ProviderFactory(AppHolder coroutineProvider, CompositeInterface primaryProvider, CompositeInterface secondaryProvider) {
        this.kind = 1;
        this.coroutineProvider = coroutineProvider;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    @Override
    public final Object get() {
        DependencyProvider secondary = this.secondaryProvider;
        DependencyProvider primary = this.primaryProvider;
        DependencyProvider coroutine = this.coroutineProvider;
        switch (this.kind) {
            case 0:
                // Here the primary holder's instance field is used directly as the Context, not
                // fetched through get().
                final Context context = (Context) ((AppHolder) primary).instance;
                final CoroutineContext coroutineContext = (CoroutineContext) coroutine.get();
                final DataSerializer serializer = (DataSerializer) secondary.get();

                // These getClass() calls make a null dependency fail with NullPointerException
                // before anything is built.
                context.getClass();
                coroutineContext.getClass();
                serializer.getClass();
                FileCorruptionHandler handler = new FileCorruptionHandler(new ValueFunction(serializer, 22));
                ScopeHolder scope = CoroutineScopes.create(coroutineContext);
                FileProducer fileProducer = new FileProducer(context, 2);

                EmptyList empty = EmptyList.INSTANCE;
                try {
                    // Whether this native library loads picks the factory: on success b.b builds
                    // the store from the serializer and file producer, and on failure the catch
                    // uses b.a instead.
                    System.loadLibrary("datastore_shared_counter");
                } catch (UnsatisfiedLinkError | SecurityException unused) {
                    // Fall back when the native shared counter library cannot be loaded
                    empty.getClass();
                    return androidx.datastore.core.b.a(scope, handler, new androidx.datastore.core.g(serializer, fileProducer), empty);
                }
                return androidx.datastore.core.b.b(serializer, handler, empty, scope, fileProducer);
            default:
                CoroutineContext coroutineContext2 = (CoroutineContext) coroutine.get();
                SettingsSource settingsSource = (SettingsSource) primary.get();
                SettingsStore settingsStore = (SettingsStore) secondary.get();
                return new com.google.firebase.sessions.settings.c(coroutineContext2, settingsSource, settingsStore);
        }
    }

    /**
     * Kind 0: primaryProvider must be an AppHolder whose instance is a Context, since get() casts
     * it that way.
     */
    public ProviderFactory(AppHolder primaryProvider, AppHolder coroutineProvider, CompositeInterface secondaryProvider) {
        this.kind = 0;
        this.primaryProvider = primaryProvider;
        this.coroutineProvider = coroutineProvider;
        this.secondaryProvider = secondaryProvider;
    }
}
