/*
 * Supplies the per-row content for two lazy lists, chosen by mode. Mode 0 renders a RewardsItem
 * for a RewardsRedeemActivity host, and any other mode renders a ReferralsUserList entry for a
 * SendReminderActivity host. Both branches combine the caller's change flags with checks on the
 * item scope and index. When nothing changed and the composer is skipping, the row is skipped.
 * Otherwise the branch fetches the item, stores the binding inflater once, rebuilds the update
 * callback only when its inputs change, and shows the row through AndroidViewBinding.
 */
package my.yes.myyes4g.activity.referralsandrewards;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.viewinterop.AndroidViewBindingKt;

import my.yes.myyes4g.model.RewardsItem;
import my.yes.myyes4g.webservices.response.ytlservice.referraldetails.ReferralsUserList;

import unnamed.BaseActivity;
import unnamed.MultiActionCallback;
import unnamed.SendReminderCallback;

public final class RewardsListContent implements Function4 {
    /**
     * 0 selects the rewards branch and any other value selects the reminder branch; the host must
     * match that branch's activity type, or the cast throws ClassCastException.
     */
    public final int mode;
    /**
     * In mode 0 this is cast to ArrayList, so it must be one there; its elements must match the
     * branch's item type.
     */
    public final List referralsList;
    public final BaseActivity host;

    public RewardsListContent(int i, BaseActivity baseActivity, List list) {
        this.mode = i;
        this.referralsList = list;
        this.host = baseActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int currentMode = this.mode;
        Object empty = Composer.Companion.getEmpty();
        List items = this.referralsList;
        // Flag bits that mark the index (16) and the scope (2) as unchanged; 32 and 4 mark them as
        // changed.
        int indexUnchangedBit = 16;
        int scopeUnchangedBit = 2;
        // Constant true, used in the reminder branch as the result when the index counts as
        // changed.
        boolean indexInvalid = true;
        BaseActivity baseActivity = this.host;
        switch (currentMode) {
            case 0:
                {
                    LazyItemScope itemScope = (LazyItemScope) obj;
                    int intValue = ((Number) obj2).intValue();
                    Composer composer = (Composer) obj3;
                    int intValue2 = ((Number) obj4).intValue();
                    RewardsRedeemActivity rewardsRedeemActivity = (RewardsRedeemActivity) baseActivity;
                    int dirty;
                    if ((intValue2 & 6) == 0) {
                        dirty = intValue2 | (composer.changed(itemScope) ? 4 : scopeUnchangedBit);
                    } else {
                        dirty = intValue2;
                    }
                    if ((intValue2 & 0x30) == 0) {
                        dirty |= composer.changed(intValue) ? 32 : indexUnchangedBit;
                    }
                    // Draws unless the masked flags equal 146 and the composer is skipping; for
                    // example, caller flags 128 with an unchanged scope and index give 128|2|16 =
                    // 146, so a skipping pass jumps to the group end.
                    if (((dirty & 0x93) != 146 || !composer.getSkipping())) {
                        // An index outside the list throws here, so the caller must pass indices
                        // from 0 to size minus 1.
                        RewardsItem rewardsItem = (RewardsItem) ((ArrayList) items).get(intValue);
                        composer.startReplaceGroup(433693366);
                        Object factorySlot = composer.rememberedValue();
                        // The inflater is stored only when the slot holds the empty marker, so it
                        // is created once per group position.
                        if (factorySlot == empty) {
                            factorySlot = RewardsRedeemItemInflater.INSTANCE;
                            composer.updateRememberedValue(factorySlot);
                        }
                        Function3 factory = (Function3) factorySlot;
                        // This callback depends only on the item and the activity, so those two
                        // instances alone decide whether it is rebuilt.
                        boolean changed = composer.changedInstance(rewardsItem) | composer.changedInstance(rewardsRedeemActivity);
                        Object rememberedValue = composer.rememberedValue();
                        if (changed || rememberedValue == empty) {
                            rememberedValue = new MultiActionCallback(6, rewardsItem, rewardsRedeemActivity);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        AndroidViewBindingKt.AndroidViewBinding(factory, null, (Function1) rememberedValue, composer, 6, 2);
                        // Must stay paired with the startReplaceGroup above to keep the composer's
                        // groups balanced.
                        composer.endReplaceGroup();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    LazyItemScope itemScope = (LazyItemScope) obj;
                    int intValue = ((Number) obj2).intValue();
                    Composer composer = (Composer) obj3;
                    int intValue2 = ((Number) obj4).intValue();
                    SendReminderActivity sendReminderActivity = (SendReminderActivity) baseActivity;
                    int dirty;
                    if ((intValue2 & 6) == 0) {
                        dirty = intValue2 | (composer.changed(itemScope) ? 4 : scopeUnchangedBit);
                    } else {
                        dirty = intValue2;
                    }
                    if ((intValue2 & 0x30) == 0) {
                        dirty |= composer.changed(intValue) ? 32 : indexUnchangedBit;
                    }
                    if (((dirty & 0x93) != 146 || !composer.getSkipping())) {
                        // Reads from the List interface without the ArrayList cast, so any List
                        // type works in this branch.
                        ReferralsUserList referralsUserList = (ReferralsUserList) items.get(intValue);
                        composer.startReplaceGroup(950372041);
                        Object factorySlot = composer.rememberedValue();
                        if (factorySlot == empty) {
                            factorySlot = SendReminderItemInflater.INSTANCE;
                            composer.updateRememberedValue(factorySlot);
                        }
                        Function3 factory = (Function3) factorySlot;
                        // The index term is true when bits 0x30 read 32 (index changed) and false
                        // when they read 16; only when bit 64 is also set among bits 0x70 is
                        // composer.changed(intValue) consulted again.
                        boolean changed = composer.changedInstance(referralsUserList) | composer.changedInstance(sendReminderActivity)
                                | (((dirty & 0x70 ^ 0x30) <= 32 || !composer.changed(intValue)) && (dirty & 0x30) != 32 ? false : indexInvalid);
                        Object rememberedValue = composer.rememberedValue();
                        if (changed || rememberedValue == empty) {
                            // The callback captures the index as well, which is why an index
                            // change also forces a rebuild.
                            rememberedValue = new SendReminderCallback(referralsUserList, sendReminderActivity, intValue);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        AndroidViewBindingKt.AndroidViewBinding(factory, null, (Function1) rememberedValue, composer, 6, 2);
                        // Closes the replace group opened above; the two calls must stay paired.
                        composer.endReplaceGroup();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
