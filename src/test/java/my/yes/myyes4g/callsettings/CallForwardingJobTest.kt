/*
 * Tests call forwarding on the call settings screen against the stub: turning it on with a number,
 * turning it off after a confirmation, and a retry after the gateway refuses a lapsed token.
 * signIn signs in and selects the line. open builds the screen and waits for its content to be
 * visible before anything is read. The stub keeps forwarding numbers in
 * CallSettingsEndpoints.FORWARDING, keyed by the account's first line, so a second open reads back
 * what the first one saved.
 */
package my.yes.myyes4g.callsettings

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import my.yes.myyes4g.activity.callsettings.CallSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.repository.ApiResponseCallback
import my.yes.myyes4g.webservices.request.ytlservice.updatecallforwarddetails.RequestUpdateCallForwardDetails
import my.yes.myyes4g.webservices.response.ytlservice.updatecallforwarddetails.ResponseUpdateCallForwardDetails
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import runner.StubbedApp
import runner.waitFor
import unnamed.ResultCallback
import unnamed.SessionManager

/** Call forwarding is off, the user turns it on with a number and saves; the stub holds it on the next visit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class CallForwardingJobTest {
    private fun signIn() {
        StubbedApp.signIn("aina@yes.my", "Passw0rd!")
        SessionManager.getInstance().selectYesId("aina@yes.my", false)
    }

    /**
     * Waits for the coordinator layout to become visible before the caller reads the switch or the
     * input.
     */
    private fun open(): CallSettingsActivity {
        val screen = Robolectric.buildActivity(CallSettingsActivity::class.java).setup().get()
        waitFor { screen.binding.coordinatorLayout.visibility == View.VISIBLE }
        return screen
    }

    @Test
    fun forwardingIsSavedAndShownAgain() {
        signIn()
        val screen = open()
        assertFalse(screen.binding.numberSwitch.isChecked)

        screen.binding.numberSwitch.isChecked = true
        screen.binding.numberInput.setText("0123456789")
        screen.binding.submitButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // isRegistered turning true marks that the save went through.
        waitFor { screen.isRegistered }
        assertTrue(screen.isRegistered)
        assertEquals(View.VISIBLE, screen.binding.changeButton.visibility)

        // a new visit reads the setting back from the stub
        val again = open()
        assertTrue(again.binding.numberSwitch.isChecked)
        // Entered as 0123456789, the number reads back as 123456789, without its leading zero, and
        // the input is locked.
        assertEquals("123456789", again.binding.numberInput.text.toString())
        assertFalse(again.binding.numberInput.isEnabled)
    }

    @Test
    fun turningForwardingOffAsksFirstAndClearsIt() {
        signIn()
        val line = stubserver.Accounts.find("aina@yes.my")!!.lines[0]
        // Seeds the stub with forwarding on for the line, so the screen opens with the switch
        // already checked.
        stubserver.CallSettingsEndpoints.FORWARDING[line] = "+60123456789"
        val screen = open()
        assertTrue(screen.binding.numberSwitch.isChecked)

        // Unchecking the switch alone raises the confirmation; pressing its positive button sends
        // the removal.
        screen.binding.numberSwitch.isChecked = false
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { !screen.isRegistered }
        assertEquals(View.GONE, screen.binding.numberFormLayout.visibility)
        // The stub must no longer hold any number for the line, not merely show the form hidden.
        assertFalse(stubserver.CallSettingsEndpoints.FORWARDING.containsKey(line))
    }

    /** A lapsed gateway token (401, MSCARE103): the token is fetched again and MultiRoleHolder's kind 27 sends the change again. */
    @Test
    fun aLapsedTokenIsFetchedAgainAndTheChangeSentAgain() {
        signIn()
        val line = stubserver.Accounts.find("aina@yes.my")!!.lines[0]
        var answer: Any? = null
        val callback = object : ResultCallback { override fun success(obj: Any?) { answer = obj } }
        // Builds a 401 response whose body carries error code MSCARE103, as the gateway would send
        // when it refuses the token.
        val refused = Response.error<ResponseUpdateCallForwardDetails>(401,
            """{"errorCode":"MSCARE103"}""".toResponseBody("application/json".toMediaType()))
        // The callback is built with the repository, the result callback, the number, ACTIVE and
        // 11. onResponse receives a new updateCallForwardDetails call with an empty request,
        // together with the refused response; the test never runs that call itself.
        ApiResponseCallback<ResponseUpdateCallForwardDetails>(MyYes4G.instance.mobileSelfCareRepository, callback, "+60123456789", "ACTIVE", 11)
            .onResponse(MyYes4G.instance.ytlServiceAPIList.updateCallForwardDetails(RequestUpdateCallForwardDetails()), refused)
        // answer is set only through the callback's success, so reaching it means the change was
        // sent again after the refusal.
        waitFor { answer != null }
        assertTrue((answer as ResponseUpdateCallForwardDetails).updatedStatus)
        assertEquals("+60123456789", stubserver.CallSettingsEndpoints.FORWARDING[line])
        // The token saved under apigw_token afterwards must be one the stub accepts.
        assertTrue(stubserver.Accounts.validToken(PrefUtils.readString(MyYes4G.instance, "apigw_token")))
    }
}
