/*
 * Provider that assembles an Uploader from seven injected providers plus two helper objects it
 * creates itself. Each get() reads the providers in a fixed order and passes the results
 * positionally to the Uploader constructor.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

import java.util.concurrent.Executor;

/**
 * Builds a new Uploader on every get(). No result is cached, so each call queries every
 * provider again.
 */
public final class ServiceFactory implements Provider3 {
    /**
     * get() casts this provider's value to Context; configProvider supplies the EventBackend,
     * executorSupplier the KeyBuilder, executorProvider the Executor, and deviceInfoProvider,
     * networkProvider and cryptoProvider the three EventStore2 values, in that argument order.
     */
    public final SettingsSource contextProvider;
    public final SettingsSource configProvider;
    public final SettingsSource deviceInfoProvider;
    public final KeyBuilderSource executorSupplier;
    public final SettingsSource executorProvider;
    public final SettingsSource networkProvider;
    public final SettingsSource cryptoProvider;

    public ServiceFactory(SettingsSource contextProvider, SettingsSource configProvider, SettingsSource deviceInfoProvider, KeyBuilderSource executorSupplier, SettingsSource executorProvider, SettingsSource networkProvider, SettingsSource cryptoProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.executorSupplier = executorSupplier;
        this.executorProvider = executorProvider;
        this.networkProvider = networkProvider;
        this.cryptoProvider = cryptoProvider;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        EventBackend backend = (EventBackend) this.configProvider.get();
        EventStore2 firstStore = (EventStore2) this.deviceInfoProvider.get();
        KeyBuilder keyBuilder = (KeyBuilder) this.executorSupplier.get();
        Executor executor = (Executor) this.executorProvider.get();
        EventStore2 secondStore = (EventStore2) this.networkProvider.get();
        // Fresh CrashlyticsSupport and ZxingMlKitAdapter instances are built on each call with
        // fixed constructor arguments and sit between the second and third stores in the argument
        // list; cryptoProvider is queried only after they exist.
        CrashlyticsSupport support = new CrashlyticsSupport(6);
        ZxingMlKitAdapter adapter = new ZxingMlKitAdapter(5);
        EventStore2 thirdStore = (EventStore2) this.cryptoProvider.get();
        Uploader bundle = new Uploader(context, backend, firstStore, keyBuilder, executor, secondStore, support, adapter, thirdStore);
        return bundle;
    }
}
