/*
 * Composes the rewards wallet header inside a ConstraintLayout: a currency label, the wallet
 * balance, its decimal part, and a row holding a history button and a redeem button. content
 * resets the layout scope and creates four references. It attaches a remembered constraint block
 * to each text and to the button row, and reads the balance and redeem state from
 * methods.rewardsDetails. The button row is emitted by hand as a layout node with a row measure
 * policy. If the scope's helpersHashCode changes during the pass, contentMeasured is scheduled as
 * a SideEffect. Private helpers at the end map padding, size and text calls onto plain Compose
 * APIs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeApi::class, ExperimentalComposeUiApi::class)

package my.yes.myyes4g.fragment.referralsandrewards

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.rewardshistory.ResponseRewardsHistoryDetails
import unnamed.NodeUpdater
import unnamed.RewardsWalletButtonContents
import unnamed.read

/**
 * toggle is written on each non-skipped pass. flow is the ConstraintLayout scope that owns the
 * references. contentMeasured runs when the helpers change. methods supplies the rewards data and
 * both click targets.
 */
class RewardsWalletViewContent(
    val toggle: MutableState<Unit>,
    val flow: ConstraintLayoutScope,
    val contentMeasured: () -> Unit,
    val methods: RewardsWalletFragment,
) : (Any?, Any?) -> Any? {
    /**
     * Every non-skipped pass rebuilds all constraints from scratch. The flags in changed decide
     * only whether the whole group may be skipped.
     */
    fun content(
        composer: Composer,
        changed: Int,
    ) {
        // When bits 0-1 of changed equal 2 and the composer is skipping, nothing is emitted and
        // the group is skipped instead.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Trace start and end are both guarded by isTraceInProgress(), so they stay paired.
        if (isTraceInProgress()) {
            traceEventStart(
                1200550679,
                changed,
                -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:459)",
            )
        }
        // Assigned before any layout work on every pass that is not skipped. The value written is
        // always Unit.
        toggle.value = Unit
        // Compared at the end to detect changed helpers and request a new measure.
        val helpersHashCode = flow.helpersHashCode
        // reset() must come after helpersHashCode is saved. Otherwise the saved value would
        // describe the cleared scope, and the comparison at the end could not detect a change made
        // by this pass.
        flow.reset()
        val scope = flow
        // Closed by the endReplaceGroup that follows endNode, so everything from the references to
        // the button row sits in this one group.
        composer.startReplaceGroup(-612341470)
        // createRefs hands out references in call order after the reset, so the four components
        // map to label, balance, decimal and buttons in the same order on each pass.
        val refs = scope.createRefs()
        val labelRef = refs.component1()
        val balanceRef = refs.component2()
        val decimalRef = refs.component3()
        val buttonsRef = refs.component4()
        val modifierCompanion = Modifier
        // The cached constraint block captures balanceRef. It is rebuilt when composer.changed reports
        // balanceRef changed or the slot still holds Composer.Empty.
        val labelChanged = composer.changed(balanceRef)
        var labelConstraints = composer.rememberedValue()
        if (labelChanged || labelConstraints == Composer.Empty) {
            labelConstraints = AnchorToCapturedRefs(balanceRef)
            composer.updateRememberedValue(labelConstraints)
        }
        // Only the top padding is non-zero here. paddingOf ignores the mask 13 and the trailing
        // null.
        val labelModifier =
            paddingOf(
                with(scope) { modifierCompanion.constrainAs(labelRef, labelConstraints as (ConstrainScope) -> Unit) },
                0.0f,
                composer.read { dimensionResource(R.dimen._3sdp) }.value,
                0.0f,
                0.0f,
                13,
                null,
            )
        val currencyLabel = composer.read { stringResource(R.string.str_yes_rm) }
        val colorCompanion = Color
        // Of these arguments, textOf uses only text, modifier, color, fontSize and fontFamily. The
        // zeros, nulls, false and the three trailing ints have no effect.
        textOf(
            currencyLabel,
            labelModifier,
            colorCompanion.Black,
            composer.read { dimensionResource(R.dimen._12ssp) }.value.sp,
            null,
            null,
            FontFamily(Font(R.font.montserrat_extra_bold)),
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            1573248,
            0,
            130992,
        )
        // This block captures no reference, so no change check guards it. It is built once, when
        // the slot is empty, and reused as is afterwards.
        var balanceConstraints = composer.rememberedValue()
        // empty is the Composer companion. Its Empty sentinel marks a slot that has never been
        // written, here and in every remembered lookup below.
        val empty = Composer
        if (balanceConstraints == empty.Empty) {
            balanceConstraints = AnchorToParentEdges
            composer.updateRememberedValue(balanceConstraints)
        }
        // Only the start padding is non-zero. The mask 14 and the null are ignored by the helper.
        val balanceModifier =
            paddingOf(
                with(scope) { modifierCompanion.constrainAs(balanceRef, balanceConstraints as (ConstrainScope) -> Unit) },
                composer.read { dimensionResource(R.dimen._2sdp) }.value,
                0.0f,
                0.0f,
                0.0f,
                14,
                null,
            )
        // rewardsDetails.value must hold a ResponseRewardsHistoryDetails here. A null or any other
        // value makes the cast throw during composition.
        textOf(
            (methods.rewardsDetails.value as ResponseRewardsHistoryDetails)
                .formattedWalletBalance
                .toString(),
            balanceModifier,
            colorCompanion.Black,
            composer.read { dimensionResource(R.dimen._27ssp) }.value.sp,
            null,
            null,
            FontFamily(Font(R.font.montserrat_extra_bold)),
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            1573248,
            0,
            130992,
        )
        // Keyed on balanceRef like the label's block, because this block also captures the balance
        // reference.
        val decimalChanged = composer.changed(balanceRef)
        var decimalConstraints = composer.rememberedValue()
        if (decimalChanged || decimalConstraints == empty.Empty) {
            decimalConstraints = AnchorTopAndStartToCaptured(balanceRef)
            composer.updateRememberedValue(decimalConstraints)
        }
        // Only the bottom padding is non-zero, which lifts the decimal text relative to its
        // anchor.
        val decimalModifier =
            paddingOf(
                with(scope) { modifierCompanion.constrainAs(decimalRef, decimalConstraints as (ConstrainScope) -> Unit) },
                0.0f,
                0.0f,
                0.0f,
                composer.read { dimensionResource(R.dimen._3sdp) }.value,
                7,
                null,
            )
        // The decimal part uses the same font and size as the currency label, while the whole
        // balance uses the larger _27ssp size.
        textOf(
            (methods.rewardsDetails.value as ResponseRewardsHistoryDetails)
                .formattedWalletBalanceDecimal
                .toString(),
            decimalModifier,
            colorCompanion.Black,
            composer.read { dimensionResource(R.dimen._12ssp) }.value.sp,
            null,
            null,
            FontFamily(Font(R.font.montserrat_extra_bold)),
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            1573248,
            0,
            130992,
        )
        // Modifier order: the top padding wraps a fixed height of common_button_height_40, then
        // the width fills the parent. The row therefore takes the button height plus the _5sdp top
        // padding.
        val rowModifier =
            fillMaxWidthOf(
                heightOf(
                    paddingOf(modifierCompanion, 0.0f, composer.read { dimensionResource(R.dimen._5sdp) }.value, 0.0f, 0.0f, 13, null),
                    composer.read { dimensionResource(R.dimen.common_button_height_40) }.value,
                ),
                0.0f,
                1,
                null,
            )
        // Rebuilt when balanceRef changes or the slot is empty, as with the two text blocks that
        // capture it.
        val buttonsChanged = composer.changed(balanceRef)
        var buttonsConstraints = composer.rememberedValue()
        if (buttonsChanged || buttonsConstraints == empty.Empty) {
            buttonsConstraints = AnchorEndAndCapturedBottom(balanceRef)
            composer.updateRememberedValue(buttonsConstraints)
        }
        val buttonsModifier = with(scope) { rowModifier.constrainAs(buttonsRef, buttonsConstraints as (ConstrainScope) -> Unit) }
        // With two children, SpaceBetween places the first at the start and the second at the end,
        // both aligned to the top.
        val rowPolicy = composer.read { rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.Top) }
        // The key hash, the local map and the materialized modifier are taken before the node is
        // started, because the setters below apply them to that node.
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = composer.materialize(buttonsModifier)
        val nodeFactory = ComposeUiNode.Companion
        val constructor = nodeFactory.Constructor
        // Fails at once with an error if the composer has no applier, since a UI node cannot be
        // created without one.
        if (composer.applier == null) {
            error("Invalid applier")
        }
        // Must be balanced by endNode after both buttons are emitted, so both buttons become
        // children of this node.
        composer.startReusableNode()
        // A node is created only while inserting. On later passes the existing node is reused, and
        // the setters below update its properties.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val updater = composer
        NodeUpdater.set(updater, rowPolicy, nodeFactory.SetMeasurePolicy)
        NodeUpdater.set(updater, localMap, nodeFactory.SetResolvedCompositionLocals)
        val setCompositeKeyHash = nodeFactory.SetCompositeKeyHash
        // The hash is written only when the node is being inserted or the stored hash differs from
        // compositeKeyHash.
        if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
            updater.updateRememberedValue(compositeKeyHash)
            updater.apply(compositeKeyHash, setCompositeKeyHash)
        }
        NodeUpdater.set(updater, materializedModifier, nodeFactory.SetModifier)
        // zero gives both buttons zero content padding, so each button's content sets its own
        // spacing.
        val zero = 0f
        val historyPadding = PaddingValues(Dp(zero))
        // The history button has a fixed _100sdp width, the same as the redeem button below.
        val historyModifier = widthOf(modifierCompanion, composer.read { dimensionResource(R.dimen._100sdp) }.value)
        val historyBorder =
            BorderStroke(
                composer.read { dimensionResource(R.dimen._1sdp) },
                composer.read { colorResource(R.color.secondaryButtonBorderColor) },
            )
        // The click lambda captures methods. It is rebuilt only when composer.changedInstance(methods) reports a
        // change or the slot is empty.
        val historyChanged = composer.changedInstance(methods)
        var historyClick = composer.rememberedValue()
        if (historyChanged || historyClick == empty.Empty) {
            historyClick = OpenRewardsHistoryAction(methods)
            composer.updateRememberedValue(historyClick)
        }
        val onHistoryClick = historyClick as () -> Unit
        val buttonContents = RewardsWalletButtonContents
        // The outlined history button is the first child of the row, so it sits at the start.
        composer.read {
            OutlinedButton(
                onHistoryClick,
                historyModifier,
                border = historyBorder,
                contentPadding = historyPadding,
                content = buttonContents.historyButtonContent(),
            )
        }
        val redeemPadding = PaddingValues(Dp(zero))
        val buttonDefaults = ButtonDefaults
        val containerColor: Color
        // Each colour branch opens a replace group with its own key, so flipping redeemEnable
        // swaps groups instead of reusing the other branch's slots.
        if ((methods.rewardsDetails.value as ResponseRewardsHistoryDetails).redeemEnable) {
            composer.startReplaceGroup(-1670435411)
            containerColor = composer.read { colorResource(R.color.primaryEnabledButtonColor) }
        } else {
            composer.startReplaceGroup(-1670433682)
            containerColor = composer.read { colorResource(R.color.primaryDisabledButtonColor) }
        }
        // Closes whichever branch group was opened above, keeping groups balanced for both values
        // of redeemEnable.
        composer.endReplaceGroup()
        val textColorRes: Int
        // redeemEnable is read again for the text colour. Only the resource id is chosen inside
        // the branch.
        if ((methods.rewardsDetails.value as ResponseRewardsHistoryDetails).redeemEnable) {
            composer.startReplaceGroup(-1670428687)
            textColorRes = R.color.primaryEnabledButtonTextColor
        } else {
            composer.startReplaceGroup(-1670426830)
            textColorRes = R.color.primaryDisabledButtonTextColor
        }
        // colorResource runs before endReplaceGroup, so this read is recorded inside the branch
        // group that was opened.
        val contentColor = composer.read { colorResource(textColorRes) }
        composer.endReplaceGroup()
        // Container and content colours both follow redeemEnable, so the disabled look comes from
        // these colours alone.
        val redeemColors = composer.read { buttonDefaults.buttonColors(containerColor, contentColor) }
        val redeemModifier = widthOf(modifierCompanion, composer.read { dimensionResource(R.dimen._100sdp) }.value)
        val borderWidth = composer.read { dimensionResource(R.dimen._1sdp) }.value
        val borderColor: Color
        // When enabled, the border matches the container colour. When disabled, it uses the
        // separate primaryDisabledBorderColor.
        if ((methods.rewardsDetails.value as ResponseRewardsHistoryDetails).redeemEnable) {
            composer.startReplaceGroup(-1670418099)
            borderColor = composer.read { colorResource(R.color.primaryEnabledButtonColor) }
        } else {
            composer.startReplaceGroup(-1670416370)
            borderColor = composer.read { colorResource(R.color.primaryDisabledBorderColor) }
        }
        composer.endReplaceGroup()
        // borderWidth was unwrapped to a float, so it is wrapped back into Dp here.
        val redeemBorder = BorderStroke(Dp(borderWidth), borderColor)
        // Like the history click, the redeem click is rebuilt only when methods is a different
        // instance or the slot is empty.
        val redeemChanged = composer.changedInstance(methods)
        var redeemClick = composer.rememberedValue()
        if (redeemChanged || redeemClick == empty.Empty) {
            redeemClick = RedeemRewardAction(methods)
            composer.updateRememberedValue(redeemClick)
        }
        // The filled redeem button is the second child, so SpaceBetween places it at the row's
        // end.
        composer.read {
            Button(
                redeemClick as () -> Unit,
                redeemModifier,
                colors = redeemColors,
                border = redeemBorder,
                contentPadding = redeemPadding,
                content = buttonContents.redeemNowButtonContent(),
            )
        }
        // endNode closes the row node first. endReplaceGroup then closes the group opened before
        // createRefs, matching the nesting order.
        composer.endNode()
        composer.endReplaceGroup()
        // Helpers added or changed in this pass alter the hash. SideEffect then runs
        // contentMeasured after the composition is applied, not during it.
        if (flow.helpersHashCode != helpersHashCode) {
            composer.read { SideEffect(contentMeasured) }
        }
        // Paired with the traceEventStart above, because both check isTraceInProgress().
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    /**
     * Unpacks the Composer and the boxed change flags, then returns Unit.
     */
    override fun invoke(
        o: Any?,
        o1: Any?,
    ): Any? {
        content(o as Composer, (o1 as Number).toInt())
        return Unit
    }
}

/** The compiled form's modifier and text calls, with their default masks, on Compose 1.7.5. */
private fun paddingOf(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int, unused: Any?) =
    modifier.padding(Dp(start), Dp(top), Dp(end), Dp(bottom))

/**
 * fraction, mask and the trailing value are ignored, so fillMaxWidth always uses its default
 * fraction.
 */
private fun fillMaxWidthOf(modifier: Modifier, fraction: Float, mask: Int, unused: Any?) = modifier.fillMaxWidth()

/**
 * The float is taken as a dp value.
 */
private fun heightOf(modifier: Modifier, height: Float) = modifier.height(Dp(height))

private fun widthOf(modifier: Modifier, width: Float) = modifier.width(Dp(width))

/**
 * Calls Text inside composer.read. The passed composer and flag ints are not forwarded to it.
 */
private fun textOf(
    text: String, modifier: Modifier, color: Color, fontSize: TextUnit, fontStyle: Any?, fontWeight: Any?, fontFamily: FontFamily,
    letterSpacing: Long, decoration: Any?, align: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
    minLines: Int, onLayout: Any?, style: Any?, composer: Composer, changed: Int, changed1: Int, default: Int,
) = composer.read { Text(text, modifier, color, fontSize, fontFamily = fontFamily) }
