/*
 * Resolves one of 63 numbered dependencies (ids 0 to 62) each time get() is called, reading module
 * fields and numbered providers from a shared ServiceContainer. Most network ids form a chain. An
 * API case asks a provider for a Retrofit. A Retrofit case asks another provider for an
 * OkHttpClient.Builder and adds a base URL. A builder case combines the SSLSocketFactory from
 * provider11 with the trust managers from provider12. Case 11 turns those trust managers into a
 * TLS socket factory, and case 12 loads the platform defaults. The remaining ids construct
 * repositories and helpers directly. No state is kept beyond the two final fields.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import my.yes.myyes4g.webservices.ApiInterface;
import my.yes.myyes4g.webservices.WebServicesList;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the dependency selected by {@code providerId} from the container's modules and providers.
 */
public final class ServiceFactory2 implements i34 {
   /**
    * Read on every get() call. Its module fields are copied into locals, and its numbered
    * providers are called to obtain the upstream object each case needs.
    */
   public final ServiceContainer module;
   /**
    * Set once at construction and never changed, so one instance always yields the same kind of
    * object. Valid values are 0 to 62; anything else reaches the AssertionError at the end of
    * get().
    */
   public final int providerId;

   /**
    * Stores both arguments without checks. A null container fails only later, with a
    * NullPointerException on the first get(), because every case reads a field from it.
    */
   public ServiceFactory2(ServiceContainer container, int providerId) {
      this.module = container;
      this.providerId = providerId;
   }

   /**
    * Nothing is cached here, so every repository, builder, client and socket factory constructed
    * in this method is a new instance on each call; any sharing depends on the container's
    * providers. Upstream values come through provider get() calls, so one call here can start a
    * chain whose depth depends on those providers.
    */
   @Override
   public final Object get() {
      ServiceContainer container = this.module;
      int providerId = this.providerId;
      // Every timeout below is given in this unit, so connectTimeout(40, timeUnit) means 40
      // seconds.
      TimeUnit timeUnit = TimeUnit.SECONDS;
      // Each branch returns directly, so cases never fall through into one another. An id with no
      // branch drops out of the switch to the AssertionError.
      switch(providerId) {
         case 0: {
            AppCallbackHub appContext = container.appContext;
            // Cases 0 to 7 each build a repository with its no-argument constructor, so every call
            // returns a distinct repository.
            return new YtlServiceRepository();
         }
         case 1: {
            AppCallbackHub appContext = container.appContext;
            return new YosSimRegistrationRepository();
         }
         case 2: {
            AppCallbackHub appContext = container.appContext;
            return new SelfCareRepository();
         }
         case 3: {
            AppCallbackHub appContext = container.appContext;
            return new CoreRepository();
         }
         case 4: {
            AppCallbackHub appContext = container.appContext;
            return new CrmRepository();
         }
         case 5: {
            AppCallbackHub appContext = container.appContext;
            EKycVerificationRepository eKycRepository = new EKycVerificationRepository();
            // The field is assigned after construction and before the instance is returned, so
            // callers receive it already holding the empty string.
            eKycRepository.pendingSessionId = "";
            return eKycRepository;
         }
         case 6: {
            AppCallbackHub appContext = container.appContext;
            return new MainRepository();
         }
         case 7: {
            AppCallbackHub appContext = container.appContext;
            return new DataRepository();
         }
         case 8: {
            YtlServiceApiModule repository = container.repository;
            // The cast requires provider9 to yield a Retrofit, the type that case 9 builds; any
            // other type throws ClassCastException.
            Retrofit retrofit = (Retrofit) container.provider9.get();
            // Retrofit.create returns a proxy that implements the interface and maps each declared
            // method to an HTTP call against this Retrofit's base URL. It throws
            // IllegalArgumentException if the class passed in is not an interface.
            ApiInterface.YTLServiceAPI api = (ApiInterface.YTLServiceAPI)retrofit.create(ApiInterface.YTLServiceAPI.class);
            Objects.requireNonNull(api);
            return api;
         }
         case 9: {
            YtlServiceApiModule repository = container.repository;
            // Cases 9, 14, 22 and 59 all cast their builder from provider10, the type case 10
            // configures with 40-second timeouts and two interceptors. Each calls build() on it,
            // so one builder configuration underlies several clients.
            OkHttpClient.Builder builder = (OkHttpClient.Builder) container.provider10.get();
            // Retrofit's builder rejects a base URL whose path does not end in '/', so
            // UrlProvider.ytlServiceBaseUrl must end with one for this to succeed. Gson converts
            // both request bodies and responses.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlProvider.ytlServiceBaseUrl).client(builder.build()).addConverterFactory(GsonConverterFactory.create()).build();
            Objects.requireNonNull(retrofit);
            return retrofit;
         }
         case 10: {
            NetworkModule networkClient = container.networkClient;
            // OkHttp's sslSocketFactory overload takes the socket factory and its X509TrustManager
            // together, so both upstream values are needed before the builder can be configured.
            SSLSocketFactory sslSocketFactory = (SSLSocketFactory) container.provider11.get();
            // Indexing [0] and casting assume a non-empty array whose first entry is an
            // X509TrustManager. An empty array throws ArrayIndexOutOfBoundsException, and another
            // type throws ClassCastException. Every builder case repeats this pattern.
            TrustManager[] trustManagers = (TrustManager[]) container.provider12.get();
            // Interceptors run in the order they are added, so ApiRequestInterceptor sees each
            // request before CommonInterceptor. The connect, read and write timeouts are each 40
            // seconds, and retry after a connection failure is off. The protocol list is whatever
            // lw5.G returns when given HTTP/1.1.
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder().connectTimeout(40, timeUnit).readTimeout(40, timeUnit).sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]).writeTimeout(40, timeUnit).addInterceptor(new ApiRequestInterceptor()).addInterceptor(new CommonInterceptor()).retryOnConnectionFailure(false).protocols(lw5.G(Protocol.HTTP_1_1));
            // r21.t receives the fully configured builder, and its return value is ignored. The
            // same builder object is then returned.
            r21.t(okHttpClientBuilder);
            return okHttpClientBuilder;
         }
         case 11: {
            NetworkModule networkClient = container.networkClient;
            // The cast requires an array, the type case 12 returns.
            TrustManager[] trustManagers = (TrustManager[]) container.provider12.get();
            // Starts as null so that any failure inside the try block leaves it null.
            TlsSocketFactory tlsSocketFactory = null;

            try {
               // getInstance can throw NoSuchAlgorithmException and init can throw
               // KeyManagementException; the catch below handles both.
               SSLContext sslContext = SSLContext.getInstance("TLS");
               // Null key managers mean no client certificate is offered. Server trust comes only
               // from the managers passed in, and a new SecureRandom seeds the context.
               sslContext.init((KeyManager[])null, trustManagers, new SecureRandom());
               SSLSocketFactory socketFactory = sslContext.getSocketFactory();
               // The wrapper receives the context's socket factory through its delegate field,
               // which is assigned right after construction.
               TlsSocketFactory factory = new TlsSocketFactory();
               factory.delegate = socketFactory;
               tlsSocketFactory = factory;
            } catch (Exception e) {
               e.printStackTrace();
            }

            Objects.requireNonNull(tlsSocketFactory);
            return tlsSocketFactory;
         }
         case 12: {
            NetworkModule networkClient = container.networkClient;
            // Returns a new array on each call. A failure while loading the defaults surfaces as
            // IllegalStateException.
            return defaultTrustManagers();
         }
         case 13: {
            YosServiceApiModule settingsStore = container.settingsStore;
            // Follows the same pattern as id 8, but takes its Retrofit from provider14 and creates
            // the YOSServiceAPI interface nested in YTLServiceAPI.
            Retrofit retrofit = (Retrofit) container.provider14.get();
            ApiInterface.YTLServiceAPI.YOSServiceAPI yosServiceApi = (ApiInterface.YTLServiceAPI.YOSServiceAPI)retrofit.create(ApiInterface.YTLServiceAPI.YOSServiceAPI.class);
            Objects.requireNonNull(yosServiceApi);
            return yosServiceApi;
         }
         case 14: {
            YosServiceApiModule settingsStore = container.settingsStore;
            // Shares the provider10 builder with case 9 but points Retrofit at
            // UrlProvider.yosServiceBaseUrl, which must also end in '/'.
            OkHttpClient.Builder builder = (OkHttpClient.Builder) container.provider10.get();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlProvider.yosServiceBaseUrl).client(builder.build()).addConverterFactory(GsonConverterFactory.create()).build();
            Objects.requireNonNull(retrofit);
            return retrofit;
         }
         case 15: {
            YosEKycServiceApiModule clock = container.clock;
            // The cast requires provider16 to yield a Retrofit, the type case 16 builds for the
            // eKYC base URL.
            Retrofit retrofit = (Retrofit) container.provider16.get();
            ApiInterface.YTLServiceAPI.YOSEKycServiceAPI yosEKycServiceApi = (ApiInterface.YTLServiceAPI.YOSEKycServiceAPI)retrofit.create(ApiInterface.YTLServiceAPI.YOSEKycServiceAPI.class);
            Objects.requireNonNull(yosEKycServiceApi);
            return yosEKycServiceApi;
         }
         case 16: {
            YosEKycServiceApiModule clock = container.clock;
            // Uses provider17 rather than provider10, so this Retrofit's client gets the case 17
            // settings instead of the shared 40-second configuration.
            OkHttpClient.Builder builder = (OkHttpClient.Builder) container.provider17.get();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlProvider.yosEKycBaseUrl).client(builder.build()).addConverterFactory(GsonConverterFactory.create()).build();
            Objects.requireNonNull(retrofit);
            return retrofit;
         }
         case 17: {
            YosEKycServiceApiModule clock = container.clock;
            SSLSocketFactory sslSocketFactory = (SSLSocketFactory) container.provider11.get();
            TrustManager[] trustManagers = (TrustManager[]) container.provider12.get();
            // Each timeout is 60 seconds. AuthHeaderInterceptor is the only interceptor, and retry
            // after a connection failure is off.
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder().connectTimeout(60, timeUnit).readTimeout(60, timeUnit).sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]).writeTimeout(60, timeUnit).addInterceptor(new AuthHeaderInterceptor()).retryOnConnectionFailure(false).protocols(lw5.G(Protocol.HTTP_1_1));
            r21.t(okHttpClientBuilder);
            return okHttpClientBuilder;
         }
         case 18: {
            ServerStatusApiModule analytics = container.analytics;
            // The cast requires provider19 to yield a Retrofit, the type case 19 builds for the
            // server status URL.
            Retrofit retrofit = (Retrofit) container.provider19.get();
            ApiInterface.ServerStatusAPI serverStatusAPI = (ApiInterface.ServerStatusAPI)retrofit.create(ApiInterface.ServerStatusAPI.class);
            Objects.requireNonNull(serverStatusAPI);
            return serverStatusAPI;
         }
         case 19: {
            ServerStatusApiModule analytics = container.analytics;
            // Takes its builder from provider20, the cast type case 20 returns.
            OkHttpClient.Builder builder = (OkHttpClient.Builder) container.provider20.get();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlProvider.serverStatusBaseUrl).client(builder.build()).addConverterFactory(GsonConverterFactory.create()).build();
            Objects.requireNonNull(retrofit);
            return retrofit;
         }
         case 20: {
            ServerStatusApiModule analytics = container.analytics;
            SSLSocketFactory sslSocketFactory = (SSLSocketFactory) container.provider11.get();
            TrustManager[] trustManagers = (TrustManager[]) container.provider12.get();
            // No interceptor is added in this builder, unlike case 10. The timeouts are 40
            // seconds, and retry is off.
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder().connectTimeout(40, timeUnit).readTimeout(40, timeUnit).sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]).writeTimeout(40, timeUnit).retryOnConnectionFailure(false).protocols(lw5.G(Protocol.HTTP_1_1));
            r21.t(okHttpClientBuilder);
            return okHttpClientBuilder;
         }
         case 21: {
            YmTranscriptApiModule preferences = container.preferences;
            Retrofit retrofit = (Retrofit) container.provider22.get();
            // Creates an interface declared in WebServicesList rather than ApiInterface, using the
            // Retrofit from provider22.
            WebServicesList.YMTranscriptApi ymTranscriptApi = (WebServicesList.YMTranscriptApi)retrofit.create(WebServicesList.YMTranscriptApi.class);
            Objects.requireNonNull(ymTranscriptApi);
            return ymTranscriptApi;
         }
         case 22: {
            YmTranscriptApiModule preferences = container.preferences;
            OkHttpClient.Builder builder = (OkHttpClient.Builder) container.provider10.get();
            // Shares the provider10 builder but uses a literal base URL rather than a UrlProvider
            // field. The literal already ends in '/', as Retrofit requires.
            Retrofit retrofit = new Retrofit.Builder().baseUrl("https://app.yellow.ai/api/agents/").client(builder.build()).addConverterFactory(GsonConverterFactory.create()).build();
            Objects.requireNonNull(retrofit);
            return retrofit;
         }
         case 23: {
            YtlCrmRnrApiModule logger = container.logger;
            // The cast requires provider24 to yield a Retrofit, the type case 24 builds.
            Retrofit retrofit = (Retrofit) container.provider24.get();
            WebServicesList.YtlCrmRnrApi ytlCrmRnrApi = (WebServicesList.YtlCrmRnrApi)retrofit.create(WebServicesList.YtlCrmRnrApi.class);
            Objects.requireNonNull(ytlCrmRnrApi);
            return ytlCrmRnrApi;
         }
         case 24: {
            YtlCrmRnrApiModule logger = container.logger;
            // Takes its builder from provider25, so CrmRnrInterceptor applies to every call made
            // through this Retrofit.
            OkHttpClient.Builder builder = (OkHttpClient.Builder) container.provider25.get();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlProvider.crmRnrBaseUrl).client(builder.build()).addConverterFactory(GsonConverterFactory.create()).build();
            Objects.requireNonNull(retrofit);
            return retrofit;
         }
         case 25: {
            YtlCrmRnrApiModule logger = container.logger;
            SSLSocketFactory sslSocketFactory = (SSLSocketFactory) container.provider11.get();
            TrustManager[] trustManagers = (TrustManager[]) container.provider12.get();
            // 40-second timeouts, CrmRnrInterceptor as the only interceptor, and retry after a
            // connection failure off.
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder().connectTimeout(40, timeUnit).readTimeout(40, timeUnit).sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]).writeTimeout(40, timeUnit).addInterceptor(new CrmRnrInterceptor()).retryOnConnectionFailure(false).protocols(lw5.G(Protocol.HTTP_1_1));
            r21.t(okHttpClientBuilder);
            return okHttpClientBuilder;
         }
         case 26: {
            AppCallbackHub appContext = container.appContext;
            // Cases 26 and 27 construct their objects with no-argument constructors, giving a new
            // instance on each call.
            return new com.google.gson.a();
         }
         case 27: {
            AppCallbackHub appContext = container.appContext;
            return new my.yes.myyes4g.database.DatabaseUtils();
         }
         case 28: {
            YtlCrmApiModule dispatcher = container.dispatcher;
            // The cast requires provider29 to yield a Retrofit, the type case 29 builds with
            // UrlProvider.crmBaseUrl.
            Retrofit retrofit = (Retrofit) container.provider29.get();
            WebServicesList.YtlCrmApi ytlCrmApi = (WebServicesList.YtlCrmApi)retrofit.create(WebServicesList.YtlCrmApi.class);
            Objects.requireNonNull(ytlCrmApi);
            return ytlCrmApi;
         }
         case 29: {
            YtlCrmApiModule dispatcher = container.dispatcher;
            // Takes its builder from provider30, the case 30 type with 60-second timeouts and
            // retry enabled.
            OkHttpClient.Builder builder = (OkHttpClient.Builder) container.provider30.get();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlProvider.crmBaseUrl).client(builder.build()).addConverterFactory(GsonConverterFactory.create()).build();
            Objects.requireNonNull(retrofit);
            return retrofit;
         }
         case 30: {
            YtlCrmApiModule dispatcher = container.dispatcher;
            SSLSocketFactory sslSocketFactory = (SSLSocketFactory) container.provider11.get();
            TrustManager[] trustManagers = (TrustManager[]) container.provider12.get();
            // Retry after a connection failure is on here. Cases 30 and 40 are the only builder
            // cases with that setting. Timeouts are 60 seconds, and CrmInterceptor is the only
            // interceptor.
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder().connectTimeout(60, timeUnit).readTimeout(60, timeUnit).sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]).writeTimeout(60, timeUnit).addInterceptor(new CrmInterceptor()).retryOnConnectionFailure(true).protocols(lw5.G(Protocol.HTTP_1_1));
            r21.t(okHttpClientBuilder);
            return okHttpClientBuilder;
         }
         case 31: {
            AppCallbackHub appContext = container.appContext;
            // Built directly with a no-argument constructor, giving a new instance each call.
            return new CrmTicketRepository();
         }
         case 32: {
            PlanPlusDeviceUpgradeApiModule session = container.session;
            // The cast requires provider33 to yield a Retrofit, the type case 33 builds.
            Retrofit retrofit = (Retrofit) container.provider33.get();
            WebServicesList.YtlYesShopPlanPlusDeviceUpgradeApi ytlYesShopPlanPlusDeviceUpgradeApi = (WebServicesList.YtlYesShopPlanPlusDeviceUpgradeApi)retrofit.create(WebServicesList.YtlYesShopPlanPlusDeviceUpgradeApi.class);
            Objects.requireNonNull(ytlYesShopPlanPlusDeviceUpgradeApi);
            return ytlYesShopPlanPlusDeviceUpgradeApi;
         }
         case 33: {
            PlanPlusDeviceUpgradeApiModule session = container.session;
            OkHttpClient.Builder builder = (OkHttpClient.Builder) container.provider34.get();
            // Cases 33 and 52 use the same UrlProvider.deviceUpgradeBaseUrl but different
            // builders: provider34 here, with DeviceUpgradeInterceptor, and provider53 there, with
            // YesShopInterceptor.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlProvider.deviceUpgradeBaseUrl).client(builder.build()).addConverterFactory(GsonConverterFactory.create()).build();
            Objects.requireNonNull(retrofit);
            return retrofit;
         }
         case 34: {
            PlanPlusDeviceUpgradeApiModule session = container.session;
            SSLSocketFactory sslSocketFactory = (SSLSocketFactory) container.provider11.get();
            TrustManager[] trustManagers = (TrustManager[]) container.provider12.get();
            // 60-second timeouts, DeviceUpgradeInterceptor as the only interceptor, and retry off.
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder().connectTimeout(60, timeUnit).readTimeout(60, timeUnit).sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]).writeTimeout(60, timeUnit).addInterceptor(new DeviceUpgradeInterceptor()).retryOnConnectionFailure(false).protocols(lw5.G(Protocol.HTTP_1_1));
            r21.t(okHttpClientBuilder);
            return okHttpClientBuilder;
         }
         case 35: {
            NetworkTestDriveApiModule cacheManager = container.cacheManager;
            // The cast requires provider36 to yield a Retrofit, the type case 36 builds with
            // UrlProvider.testDriveBaseUrl.
            Retrofit retrofit = (Retrofit) container.provider36.get();
            WebServicesList.YtlYesNetworkTestDriveApi ytlYesNetworkTestDriveApi = (WebServicesList.YtlYesNetworkTestDriveApi)retrofit.create(WebServicesList.YtlYesNetworkTestDriveApi.class);
            Objects.requireNonNull(ytlYesNetworkTestDriveApi);
            return ytlYesNetworkTestDriveApi;
         }
         case 36: {
            NetworkTestDriveApiModule cacheManager = container.cacheManager;
            // Takes its builder from provider37, so TestDriveInterceptor applies to these calls.
            OkHttpClient.Builder builder = (OkHttpClient.Builder) container.provider37.get();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlProvider.testDriveBaseUrl).client(builder.build()).addConverterFactory(GsonConverterFactory.create()).build();
            Objects.requireNonNull(retrofit);
            return retrofit;
         }
         case 37: {
            NetworkTestDriveApiModule cacheManager = container.cacheManager;
            SSLSocketFactory sslSocketFactory = (SSLSocketFactory) container.provider11.get();
            TrustManager[] trustManagers = (TrustManager[]) container.provider12.get();
            // 60-second timeouts, TestDriveInterceptor as the only interceptor, and retry off.
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder().connectTimeout(60, timeUnit).readTimeout(60, timeUnit).sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]).writeTimeout(60, timeUnit).addInterceptor(new TestDriveInterceptor()).retryOnConnectionFailure(false).protocols(lw5.G(Protocol.HTTP_1_1));
            r21.t(okHttpClientBuilder);
            return okHttpClientBuilder;
         }
         case 38: {
            NetworkOutageApiModule clipboard = container.clipboard;
            // The cast requires provider39 to yield a Retrofit, the type case 39 builds.
            Retrofit retrofit = (Retrofit) container.provider39.get();
            WebServicesList.YtlYesNetworkOutageApi ytlYesNetworkOutageApi = (WebServicesList.YtlYesNetworkOutageApi)retrofit.create(WebServicesList.YtlYesNetworkOutageApi.class);
            Objects.requireNonNull(ytlYesNetworkOutageApi);
            return ytlYesNetworkOutageApi;
         }
         case 39: {
            NetworkOutageApiModule clipboard = container.clipboard;
            // Takes its builder from provider40, the case 40 type with retry enabled.
            OkHttpClient.Builder builder = (OkHttpClient.Builder) container.provider40.get();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlProvider.networkOutageBaseUrl).client(builder.build()).addConverterFactory(GsonConverterFactory.create()).build();
            Objects.requireNonNull(retrofit);
            return retrofit;
         }
         case 40: {
            NetworkOutageApiModule clipboard = container.clipboard;
            SSLSocketFactory sslSocketFactory = (SSLSocketFactory) container.provider11.get();
            TrustManager[] trustManagers = (TrustManager[]) container.provider12.get();
            // Like case 30, this builder retries after a connection failure. Timeouts are 60
            // seconds, and NetworkOutageInterceptor is the only interceptor.
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder().connectTimeout(60, timeUnit).readTimeout(60, timeUnit).sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]).writeTimeout(60, timeUnit).addInterceptor(new NetworkOutageInterceptor()).retryOnConnectionFailure(true).protocols(lw5.G(Protocol.HTTP_1_1));
            r21.t(okHttpClientBuilder);
            return okHttpClientBuilder;
         }
         case 41: {
            DpmsApiModule notifier = container.notifier;
            // The cast requires provider42 to yield a Retrofit, the type case 42 builds with
            // UrlProvider.dpmsBaseUrl.
            Retrofit retrofit = (Retrofit) container.provider42.get();
            WebServicesList.DPMSApi dpmsApi = (WebServicesList.DPMSApi)retrofit.create(WebServicesList.DPMSApi.class);
            Objects.requireNonNull(dpmsApi);
            return dpmsApi;
         }
         case 42: {
            DpmsApiModule notifier = container.notifier;
            // Takes its builder from provider43, so DpmsInterceptor applies to these calls.
            OkHttpClient.Builder builder = (OkHttpClient.Builder) container.provider43.get();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlProvider.dpmsBaseUrl).client(builder.build()).addConverterFactory(GsonConverterFactory.create()).build();
            Objects.requireNonNull(retrofit);
            return retrofit;
         }
         case 43: {
            DpmsApiModule notifier = container.notifier;
            SSLSocketFactory sslSocketFactory = (SSLSocketFactory) container.provider11.get();
            TrustManager[] trustManagers = (TrustManager[]) container.provider12.get();
            // 60-second timeouts, DpmsInterceptor as the only interceptor, and retry off.
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder().connectTimeout(60, timeUnit).readTimeout(60, timeUnit).sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]).writeTimeout(60, timeUnit).addInterceptor(new DpmsInterceptor()).retryOnConnectionFailure(false).protocols(lw5.G(Protocol.HTTP_1_1));
            r21.t(okHttpClientBuilder);
            return okHttpClientBuilder;
         }
         case 44: {
            AppCallbackHub appContext = container.appContext;
            // Cases 44 to 50 build repositories directly with no-argument constructors, so each
            // call returns a distinct instance.
            return new my.yes.myyes4g.repository.DpmsRepository();
         }
         case 45: {
            AppCallbackHub appContext = container.appContext;
            return new my.yes.myyes4g.repository.YesShopRepository();
         }
         case 46: {
            AppCallbackHub appContext = container.appContext;
            return new SharedRepository();
         }
         case 47: {
            AppCallbackHub appContext = container.appContext;
            return new my.yes.myyes4g.repository.TestDriveRepository();
         }
         case 48: {
            AppCallbackHub appContext = container.appContext;
            return new AppRepository();
         }
         case 49: {
            AppCallbackHub appContext = container.appContext;
            return new my.yes.myyes4g.repository.YesShopPreLoginBannerRepository();
         }
         case 50: {
            AppCallbackHub appContext = container.appContext;
            return new CommonRepository();
         }
         case 51: {
            YesShopApiModule scheduler = container.scheduler;
            // The cast requires provider52 to yield a Retrofit, the type case 52 builds.
            Retrofit retrofit = (Retrofit) container.provider52.get();
            WebServicesList.YtlYesShopPlanPlusBBDeviceUpgradeApi ytlYesShopPlanPlusBBDeviceUpgradeApi = (WebServicesList.YtlYesShopPlanPlusBBDeviceUpgradeApi)retrofit.create(WebServicesList.YtlYesShopPlanPlusBBDeviceUpgradeApi.class);
            Objects.requireNonNull(ytlYesShopPlanPlusBBDeviceUpgradeApi);
            return ytlYesShopPlanPlusBBDeviceUpgradeApi;
         }
         case 52: {
            YesShopApiModule scheduler = container.scheduler;
            OkHttpClient.Builder builder = (OkHttpClient.Builder) container.provider53.get();
            // Same base URL as case 33, but the client comes from provider53, so
            // YesShopInterceptor replaces DeviceUpgradeInterceptor.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlProvider.deviceUpgradeBaseUrl).client(builder.build()).addConverterFactory(GsonConverterFactory.create()).build();
            Objects.requireNonNull(retrofit);
            return retrofit;
         }
         case 53: {
            YesShopApiModule scheduler = container.scheduler;
            SSLSocketFactory sslSocketFactory = (SSLSocketFactory) container.provider11.get();
            TrustManager[] trustManagers = (TrustManager[]) container.provider12.get();
            // 60-second timeouts, YesShopInterceptor as the only interceptor, and retry off. Both
            // case 52 and case 55 take their builder from provider53.
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder().connectTimeout(60, timeUnit).readTimeout(60, timeUnit).sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]).writeTimeout(60, timeUnit).addInterceptor(new YesShopInterceptor()).retryOnConnectionFailure(false).protocols(lw5.G(Protocol.HTTP_1_1));
            r21.t(okHttpClientBuilder);
            return okHttpClientBuilder;
         }
         case 54: {
            YesShopApiModule scheduler = container.scheduler;
            // The cast requires provider55 to yield a Retrofit, the type case 55 builds.
            Retrofit retrofit = (Retrofit) container.provider55.get();
            WebServicesList.YtlYesShopBannerAndDARSApi ytlYesShopBannerAndDARSApi = (WebServicesList.YtlYesShopBannerAndDARSApi)retrofit.create(WebServicesList.YtlYesShopBannerAndDARSApi.class);
            Objects.requireNonNull(ytlYesShopBannerAndDARSApi);
            return ytlYesShopBannerAndDARSApi;
         }
         case 55: {
            YesShopApiModule scheduler = container.scheduler;
            // Reuses provider53, the same builder type as case 52. Both Retrofits share
            // YesShopInterceptor and 60-second timeouts but differ in base URL.
            OkHttpClient.Builder builder = (OkHttpClient.Builder) container.provider53.get();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlProvider.bannerAndDarsBaseUrl).client(builder.build()).addConverterFactory(GsonConverterFactory.create()).build();
            Objects.requireNonNull(retrofit);
            return retrofit;
         }
         case 56: {
            TokenApiModule config = container.config;
            // The cast requires provider57 to yield a Retrofit, the type case 57 builds with
            // UrlProvider.tokenBaseUrl.
            Retrofit retrofit = (Retrofit) container.provider57.get();
            WebServicesList.TokenApi tokenApi = (WebServicesList.TokenApi)retrofit.create(WebServicesList.TokenApi.class);
            Objects.requireNonNull(tokenApi);
            return tokenApi;
         }
         case 57: {
            TokenApiModule config = container.config;
            // Takes its builder from provider58, the case 58 type, which adds no interceptor.
            OkHttpClient.Builder builder = (OkHttpClient.Builder) container.provider58.get();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlProvider.tokenBaseUrl).client(builder.build()).addConverterFactory(GsonConverterFactory.create()).build();
            Objects.requireNonNull(retrofit);
            return retrofit;
         }
         case 58: {
            TokenApiModule config = container.config;
            SSLSocketFactory sslSocketFactory = (SSLSocketFactory) container.provider11.get();
            TrustManager[] trustManagers = (TrustManager[]) container.provider12.get();
            // No interceptor is added. The timeouts are 60 seconds, and retry is off.
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder().connectTimeout(60, timeUnit).readTimeout(60, timeUnit).sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]).writeTimeout(60, timeUnit).retryOnConnectionFailure(false).protocols(lw5.G(Protocol.HTTP_1_1));
            r21.t(okHttpClientBuilder);
            return okHttpClientBuilder;
         }
         case 59: {
            NetworkModule networkClient = container.networkClient;
            // Unlike every other network case, this returns a built OkHttpClient rather than a
            // builder or Retrofit.
            OkHttpClient.Builder builder = (OkHttpClient.Builder) container.provider10.get();
            OkHttpClient okHttpClient = builder.build();
            // r21.t receives the built client here, not the builder as in the builder cases. Each
            // call yields a separate client, because build() creates a new one.
            r21.t(okHttpClient);
            return okHttpClient;
         }
         case 60: {
            GoogleApiModule locale = container.locale;
            // The cast requires provider61 to yield a Retrofit, the type case 61 builds for the
            // address validation service.
            Retrofit retrofit = (Retrofit) container.provider61.get();
            ApiInterface.GoogleApi googleApi = (ApiInterface.GoogleApi)retrofit.create(ApiInterface.GoogleApi.class);
            Objects.requireNonNull(googleApi);
            return googleApi;
         }
         case 61: {
            GoogleApiModule locale = container.locale;
            OkHttpClient.Builder builder = (OkHttpClient.Builder) container.provider62.get();
            // The literal base URL ends in '/', so Retrofit accepts it. The client comes from
            // provider62, not the shared provider10.
            Retrofit retrofit = new Retrofit.Builder().baseUrl("https://addressvalidation.googleapis.com/").client(builder.build()).addConverterFactory(GsonConverterFactory.create()).build();
            Objects.requireNonNull(retrofit);
            return retrofit;
         }
         case 62: {
            GoogleApiModule locale = container.locale;
            SSLSocketFactory sslSocketFactory = (SSLSocketFactory) container.provider11.get();
            TrustManager[] trustManagers = (TrustManager[]) container.provider12.get();
            // Same settings as case 10 except that ApiRequestInterceptor is left out: only
            // CommonInterceptor, 40-second timeouts, and retry off.
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder().connectTimeout(40, timeUnit).readTimeout(40, timeUnit).sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]).writeTimeout(40, timeUnit).addInterceptor(new CommonInterceptor()).retryOnConnectionFailure(false).protocols(lw5.G(Protocol.HTTP_1_1));
            r21.t(okHttpClientBuilder);
            return okHttpClientBuilder;
         }
      }

      // Reached only for ids outside 0 to 62. For example, new ServiceFactory2(c, 63).get() throws
      // an AssertionError whose message is 63.
      throw new AssertionError(providerId);
   }

   /**
    * Uses the default algorithm reported by TrustManagerFactory, so the result follows the
    * platform's security configuration.
    */
   private static TrustManager[] defaultTrustManagers() {
      try {
         TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
         // Initialising with a null KeyStore makes the factory fall back to the platform's default
         // trust store.
         factory.init((KeyStore) null);
         return factory.getTrustManagers();
      } catch (GeneralSecurityException e) {
         throw new IllegalStateException(e);
      }
   }
}
