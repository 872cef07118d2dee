/*
 * Opens the IDD rates screen, waits for the country list, checks that the search filters it, then
 * builds the details screen with the extra a row click would give and checks its title, rates and
 * disclaimers. Polling is done inline: up to 100 rounds of a 50 ms sleep followed by a looper
 * idle, about five seconds in all.
 */
package my.yes.myyes4g.callsettings

import android.content.Intent
import android.os.Looper
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.idd.IddRateDetailsActivity
import my.yes.myyes4g.activity.idd.IddRatesActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp

/** The IDD rates list shows the stub's countries, the search narrows it, and a country's rates open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class IddRatesJobTest {
    @Test
    fun ratesListedAndDetailsOpen() {
        val screen = Robolectric.buildActivity(IddRatesActivity::class.java).setup().get()
        // Stops as soon as snapshotList has entries; if 100 rounds pass with none, the assertion
        // below fails instead.
        for (i in 0 until 100) {
            if (screen.snapshotList.isNotEmpty()) break
            Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("Australia", "Indonesia", "Japan", "Singapore", "United Kingdom"), screen.snapshotList.map { it.countryName })

        screen.findViewById<AppCompatEditText>(R.id.etSearchCountry)!!.setText("ja")
        // Setting the search text filters snapshotList at once, with no wait, and "ja" leaves only
        // Japan.
        assertEquals(listOf("Japan"), screen.snapshotList.map { it.countryName })

        // the extra the row's click gives (IddRatesRowItem)
        val intent = Intent(screen, IddRateDetailsActivity::class.java).putExtra("idd_rate_details", screen.snapshotList[0])
        val details = Robolectric.buildActivity(IddRateDetailsActivity::class.java, intent).setup().get()
        assertEquals("Japan ( 81 ) ", details.findViewById<AppCompatTextView>(R.id.toolbar_title)!!.text.toString())
        assertEquals("RM 0.65 / minute", details.findViewById<AppCompatTextView>(R.id.tvMobileRate)!!.text.toString())
        assertEquals("RM 0.40 / SMS", details.findViewById<AppCompatTextView>(R.id.tvSmsRate)!!.text.toString())
        // Exactly one disclaimer view is expected in the container for this country.
        assertEquals(1, details.findViewById<android.widget.LinearLayout>(R.id.disclaimerContainer)!!.childCount)
    }
}
