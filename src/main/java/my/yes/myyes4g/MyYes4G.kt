/*
 * Sets up the process: stored preference values replace the default service base URLs, activity
 * lifecycle callbacks are registered once, then one OkHttp client is built along with the Retrofit
 * service interfaces and repositories that other code reaches through the static instance, and
 * third-party SDKs start last. The URLs must be settled before the Retrofit objects are built,
 * because each Retrofit object fixes its base URL at build time. Lazily built members, such as the
 * live chat repository, see whatever URL is current on first access. Remote config, the Places
 * client and CleverTap are each kept as one object per process behind synchronized accessors.
 */
package my.yes.myyes4g

import my.yes.myyes4g.repository.CrmRnRRepository
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.text.TextUtils
import android.util.Log
import coil3.ImageLoader
import coil3.SingletonImageLoader
import com.quarono.lib.QuaroNo
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.zenrovan.esimmanagersdk.ESimManagerSDK
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.yes.myyes4g.database.DatabaseUtils
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.repository.DpmsRepository
import my.yes.myyes4g.repository.TestDriveRepository
import my.yes.myyes4g.repository.YesShopPreLoginBannerRepository
import my.yes.myyes4g.repository.YesShopRepository
import my.yes.myyes4g.webservices.ApiInterface
import my.yes.myyes4g.webservices.WebServicesList
import unnamed.AccountServiceRepository
import unnamed.AppHelpers
import unnamed.AppRepository
import my.yes.myyes4g.repository.AwsServerRepository
import unnamed.CodeFactory
import unnamed.CrmRepository
import unnamed.CrmTicketRepository
import unnamed.EKycVerificationRepository
import unnamed.Logger
import unnamed.LoginRepository
import unnamed.MultiDexInstaller
import my.yes.myyes4g.repository.PaymentProcessRepository
import unnamed.SessionManager
import unnamed.SessionRepository
import unnamed.TextCodec
import unnamed.YosSimRegistrationRepository
import unnamed.YtlServiceRepository
import unnamed.SelfCareRepository

/**
 * Implementing SingletonImageLoader.Factory makes Coil ask this object, through newImageLoader,
 * for the app-wide image loader.
 */
open class MyYes4G : com.orm.SugarApp(), SingletonImageLoader.Factory {
    /**
     * Like the other lateinit fields, this is assigned in onCreate, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ytlRepository: TestDriveRepository
    lateinit var deviceRepository: AppRepository
    lateinit var yesShopPreLoginBannerRepository: YesShopPreLoginBannerRepository
    lateinit var sessionRepository: SessionRepository
    /**
     * These two interfaces and tokenApi are created from the one Retrofit object built on
     * ytlServiceUrl.
     */
    lateinit var ytlYesShopPlanPlusBBDeviceUpgradeApi: WebServicesList.YtlYesShopPlanPlusBBDeviceUpgradeApi
    lateinit var ytlYesShopBannerAndDARSApi: WebServicesList.YtlYesShopBannerAndDARSApi
    lateinit var tokenApi: WebServicesList.TokenApi

    /**
     * These defaults are process-wide vars; onCreate replaces each one whose preference key holds
     * a non-empty value, before any client is built on it.
     */
    companion object {
        /**
         * Base of ytlServiceAPIList, googleApi and the shared Retrofit object that most
         * WebServicesList interfaces come from.
         */
        var ytlServiceUrl = "https://api.telco.example/mobileapp"
        var ytlDynamicWebPageUrl = "https://api.telco.example/mobileapp"
        var serverStatusUrl = "https://updates.telco.example/downloads/mobileapp4g"

        /**
         * This default already ends in a slash; retrofit() adds one to the values that lack it.
         */
        var scrmApiUrl = "https://api.telco.example/scrm_api/api/mobile_app/"

        var yosServiceUrl = "https://api.telco.example/"
        var yosEkycServiceUrl = "https://api.telco.example/ekyc"
        /** Google's address look-up, which the delivery address form calls (GoogleApi.validateAddress). */
        var googleAddressValidationUrl = "https://addressvalidation.googleapis.com/"
        /** The YOS orders' payment page (xPay). */
        var yosPaymentUrl = "https://selfcare-iot.example/xpay/paymentConfirm.do"
        /** The live agent chat's server (the admin screen's "ytl_new_live_chat_url"). */
        var liveChatUrl = "https://cesgmsapp11.telco.example:48090"

        /**
         * Set in onCreate right after super.onCreate(), so it cannot be read from
         * attachBaseContext or from property initializers.
         */
        lateinit var instance: MyYes4G

    }

    /**
     * Asks lifecycleObserver whether it has initialized and starts its sync when it has not. Any
     * exception is printed and swallowed, so onCreate carries on either way.
     */
    fun checkLoginSession() {
        val observer = lifecycleObserver
        try {
            observer.initialized()
            if (!observer.initialized()) {
                observer.sync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Built once in onCreate. retrofit() uses it by default, and the eKYC client is derived from
     * it with newBuilder(), which in OkHttp shares the connection pool and dispatcher.
     */
    lateinit var okHttpClient: okhttp3.OkHttpClient

    /**
     * Created in onCreate from a Retrofit object based on ytlServiceUrl.
     */
    lateinit var googleApi: ApiInterface.GoogleApi

    /**
     * Nullable and never assigned in this class, so callers must handle null.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null
    // Created lazily on first access
    var remoteConfig: FirebaseRemoteConfig? = null
        /**
         * Synchronized so that two threads cannot both see null and fetch the instance; after the
         * first read the field stays non-null unless something assigns null through the setter.
         */
        @Synchronized get() {
            if (field == null) {
                field = FirebaseRemoteConfig.getInstance()
            }
            return field
        }

    /**
     * The first call starts fetchAndActivate, and every later call returns that same Task, so the
     * fetch runs once per process. Callers attach listeners to the shared Task instead of starting
     * their own fetch.
     */
    @Synchronized
    fun getRemoteConfigTask(): Task<Boolean>? {
        if (remoteConfig != null) {
            if (remoteConfigTask == null) {
                remoteConfigTask = remoteConfig?.fetchAndActivate()
            }
        }
        return remoteConfigTask
    }

    /**
     * Holds the one fetch task handed out by getRemoteConfigTask.
     */
    private var remoteConfigTask: com.google.android.gms.tasks.Task<Boolean>? = null

    /**
     * On the first call, initializes the Places SDK with the key from TextCodec.decode and creates
     * the client. Later calls return the cached client, and synchronization keeps initialization
     * and creation from running twice.
     */
    @Synchronized
    fun getPlacesClient(): PlacesClient? {
        if (!Places.isInitialized()) {
            Places.initializeWithNewPlacesApiEnabled(
                this,
                TextCodec.decode(Regex("[^a-zA-Z0-9]").replace("", ""), "")
            )
        }
        if (placesClient == null) {
            placesClient = Places.createClient(this)
        }
        return placesClient
    }

    private var placesClient: PlacesClient? = null

    /**
     * Ignores the context Coil passes in and builds the loader on the application itself.
     */
    override fun newImageLoader(context: Context): ImageLoader {
        return AppHelpers.buildImageLoader(this)
    }

    /**
     * Runs before onCreate and before any field set there exists. It must call super first so that
     * getApplicationInfo has a base context. On VMs that support multidex natively it returns at
     * once.
     */
    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        Log.i("MultiDex", "Installing application")
        if (MultiDexInstaller.vmSupportsMultidex) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
            return
        }
        try {
            // Test contexts can throw here; the RuntimeException becomes null, and the null branch
            // below skips patching.
            val applicationInfo: ApplicationInfo? = try {
                getApplicationInfo()
            } catch (e: RuntimeException) {
                Log.w(
                    "MultiDex",
                    "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                    e
                )
                null
            }
            if (applicationInfo == null) {
                Log.i(
                    "MultiDex",
                    "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled."
                )
                return
            }
            // Gives the installer the APK path (sourceDir) and the app's data directory (dataDir).
            MultiDexInstaller.installDexes(
                this,
                File(applicationInfo.sourceDir),
                File(applicationInfo.dataDir)
            )
        } catch (e: Exception) {
            // Any failure is rethrown as a RuntimeException carrying the original message, so
            // start-up stops here instead of only logging the error.
            Log.e("MultiDex", "MultiDex installation failure", e)
            throw RuntimeException("MultiDex installation failed (" + e.message + ").")
        }
        Log.i("MultiDex", "install done")
    }
    /**
     * Returns null until onCreate has created the instance, and keeps returning null if creation
     * threw.
     */
    @Synchronized
    fun getCleverTapInstance(): CleverTapAPI? {
        return this.cleverTapInstance
    }
    /**
     * Created when the object is constructed, which is before attachBaseContext and onCreate, so
     * checkLoginSession can always use it.
     */
    val lifecycleObserver = com.instacart.truetime.time.TrueTimeImpl()
    private var cleverTapInstance: CleverTapAPI? = null
    /**
     * Order matters here: URLs from preferences first, then the lifecycle callbacks,
     * super.onCreate(), instance, gson and the clients, then the repositories, and finally the
     * SDKs.
     */
    override fun onCreate() {
        // An empty or missing value keeps the default. For example, a stored "ytl_new_service_url"
        // of X makes ytlServiceUrl X, and every client built below on that URL uses X. The !!
        // relies on the second read returning the same non-empty value as the first.
        if (!TextUtils.isEmpty(PrefUtils.readString(this, "ytl_new_service_url"))) {
            ytlServiceUrl = PrefUtils.readString(this, "ytl_new_service_url")!!
        }
        if (!TextUtils.isEmpty(
                PrefUtils.readString(
                    this,
                    "ytl_new_dynamic_web_page_url"
                )
            )
        ) {
            ytlDynamicWebPageUrl =
                PrefUtils.readString(this, "ytl_new_dynamic_web_page_url")!!
        }
        if (!TextUtils.isEmpty(PrefUtils.readString(this, "server_status_url"))) {
            serverStatusUrl = PrefUtils.readString(this, "server_status_url")!!
        }
        if (!TextUtils.isEmpty(PrefUtils.readString(this, "ytl_new_scrm_url"))) {
            scrmApiUrl = PrefUtils.readString(this, "ytl_new_scrm_url")!!
        }
        if (!TextUtils.isEmpty(PrefUtils.readString(this, "yos_new_service_url"))) {
            yosServiceUrl = PrefUtils.readString(this, "yos_new_service_url")!!
        }
        if (!TextUtils.isEmpty(
                PrefUtils.readString(
            this,
                    "yos_new_ekyc_service_url"
        ))) {
            yosEkycServiceUrl = PrefUtils.readString(this, "yos_new_ekyc_service_url")!!
        }
        if (!TextUtils.isEmpty(PrefUtils.readString(this, "yos_payment_url"))) {
            yosPaymentUrl = PrefUtils.readString(this, "yos_payment_url")!!
        }
        if (!TextUtils.isEmpty(PrefUtils.readString(this, "google_address_validation_url"))) {
            googleAddressValidationUrl = PrefUtils.readString(this, "google_address_validation_url")!!
        }
        if (!TextUtils.isEmpty(PrefUtils.readString(this, "ytl_new_live_chat_url"))) {
            liveChatUrl = PrefUtils.readString(this, "ytl_new_live_chat_url")!!
        }
        // The same preference rule sets QuaroNoApi's base URL.
        if (!TextUtils.isEmpty(PrefUtils.readString(this, "quarono_service_url"))) {
            unnamed.QuaroNoApi.baseUrl = PrefUtils.readString(this, "quarono_service_url")!!
        }
        // The static flag ensures the callbacks are registered only once per process.
        // Unregistering first removes any copy already attached, so a registration never adds a
        // duplicate.
        if (CodeFactory.registered) {
            Logger.debug("Lifecycle callbacks have already been registered")
        } else {
            CodeFactory.registered = true
            val callbacks = CodeFactory.callbacks
            unregisterActivityLifecycleCallbacks(callbacks)
            registerActivityLifecycleCallbacks(callbacks)
            Logger.info("Activity Lifecycle Callback successfully registered")
        }

        // The SugarApp set-up runs only after the URLs and callbacks are in place, and instance is
        // set after it.
        super.onCreate()
        instance = this

        // The clients of the app's services, on the base URLs read above
        okHttpClient = okhttp3.OkHttpClient.Builder().build()
        // Must be assigned before the first retrofit() call, because the Gson converter is built
        // from this field.
        gson = Gson()
        // Each retrofit() call builds a new Retrofit object, so separate calls on the same URL
        // give separate objects.
        ytlServiceAPIList = retrofit(ytlServiceUrl).create(ApiInterface.YTLServiceAPI::class.java)
        yosServiceAPIList = retrofit(yosServiceUrl).create(ApiInterface.YTLServiceAPI.YOSServiceAPI::class.java)
        // the eKYC client sends the gateway token and the app headers (AuthHeaderInterceptor), as the service factory wires it
        ekycServiceAPIList = retrofit(yosEkycServiceUrl, okHttpClient.newBuilder().addInterceptor(unnamed.AuthHeaderInterceptor()).build()).create(ApiInterface.YTLServiceAPI.YOSEKycServiceAPI::class.java)
        serverStatusAPI = retrofit(serverStatusUrl).create(ApiInterface.ServerStatusAPI::class.java)
        googleApi = retrofit(ytlServiceUrl).create(ApiInterface.GoogleApi::class.java)
        // This one Retrofit object on ytlServiceUrl serves tokenApi and the WebServicesList
        // interfaces below, except the CRM one, which is built on scrmApiUrl.
        val ytl = retrofit(ytlServiceUrl)
        tokenApi = ytl.create(WebServicesList.TokenApi::class.java)
        ytlCrmApiList = retrofit(scrmApiUrl).create(WebServicesList.YtlCrmApi::class.java)
        ytlCrmRnrApi = ytl.create(WebServicesList.YtlCrmRnrApi::class.java)
        ymTranscriptApi = ytl.create(WebServicesList.YMTranscriptApi::class.java)
        dpmsApi = ytl.create(WebServicesList.DPMSApi::class.java)
        ytlYesShopPlanPlusDeviceUpgradeApiList = ytl.create(WebServicesList.YtlYesShopPlanPlusDeviceUpgradeApi::class.java)
        ytlYesShopPlanPlusBBDeviceUpgradeApi = ytl.create(WebServicesList.YtlYesShopPlanPlusBBDeviceUpgradeApi::class.java)
        ytlYesShopBannerAndDARSApi = ytl.create(WebServicesList.YtlYesShopBannerAndDARSApi::class.java)
        ytlYesNetworkTestDriveApi = ytl.create(WebServicesList.YtlYesNetworkTestDriveApi::class.java)
        ytlYesNetworkOutageApi = ytl.create(WebServicesList.YtlYesNetworkOutageApi::class.java)
        // The repositories are created only after instance and every API field above are assigned.
        databaseUtils = DatabaseUtils()
        loginRepository = LoginRepository()
        ytlRepository = TestDriveRepository()
        deviceRepository = AppRepository()
        yesShopPreLoginBannerRepository = YesShopPreLoginBannerRepository()
        sessionRepository = SessionRepository()
        quickPayRepository = YtlServiceRepository()
        yosRegistrationRepository = YosSimRegistrationRepository()
        mobileSelfCareRepository = SelfCareRepository()
        paymentProcessRepository = PaymentProcessRepository()
        commonRepository = CrmRepository()
        ekycServiceRepository = EKycVerificationRepository().apply { pendingSessionId = "" }
        accountRepository = AccountServiceRepository()
        awsServerRepository = AwsServerRepository()
        scrmServiceRepository = CrmTicketRepository()
        dpmsRepository = DpmsRepository()
        yesShopRepository = YesShopRepository()

        // Runs after all clients and repositories exist; it never throws, because failures are
        // caught inside.
        checkLoginSession()

        QuaroNo.init(this, TextCodec.decode(Regex("[^a-zA-Z0-9]").replace("", ""), ""))

        // Android 10 and newer only. The eSIM SDK starts on an IO thread in a scope nothing keeps
        // or cancels, so onCreate returns before initialization ends, and early users of the SDK
        // may run first. Exceptions are printed and the app continues.
        CoroutineScope(Dispatchers.IO).launch {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    ESimManagerSDK.initialize(
                        this@MyYes4G,
                        6,
                        "/volQvo0GzqWd4L9veelEQq0Tp06WrcjAFKLh5rhTdzf+uSirtIOjLMjVWhc4ty5"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The "is_test_clevertap_enabled" flag in the "MyYes" preferences picks which branch
        // builds the config; both branches use the "sg1" region. Any exception is printed and
        // leaves cleverTapInstance null.
        if (cleverTapInstance == null) {
            try {
                cleverTapInstance = if (this.getSharedPreferences(
                        "MyYes",
                        MODE_PRIVATE
                    ).getBoolean("is_test_clevertap_enabled", false)
                ) {
                    CleverTapAPI.instanceWithConfig(
                        this,
                        CleverTapInstanceConfig.createInstance(
                            this,
                            "",
                            "",
                            "sg1"
                        )
                    )
                } else {
                        CleverTapAPI.instanceWithConfig(
                        this,
                            CleverTapInstanceConfig.createInstance(
                                this,
                                "",
                                "",
                                "sg1"
                            )
                    )
                }
                CleverTapAPI.getDefaultInstance(applicationContext)
                // Starts the inbox on the stored instance; if creation returned null, the safe
                // call skips this.
                cleverTapInstance?.initializeInbox()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Retrofit rejects a base URL without a trailing slash, so one is appended; for example,
     * ".../ekyc" becomes ".../ekyc/". Callbacks run on the main thread. The default client is read
     * at call time, so okHttpClient and gson must already be assigned.
     */
    fun retrofit(baseUrl: String, client: okhttp3.OkHttpClient = okHttpClient): retrofit2.Retrofit = retrofit2.Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .client(client)
        .callbackExecutor(androidx.core.content.ContextCompat.getMainExecutor(this))
        .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
        .build()

    /**
     * Assigned in onCreate together with the repositories listed above.
     */
    lateinit var quickPayRepository: YtlServiceRepository
    lateinit var yosRegistrationRepository: YosSimRegistrationRepository
    lateinit var mobileSelfCareRepository: SelfCareRepository
    lateinit var paymentProcessRepository: PaymentProcessRepository
    lateinit var commonRepository: CrmRepository
    lateinit var ekycServiceRepository: EKycVerificationRepository
    lateinit var loginRepository: LoginRepository
    lateinit var accountRepository: AccountServiceRepository
    lateinit var ytlServiceAPIList: ApiInterface.YTLServiceAPI
    lateinit var yosServiceAPIList: ApiInterface.YTLServiceAPI.YOSServiceAPI
    lateinit var ekycServiceAPIList: ApiInterface.YTLServiceAPI.YOSEKycServiceAPI
    lateinit var serverStatusAPI: ApiInterface.ServerStatusAPI
    lateinit var awsServerRepository: AwsServerRepository
    lateinit var ymTranscriptApi: WebServicesList.YMTranscriptApi
    /** The live agent chat and its attachments (one chat at a time). */
    val liveChatRepository by lazy { my.yes.myyes4g.repository.LiveChatRepository(retrofit(liveChatUrl)) }
    /**
     * Returns the very same object as liveChatRepository, so both names share one state.
     */
    val attachmentRepository get() = liveChatRepository
    lateinit var ytlCrmRnrApi: WebServicesList.YtlCrmRnrApi
    lateinit var gson: Gson
    lateinit var databaseUtils: DatabaseUtils
    lateinit var ytlCrmApiList: WebServicesList.YtlCrmApi
    lateinit var scrmServiceRepository: CrmTicketRepository
    lateinit var ytlYesShopPlanPlusDeviceUpgradeApiList: WebServicesList.YtlYesShopPlanPlusDeviceUpgradeApi
    lateinit var ytlYesNetworkTestDriveApi: WebServicesList.YtlYesNetworkTestDriveApi
    lateinit var ytlYesNetworkOutageApi: WebServicesList.YtlYesNetworkOutageApi
    lateinit var dpmsApi: WebServicesList.DPMSApi
    lateinit var dpmsRepository: DpmsRepository
    lateinit var yesShopRepository: YesShopRepository
    /** The CRM rewards-and-redemption calls (banners). */
    val crmRnRRepository by lazy { CrmRnRRepository() }

    /** ExoPlayer's cache of the app's videos, which VideoPreloadWorker fills ahead of their playing. */
    val exoPlayerSimpleCache by lazy {
        // Files go to "video_cache" under cacheDir, and the least recently used ones are evicted
        // once the total passes 100 × 1024 × 1024 = 104,857,600 bytes. ExoPlayer allows one
        // SimpleCache per folder, and lazy keeps it to one.
        com.google.android.exoplayer2.upstream.cache.SimpleCache(
            java.io.File(cacheDir, "video_cache"),
            com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024),
            com.google.android.exoplayer2.database.StandaloneDatabaseProvider(this)
        )
    }

    /** One background thread for work the screens queue (the dashboard's deep-link request). */
    private val backgroundExecutor: java.util.concurrent.Executor = java.util.concurrent.Executors.newSingleThreadExecutor()
    /**
     * Queued tasks run one at a time, in the order they were submitted, on the single thread; this
     * class never shuts that thread down.
     */
    fun getAppExecutors(): java.util.concurrent.Executor = backgroundExecutor
}
