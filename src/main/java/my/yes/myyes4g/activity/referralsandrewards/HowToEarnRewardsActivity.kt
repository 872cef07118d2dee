/*
 * Opens a Compose screen with a top bar and two tappable cards, each starting another activity
 * with a plain Intent. onCreate sets the content once, and onResume reapplies edge-to-edge every
 * time the screen comes back to the front. The screen keeps no view model or state, so its content
 * depends only on resources. EarnCard lays out each card with a ConstraintLayout, and the caller
 * passes in what a tap does.
 */
package my.yes.myyes4g.activity.referralsandrewards

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import my.yes.myyes4g.R
import unnamed.AppColors
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ProfileTopBar

/**
 * How to earn rewards, from the Rewards tab's info button: a card for inviting friends (Ajak & Earn) and one for
 * cashback, each opening its screen.
 */
class HowToEarnRewardsActivity : BaseActivity() {
    /**
     * Nothing here loads data, so the screen can be drawn without a network connection.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContent gives the activity a composition instead of an inflated XML layout.
        setContent {
            MaterialTheme {
                Surface(Modifier.fillMaxSize()) { HowToEarnRewardsUI() }
            }
        }
    }

    /**
     * Because this runs on each resume, edge-to-edge is applied again when the user returns from
     * either card's screen.
     */
    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyEdgeToEdge(this, null)
    }

    /**
     * The screen in source form (ContentLambda, which stays out, holds its compiled form): the header with the
     * top bar, then the two cards (its RewardsAction 0 goes back, 1 and 2 open the cards' screens).
     */
    @Composable
    fun HowToEarnRewardsUI() {
        // Only the Scaffold's bottom padding is used, which keeps the cards clear of the bottom
        // inset, while the coloured header reaches the top edge.
        Scaffold { padding ->
            Box(Modifier.fillMaxSize().padding(bottom = padding.calculateBottomPadding())) {
                // The primary background sits behind the top bar, and the white inner Column
                // covers everything below it.
                Column(Modifier.fillMaxWidth().background(AppColors.primary)) {
                    // The only action given is finish(), which closes this screen and returns to
                    // the one below it in the back stack.
                    ProfileTopBar(AppColors.primary, stringResource(2131887983), {}, { finish() }, null, 2131231038)
                    Column(Modifier.fillMaxSize().background(Color.White)) {
                        EarnCard(R.drawable.ic_ajak_earn_red, stringResource(R.string.str_ajak_amp_earn), stringResource(R.string.how_to_earn_ajak_text)) {
                            // The Intent has no extras, so AjakAndEarnRewardsActivity finds no
                            // is_need_to_call_get_referral_details_api flag, skips
                            // loadReferralData and fetches only the referral code.
                            startActivity(Intent(this@HowToEarnRewardsActivity, AjakAndEarnRewardsActivity::class.java))
                        }
                        EarnCard(R.drawable.ic_cash_out_rewards, stringResource(R.string.cashback_title), stringResource(R.string.how_to_earn_cashback_text)) {
                            // CashbackActivity is also started with no extras.
                            startActivity(Intent(this@HowToEarnRewardsActivity, CashbackActivity::class.java))
                        }
                    }
                }
            }
        }
    }

    /** One way to earn: its icon, title and line, the whole card a button. */
    @Composable
    fun EarnCard(icon: Int, title: String, text: String, onClick: () -> Unit) {
        // One dimension serves as both the start and end padding, so each card is inset equally on
        // both sides.
        val side = dimensionResource(2131166067)
        // clickable comes after padding in the chain, so only the padded-in area takes taps and
        // the side margins do not.
        ConstraintLayout(Modifier.fillMaxWidth().padding(start = side, top = dimensionResource(2131165255), end = side).clickable { onClick() }) {
            // The three references are the constraint handles for the icon, the title and the
            // description.
            val (image, heading, line) = createRefs()
            // The title doubles as the icon's content description, so screen readers announce the
            // card's name.
            Image(painterResource(icon), title, Modifier.size(40.dp).constrainAs(image) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            })
            Text(title, Modifier.constrainAs(heading) {
                // The title starts 12dp after the icon's end and lines up with the card's top.
                start.linkTo(image.end, 12.dp)
                top.linkTo(parent.top)
            }, color = AppColors.primary)
            Text(text, Modifier.constrainAs(line) {
                // The description shares the title's start and sits 4dp below it, so it lines up
                // under the title rather than under the icon.
                start.linkTo(heading.start)
                top.linkTo(heading.bottom, 4.dp)
            }, color = Color.DarkGray)
        }
    }
}
