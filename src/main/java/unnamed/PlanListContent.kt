/*
 * Fills a lazy list with one padded column per account in the activity's user session, each
 * showing the package name, the number, and the type with its status, in shrinking font sizes.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The plan details list: one entry per line of the signed-in account, with the line's package
 * name, number, type and status.
 */
class PlanListContent(private val activity: BaseActivity, private val id: Int) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Read once per invoke; the item count and the index lookups both use this same list, so
        // each index stays in range for this pass.
        val accounts = activity.userSession.accounts
        scope.items(accounts.size) { index ->
            val account = accounts[index]
            Column(Modifier.padding(16.dp)) {
                Text(account.packageName.toString(), color = Color.Black, fontSize = 16.sp)
                Text(account.msisdn.toString(), color = Color.Black, fontSize = 14.sp)
                Text(account.accountType.toString() + " - " + account.accountStatus, color = Color.Black, fontSize = 12.sp)
            }
        }
    }
}
