package my.yes.myyes4g.newline

import android.app.Activity
import android.content.Intent
import my.yes.myyes4g.activity.simactivation.FaceRecognitionActivity
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.viewmodel.FaceRecognitionViewModel
import stubserver.Accounts
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.MultipleLineActivationSuccessActivity
import my.yes.myyes4g.webservices.response.ytlservice.activatesim.ResponseActivateSim
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp
import runner.find
import runner.waitFor
import stubserver.SimActivationEndpoints
import unnamed.NumberSelectionCallback

/**
 * The end of a multi-line purchase: the numbers of a paid multi-line order chosen, the activation's answer opens the success screen, which
 * lists the activated lines and hands RESULT_OK back on its button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class MultiLineActivationSuccessJobTest {

    @Before
    fun freshSims() = SimActivationEndpoints.reset()

    @Test
    fun theActivatedOrderShowsItsLinesAndClosesWithOk() {
        val flow = MultiLineActivationJobTest()
        val screen = flow.chooseNumbers(flow.paidMultiLineOrder())
        val rows = screen.findViewById<RecyclerView>(R.id.rvNumbers)!!
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        flow.pickNumber(screen, rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.plOrderNumber)!!, "0183300010")
        rows.layout(0, 0, 1080, 1920)
        flow.pickNumber(screen, flow.supplementaryLine(rows.findViewHolderForAdapterPosition(0)!!.itemView).findViewById<View>(R.id.plOrderNumber)!!, "0183300011")
        // The activation's answer as the screen's own observer takes it (NumberSelectionCallback's kind 0, after the
        // password step of the YOS flow; the README's run activates through the ID upload and the face step instead).
        while (shadowOf(screen).nextStartedActivityForResult != null) {
        }
        // The card's check does not mark the data as a multi-line order (only MultipleLinePrincipalPlanActivity's purchase
        // does), so the order is marked here as the purchase would have.
        screen.simRegistrationData.multiLineOrder = true
        NumberSelectionCallback(screen, 0).invoke(ResponseActivateSim())
        val started = shadowOf(screen).nextStartedActivityForResult?.intent
        assertEquals(MultipleLineActivationSuccessActivity::class.java.name, started!!.component!!.className)

        val success = Robolectric.buildActivity(MultipleLineActivationSuccessActivity::class.java, started).setup().get()
        waitFor { find(success.window.decorView, "Yes Postpaid 58") != null }
        val lines = success.findViewById<RecyclerView>(R.id.textB)!!
        lines.measure(0, 0); lines.layout(0, 0, 1080, 1920)
        assertEquals(1, lines.adapter!!.itemCount)
        val line = lines.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("0183300010", line.findViewById<TextView>(R.id.bundleNumberMsisdn)!!.text.toString())
        assertEquals("0183300011", line.findViewById<android.view.ViewGroup>(R.id.layoutSupplementaryLines)!!.getChildAt(0).findViewById<TextView>(R.id.bundleNumberMsisdn)!!.text.toString())
        assertEquals(success.getString(R.string.activate_sim_success), success.binding.header.titleText.text.toString())

        success.finishWithResult()
        assertEquals(Activity.RESULT_OK, shadowOf(success).resultCode)
        assertTrue(success.isFinishing)
    }

    /**
     * The order's numbers picked and the ID checked, the face step activates the order: each line gets its number on
     * the new account, and the success screen lists them.
     */
    @Test
    fun theFaceStepActivatesEveryLineOfTheOrder() {
        val flow = MultiLineActivationJobTest()
        val screen = flow.chooseNumbers(flow.paidMultiLineOrder())
        flow.selectNumbers(screen, "0183300000", "0183300002")
        runner.clickText(screen, "CONFIRM")
        val data = shadowOf(screen).nextStartedActivityForResult.intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!
        data.password = "NewSim2026"
        val face = Robolectric.buildActivity(FaceRecognitionActivity::class.java,
            Intent().putExtra("sim_registration_data", data)).setup().get()
        // the starts so far (Robolectric keeps them all, newest first) are not the face step's
        while (shadowOf(face).nextStartedActivityForResult != null) {
        }
        // the password step's answer, as the face step takes it on to the activation
        (FaceRecognitionActivity::class.java.getDeclaredField("faceRecognitionViewModel").apply { isAccessible = true }
            .get(face) as FaceRecognitionViewModel).activateSim(data, true)
        var done: Intent? = null
        // the started-for-result record is shared by all screens: the number choice's own start may still be in it
        waitFor {
            done = generateSequence { shadowOf(face).nextStartedActivityForResult?.intent }
                .firstOrNull { it.component?.className == MultipleLineActivationSuccessActivity::class.java.name }
            done != null
        }
        assertEquals(MultipleLineActivationSuccessActivity::class.java.name, done!!.component!!.className)
        assertEquals("POST /yos/mobile/ws/v1/json/activateSimForEkyc", StubbedApp.server.log.last())
        assertEquals(listOf("0183300000", "0183300002"), Accounts.find("0183300000")!!.lines.map { it.msisdn })
    }
}
