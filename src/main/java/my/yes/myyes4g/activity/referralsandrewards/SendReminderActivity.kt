package my.yes.myyes4g.activity.referralsandrewards

import android.os.Bundle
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

/**
 * Compose screen for sending reminders. Its state is held in the fields below.
 */
class SendReminderActivity : BaseActivity() {

    lateinit var sendReminderViewModel: SendReminderViewModel

    /**
     * A SnapshotStateList, so any composable that reads it recomposes when entries are added or
     * removed.
     */
    val reminders: SnapshotStateList<Any> =
        SnapshotStateList()
    /**
     * Starts at -1, which is outside any valid index into reminders.
     */
    var selectedIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
         SendReminderUI()
        }
    }

    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyEdgeToEdge(this, null)
    }

    @Composable
    fun SendReminderUI() {

        Scaffold { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .background(colorResource(R.color.grey100)),

            ) {
            }
        }
    }

}
