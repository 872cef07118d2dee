/*
 * Checks the Prihatin plan popup against the stub server. A first popup instance only triggers
 * loading of the server status; the test waits until the Prihatin English popup text is present
 * and then discards it. A second instance built afterwards must show that text, and its
 * eligibility button must start a web page on the stub's check URL and close the popup.
 */
package my.yes.myyes4g.prihatin

import android.os.Looper
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.PrihatinPlanPopupActivity
import my.yes.myyes4g.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp
import runner.waitFor
import unnamed.AppConfig

/** The Prihatin plan popup (opened as the runner's open: step does): it shows the campaign's text from the server status, and Check eligibility opens the eligibility page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PrihatinPlanPopupJobTest {

    @Test
    fun popupShowsTheCampaignAndChecksEligibility() {
        // This first instance exists only to start the server status request. Its own views are
        // never checked.
        val boot = Robolectric.buildActivity(PrihatinPlanPopupActivity::class.java).setup().get()
        waitFor { !AppConfig.serverStatus.prihatinFeature?.popupDetailsEn.isNullOrEmpty() }
        boot.finish()
        // Built after the status is loaded, so this instance reads the campaign text at creation.
        val popup = Robolectric.buildActivity(PrihatinPlanPopupActivity::class.java).setup().get()
        val details = popup.findViewById<TextView>(R.id.pppPopupDetails)!!.text.toString()
        assertTrue(details, details.startsWith("Prihatin plan: RM30 a month for B40 households.\nCheck if you qualify."))

        // Moves the main looper's clock two seconds ahead so delayed posted work runs before the
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        popup.findViewById<TextView>(R.id.pppCheckEligibility)!!.performClick()
        val url = shadowOf(popup).nextStartedActivity.getStringExtra("web_url")!!
        // The web_url extra must start with the stub server's address followed by the eligibility
        // path and an opening JSON parameter.
        assertTrue(url, url.startsWith(StubbedApp.server.url("/") + "/doYPAEligibleCheck.do?params={"))
        assertTrue(popup.isFinishing)
    }
}
