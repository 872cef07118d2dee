package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import my.yes.myyes4g.R

/** The labels of the rewards wallet card's two buttons (composable RowScope lambda bodies). */
object RewardsWalletButtonContents {
    fun historyButtonContent(): @Composable RowScope.() -> Unit = { Text(stringResource(R.string.str_history)) }

    fun redeemNowButtonContent(): @Composable RowScope.() -> Unit = { Text(stringResource(R.string.str_redeem_now)) }
}
