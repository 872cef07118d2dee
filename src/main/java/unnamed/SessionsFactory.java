/*
 * Supplies a sessions object built by com.google.firebase.sessions.a's constructor from four
 * inputs. Each get call builds a new instance, reading the app info from appHolder and fetching
 * the current values of the settings, coroutine context and session details sources in that order.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class SessionsFactory implements Provider2 {
    public final AppHolder appHolder;
    public final SettingsSource settingsSource;
    public final SettingsSource contextSource;
    public final CompositeInterface sessionSource;

    public SessionsFactory(AppHolder appHolder, CompositeInterface settingsSource, AppHolder contextSource, CompositeInterface sessionDetailsProvider) {
        this.appHolder = appHolder;
        this.settingsSource = settingsSource;
        this.contextSource = contextSource;
        this.sessionSource = sessionDetailsProvider;
    }

    @Override
    public final Object get() {
        // The casts require each source to yield the matching type, or get throws
        // ClassCastException.
        return new com.google.firebase.sessions.a((AppInfo) this.appHolder.appInfo, (com.google.firebase.sessions.settings.b) this.settingsSource.get(), (CoroutineContext) this.contextSource.get(), (SessionDetails2) this.sessionSource.get());
    }
}
