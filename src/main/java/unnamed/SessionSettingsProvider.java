/*
 * Provider with two modes, chosen by the constructor and kept in type. Mode 0 builds
 * com.google.firebase.sessions.settings.a from time, installations, app info, fetcher and settings
 * cache sources. Mode 1 builds com.google.firebase.sessions.c from an app instance plus
 * installations, settings, logger and coroutine context sources. Both modes share the five source
 * fields, and what each field holds depends on the mode.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class SessionSettingsProvider implements InstanceProvider {
    public final int type;
    public final SettingsSource timeOrInstallationsSource;
    public final SettingsSource installationsOrSettingsSource;
    public final CompositeInterface settingsCacheOrLoggerSource;
    public final SettingsSource appInfoOrContextSource;
    public final SettingsSource fetcherOrAppSource;

    /**
     * Mode 0 constructor. Each argument goes to the field named first for its role, e.g.
     * timeSource to timeOrInstallationsSource and appInfoSource to appInfoOrContextSource.
     */
    public SessionSettingsProvider(final CompositeInterface timeSource, final AppHolder installationsSource, final CompositeInterface appInfoSource, final CompositeInterface fetcherSource, final CompositeInterface settingsCacheSource) {
        super();
        this.type = 0;
        this.timeOrInstallationsSource = timeSource;
        this.installationsOrSettingsSource = installationsSource;
        this.appInfoOrContextSource = appInfoSource;
        this.fetcherOrAppSource = fetcherSource;
        this.settingsCacheOrLoggerSource = settingsCacheSource;
    }

    /**
     * Mode 1 constructor. The app holder goes to fetcherOrAppSource, installations to
     * timeOrInstallationsSource and settings to installationsOrSettingsSource. The logger goes to
     * settingsCacheOrLoggerSource and the context to appInfoOrContextSource.
     */
    public SessionSettingsProvider(final AppHolder appHolder, final AppHolder installationsSource, final CompositeInterface settingsSource, final CompositeInterface loggerSource, final AppHolder contextSource) {
        super();
        this.type = 1;
        this.fetcherOrAppSource = appHolder;
        this.timeOrInstallationsSource = installationsSource;
        this.installationsOrSettingsSource = settingsSource;
        this.settingsCacheOrLoggerSource = loggerSource;
        this.appInfoOrContextSource = contextSource;
    }

    @Override
    public final Object get() {
        final int type = this.type;
        final SettingsSource appInfoOrContext = this.appInfoOrContextSource;
        final CompositeInterface settingsCacheOrLogger = this.settingsCacheOrLoggerSource;
        final SettingsSource installationsOrSettings = this.installationsOrSettingsSource;
        final SettingsSource timeOrInstallations = this.timeOrInstallationsSource;
        final SettingsSource fetcherOrApp = this.fetcherOrAppSource;
        switch (type) {
            case 1: {
                // The app instance is read straight from the AppHolder's instance field, not
                // through get(). The other four arguments come from get().
                return new com.google.firebase.sessions.c((AppInstance) ((AppHolder) fetcherOrApp).instance, (InstallationsApi) timeOrInstallations.get(), (com.google.firebase.sessions.settings.b) installationsOrSettings.get(), (EventLogger) settingsCacheOrLogger.get(), (CoroutineContext) appInfoOrContext.get());
            }
            default: {
                return new com.google.firebase.sessions.settings.a((TimeProvider) timeOrInstallations.get(), (InstallationsApi) installationsOrSettings.get(), (AppInfo) appInfoOrContext.get(), (SettingsFetcher) fetcherOrApp.get(), (com.google.firebase.sessions.settings.c) settingsCacheOrLogger.get());
            }
        }
    }
}
