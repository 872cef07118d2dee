/*
 * Builds a profile header inside a ConstraintLayout scope: a user icon pinned to the parent's
 * start, and beside it a column with the customer name, the MSISDN with an optional account
 * dropdown, and a credit-limit row for postpaid accounts. Invoking the object composes this
 * content. Text comes from preferences and from the fragment, and the hosting activity's login
 * state decides which optional parts appear. The scope's c() is called once before the children
 * are declared and once after; onMeasured is posted as a side effect only when the two results
 * differ.
 */
package my.yes.myyes4g.fragment.profile

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.common.BaseActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.yes4g.R

class ConstraintContent(
    private val state: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onMeasured: () -> Unit,
    private val context: Context,
    private val fragment: ProfileFragment
) {
    @Composable
    operator fun invoke() =
        composeContent()


    @Composable
    fun composeContent() {
        // The shared state is written at the start of every composition of this content, before
        // any child is emitted.
        state.value = Unit
        // Captured before the children are declared so it can be compared with a second c() call
        // at the end.
        val contentChanged = scope.c()
        scope.d()
        // One reference per constrained child, for the image and the column.
        val (imageRef, columnRef) = scope.createRefs()
        // The icon's constraints come from EdgeConstraintBlock, a singleton, so the unkeyed
        // remember always holds the same instance.
        Image(
            painter = painterResource(R.drawable.ic_user_profile),
            contentDescription = stringResource(R.string.str_ctd_user_icon),
            modifier = with(scope) { Modifier.constrainAs(imageRef, remember { EdgeConstraintBlock }) }
                .padding(
                    start = dimensionResource(R.dimen._15sdp),
                    end = dimensionResource(R.dimen._23sdp),
                    top = dimensionResource(R.dimen._19sdp),
                    bottom = dimensionResource(R.dimen._19sdp),
                )
        )
        Column(
            modifier = with(scope) {
                // Keyed on imageRef, so a new ReferenceConstraintBlock is created only when the
                // image reference changes; the column spans from the image's end to the parent's
                // end.
                Modifier.constrainAs(columnRef, remember(imageRef) { ReferenceConstraintBlock(imageRef) })
            }.padding(
                top = dimensionResource(R.dimen.common_theme_margin),
                bottom = dimensionResource(R.dimen.common_theme_margin),
                end = dimensionResource(R.dimen.common_theme_margin),
            )
        ) {
            // A null activity hides both the dropdown and the postpaid row: the null chains make
            // the account check and the type comparison both come out false.
            val activity = context as BaseActivity?
            ProfileFragment.msisdnState.value = fragment.getMsisdnTextFor(context)
            val msisdn by ProfileFragment.msisdnState
            // The name is read from the "customer_name" preference and passed through
            // GeneralUtils.formatText before display.
            Text(
                text = GeneralUtils.formatText(PrefUtils.getString(MyYes4G.getAppContext(), "customer_name")),
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = dimensionResource(R.dimen._14ssp).value.sp,
                fontFamily = FontFamily(Font(R.font.montserrat_extra_bold)),
            )
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(R.dimen._3sdp)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight with fill = false lets the number take at most the space the dropdown
                // icon leaves, without stretching to it; basicMarquee scrolls the single line when
                // it is longer than that space.
                Text(
                    text = msisdn,
                    modifier = Modifier
                        .padding(end = dimensionResource(R.dimen._5sdp))
                        .weight(1.0f, fill = false)
                        .basicMarquee(),
                    color = Color.Black,
                    fontSize = dimensionResource(R.dimen._14ssp).value.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_extra_bold)),
                    maxLines = 1,
                )
                // The dropdown is only shown when more than one account is available
                if (!activity?.getLoginState()?.getAccounts().isNullOrEmpty()) {
                    val accountCount = activity?.getLoginState()?.getAccounts()?.size
                    if (accountCount!! > 1) {
                        Image(
                            painter = painterResource(R.drawable.ic_black_dropdown),
                            contentDescription = stringResource(R.string.str_ctd_drop_down),
                        )
                    }
                }
            }
            // The comparison ignores case, so "postpaid" also matches; a null account type never
            // matches.
            if (activity?.getLoginState()?.getAccountInfoList()?.accountType.equals("POSTPAID", ignoreCase = true)) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = dimensionResource(R.dimen._3sdp)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        modifier = Modifier.padding(end = dimensionResource(R.dimen._8sdp)),
                        text = stringResource(R.string.str_credit_limit),
                        color = Color.Black,
                        fontSize = dimensionResource(R.dimen._10ssp).value.sp,
                        fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
                    )
                    // The limit is shown as stored under "display_available_usage_limit", without
                    // the formatting applied to the name.
                    Text(
                        text = PrefUtils.getString(MyYes4G.getAppContext(), "display_available_usage_limit"),
                        color = Color.Black,
                        fontSize = dimensionResource(R.dimen._12ssp).value.sp,
                        fontFamily = FontFamily(Font(R.font.opensans_regular)),
                    )
                }
            }
        }
        // Notify once the scope's helpers changed during this composition
        if (scope.c() != contentChanged) {
            // SideEffect runs onMeasured only after this composition has been applied, not while
            // it is running.
            SideEffect(onMeasured)
        }
    }
}
