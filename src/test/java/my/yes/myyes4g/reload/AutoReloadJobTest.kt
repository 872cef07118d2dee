/*
 * Walks the auto reload screen as the quick access menu opens it, for a signed-in line, with the
 * stub server holding cards and settings. open waits for both the plans and the status before any
 * click. The first test turns the switch on and gets a card back through the card screen's result.
 * It then picks a plan and a day, submits, and reopens the screen to see the stub's setting
 * restored. The second test checks that submitting with no plan only shows a message and sends
 * nothing.
 */
package my.yes.myyes4g.reload

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.activity.reload.AutoReloadActivity
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp
import runner.waitFor
import stubserver.Accounts
import stubserver.AutoReloadEndpoints
import stubserver.PlanUpgradeEndpoints
import unnamed.SessionManager

/** A prepaid line turns auto reload on, with the card added on the card screen, a plan and a day; the stub holds it and the next visit shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class AutoReloadJobTest {
    private fun signIn() {
        // Signs in, then makes 0189990000 the selected ID in SessionManager.
        StubbedApp.signIn("0189990000", "Secret123")
        SessionManager.getInstance().selectYesId("0189990000", false)
    }

    /** As the dashboard's quick access menu starts it. */
    private fun open(): AutoReloadActivity {
        val app = MyYes4G.instance
        // Starts the screen by class name and carries the two flags read from the quick access
        // preferences; the second test saves the card flag before opening.
        val intent = Intent().setClassName(app, "my.yes.myyes4g.activity.reload.AutoReloadActivity")
            .putExtra("is_credit_card_added", PrefUtils.readBoolean(app, "is_quick_access_credit_card_added"))
            .putExtra("is_auto_reload_enable", PrefUtils.readBoolean(app, "is_quick_access_auto_reload_enabled"))
        val screen = Robolectric.buildActivity(AutoReloadActivity::class.java, intent).setup().get()
        // the status comes after the plans; a late one would reset the switch under the test's clicks
        waitFor { screen.binding.scrollView.visibility == View.VISIBLE && screen.autoReloadViewModel.secondaryStore.value != null }
        return screen
    }

    /**
     * True when the view or any descendant is a TextView whose text equals text exactly.
     */
    private fun shows(view: View, text: String): Boolean =
        (view is TextView && view.text.toString() == text) ||
            (view is ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) })

    @Test
    fun autoReloadIsSavedAndShownAgain() {
        signIn()
        val screen = open()
        assertEquals("Deactivated", screen.binding.actionText.text.toString())
        assertFalse(screen.binding.autoReloadSwitch.isChecked)
        // Plans are listed highest first, so position 1 below is the 30.00 plan.
        assertEquals(listOf(50.0, 30.0, 20.0, 10.0), screen.reloadList.map { it.totalAmount })

        // without a card the switch goes back off and "Add card" opens the card screen, which saves one (CreditCardJobTest)
        screen.binding.autoReloadSwitch.isChecked = true
        // Turning the switch on with no card flips it straight back off and shows a dialog whose
        // positive button opens the card screen.
        assertFalse(screen.binding.autoReloadSwitch.isChecked)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val toCard = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(CreditCardActivity::class.java.name, toCard.component!!.className)
        // The card screen is not run: the card is seeded in the stub, and an OK result with
        // is_credit_card_added set is handed back to the screen.
        PlanUpgradeEndpoints.CARDS["0189990000"] = PlanUpgradeEndpoints.Card("4111111111111111", "LIM WEI", "12", "2030", "VISA")
        shadowOf(screen).receiveResult(toCard, Activity.RESULT_OK, Intent().putExtra("is_credit_card_added", true))
        // With a card recorded, switching on now stays on.
        screen.binding.autoReloadSwitch.isChecked = true
        val plans = screen.binding.planRecyclerView
        plans.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Selects spinner position 5, whose item the reopened screen shows as 5.
        screen.binding.reloadSpinner.setSelection(5)
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping the action text submits the setting, and the screen finishing is awaited as the
        // sign that it is done.
        screen.binding.actionText.performClick()
        waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
        val line = Accounts.find("0189990000").lines[0]
        // The stub keys settings by line and holds the plan's name, the day as a Long and the
        // amount as text.
        val held = AutoReloadEndpoints.SETTINGS[line]!!
        assertEquals("RELOAD_30", held.planName)
        assertEquals(5L, held.day)
        assertEquals("30.00", held.amount)

        // a new visit reads the setting back from the stub
        val again = open()
        // The reopened screen reads the status back: Active, switch on, plan index 1 and day 5
        // selected.
        assertEquals("Active", again.binding.actionText.text.toString())
        assertTrue(again.binding.autoReloadSwitch.isChecked)
        assertEquals(1, again.recyclerAdapter.selectedIndex)
        assertEquals("5", again.binding.reloadSpinner.selectedItem)
    }

    @Test
    fun submittingWithoutAPlanOnlyAsksForOne() {
        signIn()
        // Saved before open so the card flag starts true and the switch stays on without the card
        // dialog.
        PrefUtils.saveBoolean(MyYes4G.instance, "is_quick_access_credit_card_added", true)
        val screen = open()
        screen.binding.autoReloadSwitch.isChecked = true
        screen.binding.actionText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shows(screen.window.decorView, "Please select a reload plan."))
        assertFalse(screen.isFinishing)
        // Neither the server log nor the stub's settings show an update.
        assertFalse(StubbedApp.server.log.contains("POST /mobile/ws/v1/json/updateAutoReloadStatus"))
        assertNull(AutoReloadEndpoints.SETTINGS[Accounts.find("0189990000").lines[0]])
    }
}
