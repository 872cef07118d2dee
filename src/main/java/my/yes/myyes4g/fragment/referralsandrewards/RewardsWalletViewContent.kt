package my.yes.myyes4g.fragment.referralsandrewards

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.a0_2
import androidx.compose.foundation.layout.f0_2
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.d_2
import androidx.compose.runtime.g_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.b_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.h_2
import androidx.constraintlayout.compose.ConstraintLayoutScope
import composables.RewardsWalletButtonContents
import e4.v_2
import g1.q_2
import kotlin.jvm.internal.Lambda
import l1.p0_2
import my.yes.myyes4g.webservices.response.ytlservice.rewardshistory.ResponseRewardsHistoryDetails
import my.yes.yes4g.R
import oi.a_2
import oi.l_2
import oi.p_2
import t2.l1_2
import z1.b1_2
import z1.l0_2
import z1.t2_2
import zh.r_2

/**
 * Body of the wallet card: currency label, whole balance, decimal part, and a row with history and
 * redeem buttons, all placed through refs from flow.
 */
class RewardsWalletViewContent(
    val toggle: b1_2,
    val flow: ConstraintLayoutScope,
    val contentMeasured: a_2,
    val methods: RewardsWalletFragment,
) : Lambda<Any?>(2), p_2 {
    fun content(
        composer: d_2,
        changed: Int,
    ) {
        // When bits 0-1 of changed equal 2 and composer.i() is true, nothing is emitted and
        // composer.M() runs instead.
        if ((changed and 3) == 2 && composer.i()) {
            composer.M()
            return
        }
        // Trace start and end are both guarded by g_2.L(), so they stay paired.
        if (g_2.L()) {
            g_2.U(
                1200550679,
                changed,
                -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:459)",
            )
        }
        // This write runs on every composition. The measure policy reads toggle.value, so new
        // content always leads to a new measure.
        toggle.value = r_2.a
        // Compared at the end to detect changed helpers and request a new measure.
        val helpersHashCode = flow.c()
        // Runs after the hash is taken, so the check at the end compares against the value from
        // before this pass.
        flow.d()
        val scope = flow
        composer.V(-612341470)
        val refs = scope.g()
        val labelRef = refs.a()
        val balanceRef = refs.b()
        val decimalRef = refs.c()
        val buttonsRef = refs.d()
        val modifierCompanion = b_2.a
        // The cached constraint block captures balanceRef. It is rebuilt when composer.U reports
        // balanceRef changed or the slot still holds empty.a().
        val labelChanged = composer.U(balanceRef)
        var labelConstraints = composer.A()
        if (labelChanged || labelConstraints == d_2.a.a()) {
            labelConstraints = AnchorToCapturedRefs(balanceRef)
            composer.s(labelConstraints)
        }
        val labelModifier =
            a0_2.q(
                scope.e(modifierCompanion, labelRef, labelConstraints as l_2),
                0.0f,
                p3.e_2.a(R.dimen._3sdp, composer, 6),
                0.0f,
                0.0f,
                13,
                null,
            )
        val currencyLabel = p3.g_2.a(R.string.str_yes_rm, composer, 6)
        val colorCompanion = l1_2.b
        TextKt.b(
            currencyLabel,
            labelModifier,
            colorCompanion.a(),
            v_2.g(p3.e_2.a(R.dimen._12ssp, composer, 6)),
            null,
            null,
            w3.e_2.b(h_2.b(R.font.montserrat_extra_bold, null, 0, 0, 14, null)),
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
        var balanceConstraints = composer.A()
        val empty = d_2.a
        // AnchorToParentEdges captures nothing, so only an empty slot causes it to be stored. No
        // input check is needed.
        if (balanceConstraints == empty.a()) {
            balanceConstraints = AnchorToParentEdges
            composer.s(balanceConstraints)
        }
        val balanceModifier =
            a0_2.q(
                scope.e(modifierCompanion, balanceRef, balanceConstraints as l_2),
                p3.e_2.a(R.dimen._2sdp, composer, 6),
                0.0f,
                0.0f,
                0.0f,
                14,
                null,
            )
        // The state value must be a non-null ResponseRewardsHistoryDetails, or the cast throws.
        // Every later read of the state has the same rule.
        TextKt.b(
            (RewardsWalletFragment.rewardsHistoryDetailsState(methods).value as ResponseRewardsHistoryDetails)
                .formattedWalletBalance
                .toString(),
            balanceModifier,
            colorCompanion.a(),
            v_2.g(p3.e_2.a(R.dimen._27ssp, composer, 6)),
            null,
            null,
            w3.e_2.b(h_2.b(R.font.montserrat_extra_bold, null, 0, 0, 14, null)),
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
        // Same rule as the label: the block is rebuilt whenever balanceRef changes.
        val decimalChanged = composer.U(balanceRef)
        var decimalConstraints = composer.A()
        if (decimalChanged || decimalConstraints == empty.a()) {
            decimalConstraints = AnchorDecimalToBalance(balanceRef)
            composer.s(decimalConstraints)
        }
        val decimalModifier =
            a0_2.q(
                scope.e(modifierCompanion, decimalRef, decimalConstraints as l_2),
                0.0f,
                0.0f,
                0.0f,
                p3.e_2.a(R.dimen._3sdp, composer, 6),
                7,
                null,
            )
        // The decimal part is a separate 12ssp text beside the 27ssp balance, anchored to
        // balanceRef.
        TextKt.b(
            (RewardsWalletFragment.rewardsHistoryDetailsState(methods).value as ResponseRewardsHistoryDetails)
                .formattedWalletBalanceDecimal
                .toString(),
            decimalModifier,
            colorCompanion.a(),
            v_2.g(p3.e_2.a(R.dimen._12ssp, composer, 6)),
            null,
            null,
            w3.e_2.b(h_2.b(R.font.montserrat_extra_bold, null, 0, 0, 14, null)),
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
        val rowModifier =
            SizeKt.g(
                SizeKt.h(
                    a0_2.q(modifierCompanion, 0.0f, p3.e_2.a(R.dimen._5sdp, composer, 6), 0.0f, 0.0f, 13, null),
                    p3.e_2.a(R.dimen.common_button_height_40, composer, 6),
                ),
                0.0f,
                1,
                null,
            )
        // The button row is also anchored to balanceRef, so moving the balance moves the row.
        val buttonsChanged = composer.U(balanceRef)
        var buttonsConstraints = composer.A()
        if (buttonsChanged || buttonsConstraints == empty.a()) {
            buttonsConstraints = AnchorEndAndCapturedBottom(balanceRef)
            composer.s(buttonsConstraints)
        }
        val buttonsModifier = scope.e(rowModifier, buttonsRef, buttonsConstraints as l_2)
        val rowPolicy = f0_2.b(androidx.compose.foundation.layout.a_2.a.f(), m2.d_2.a.l(), composer, 6)
        val compositeKeyHash = z1.e_2.b(composer, 0).hashCode()
        val localMap = composer.q()
        val materializedModifier = ComposedModifierKt.e(composer, buttonsModifier)
        val nodeFactory = ComposeUiNode.g0
        val constructor = nodeFactory.a()
        if (composer.j() == null) {
            z1.e_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.H(constructor)
        } else {
            composer.r()
        }
        val updater = t2_2.b(composer)
        t2_2.e(updater, rowPolicy, nodeFactory.c())
        t2_2.e(updater, localMap, nodeFactory.e())
        val setCompositeKeyHash = nodeFactory.b()
        // The hash is written only when updater.f() holds or the stored hash differs from
        // compositeKeyHash.
        if (updater.f() || updater.A() != compositeKeyHash) {
            updater.s(compositeKeyHash)
            updater.b(compositeKeyHash, setCompositeKeyHash)
        }
        t2_2.e(updater, materializedModifier, nodeFactory.d())
        val rowScope = p0_2.a
        val zero = 0f
        val historyPadding = a0_2.e(e4.h_2.g(zero))
        val historyModifier = SizeKt.j(modifierCompanion, p3.e_2.a(R.dimen._100sdp, composer, 6))
        val historyBorder =
            q_2.a(
                p3.e_2.a(R.dimen._1sdp, composer, 6),
                p3.a_2.a(R.color.secondaryButtonBorderColor, composer, 6),
            )
        // The click lambda captures methods. It is rebuilt only when composer.C(methods) reports a
        // change or the slot is empty.
        val historyChanged = composer.C(methods)
        var historyClick = composer.A()
        if (historyChanged || historyClick == empty.a()) {
            historyClick = OpenRewardsHistoryAction(methods)
            composer.s(historyClick)
        }
        val onHistoryClick = historyClick as a_2
        val buttonContents = RewardsWalletButtonContents
        ButtonKt.b(
            onHistoryClick,
            historyModifier,
            false,
            null,
            null,
            null,
            historyBorder,
            historyPadding,
            null,
            buttonContents.historyButtonContent(),
            composer,
            817889280,
            316,
        )
        val redeemPadding = a0_2.e(e4.h_2.g(zero))
        val buttonDefaults = v1.b_2.a
        val containerColor: Long
        // redeemEnable is read three times, for the container, text and border colours, so all
        // three switch together with the state.
        if ((RewardsWalletFragment.rewardsHistoryDetailsState(methods).value as ResponseRewardsHistoryDetails).redeemEnable) {
            composer.V(-1670435411)
            containerColor = p3.a_2.a(R.color.primaryEnabledButtonColor, composer, 6)
        } else {
            composer.V(-1670433682)
            containerColor = p3.a_2.a(R.color.primaryDisabledButtonColor, composer, 6)
        }
        composer.P()
        val textColorRes: Int
        if ((RewardsWalletFragment.rewardsHistoryDetailsState(methods).value as ResponseRewardsHistoryDetails).redeemEnable) {
            composer.V(-1670428687)
            textColorRes = R.color.primaryEnabledButtonTextColor
        } else {
            composer.V(-1670426830)
            textColorRes = R.color.primaryDisabledButtonTextColor
        }
        val contentColor = p3.a_2.a(textColorRes, composer, 6)
        composer.P()
        val redeemColors = buttonDefaults.b(containerColor, contentColor, 0L, 0L, composer, v1.b_2.o shl 12, 12)
        val redeemModifier = SizeKt.j(modifierCompanion, p3.e_2.a(R.dimen._100sdp, composer, 6))
        val borderWidth = p3.e_2.a(R.dimen._1sdp, composer, 6)
        val borderColor: Long
        if ((RewardsWalletFragment.rewardsHistoryDetailsState(methods).value as ResponseRewardsHistoryDetails).redeemEnable) {
            composer.V(-1670418099)
            borderColor = p3.a_2.a(R.color.primaryEnabledButtonColor, composer, 6)
        } else {
            composer.V(-1670416370)
            borderColor = p3.a_2.a(R.color.primaryDisabledBorderColor, composer, 6)
        }
        composer.P()
        val redeemBorder = q_2.a(borderWidth, borderColor)
        val redeemChanged = composer.C(methods)
        var redeemClick = composer.A()
        if (redeemChanged || redeemClick == empty.a()) {
            redeemClick = RedeemRewardAction(methods)
            composer.s(redeemClick)
        }
        // redeemEnable changes only the colours here. RedeemRewardAction is passed in both states.
        ButtonKt.a(
            redeemClick as a_2,
            redeemModifier,
            false,
            null,
            redeemColors,
            null,
            redeemBorder,
            redeemPadding,
            null,
            buttonContents.redeemNowButtonContent(),
            composer,
            817889280,
            300,
        )
        composer.u()
        composer.P()
        // contentMeasured runs only on a mismatch, so unchanged helpers cost no extra call.
        if (flow.c() != helpersHashCode) {
            l0_2.f(contentMeasured, composer, 6)
        }
        if (g_2.L()) {
            g_2.T()
        }
    }

    override fun invoke(
        o: Any?,
        o1: Any?,
    ): Any? {
        content(o as d_2, (o1 as Number).toInt())
        return r_2.a
    }
}
