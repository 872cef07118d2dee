/*
 * Hosts the Compose roaming order confirmation screen and gives it the activity, so the screen can
 * read pass data and raise errors through it. getUpcomingPassDetails reads the pass from
 * passDetailsIntent, showErrorDialog shows a message whose OK button closes the activity, and an
 * OK result for request 91 is passed back to the caller before this screen finishes.
 */
package my.yes.myyes4g.activity.yesroam

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.UpcomingPassData
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails
import unnamed.AlertDialogBuilder
import unnamed.BaseActivity
import androidx.activity.compose.setContent
import android.view.View
import unnamed.EdgeToEdgeHelper
import unnamed.ResultViewModel
import unnamed.RoamingOrderConfirmationScreen
import unnamed.ScreenScaffold

class RoamingOrderConfirmationActivity : BaseActivity() {

    val requestCode = 91
    val snapshotItems = SnapshotStateList<Any>()
    lateinit var composeHost: ResultViewModel
    var preBookDetails: PreBookRoamingPassDetails? = null
    /**
     * getUpcomingPassDetails returns an empty UpcomingPassData while this is null, so it must be
     * set before that call to get real pass data.
     */
    var passDetailsIntent: Intent? = null

    @Composable
    fun renderContent() {
        ScreenScaffold.Render {
            // The activity is passed as is, so the screen can call the public methods here.
            RoamingOrderConfirmationScreen(activity = this@RoamingOrderConfirmationActivity)
        }
    }

    // Falls back to an empty pass only when no intent is set; a missing extra value yields null
    fun getUpcomingPassDetails(): UpcomingPassData? {
        val defaultUpcomingPassData = UpcomingPassData()

        if (passDetailsIntent != null) {
            if (passDetailsIntent?.hasExtra("upcoming_roaming_pass_details")!!) {
                return passDetailsIntent?.getParcelableExtra("upcoming_roaming_pass_details")
            }
        }
        return defaultUpcomingPassData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { renderContent() }
    }

    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyInsets(this, null)
    }

    /**
     * Any other request code or result leaves the screen open.
     */
    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)
        if (reqCode == requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    fun showErrorDialog(msg: String?) {
        AlertDialogBuilder(this).apply {
            title = getString(R.string.error_title)
            message = msg
            positiveText = getString(R.string.ok)
            // The OK button finishes the whole activity, not just the dialog.
            positiveListener = View.OnClickListener { finish() }
        }.show()
    }

    companion object {
        @JvmStatic
        fun parseAmount(inputValue: String?): Double {
            // Null, empty or input that is not a number gives 0.0. For example, "12.50"
            // gives 12.5.
            return if (inputValue.isNullOrEmpty() || inputValue.toDoubleOrNull() == null) 0.0 else inputValue.toDouble()
        }
    }
}
