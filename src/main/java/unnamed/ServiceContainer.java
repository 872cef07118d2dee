/*
 * Holds sixteen application modules and sixty-three instance providers that are all wired to the
 * same container. The constructor stores each module in a final field, then creates every provider
 * through StringFormatter.create, passing this container and a distinct numeric id. Ids 0 to 62
 * are each used exactly once, but the field suffix and the id often differ, so a provider cannot
 * be found by matching its field name to its id. Nothing changes after construction, because every
 * field is final.
 */
package unnamed;

public final class ServiceContainer extends ComponentBase {
    /**
     * Set before the constructor body runs, since field initializers run first; it is the same
     * reference as this.
     */
    public final ServiceContainer self = this;
    public final AppCallbackHub appContext;
    public final RepositoryModule repository;
    public final NetworkClientModule networkClient;
    public final SettingsStoreModule settingsStore;
    public final ClockModule clock;
    public final AnalyticsModule analytics;
    public final PreferencesModule preferences;
    public final LoggerModule logger;
    public final DispatcherModule dispatcher;
    public final SessionModule session;
    public final CacheManagerModule cacheManager;
    public final ClipboardModule clipboard;
    public final NotifierModule notifier;
    public final SchedulerModule scheduler;
    public final ConfigModule config;
    public final LocaleModule locale;
    /**
     * provider0 to provider62 are filled in constructor order, each from the id noted at its
     * create call.
     */
    public final InstanceProvider provider0;
    public final InstanceProvider provider1;
    public final InstanceProvider provider2;
    public final InstanceProvider provider3;
    public final InstanceProvider provider4;
    public final InstanceProvider provider5;
    public final InstanceProvider provider6;
    public final InstanceProvider provider7;
    public final InstanceProvider provider8;
    public final InstanceProvider provider9;
    public final InstanceProvider provider10;
    public final InstanceProvider provider11;
    public final InstanceProvider provider12;
    public final InstanceProvider provider13;
    public final InstanceProvider provider14;
    public final InstanceProvider provider15;
    public final InstanceProvider provider16;
    public final InstanceProvider provider17;
    public final InstanceProvider provider18;
    public final InstanceProvider provider19;
    public final InstanceProvider provider20;
    public final InstanceProvider provider21;
    public final InstanceProvider provider22;
    public final InstanceProvider provider23;
    public final InstanceProvider provider24;
    public final InstanceProvider provider25;
    public final InstanceProvider provider26;
    public final InstanceProvider provider27;
    public final InstanceProvider provider28;
    public final InstanceProvider provider29;
    public final InstanceProvider provider30;
    public final InstanceProvider provider31;
    public final InstanceProvider provider32;
    public final InstanceProvider provider33;
    public final InstanceProvider provider34;
    public final InstanceProvider provider35;
    public final InstanceProvider provider36;
    public final InstanceProvider provider37;
    public final InstanceProvider provider38;
    public final InstanceProvider provider39;
    public final InstanceProvider provider40;
    public final InstanceProvider provider41;
    public final InstanceProvider provider42;
    public final InstanceProvider provider43;
    public final InstanceProvider provider44;
    public final InstanceProvider provider45;
    public final InstanceProvider provider46;
    public final InstanceProvider provider47;
    public final InstanceProvider provider48;
    public final InstanceProvider provider49;
    public final InstanceProvider provider50;
    public final InstanceProvider provider51;
    public final InstanceProvider provider52;
    public final InstanceProvider provider53;
    public final InstanceProvider provider54;
    public final InstanceProvider provider55;
    public final InstanceProvider provider56;
    public final InstanceProvider provider57;
    public final InstanceProvider provider58;
    public final InstanceProvider provider59;
    public final InstanceProvider provider60;
    public final InstanceProvider provider61;
    public final InstanceProvider provider62;

    /**
     * Several parameter names differ from the fields they fill: scheduler goes to dispatcher,
     * scanner to scheduler, credentialStore to settingsStore, draftStore to session, queue to
     * cacheManager, copyRouter to clipboard, endpoints to config and prefs to preferences.
     * Swapping same-typed arguments would not be caught, so callers must follow the declared
     * parameter order.
     */
    public ServiceContainer(AppCallbackHub app, LoggerModule logger, NotifierModule notifier, ClockModule clock, NetworkClientModule networkClient, LocaleModule locale, RepositoryModule repository, DispatcherModule scheduler, AnalyticsModule analytics, ConfigModule endpoints, ClipboardModule copyRouter, CacheManagerModule queue, SessionModule draftStore, SchedulerModule scanner, PreferencesModule prefs, SettingsStoreModule credentialStore) {
        this.appContext = app;
        this.repository = repository;
        this.networkClient = networkClient;
        // The SettingsStoreModule parameter is named credentialStore but is stored as
        // settingsStore.
        this.settingsStore = credentialStore;
        this.clock = clock;
        this.analytics = analytics;
        this.preferences = prefs;
        this.logger = logger;
        // The DispatcherModule parameter named scheduler goes to dispatcher, not to the scheduler
        // field.
        this.dispatcher = scheduler;
        this.session = draftStore;
        this.cacheManager = queue;
        this.clipboard = copyRouter;
        this.notifier = notifier;
        // The scheduler field takes the parameter named scanner.
        this.scheduler = scanner;
        this.config = endpoints;
        this.locale = locale;
        // Each provider is bound to this container by a numeric id
        this.provider0 = StringFormatter.create(this, 0);
        this.provider1 = StringFormatter.create(this, 1);
        this.provider2 = StringFormatter.create(this, 2);
        this.provider3 = StringFormatter.create(this, 3);
        this.provider4 = StringFormatter.create(this, 4);
        this.provider5 = StringFormatter.create(this, 5);
        this.provider6 = StringFormatter.create(this, 6);
        this.provider7 = StringFormatter.create(this, 7);
        // Here the id stops matching the field suffix: provider8 gets 12 and provider12 gets 8,
        // and within each run the ids are handed out in descending order.
        this.provider8 = StringFormatter.create(this, 12);
        this.provider9 = StringFormatter.create(this, 11);
        this.provider10 = StringFormatter.create(this, 10);
        this.provider11 = StringFormatter.create(this, 9);
        this.provider12 = StringFormatter.create(this, 8);
        this.provider13 = StringFormatter.create(this, 14);
        this.provider14 = StringFormatter.create(this, 13);
        this.provider15 = StringFormatter.create(this, 17);
        this.provider16 = StringFormatter.create(this, 16);
        this.provider17 = StringFormatter.create(this, 15);
        this.provider18 = StringFormatter.create(this, 20);
        this.provider19 = StringFormatter.create(this, 19);
        this.provider20 = StringFormatter.create(this, 18);
        this.provider21 = StringFormatter.create(this, 22);
        this.provider22 = StringFormatter.create(this, 21);
        this.provider23 = StringFormatter.create(this, 25);
        this.provider24 = StringFormatter.create(this, 24);
        this.provider25 = StringFormatter.create(this, 23);
        // provider26 and provider27 match their ids again before the next reversed run starts at
        // provider28 with id 30.
        this.provider26 = StringFormatter.create(this, 26);
        this.provider27 = StringFormatter.create(this, 27);
        this.provider28 = StringFormatter.create(this, 30);
        this.provider29 = StringFormatter.create(this, 29);
        this.provider30 = StringFormatter.create(this, 28);
        this.provider31 = StringFormatter.create(this, 31);
        this.provider32 = StringFormatter.create(this, 34);
        this.provider33 = StringFormatter.create(this, 33);
        this.provider34 = StringFormatter.create(this, 32);
        this.provider35 = StringFormatter.create(this, 37);
        this.provider36 = StringFormatter.create(this, 36);
        this.provider37 = StringFormatter.create(this, 35);
        this.provider38 = StringFormatter.create(this, 40);
        this.provider39 = StringFormatter.create(this, 39);
        this.provider40 = StringFormatter.create(this, 38);
        this.provider41 = StringFormatter.create(this, 43);
        this.provider42 = StringFormatter.create(this, 42);
        this.provider43 = StringFormatter.create(this, 41);
        // provider44 through provider50 take ids 44 to 50 in order.
        this.provider44 = StringFormatter.create(this, 44);
        this.provider45 = StringFormatter.create(this, 45);
        this.provider46 = StringFormatter.create(this, 46);
        this.provider47 = StringFormatter.create(this, 47);
        this.provider48 = StringFormatter.create(this, 48);
        this.provider49 = StringFormatter.create(this, 49);
        this.provider50 = StringFormatter.create(this, 50);
        this.provider51 = StringFormatter.create(this, 53);
        this.provider52 = StringFormatter.create(this, 52);
        this.provider53 = StringFormatter.create(this, 51);
        this.provider54 = StringFormatter.create(this, 55);
        this.provider55 = StringFormatter.create(this, 54);
        this.provider56 = StringFormatter.create(this, 58);
        this.provider57 = StringFormatter.create(this, 57);
        this.provider58 = StringFormatter.create(this, 56);
        // provider59 takes id 59; the last run gives 62, 61 and 60 to provider60, provider61 and
        // provider62, which completes ids 0 to 62.
        this.provider59 = StringFormatter.create(this, 59);
        this.provider60 = StringFormatter.create(this, 62);
        this.provider61 = StringFormatter.create(this, 61);
        this.provider62 = StringFormatter.create(this, 60);
    }
}
