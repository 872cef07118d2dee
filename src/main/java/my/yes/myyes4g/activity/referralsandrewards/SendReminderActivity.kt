/*
 * Shows a Compose screen listing the entries received in the referral_details intent extra, under
 * a top bar whose back action closes the screen. onCreate fills the observable reminders list from
 * the intent first, then creates SendReminderViewModel. Each of the view model's seven LiveData is
 * routed to SendReminderCallbacks with action numbers 1 to 7, and the list body is built by action
 * 0. reminders and selectedIndex are plain public fields, so code outside this class can read and
 * change them.
 */
package my.yes.myyes4g.activity.referralsandrewards

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import unnamed.AppColors
import unnamed.ProfileTopBar
import unnamed.SendReminderCallbacks
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import my.yes.myyes4g.R
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.SendReminderViewModel

class SendReminderActivity : BaseActivity() {

    lateinit var sendReminderViewModel: SendReminderViewModel

    /**
     * A SnapshotStateList, so Compose content that reads it recomposes when it changes.
     */
    @JvmField val reminders: SnapshotStateList<Any> =
        SnapshotStateList()
    /**
     * Starts at -1, which no list position can take.
     */
    @JvmField var selectedIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SendReminderLambda's kind 3 in source form: the referred numbers from the intent, the view
        // model and its observers (each SendReminderCallbacks action).
        val intent = intent
        // Without the extra, reminders stays empty. With it, any earlier contents are replaced by
        // the parcelled list.
        if (intent != null && intent.hasExtra("referral_details")) {
            val referralDetails = intent.getParcelableArrayListExtra<Parcelable>("referral_details")!!
            reminders.clear()
            reminders.addAll(referralDetails)
        }
        // The observers registered below use this activity as lifecycle owner, so they are removed
        // when it is destroyed.
        sendReminderViewModel = ViewModelProvider(this)[SendReminderViewModel::class.java]
        sendReminderViewModel.loadingState.observe(this) { SendReminderCallbacks(this, 1).invoke(it) }
        sendReminderViewModel.serverErrorResponse.observe(this) { SendReminderCallbacks(this, 2).invoke(it) }
        sendReminderViewModel.integrationFailureResponse.observe(this) { SendReminderCallbacks(this, 3).invoke(it) }
        sendReminderViewModel.errorResponse.observe(this) { SendReminderCallbacks(this, 4).invoke(it) }
        sendReminderViewModel.remindersSent.observe(this) { SendReminderCallbacks(this, 5).invoke(it) }
        sendReminderViewModel.failureResponse.observe(this) { SendReminderCallbacks(this, 6).invoke(it) }
        sendReminderViewModel.throwableResponse.observe(this) { SendReminderCallbacks(this, 7).invoke(it) }

        // The view model and its observers are ready before the UI is set.
        setContent {
         SendReminderUI()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, with no status bar view given.
        EdgeToEdgeHelper.applyEdgeToEdge(this, null)
    }

    @Composable
    fun SendReminderUI() {

        // The Scaffold's inner padding is applied to the column, which fills the screen on a grey
        // background.
        Scaffold { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .background(colorResource(R.color.grey100)),

            ) {
                // In source form (ContentLambda, which stays out, holds it compiled): the header
                // (back closes the screen) and the list (SendReminderCallbacks' action 0).
                ProfileTopBar(AppColors.primary, stringResource(2131888525), {}, { finish() }, null, 2131231038)
                LazyColumn { SendReminderCallbacks(this@SendReminderActivity, 0).invoke(this) }
            }
        }
    }

}
