/*
 * Drives the eSIM SDK's public calls end to end under Robolectric on API 35, with EuiccDevice
 * shadowing EuiccManager. Each test gets a new StubServer with the eSIM endpoints, a device
 * prepared by EsimDevice, an activity for the calls that need one, and a fresh initialize with
 * "client-secret". Callbacks report into the results queue as strings, and next idles the main
 * looper until one arrives, so each call is followed by next before server or device state is
 * checked. Tests that need an installed profile first add a RELEASED profile on the server and
 * install it through installReleased.
 */
package com.zenrovan.esimmanagersdk

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.zenrovan.esimmanagersdk.callbacks.AuthCallback
import com.zenrovan.esimmanagersdk.callbacks.ConfirmProfileCallback
import com.zenrovan.esimmanagersdk.callbacks.ESimManagerCallback
import com.zenrovan.esimmanagersdk.callbacks.GetProfilesCallback
import com.zenrovan.esimmanagersdk.callbacks.ReserveProfileCallback
import com.zenrovan.esimmanagersdk.domain.models.ESim
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import com.zenrovan.esimmanagersdk.utils.SDKEnvironment
import esimtest.EsimDevice
import esimtest.EuiccDevice
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.EsimEndpoints
import stubserver.StubServer

/** The SDK's public calls against the stub eSIM server, on Robolectric's telephony with the eUICC enabled. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, shadows = [EuiccDevice::class])
class ESimManagerSDKTest {
    private lateinit var server: StubServer
    private lateinit var app: Application
    private lateinit var activity: Activity
    /** Each callback puts what it got here: "ok", the ICCID, ... or "error:<code>". */
    private val results = LinkedBlockingQueue<String>()

    @Before
    fun setUp() {
        server = StubServer()
        // The endpoints are registered on the new server before it starts.
        EsimEndpoints.register(server)
        server.start()
        app = RuntimeEnvironment.getApplication()
        // The device is prepared before initialize, so the key store provider and the SDK's base
        // URL are in place when the SDK starts.
        EsimDevice.setUp(app, server)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ESimManagerSDK.initialize(app, 6, "client-secret", false, SDKEnvironment.PRODUCTION, false, listOf())
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * This callback is shared by every call that only reports success or failure; a failure is
     * recorded as "error:" followed by the error code.
     */
    private val done = object : ESimManagerCallback {
        override fun onSuccess() { results.put("ok") }
        override fun onFailure(error: ESimManagerError) { results.put("error:${error.error}") }
    }

    /** The next callback result, running the main looper while the SDK works in the background. */
    private fun next(): String {
        // 200 rounds of a 50 ms poll give about 10 seconds before failing. Each round idles the
        // main looper so that callbacks posted there can run, and a result is returned as soon as
        // one is queued.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            results.poll(50, TimeUnit.MILLISECONDS)?.let { return it }
        }
        throw AssertionError("no callback")
    }

    private fun auth(): String {
        // runBlocking lets this plain function call auth; the callback's outcome is then read
        // through next.
        runBlocking {
            ESimManagerSDK.auth(null, object : AuthCallback {
                override fun onSuccess() { results.put("ok") }
                override fun onFailure(error: ESimManagerError) { results.put("error:${error.error}") }
            })
        }
        return next()
    }

    private fun reserve(profileType: String?): String {
        // The ICCID passed to onSuccess becomes the result string, so a caller can tell a reserved
        // profile from an "error:" result.
        ESimManagerSDK.reserveProfile(null, profileType, "validation-1", null, object : ReserveProfileCallback {
            override fun onSuccess(iccId: String) { results.put(iccId) }
            override fun onFailure(error: ESimManagerError) { results.put("error:${error.error}") }
        })
        return next()
    }

    private fun profiles(): List<ESim> {
        // A list cannot go into the string queue, so profiles get their own queue. A failure still
        // goes to results, and the timeout message shows it.
        val list = LinkedBlockingQueue<List<ESim>>()
        ESimManagerSDK.getESimProfiles(object : GetProfilesCallback {
            override fun onSuccess(profiles: List<ESim>) { list.put(profiles) }
            override fun onFailure(error: ESimManagerError) { results.put("error:${error.error}") }
        })
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            list.poll(50, TimeUnit.MILLISECONDS)?.let { return it }
        }
        throw AssertionError("no profiles: ${results.poll()}")
    }

    /** Installs a released profile through the SDK; returns its subscription id on the device. */
    private fun installReleased(): Int {
        // The server holds this profile as RELEASED, and auth must succeed before the install.
        // single() fails unless the eUICC then holds exactly one profile, and that profile's key
        // is the subscription id.
        val profile = EsimEndpoints.addProfile("89601900000000000099", "RELEASED")
        assertEquals("ok", auth())
        runBlocking { ESimManagerSDK.installProfileReleased(activity, profile.iccid, "v", "", done, 1) }
        assertEquals("ok", next())
        return EuiccDevice.PROFILES.keys.single()
    }

    @Test
    fun isESimCapable() {
        assertTrue(ESimManagerSDK.isESimCapable(app.packageManager))
        // Switching the feature off flips the answer, which shows that isESimCapable follows
        // FEATURE_TELEPHONY_EUICC.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY_EUICC, false)
        assertFalse(ESimManagerSDK.isESimCapable(app.packageManager))
    }

    @Test
    fun auth_acceptsTheClientAndRejectsAnotherSecret() {
        assertEquals("ok", auth())
        assertTrue(ESimManagerSDK.getJWT()!!.isNotEmpty())
        // Initializing again with a different secret makes the next auth fail with
        // ERROR_UNAUTHORIZED.
        ESimManagerSDK.initialize(app, 6, "other-secret", false, SDKEnvironment.PRODUCTION, false, listOf())
        assertEquals("error:ERROR_UNAUTHORIZED", auth())
    }

    @Test
    fun reserveProfile() {
        // Before auth, a reservation is refused. After auth, "ESpgLib" reserves a profile on the
        // server, while "OTHER" finds none available.
        assertEquals("error:ERROR_UNAUTHORIZED", reserve("ESpgLib"))
        assertEquals("ok", auth())
        val iccId = reserve("ESpgLib")
        assertEquals("RESERVED", EsimEndpoints.PROFILES[iccId]!!.status)
        assertEquals("error:ERROR_NO_PROFILES_AVAILABLE", reserve("OTHER"))
    }

    @Test
    fun confirmProfile() {
        assertEquals("ok", auth())
        val iccId = reserve(null)
        ESimManagerSDK.confirmProfile(iccId, "validation-1", null, object : ConfirmProfileCallback {
            override fun onSuccess(iccId: String, activationCode: String) { results.put("$iccId $activationCode") }
            override fun onFailure(error: ESimManagerError) { results.put("error:${error.error}") }
        })
        val profile = EsimEndpoints.PROFILES[iccId]!!
        // Confirm reports the ICCID and the activation code joined by a space, and it moves the
        // server profile from RESERVED to RELEASED.
        assertEquals("$iccId ${profile.activationCode}", next())
        assertEquals("RELEASED", profile.status)
    }

    @Test
    fun cancel() {
        assertEquals("ok", auth())
        val iccId = reserve(null)
        ESimManagerSDK.cancel(iccId, null, done)
        assertEquals("ok", next())
        assertEquals("AVAILABLE", EsimEndpoints.PROFILES[iccId]!!.status)
        // The first cancel returned the profile to AVAILABLE, so cancelling it again fails with
        // ERROR_PROFILE_NOT_RESERVED.
        ESimManagerSDK.cancel(iccId, null, done)
        assertEquals("error:ERROR_PROFILE_NOT_RESERVED", next())
    }

    @Test
    fun installProfileWithActivationCode() {
        assertEquals("ok", auth())
        val profile = EsimEndpoints.PROFILES.values.first()
        ESimManagerSDK.installProfileWithActivationCode(activity, profile.activationCode, "v", "", done, 0)
        assertEquals("ok", next())
        // The eUICC receives the code without its "LPA:" prefix, and EuiccDevice adds the prefix
        // back when it looks the profile up on the server.
        assertEquals(listOf(profile.activationCode.removePrefix("LPA:")), EuiccDevice.DOWNLOADS)
        assertEquals(profile.iccid, EuiccDevice.PROFILES.values.single())
        // The dollar signs are escaped for Kotlin's string templates. A code that matches no
        // server profile ends in ERROR_INVALID_ACTIVATION_CODE.
        ESimManagerSDK.installProfileWithActivationCode(activity, "LPA:1\$127.0.0.1\$UNKNOWN", "v", "", done, 0)
        assertEquals("error:ERROR_INVALID_ACTIVATION_CODE", next())
    }

    @Test
    fun getESimProfiles() {
        val id = installReleased()
        val installed = profiles().single()
        assertEquals("89601900000000000099", installed.iccId)
        assertEquals("INSTALLED", installed.status)
        // The SDK reports the device's subscription id as a string and keys the profile's events
        // by status.
        assertEquals(id.toString(), installed.id)
        assertTrue(installed.events!!.containsKey("INSTALLED"))
    }

    @Test
    fun enableESimProfile() {
        val id = installReleased()
        // The download switched to the new profile, so the profile is disabled first; otherwise
        // enabling it would show no change.
        ESimManagerSDK.disableESimProfile(activity, done)
        assertEquals("ok", next())
        ESimManagerSDK.enableESimProfile(activity, id, done)
        assertEquals("ok", next())
        assertEquals(id, EuiccDevice.activeSubscription)
    }

    @Test
    fun disableESimProfile() {
        val id = installReleased()
        assertEquals(id, EuiccDevice.activeSubscription)
        ESimManagerSDK.disableESimProfile(activity, done)
        assertEquals("ok", next())
        // -1 is SubscriptionManager.INVALID_SUBSCRIPTION_ID, the value EuiccDevice keeps when no
        // profile is active.
        assertEquals(-1, EuiccDevice.activeSubscription)
    }

    @Test
    fun deleteESimProfile() {
        val id = installReleased()
        ESimManagerSDK.deleteESimProfile(activity, id, done)
        assertEquals("ok", next())
        assertTrue(EuiccDevice.PROFILES.isEmpty())
        // That id is gone now, so EuiccDevice answers with an error. Only the "error:" prefix is
        // checked.
        ESimManagerSDK.deleteESimProfile(activity, id, done)
        assertTrue(next().startsWith("error:"))
    }
}
