package my.yes.myyes4g.support

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.StoreCheckInTemperatureActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp
import unnamed.AppConfig

/**
 * The store check-in: Submit waits for a temperature above zero and the declaration, then opens the store's
 * check-in address with the visitor's details paired to the parameter names by position. Nothing in the app
 * sets that address and those names (AppConfig.baseUrl, paramNames): the test gives them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class StoreCheckInJobTest {
    @After
    fun forget() {
        AppConfig.baseUrl = ""
        AppConfig.paramNames.clear()
    }

    @Test
    fun temperatureAndDeclarationOpenTheStoresCheckIn() {
        AppConfig.baseUrl = "https://checkin.example/visit?form=1"
        AppConfig.paramNames.addAll(listOf("name", "phone", "temp", "store"))
        val intent = Intent(MyYes4G.instance, StoreCheckInTemperatureActivity::class.java).putExtra("store_id", "KL-07")
        val screen = Robolectric.buildActivity(StoreCheckInTemperatureActivity::class.java, intent).setup().get()
        val temperature = screen.findViewById<EditText>(R.id.sciTemperature)!!
        val submit = screen.findViewById<View>(R.id.sciSubmit)!!

        temperature.setText("36.5")
        assertFalse(submit.isEnabled) // the declaration is not ticked
        screen.findViewById<CheckBox>(R.id.sciDeclaration)!!.isChecked = true
        assertTrue(submit.isEnabled)
        temperature.setText("0")
        assertFalse(submit.isEnabled) // not above zero
        temperature.setText("36.5")

        submit.performClick()
        val url = shadowOf(screen).nextStartedActivity.getStringExtra("web_url")!!
        assertTrue(url, url.startsWith("https://checkin.example/visit?form=1&name="))
        assertTrue(url, url.endsWith("&temp=36.5&store=KL-07"))
        assertTrue(screen.isFinishing)
    }
}
