package my.yes.myyes4g.rest

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import com.zenrovan.esimmanagersdk.ESimManagerSDK
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.SimSelectionActivity
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.PlanDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import runner.StubbedApp

/**
 * The other version's SIM type step after a plan (activity/buyplan/SimSelectionActivity, started by nothing): a SIM
 * card goes on to the delivery address, an eSIM on a phone that holds one to the number, a plan that needs documents
 * to the eligibility check first, each with the choice in the registration data; the next step's OK closes it with OK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class SimSelectionActivityJobTest {
    private fun open(docsRequired: Boolean): SimSelectionActivity {
        val data = SIMRegistrationData(planDetail = PlanDetail(supportingDocRequired = docsRequired))
        val intent = Intent(MyYes4G.instance, SimSelectionActivity::class.java).putExtra("sim_registration_data", data)
        return Robolectric.buildActivity(SimSelectionActivity::class.java, intent).setup().get()
    }

    private fun next(screen: SimSelectionActivity): Intent {
        screen.findViewById<View>(R.id.simSubmitButton)!!.performClick()
        return shadowOf(screen).nextStartedActivityForResult.intent
    }

    @Test
    fun simCardGoesToTheDeliveryAddress() {
        val screen = open(false)
        assertFalse(screen.findViewById<View>(R.id.simSubmitButton)!!.isEnabled)
        screen.findViewById<View>(R.id.physicalSimCard)!!.performClick()
        val intent = next(screen)
        assertEquals("my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity", intent.component!!.className)
        assertFalse(intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!.isESimSelectedByUser)
        assertEquals(screen.getString(R.string.buy_sim_card), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eSimOnAnESimPhoneGoesToTheNumberAndOkClosesTheStep() {
        shadowOf(MyYes4G.instance.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY_EUICC, true)
        // the app starts the eSIM SDK in the background; the check needs it started
        ESimManagerSDK.initialize(MyYes4G.instance, 6, "/volQvo0GzqWd4L9veelEQq0Tp06WrcjAFKLh5rhTdzf+uSirtIOjLMjVWhc4ty5")
        val screen = open(false)
        screen.findViewById<View>(R.id.esimCard)!!.performClick()
        assertEquals(screen.getString(R.string.str_your_device_is_esim_compatible),
            screen.findViewById<TextView>(R.id.esimSubtitle)!!.text.toString())
        val intent = next(screen)
        assertEquals("my.yes.myyes4g.activity.simactivation.NumberSelectionActivity", intent.component!!.className)
        assertTrue(intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!.isESimSelectedByUser)
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, null)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun planNeedingDocumentsGoesToTheEligibilityCheck() {
        val screen = open(true)
        screen.findViewById<View>(R.id.physicalSimCard)!!.performClick()
        assertEquals("my.yes.myyes4g.activity.buyplan.PypkmPlanVerifyEligibilityActivity", next(screen).component!!.className)
    }
}
