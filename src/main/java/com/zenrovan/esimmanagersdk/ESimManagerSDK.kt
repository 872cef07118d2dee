/*
 * Exposes the eSIM management API as one process-wide singleton. A host app calls initialize once
 * with its client credentials, and most entry points then pass checkIsInitialized before doing
 * anything. initialize wires Android's EuiccManager, TelephonyManager and SubscriptionManager, two
 * preference stores and the encryption helpers into repositories that every later call shares
 * through lateinit fields. Each operation either returns canned data at once when mock mode is on,
 * or builds a fresh use-case object, runs it (often in a new background coroutine) and passes the
 * outcome to the caller's callback with a log line. Disable, delete and enable instead hand
 * EuiccManager a PendingIntent broadcast and register a receiver for that action, so the system
 * reports their result later.
 */
package com.zenrovan.esimmanagersdk

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.telephony.euicc.EuiccManager

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.zenrovan.esimmanagersdk.callbacks.AuthCallback
import com.zenrovan.esimmanagersdk.callbacks.ConfirmProfileCallback
import com.zenrovan.esimmanagersdk.callbacks.ESimManagerCallback
import com.zenrovan.esimmanagersdk.callbacks.GetProfilesCallback
import com.zenrovan.esimmanagersdk.callbacks.InstallProfileAvailableCallback
import com.zenrovan.esimmanagersdk.callbacks.ProfileTypeCallback
import com.zenrovan.esimmanagersdk.callbacks.ReserveProfileCallback
import com.zenrovan.esimmanagersdk.data.api.dataSource.ApiDataSourceImpl
import com.zenrovan.esimmanagersdk.data.local.LocalDataSourceImpl
import com.zenrovan.esimmanagersdk.data.repositories.AuthorizationRepositoryImpl
import com.zenrovan.esimmanagersdk.data.repositories.DeviceRepositoryImpl
import com.zenrovan.esimmanagersdk.data.repositories.ValidRepositoryImpl
import com.zenrovan.esimmanagersdk.domain.models.ESim
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerErrors
import com.zenrovan.esimmanagersdk.domain.models.ESimStatus
import com.zenrovan.esimmanagersdk.domain.models.ProfileTypeResponse
import com.zenrovan.esimmanagersdk.domain.models.Response
import com.zenrovan.esimmanagersdk.domain.repositories.AuthorizationRepository
import com.zenrovan.esimmanagersdk.domain.repositories.DeviceRepository
import com.zenrovan.esimmanagersdk.domain.repositories.ValidRepository
import com.zenrovan.esimmanagersdk.domain.usecases.Auth
import com.zenrovan.esimmanagersdk.domain.usecases.Cancel
import com.zenrovan.esimmanagersdk.domain.usecases.ConfirmProfile
import com.zenrovan.esimmanagersdk.domain.usecases.DeviceCheck
import com.zenrovan.esimmanagersdk.domain.usecases.GetProfiles
import com.zenrovan.esimmanagersdk.domain.usecases.InstallProfileAvailable
import com.zenrovan.esimmanagersdk.domain.usecases.InstallProfileIccId
import com.zenrovan.esimmanagersdk.domain.usecases.InstallProfileReleased
import com.zenrovan.esimmanagersdk.domain.usecases.InstallProfileWithActivationCode
import com.zenrovan.esimmanagersdk.domain.usecases.InstallProfileWithIccId
import com.zenrovan.esimmanagersdk.domain.usecases.InstallProfileWithQRCode
import com.zenrovan.esimmanagersdk.domain.usecases.ReserveProfile
import com.zenrovan.esimmanagersdk.receivers.DeleteESimBroadcastReceiver
import com.zenrovan.esimmanagersdk.receivers.DisableESimBroadcastReceiver
import com.zenrovan.esimmanagersdk.receivers.EnableESimBroadcastReceiver
import com.zenrovan.esimmanagersdk.security.AsymmetricEncryption
import com.zenrovan.esimmanagersdk.security.SymmetricEncryption
import com.zenrovan.esimmanagersdk.utils.LogLevels
import com.zenrovan.esimmanagersdk.utils.Logger
import com.zenrovan.esimmanagersdk.utils.SDKEnvironment

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.disable
import unnamed.registerDeleteReceiver
import unnamed.registerDisableReceiver
import unnamed.registerEnableReceiver

object ESimManagerSDK {

    /**
     * Retry count used whenever a caller passes null or omits totalRetryInstallESim. For example,
     * installProfile(..., totalRetryInstallESim = null) forwards 1 to the use case.
     */
    private const val defaultTotalRetryInstallESim = 1

    /**
     * Set to true by initialize and never reset. checkIsInitialized reads it to reject calls made
     * before the lateinit fields below are assigned.
     */
    private var isInitialized = false
    /**
     * When true, each operation that tests it reports canned success on the calling thread without
     * touching the device or the network.
     */
    private var isMockMode = false
    /**
     * Only changed by initialize. The API data source and the asymmetric encryption are built from
     * its value at that moment.
     */
    private var env: SDKEnvironment = SDKEnvironment.PRODUCTION
    /**
     * Client credentials handed to Auth on every auth call. clientSecret is lateinit, so reading
     * it before initialize would throw, which checkIsInitialized pre-empts.
     */
    private var clientId: Int = 0
    private lateinit var clientSecret: String

    /**
     * Sent to GetProfiles by getActiveESimProfiles as a string rather than a Boolean. Nothing in
     * this object changes it.
     */
    private var onlyActive: String = "true"

    /**
     * Decides in initialize whether the caller's log levels are applied or an empty allowed-level
     * list is set instead.
     */
    private var isDebugMode = false

    /**
     * System services fetched in initialize. They are lateinit, so any path that reads them before
     * initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var euiccManager: EuiccManager
    private lateinit var telephonyManager: TelephonyManager
    private lateinit var subscriptionManager: SubscriptionManager

    /**
     * Shared repositories. deviceRepository and authorizationRepository sit on the same
     * LocalDataSourceImpl, while validRepository wraps the API data source for the chosen
     * environment.
     */
    private lateinit var validRepository: ValidRepository
    private lateinit var deviceRepository: DeviceRepository
    private lateinit var authorizationRepository: AuthorizationRepository

    /**
     * Encryption helpers passed into most use cases. asymmetricEncryption is built from the
     * Context and environment given to initialize.
     */
    private lateinit var symmetricEncryption: SymmetricEncryption
    private lateinit var asymmetricEncryption: AsymmetricEncryption


    /**
     * Gives the device a persistent identifier: a random UUID is generated and saved only when
     * none is stored, so repeated initialize calls keep the first ID. It needs deviceRepository to
     * be assigned already, which is why initialize calls it last.
     */
    private fun generateDeviceId() {
        if (deviceRepository.getDeviceID() == null) {
            val uuid: UUID = UUID.randomUUID()
            deviceRepository.saveDeviceID(uuid.toString())
        }
        // Reads the ID back from the repository rather than logging uuid, so the log shows
        // whatever is stored, whether new or old.
        Logger.d("DeviceID: " + deviceRepository.getDeviceID())
    }

    /**
     * Guard at the top of most entry points. It throws a plain Exception instead of using the
     * callback, except in disable and delete, where the surrounding try turns it into a failure
     * callback.
     */
    private fun checkIsInitialized() {
        if (!isInitialized) {
            throw Exception("It's mandatory to initialize the SDK first")
        }
    }

    /**
     * Reports whether the device declares the eUICC telephony feature. The caller supplies the
     * PackageManager because this object keeps no Context.
     */
    @JvmStatic
    fun isESimCapable(packageManager: PackageManager): Boolean {
        checkIsInitialized()

        Logger.methodHeader("isESimCapable", isMockMode, env)

        if (isMockMode) return true

        val euicc = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_EUICC)

        Logger.d("isESimCapable.. ($euicc)")

        return euicc
    }

    /**
     * Asks the EuiccManager obtained in initialize whether eUICC operations are currently usable.
     * Mock mode always answers true.
     */
    @JvmStatic
    fun isESimEnabled(): Boolean {
        checkIsInitialized()

        Logger.methodHeader("isESimEnabled", isMockMode, env)

        if (isMockMode) return true

        // isEnabled is read twice, once for the log and once for the return, so the logged and
        // returned values come from separate calls.
        Logger.d("isESimEnabled.. (${euiccManager.isEnabled})")

        return euiccManager.isEnabled
    }

    /**
     * Has no checkIsInitialized guard. Outside mock mode it reads the lateinit telephonyManager,
     * so calling it before initialize throws. disableESimProfile and deleteESimProfile rely on it
     * on API 32 and below.
     */
    @JvmStatic
    fun hasCarrierPrivileges(): Boolean {

        if (isMockMode) return true

        return telephonyManager.hasCarrierPrivileges()
    }

    /**
     * Runs the Auth use case with the stored client credentials and relays its Response. It
     * suspends the caller until done, and the callback runs on whatever dispatcher the caller
     * uses.
     */
    @JvmStatic
    suspend fun auth(extras: String?, callback: AuthCallback) {
        checkIsInitialized()

        Logger.methodHeader("auth", isMockMode, env)

        if (isMockMode) {
            Logger.d("auth: onSuccess()")
            callback.onSuccess()
            return
        }

        // A fresh Auth is built on every call from the shared repositories and encryption helpers.
        val response = Auth(
            symmetricEncryption,
            asymmetricEncryption,
            deviceRepository,
            authorizationRepository,
            validRepository
        ).execute(
            clientId,
            clientSecret,
            extras
        )

        // Error and value are checked independently. A Response carrying both would fire onFailure
        // and then onSuccess, and one carrying neither fires nothing.
        response.error?.let {
            Logger.e("auth: onFailure(error = $it)")
            callback.onFailure(it)
        }

        response.value?.let {
            Logger.d("auth: onSuccess()")
            callback.onSuccess()
        }
    }

    /**
     * Non-suspending wrapper for callers outside coroutines. It launches auth on a new IO scope
     * and returns at once, so the callback runs later on an IO worker thread, not the caller's
     * thread.
     */
    @JvmStatic
    fun authSync(extras: String?, callback: AuthCallback) {


        val externalScope = CoroutineScope(Dispatchers.IO)

        externalScope.launch {
            auth(extras, callback)
        }
    }

    /**
     * Shortcut for production use: no mock mode, the production environment, debug logging off and
     * no log levels.
     */
    @JvmStatic
    fun initialize(
        context: Context,
        clientId: Int,
        clientSecret: String
    ) {
        initialize(
            context,
            clientId,
            clientSecret,
            false,
            SDKEnvironment.PRODUCTION,
            false,
            listOf()
        )
    }

    /**
     * Assigns every field the rest of the object depends on. The repositories are created before
     * generateDeviceId, which runs as the final step.
     */
    @JvmStatic
    fun initialize(
        context: Context,
        clientId: Int,
        clientSecret: String,
        mockMode: Boolean,
        environment: SDKEnvironment,
        debugMode: Boolean,
        logLevels: List<LogLevels>
    ) {

        this.clientId = clientId
        this.clientSecret = clientSecret

        // The mock flag and environment are stored before setAllowedLogLevels runs, so its
        // Logger.methodHeader already reports the new values.
        this.isInitialized = true
        this.isMockMode = mockMode
        this.env = environment

        isDebugMode = debugMode

        // Log levels take effect only in debug mode. With debugMode false, even a non-empty
        // logLevels list is replaced by listOf().
        if (isDebugMode)
            setAllowedLogLevels(logLevels)
        else
            setAllowedLogLevels(listOf())

        // These non-null casts require each service to exist. A null from getSystemService would
        // make initialize throw here.
        this.euiccManager = context.getSystemService(Context.EUICC_SERVICE) as EuiccManager
        this.telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        this.subscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager

        // Secure storage encrypted with a master key kept in the Android keystore
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        // Keys use AES256-SIV, which is deterministic, so the same key name always encrypts to the
        // same stored entry and lookups work. Values use AES256-GCM.
        val securePreferences = EncryptedSharedPreferences.create(
            context,
            "com.zenrovan.esimmanagersdk.device.secure",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

        // The local data source is backed by two stores, the ordinary private preferences and the
        // encrypted one, along with the telephony and eUICC managers. Both repositories below
        // share this single instance.
        val localDataSource = LocalDataSourceImpl(
            context.getSharedPreferences(
                "com.zenrovan.esimmanagersdk.device",
                Context.MODE_PRIVATE
            ),
            securePreferences,
            telephonyManager,
            euiccManager
        )

        this.deviceRepository = DeviceRepositoryImpl(localDataSource)

        this.authorizationRepository = AuthorizationRepositoryImpl(localDataSource)

        this.symmetricEncryption = SymmetricEncryption()
        // Built from the same environment as the API data source below, so both follow the
        // environment chosen in this call.
        this.asymmetricEncryption = AsymmetricEncryption(context, environment)

        this.validRepository = ValidRepositoryImpl(ApiDataSourceImpl(env = env))

        this.generateDeviceId()
    }

    /**
     * Public, so levels can be changed after initialize. It has no init guard and replaces
     * Logger's allowed list directly, bypassing the debugMode check done in initialize.
     */
    @JvmStatic
    fun setAllowedLogLevels(logLevels: List<LogLevels>) {
        Logger.methodHeader("setAllowedLogLevels", isMockMode, env)
        Logger.setAllowedLogLevels(logLevels)
    }

    /**
     * Fetches the profile type recommended for this device, identified by its type allocation
     * code. Outside mock mode the work runs in a new Default-dispatcher coroutine, so the callback
     * fires on a background thread after this method has returned. Log lines use the name
     * deviceCheck.
     */
    @JvmStatic
    fun getRecommendedProfileType(callback: ProfileTypeCallback) {
        checkIsInitialized()

        Logger.methodHeader("deviceCheck", isMockMode, env)

        if (isMockMode) {
            // The mock answer is a fixed profile type delivered synchronously.
            val response = ProfileTypeResponse(profileType = "ESpgLib")

            Logger.d("deviceCheck: onSuccess(profileType = ${response.profileType})")
            callback.onSuccess(response)

            return
        }


        // A new scope is created for each call and not kept, so this object holds no handle to
        // cancel the work.
        val externalScope = CoroutineScope(Dispatchers.Default)

        externalScope.launch {
            // A null TAC skips DeviceCheck entirely and becomes an ERROR_MISSING_TAC failure whose
            // extra is Missing TAC.
            val deviceTac = telephonyManager.getTypeAllocationCode()
            val response =
                deviceTac?.let { DeviceCheck(authorizationRepository, validRepository, symmetricEncryption).execute(it) }
                    ?: Response(
                        value = null,
                        error = ESimManagerError(
                            error = ESimManagerErrors.ERROR_MISSING_TAC.error,
                            extra = "Missing TAC",
                            description = null
                        )
                    )

            response.error?.let {
                Logger.e("deviceCheck: onFailure(error = $it)")
                callback.onFailure(it)
            }

            response.value?.let {
                Logger.d("deviceCheck: onSuccess(profileType = ${it.profileType})")
                callback.onSuccess(it)
            }
        }
    }

    /**
     * Installs the profile identified by iccId through InstallProfileWithIccId inside a new
     * Default coroutine. This method returns immediately, the Activity is passed through to the
     * use case, and the wrapped callback is invoked later by the use case.
     */
    @JvmStatic
    fun installProfile(
        activity: Activity,
        iccId: String,
        validationId: String?,
        extras: String?,
        callback: ESimManagerCallback,
        totalRetryInstallESim: Int? = defaultTotalRetryInstallESim
    ) {
        checkIsInitialized()

        Logger.methodHeader("installProfile", isMockMode, env)

        if (isMockMode) {
            Logger.d("installProfile: onSuccess()")
            callback.onSuccess()
            return
        }


        val externalScope = CoroutineScope(Dispatchers.Default)

        externalScope.launch {
            // A null totalRetryInstallESim falls back to defaultTotalRetryInstallESim, so null and
            // omission both send 1.
            InstallProfileWithIccId(
                validRepository,
                authorizationRepository,
                deviceRepository,
                telephonyManager,
                symmetricEncryption,
                euiccManager
            ).execute(
                activity,
                iccId,
                validationId,
                extras,
                totalRetryInstallESim ?: defaultTotalRetryInstallESim,
                object : ESimManagerCallback {

                    // The wrapper callback only adds logging. Errors and successes reach the
                    // caller unchanged, on the thread the use case calls them from.
                    override fun onFailure(error: ESimManagerError) {
                        Logger.e("installProfile: onFailure(error = $error)")
                        callback.onFailure(error)
                    }

                    override fun onSuccess() {
                        Logger.d("installProfile: onSuccess()")
                        callback.onSuccess()
                    }
                }
            )
        }
    }

    /**
     * Suspending variant: InstallProfileAvailable runs within the caller's coroutine and reports
     * an ICCID through onSuccess. Both iccId and profileType are nullable and are passed through
     * as given.
     */
    @JvmStatic
    suspend fun installProfileAvailable(
        activity: Activity,
        iccId: String?,
        profileType: String?,
        validationId: String?,
        extras: String?,
        callback: InstallProfileAvailableCallback,
        totalRetryInstallESim: Int? = defaultTotalRetryInstallESim,
    ) {
        checkIsInitialized()

        Logger.methodHeader("installProfileAvailable", isMockMode, env)

        // Mock mode reports a fixed ICCID without contacting anything.
        if (isMockMode) {
            Logger.d("installProfileAvailable: onSuccess(iccId = 0123456789012345678901)")
            callback.onSuccess("0123456789012345678901")
            return
        }

        InstallProfileAvailable(
            validRepository,
            authorizationRepository,
            deviceRepository,
            telephonyManager,
            symmetricEncryption,
            euiccManager
        ).execute(
            activity,
            iccId,
            profileType,
            validationId,
            extras,
            totalRetryInstallESim ?: defaultTotalRetryInstallESim,
            object: InstallProfileAvailableCallback {
                override fun onFailure(error: ESimManagerError) {
                    Logger.e("installProfileAvailable: onFailure(error = $error)")
                    callback.onFailure(error)
                }

                override fun onSuccess(iccid: String) {
                    Logger.d("installProfileAvailable: onSuccess(iccId = $iccid)")
                    callback.onSuccess(iccid)
                }
            }
        )
    }

    /**
     * Fire-and-forget wrapper on a new IO scope. The retry count is hard-coded to 1, which equals
     * defaultTotalRetryInstallESim now but will not follow that constant if it changes.
     */
    @JvmStatic
    fun installProfileAvailableSync(
        activity: Activity,
        iccId: String?,
        profileType: String?,
        validationId: String?,
        extras: String?,
        callback: InstallProfileAvailableCallback
    ) {

        val externalScope = CoroutineScope(Dispatchers.IO)

        externalScope.launch {
            installProfileAvailable(activity, iccId, profileType, validationId, extras, callback, 1)
        }
    }

    /**
     * Suspending install through InstallProfileReleased. Unlike installProfile it launches no
     * coroutine itself, so it runs inside the caller's coroutine, and the argument after extras is
     * always null from here.
     */
    @JvmStatic
    suspend fun installProfileReleased(
        activity: Activity,
        iccId: String,
        validationId: String?,
        extras: String?,
        callback: ESimManagerCallback,
        totalRetryInstallESim: Int? = defaultTotalRetryInstallESim
    ) {
        checkIsInitialized()

        Logger.methodHeader("installProfileReleased", isMockMode, env)

        if (isMockMode) {
            Logger.d("installProfileReleased: onSuccess()")
            callback.onSuccess()
            return
        }

        InstallProfileReleased(
            validRepository,
            authorizationRepository,
            deviceRepository,
            telephonyManager,
            symmetricEncryption,
            euiccManager
        ).execute(
            activity,
            iccId,
            validationId,
            extras,
            null,
            totalRetryInstallESim ?: defaultTotalRetryInstallESim,
            object : ESimManagerCallback {

                override fun onFailure(error: ESimManagerError) {
                    Logger.e("installProfileReleased: onFailure(error = $error)")
                    callback.onFailure(error)
                }

                override fun onSuccess() {
                    Logger.d("installProfileReleased: onSuccess()")
                    callback.onSuccess()
                }
            }
        )

    }

    /**
     * Same pattern as installProfileAvailableSync: a new IO scope, a retry count fixed at 1, and a
     * callback on an IO thread.
     */
    @JvmStatic
    fun installProfileReleasedSync(
        activity: Activity,
        iccId: String,
        validationId: String?,
        extras: String?,
        callback: ESimManagerCallback
    ) {

        val externalScope = CoroutineScope(Dispatchers.IO)

        externalScope.launch {
            installProfileReleased(activity, iccId, validationId, extras, callback, 1)
        }
    }

    /**
     * Installs from an activation code string inside a new Default coroutine. This use case takes
     * telephonyManager second and authorizationRepository fourth, a different constructor order
     * from InstallProfileWithIccId, so keep each argument list matched to its class when editing.
     */
    @JvmStatic
    fun installProfileWithActivationCode(
        activity: Activity,
        activationCode: String,
        validationId: String?,
        extras: String?,
        callback: ESimManagerCallback,
        totalRetryInstallESim: Int? = defaultTotalRetryInstallESim
    ) {
        checkIsInitialized()

        Logger.methodHeader("installProfileWithActivationCode", isMockMode, env)

        if (isMockMode) {
            Logger.d("installProfileWithActivationCode: onSuccess()")
            callback.onSuccess()
            return
        }


        val externalScope = CoroutineScope(Dispatchers.Default)

        externalScope.launch {
            InstallProfileWithActivationCode(
                validRepository,
                telephonyManager,
                deviceRepository,
                authorizationRepository,
                symmetricEncryption,
                euiccManager
            ).execute(
                activity,
                activationCode,
                validationId,
                extras,
                totalRetryInstallESim ?: defaultTotalRetryInstallESim,
                object : ESimManagerCallback {

                    override fun onFailure(error: ESimManagerError) {
                        Logger.e("installProfileWithActivationCode: onFailure(error = $error)")
                        callback.onFailure(error)
                    }

                    override fun onSuccess() {
                        Logger.d("installProfileWithActivationCode: onSuccess()")
                        callback.onSuccess()
                    }
                }
            )
        }
    }

    /**
     * Runs InstallProfileIccId, taking both iccId and activationCode but no validationId or
     * extras. No coroutine is launched and execute is not a suspend call here, so the use case
     * starts on the caller's thread.
     */
    @JvmStatic
    fun installProfileWithIccId(
        activity: Activity,
        iccId: String,
        activationCode: String,
        callback: ESimManagerCallback,
        totalRetryInstallESim: Int? = defaultTotalRetryInstallESim
    ) {
        checkIsInitialized()

        Logger.methodHeader("installProfileWithIccId", isMockMode, env)

        if (isMockMode) {
            Logger.d("installProfileWithIccId: onSuccess()")
            callback.onSuccess()
            return
        }

        InstallProfileIccId(
            validRepository,
            authorizationRepository,
            deviceRepository,
            telephonyManager,
            symmetricEncryption,
            euiccManager
        ).execute(
            activity,
            iccId,
            activationCode,
            totalRetryInstallESim ?: defaultTotalRetryInstallESim,
            object: ESimManagerCallback {

                override fun onFailure(error: ESimManagerError) {
                    Logger.e("installProfileWithIccId: onFailure(error = $error)")
                    callback.onFailure(error)
                }

                override fun onSuccess() {
                    Logger.d("installProfileWithIccId: onSuccess()")
                    callback.onSuccess()
                }
            }
        )
    }

    /**
     * Same flow as installProfileWithActivationCode, but the use case receives a Bitmap of the QR
     * code instead of the code text.
     */
    @JvmStatic
    fun installProfileWithQRCode(
        activity: Activity,
        bitmap: Bitmap,
        validationId: String?,
        extras: String?,
        callback: ESimManagerCallback,
        totalRetryInstallESim: Int? = defaultTotalRetryInstallESim
    ) {
        checkIsInitialized()

        Logger.methodHeader("installProfileWithQRCode", isMockMode, env)

        if (isMockMode) {
            Logger.d("installProfileWithQRCode: onSuccess()")
            callback.onSuccess()
            return
        }


        val externalScope = CoroutineScope(Dispatchers.Default)

        externalScope.launch {
            InstallProfileWithQRCode(
                validRepository,
                telephonyManager,
                deviceRepository,
                authorizationRepository,
                symmetricEncryption,
                euiccManager
            ).execute(
                activity,
                bitmap,
                validationId,
                extras,
                totalRetryInstallESim?: defaultTotalRetryInstallESim,
                object : ESimManagerCallback {

                    override fun onFailure(error: ESimManagerError) {
                        Logger.e("installProfileWithQRCode: onFailure(error = $error)")
                        callback.onFailure(error)
                    }

                    override fun onSuccess() {
                        Logger.d("installProfileWithQRCode: onSuccess()")
                        callback.onSuccess()
                    }
                })
        }
    }

    /**
     * Asks the system to disable an eSIM profile and learns the outcome from a broadcast. The
     * whole body sits in a try, so any exception, including the one from checkIsInitialized, ends
     * as an ERROR_TO_DISABLE_PROFILE failure callback rather than a throw.
     */
    @JvmStatic
    @SuppressLint("MissingPermission", "UnspecifiedRegisterReceiverFlag")
    fun disableESimProfile(activity: Activity, callback: ESimManagerCallback) {

        try {

            checkIsInitialized()

            Logger.methodHeader("disableESimProfile", isMockMode, env)

            if (isMockMode) {
                Logger.d("disableESimProfile: onSuccess()")
                callback.onSuccess()
                return
            }

            val deviceApi = Build.VERSION.SDK_INT

            // On API 32 and below the app must hold carrier privileges. For example, SDK_INT 30
            // without privileges fails at once with ERROR_MISSING_CARRIER_PRIVILEGES, while
            // SDK_INT 33 skips this check.
            if (deviceApi <= 32 && !hasCarrierPrivileges()) {
                val error =
                    ESimManagerError(ESimManagerErrors.ERROR_MISSING_CARRIER_PRIVILEGES.error)

                Logger.e("disableESimProfile: onFailure(error = $error)")
                callback.onFailure(error)

                return
            }

            // The receiver carries the caller's callback wrapped with logging. It is registered
            // before the request is sent so the result broadcast has a listener.
            val disableESimBroadcastReceiver = DisableESimBroadcastReceiver()
            disableESimBroadcastReceiver.callback = (object: ESimManagerCallback {

                override fun onFailure(error: ESimManagerError) {
                    Logger.e("disableESimProfile: onFailure(error = $error)")
                    callback.onFailure(error)
                }

                override fun onSuccess() {
                    Logger.d("disableESimProfile: onSuccess()")
                    callback.onSuccess()
                }
            })

            // API 33 and up go through registerDisableReceiver instead of
            // Activity.registerReceiver. Older versions register directly, which the
            // UnspecifiedRegisterReceiverFlag suppression covers.
            if (deviceApi >= 33) {
                registerDisableReceiver(
                    activity,
                    disableESimBroadcastReceiver,
                    IntentFilter("switch_to_subscription")
                )
            } else {
                activity.registerReceiver(
                    disableESimBroadcastReceiver,
                    IntentFilter("switch_to_subscription")
                )
            }

            // setPackage confines the broadcast to this app's package. The action must equal the
            // IntentFilter above for the receiver to see it.
            val intent = Intent("switch_to_subscription")
                .setPackage(activity.packageName)


            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per action across
            // calls, and FLAG_MUTABLE lets the system add result extras when it fires.
            // enableESimProfile builds an identical intent with the same action and request code.
            val pendingIntent =
                PendingIntent.getBroadcast(
                    activity,
                    0,
                    intent,
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

            // Returns without waiting. Success or failure is decided later by the receiver when
            // the system sends the broadcast.
            euiccManager.disable(pendingIntent)

        } catch (e: Exception) {
            // Every caught exception is reported with the same extra and description whatever its
            // cause. Only this log keeps e.message.
            Logger.e("Method not supported by setting API Level 33 or Higher in build.gradle. Set targetSdk and compileSdk to 32. Error: ${e.message}")

            val error = ESimManagerError(
                error = ESimManagerErrors.ERROR_TO_DISABLE_PROFILE.error,
                extra = "ERROR_METHOD_NOT_SUPPORTED",
                description = "Method not supported by setting API Level 33 or Higher in build.gradle. Set targetSdk and compileSdk to 32."
            )

            callback.onFailure(error)
        }
    }

    /**
     * Deletes the subscription with the given id using the same receiver and PendingIntent pattern
     * as disableESimProfile, but on its own delete_subscription action. Exceptions caught here are
     * reported with the ERROR_TO_DISABLE_PROFILE code and the same description as disable.
     */
    @JvmStatic
    @SuppressLint("MissingPermission", "UnspecifiedRegisterReceiverFlag")
    fun deleteESimProfile(
        activity: Activity,
        subscriptionId: Int,
        callback: ESimManagerCallback
    ) {
        try {

            checkIsInitialized()

            Logger.methodHeader("deleteESimProfile", isMockMode, env)

            if (isMockMode) {
                Logger.d("deleteESimProfile: onSuccess()")
                callback.onSuccess()
                return
            }

            val deviceApi = Build.VERSION.SDK_INT

            // Same carrier-privilege gate for API 32 and below as in disableESimProfile.
            if (deviceApi <= 32 && !hasCarrierPrivileges()) {
                val error =
                    ESimManagerError(ESimManagerErrors.ERROR_MISSING_CARRIER_PRIVILEGES.error)

                Logger.e("deleteESimProfile: onFailure(error = $error)")
                callback.onFailure(error)

                return
            }

            val deleteESimBroadcastReceiver = DeleteESimBroadcastReceiver()
            deleteESimBroadcastReceiver.callback = (object : ESimManagerCallback {

                override fun onFailure(error: ESimManagerError) {
                    Logger.e("deleteESimProfile: onFailure(error = $error)")
                    callback.onFailure(error)
                }

                override fun onSuccess() {
                    Logger.d("deleteESimProfile: onSuccess()")
                    callback.onSuccess()
                }
            })

            if (deviceApi >= 33) {
                registerDeleteReceiver(
                    activity,
                    deleteESimBroadcastReceiver,
                    IntentFilter("delete_subscription")
                )
            } else {
                activity.registerReceiver(
                    deleteESimBroadcastReceiver,
                    IntentFilter("delete_subscription")
                )
            }

            val intent = Intent("delete_subscription")
                .setPackage(activity.packageName)


            val pendingIntent =
                PendingIntent.getBroadcast(
                    activity,
                    0,
                    intent,
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

            // The result comes back on the delete_subscription broadcast handled by the receiver
            // registered above.
            euiccManager.deleteSubscription(subscriptionId, pendingIntent)

        } catch (e: Exception) {
            Logger.e("Method not supported by setting API Level 33 or Higher in build.gradle. Set targetSdk and compileSdk to 32. Error: ${e.message}")

            val error = ESimManagerError(
                error = ESimManagerErrors.ERROR_TO_DISABLE_PROFILE.error,
                extra = "ERROR_METHOD_NOT_SUPPORTED",
                description = "Method not supported by setting API Level 33 or Higher in build.gradle. Set targetSdk and compileSdk to 32."
            )

            callback.onFailure(error)
        }
    }

    /**
     * Switches to the given subscription. Unlike disable and delete it has no try/catch and no
     * carrier-privilege gate, so checkIsInitialized and registration errors propagate to the
     * caller. Its receiver is also given the Activity.
     */
    @JvmStatic
    @SuppressLint("MissingPermission", "UnspecifiedRegisterReceiverFlag")
    fun enableESimProfile(activity: Activity, subscriptionId: Int, callback: ESimManagerCallback) {

        checkIsInitialized()

        Logger.methodHeader("enableESimProfile", isMockMode, env)

        if (isMockMode) {
            Logger.d("enableESimProfile: onSuccess()")
            callback.onSuccess()
            return
        }

        val enableESimBroadcastReceiver = EnableESimBroadcastReceiver()
        enableESimBroadcastReceiver.activity = activity
        enableESimBroadcastReceiver.callback = (object: ESimManagerCallback {

            override fun onFailure(error: ESimManagerError) {
                Logger.e("enableESimProfile: onFailure(error = $error)")
                callback.onFailure(error)
            }

            override fun onSuccess() {
                Logger.d("enableESimProfile: onSuccess()")
                callback.onSuccess()
            }
        })

        // Uses the named TIRAMISU constant for the same level 33 that disable and delete compare
        // as a number.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerEnableReceiver(
                activity,
                enableESimBroadcastReceiver,
                IntentFilter("switch_to_subscription")
            )
        } else {
            activity.registerReceiver(
                enableESimBroadcastReceiver,
                IntentFilter("switch_to_subscription")
            )
        }

        val intent = Intent("switch_to_subscription")
            .setPackage(activity.packageName)


        val pendingIntent =
            PendingIntent.getBroadcast(
                activity,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )


        // switchToSubscription returns at once, and the outcome reaches the callback through the
        // switch_to_subscription broadcast.
        euiccManager.switchToSubscription(subscriptionId, pendingIntent)
    }

    /**
     * Confirms a profile with the backend in a new Default coroutine and delivers its ICCID and
     * activation code. The dollar signs in the mock code are escaped so Kotlin does not read them
     * as string templates.
     */
    @JvmStatic
    fun confirmProfile(
        iccId: String,
        validationId: String?,
        extras: String?,
        callback: ConfirmProfileCallback
    ) {
        checkIsInitialized()

        Logger.methodHeader("confirmProfile", isMockMode, env)

        if (isMockMode) {
            Logger.d("confirmProfile: onSuccess(iccid = 0123456789012345678901, activationCode = LPA:1\$XXX\$XXX)")
            callback.onSuccess(
                "0123456789012345678901",
                "LPA:1\$XXX\$XXX"
            )
            return
        }


        val externalScope = CoroutineScope(Dispatchers.Default)

        externalScope.launch {
            val response = ConfirmProfile(
                validRepository,
                deviceRepository,
                authorizationRepository,
                symmetricEncryption
            ).execute(
                iccId,
                validationId,
                extras
            )

            // As in auth, error and value are tested separately, so each callback fires only when
            // its field is non-null.
            response.error?.let {
                Logger.e("confirmProfile: (error = $it)")
                callback.onFailure(it)
            }

            response.value?.let {
                Logger.d("confirmProfile: onSuccess(iccid = ${it.iccId}, activationCode = ${it.activationCode})")
                callback.onSuccess(
                    it.iccId,
                    it.activationCode
                )
            }
        }
    }

    /**
     * Lists profiles through GetProfiles with no filter argument, in a new Default coroutine, and
     * GetProfiles also receives subscriptionManager. Mock mode returns three profiles whose
     * statuses are INSTALLED, DISABLED and RELEASED.
     */
    @JvmStatic
    fun getESimProfiles(callback: GetProfilesCallback) {

        checkIsInitialized()

        Logger.methodHeader("getESimProfiles", isMockMode, env)

        if (isMockMode) {

            val profiles = listOf(
                ESim(
                    "1",
                    ESimStatus.INSTALLED.value,
                    "0123456789012345678901",
                    "",
                    null,
                    null,
                    null,
                    null
                ),
                ESim(
                    "2",
                    ESimStatus.DISABLED.value,
                    "0123456789012345678902",
                    "",
                    null,
                    null,
                    null,
                    null
                ),
                ESim(
                    "3",
                    ESimStatus.RELEASED.value,
                    "0123456789012345678903",
                    "",
                    null,
                    null,
                    null,
                    null
                )
            )

            Logger.d("getESimProfiles: onSuccess(profiles = $profiles)")
            callback.onSuccess(profiles)
            return
        }


        val externalScope = CoroutineScope(Dispatchers.Default)

        externalScope.launch {
            val response =
                GetProfiles(
                    authorizationRepository,
                    validRepository,
                    symmetricEncryption,
                    subscriptionManager
                ).execute()

            response.error?.let {
                // Only the error field is logged, while the callback receives the whole
                // ESimManagerError.
                Logger.e("getESimProfiles: onFailure(error = ${it.error})")
                callback.onFailure(it)
            }

            response.value?.let {
                Logger.d("getESimProfiles: onSuccess(profiles = $it)")
                callback.onSuccess(it)
            }
        }
    }

    /**
     * Same as getESimProfiles except that it passes onlyActive, the string true, to GetProfiles.
     * Mock mode returns two profiles, INSTALLED and ENABLED.
     */
    @JvmStatic
    fun getActiveESimProfiles(callback: GetProfilesCallback) {

        checkIsInitialized()

        Logger.methodHeader("getActiveESimProfiles", isMockMode, env)

        if (isMockMode) {

            val profiles = listOf(
                ESim(
                    "1",
                    ESimStatus.INSTALLED.value,
                    "0123456789012345678901",
                    "",
                    null,
                    null,
                    null,
                    null
                ),
                ESim(
                    "2",
                    ESimStatus.ENABLED.value,
                    "0123456789012345678902",
                    "",
                    null,
                    null,
                    null,
                    null
                )
            )

            Logger.d("getActiveESimProfiles: onSuccess(profiles = $profiles)")
            callback.onSuccess(profiles)
            return
        }


        val externalScope = CoroutineScope(Dispatchers.Default)

        externalScope.launch {
            val response =
                GetProfiles(
                    authorizationRepository,
                    validRepository,
                    symmetricEncryption,
                    subscriptionManager
                ).execute(onlyActive)

            response.error?.let {
                Logger.e("getActiveESimProfiles: onFailure(error = ${it.error})")
                callback.onFailure(it)
            }

            response.value?.let {
                Logger.d("getActiveESimProfiles: onSuccess(profiles = $it)")
                callback.onSuccess(it)
            }
        }
    }

    /**
     * Reserves a profile through ReserveProfile in a new Default coroutine and reports the
     * reserved ICCID. The use case takes profileType before iccId, the reverse of this method's
     * parameter order.
     */
    @JvmStatic
    fun reserveProfile(
        iccId: String?,
        profileType: String?,
        validationId: String?,
        extras: String?,
        callback: ReserveProfileCallback
        ) {
        checkIsInitialized()

        Logger.methodHeader("reserveProfile", isMockMode, env)

        if (isMockMode) {
            Logger.d("reserveProfile: onSuccess(iccId = 0123456789012345678901)")
            callback.onSuccess("0123456789012345678901")
            return
        }


        val externalScope = CoroutineScope(Dispatchers.Default)

        externalScope.launch {
            val response = ReserveProfile(
                validRepository,
                deviceRepository,
                telephonyManager,
                authorizationRepository,
                symmetricEncryption
            ).execute(
                profileType,
                iccId,
                validationId,
                extras
            )

            // Value wins here, unlike the other methods. onSuccess returns Unit, so the let yields
            // a non-null result and the elvis branch runs only when value is null. A Response
            // holding both a value and an error therefore fires onSuccess alone.
            response.value?.let {
                Logger.d("reserveProfile: onSuccess(iccId = $it)")
                callback.onSuccess(it)
            } ?: response.error?.let {
                Logger.e("reserveProfile: onFailure(error = $it)")
                callback.onFailure(it)
            }
        }
    }

    /**
     * Cancels the profile identified by iccId through the Cancel use case in a new Default
     * coroutine. The second argument to execute is always null from here, and success carries no
     * data.
     */
    @JvmStatic
    fun cancel(
        iccId: String,
        extras: String?,
        callback: ESimManagerCallback
    ) {
        checkIsInitialized()

        Logger.methodHeader("cancel", isMockMode, env)

        if (isMockMode) {
            Logger.d("cancel: onSuccess()")
            callback.onSuccess()
            return
        }


        val externalScope = CoroutineScope(Dispatchers.Default)

        externalScope.launch {
            val response = Cancel(
                validRepository,
                authorizationRepository,
                symmetricEncryption
            ).execute(
                iccId,
                null,
                extras
            )

            response.error?.let {
                Logger.e("cancel: onFailure(error = $it)")
                callback.onFailure(it)
            }

            response.value?.let {
                Logger.d("cancel: onSuccess()")
                callback.onSuccess()
            }
        }


    }

    fun getJWT(): String? = authorizationRepository.getJWT()
}
