/*
 * Shows a roaming pass cancellation's result in Compose: a title, a message naming the cancelled
 * pass read from the hosting activity's intent, and a full-width Done button that ends that
 * activity.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.yesroam.RoamingPassCancellationSuccessActivity

/** The cancelled pass's name (the intent's roaming_pass_name_for_cacellation) and a Done button closing the screen. */
@Composable
fun RoamingPassCancellationSuccessScreen(callback: RoamingPassCancellationSuccessActivity) {
    // orEmpty turns a missing extra into an empty name, so the formatted message never shows the
    // text null.
    val name = callback.intent.getStringExtra("roaming_pass_name_for_cacellation").orEmpty()
    Column(modifier = Modifier.padding(16.dp)) {
        Text(stringResource(R.string.roam_cancel_success_title), fontSize = 20.sp, color = Color.Black)
        Spacer(Modifier.height(16.dp))
        // String.format puts the pass name into the localized message's placeholder.
        Text(String.format(stringResource(R.string.roam_cancel_success_message), name), color = Color.Black)
        Spacer(Modifier.height(24.dp))
        // Done only finishes the activity; no result is set here.
        Button(onClick = { callback.finish() }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.roam_done))
        }
    }
}
