/*
 * Packs several unrelated callbacks into one object chosen by an integer kind, so one class serves
 * as both an OkHttp Callback and a Kotlin Function1. As an OkHttp callback, it resumes the
 * continuation held in arg2, either with a failure for an IOException on a call that was not
 * canceled or with the Response. As a function, invoke switches on kind: kinds 0 and 2 and the
 * default branch react to a Throwable by canceling or cleaning up, kind 1 creates a
 * MutableSnapshot with a fresh id, and kinds 3 to 7 bind a data item from arg1 into the row views
 * passed in.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.runtime.Latch;
import androidx.compose.runtime.snapshots.MutableSnapshot;
import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.work.ListenableWorker;
import androidx.work.impl.WorkerStoppedException;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import my.yes.myyes4g.activity.history.PurchaseHistoryActivity;
import my.yes.myyes4g.activity.payforothers.QuickPayReloadPlanVerticalActivity;
import my.yes.myyes4g.activity.referralsandrewards.RewardsRedeemActivity;
import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity;
import my.yes.myyes4g.databinding.ItemMyRewardsSubscribersBinding;
import my.yes.myyes4g.fragment.referralsandrewards.RewardsWalletFragment;
import my.yes.myyes4g.model.RewardsItem;
import my.yes.myyes4g.webservices.response.ytlservice.purchasehistory.PurchaseHistoryInfoList;
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList;
import my.yes.myyes4g.webservices.response.ytlservice.rewardshistory.IndividualRefereeTxnList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Each kind reads arg1 and arg2 as different types, so a kind must be paired with the arguments
 * its case casts them to, or a ClassCastException follows. arg2 is always a CancellableContinuation
 * when this object is used as the OkHttp callback.
 */
public final class MultiActionCallback implements Callback, Function1 {
    /**
     * Selects the branch of invoke: 0 to 7 have their own cases, and any other value takes the
     * default branch.
     */
    public final int kind;
    public final Object arg1;
    public final Object arg2;

    public MultiActionCallback(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Failures of a canceled call are dropped and do not resume the continuation here. Any
        // other IOException reaches the awaiting side as a failed Result built by
        // ResultKt.createFailure.
        if (!call.isCanceled()) {
            CancellableContinuation continuation = (CancellableContinuation) arg2;
            continuation.resumeWith(ResultKt.createFailure(e));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        CancellableContinuation continuation = (CancellableContinuation) arg2;
        // Any Response, whatever its status code, is resumed as a success value.
        continuation.resumeWith(response);
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            // Kind 0 ignores the Throwable and cancels the OkHttp Call in arg1. Anything cancel
            // throws is swallowed, so the function still returns Unit.
            case 0: {
                Throwable it = (Throwable) obj;
                try {
                    ((Call) arg1).cancel();
                } catch (Throwable e) {
                    // ignore
                }
                return Unit.INSTANCE;
            }
            // Kind 1 creates a MutableSnapshot over the SnapshotIdSet argument and passes arg1 and
            // arg2 as its two Function1 arguments.
            case 1: {
                SnapshotIdSet snapshot = (SnapshotIdSet) obj;
                int id;
                // The id counter is read and bumped under the snapshot lock, so two callers never
                // get the same id. With the counter at 5, this snapshot takes 5 and leaves 6
                // behind.
                synchronized (SnapshotKt.getLock()) {
                    // The served runtime keeps the counter private.
                    Field nextSnapshotId = DeclaredMembers.fieldOf(SnapshotKt.class, "nextSnapshotId");
                    try {
                        id = nextSnapshotId.getInt(null);
                        nextSnapshotId.setInt(null, id + 1);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return new MutableSnapshot(id, snapshot, (Function1) arg1, (Function1) arg2);
            }
            // Kind 2 removes the continuation in arg2 from the awaiters list of the Latch in arg1.
            // Both that list and the lock object are read from the Latch by reflection.
            case 2: {
                Throwable it = (Throwable) obj;
                Latch registry = (Latch) arg1;
                Object lock = DeclaredMembers.fieldValue(Latch.class, registry, "lock");
                CancellableContinuation continuation = (CancellableContinuation) arg2;
                // The removal runs under the lock object read from the Latch itself, not under a
                // lock owned by this class.
                synchronized (lock) {
                    ((ArrayList) DeclaredMembers.fieldValue(Latch.class, registry, "awaiters")).remove(continuation);
                }
                return Unit.INSTANCE;
            }
            // Kind 3 fills a purchase history row from the PurchaseHistoryInfoList in arg1. It
            // uses the Activity in arg2 for strings and for the click listener.
            case 3: {
                PurchaseHistoryViewHolder holder = (PurchaseHistoryViewHolder) obj;
                PurchaseHistoryInfoList purchaseHistoryInfoList = (PurchaseHistoryInfoList) arg1;
                android.app.Activity context = (android.app.Activity) arg2;
                holder.getClass();
                TextView orderIdText = holder.orderIdView;
                TextView packageText = holder.packageView;
                TextView amountText = holder.amountView;
                TextView dateText = holder.dateView;
                TextView actionButtonText = holder.actionText;

                View actionButton = holder.actionButton;
                orderIdText.setText(purchaseHistoryInfoList.getOrderId());

                packageText.setText(purchaseHistoryInfoList.getPackageName());

                amountText.setText(purchaseHistoryInfoList.getPurchaseAmountString());

                dateText.setText(purchaseHistoryInfoList.getFormattedDateTime());

                // Only one label can show: when both flags are true, the getResendCodeAllowed
                // branch wins. With neither flag set, the button is INVISIBLE, which unlike GONE
                // keeps its space in the row.
                if (purchaseHistoryInfoList.getResendCodeAllowed()) {
                    actionButton.setVisibility(View.VISIBLE);
                    actionButtonText.setText(context.getString(2131888430));
                } else if (purchaseHistoryInfoList.getRepeatAllowed()) {
                    actionButton.setVisibility(View.VISIBLE);
                    actionButtonText.setText(context.getString(2131888423));
                } else {
                    actionButton.setVisibility(View.INVISIBLE);
                }

                // The click listener is attached in every case, even when the button is invisible.
                // The last ItemClickListener argument differs per row type and is 0 here.
                actionButton.setOnClickListener(new ItemClickListener(context, purchaseHistoryInfoList, 0));
                return Unit.INSTANCE;
            }
            // Kind 4 binds a reload plan row for QuickPayReloadPlanVerticalActivity. Kind 5
            // repeats the same steps for ReloadPlanVerticalActivity, differing only in the context
            // type and the ItemClickListener tag, 1 versus 2. Here the whole row container takes
            // the click.
            case 4: {
                ItemReloadPlanVerticalBinding holder = (ItemReloadPlanVerticalBinding) obj;
                QuickPayReloadPlanVerticalActivity context = (QuickPayReloadPlanVerticalActivity) arg2;
                ReloadList reloadList = (ReloadList) arg1;
                holder.getClass();
                TextView amountView = holder.amountView;
                TextView nameView = holder.nameView;
                TextView validityLabelView = holder.validityView;
                View validityDivider = holder.validityDivider;
                View validityLabel = holder.validityLabel;
                // The cast to long drops any fractional part of the total, so 30.0 shows as 30 and
                // 9.99 would show as 9.
                amountView.setText(String.valueOf((long) reloadList.getTotalAmount()));
                nameView.setText(reloadList.getName());

                // The placeholders "-" and "null" are handled like an empty value. The label and
                // its divider are always hidden or shown together.
                if (TextUtils.isEmpty(reloadList.getValidityDays())
                        || StringUtils.matches(reloadList.getValidityDays(), "-", false)
                        || StringUtils.matches(reloadList.getValidityDays(), "null", false)) {
                    validityLabel.setVisibility(View.GONE);
                    validityDivider.setVisibility(View.GONE);
                } else {
                    validityLabel.setVisibility(View.VISIBLE);
                    validityDivider.setVisibility(View.VISIBLE);
                    validityLabelView.setText(reloadList.getValidityDays());
                }

                holder.container.setOnClickListener(new ItemClickListener(context, reloadList, 1));
                return Unit.INSTANCE;
            }
            case 5: {
                ItemReloadPlanVerticalBinding holder = (ItemReloadPlanVerticalBinding) obj;
                ReloadPlanVerticalActivity context = (ReloadPlanVerticalActivity) arg2;
                ReloadList reloadList = (ReloadList) arg1;
                holder.getClass();
                TextView amountView = holder.amountView;
                TextView nameView = holder.nameView;
                TextView validityLabelView = holder.validityView;
                View validityDivider = holder.validityDivider;
                View validityLabel = holder.validityLabel;
                amountView.setText(String.valueOf((long) reloadList.getTotalAmount()));
                nameView.setText(reloadList.getName());

                if (TextUtils.isEmpty(reloadList.getValidityDays())
                        || StringUtils.matches(reloadList.getValidityDays(), "-", false)
                        || StringUtils.matches(reloadList.getValidityDays(), "null", false)) {
                    validityLabel.setVisibility(View.GONE);
                    validityDivider.setVisibility(View.GONE);
                } else {
                    validityLabel.setVisibility(View.VISIBLE);
                    validityDivider.setVisibility(View.VISIBLE);
                    validityLabelView.setText(reloadList.getValidityDays());
                }

                holder.container.setOnClickListener(new ItemClickListener(context, reloadList, 2));
                return Unit.INSTANCE;
            }
            // Kind 6 binds a reward row: the title, the icon resource taken from the RewardsItem,
            // and a redeem click listener with tag 3.
            case 6: {
                ItemRewardRedeemBinding holder = (ItemRewardRedeemBinding) obj;
                RewardsItem rewardsItem = (RewardsItem) arg1;
                RewardsRedeemActivity context = (RewardsRedeemActivity) arg2;
                holder.getClass();
                TextView nameView = holder.textRewardTitle;
                nameView.setText(rewardsItem.getItemName());
                holder.imageRewardIcon.setImageResource(rewardsItem.getItemIcon());
                holder.redeemButton.setOnClickListener(new ItemClickListener(context, rewardsItem, 3));
                return Unit.INSTANCE;
            }
            // Kind 7 binds a referee entry from the IndividualRefereeTxnList in arg1. It uses the
            // RewardsWalletFragment in arg2 to resolve string resources.
            case 7: {
                ItemMyRewardsSubscribersBinding holder = (ItemMyRewardsSubscribersBinding) obj;
                IndividualRefereeTxnList refereeTxnInfo = (IndividualRefereeTxnList) arg1;
                RewardsWalletFragment context = (RewardsWalletFragment) arg2;
                holder.getClass();
                TextView nameTextView = holder.tvReferralItemName;
                AppCompatTextView collectedRewardsLabel = holder.tvCollectedPoint;
                AppCompatTextView pendingRewardsLabel = holder.tvAwaitingPoint;
                TextView referralMsisdnTextView = holder.tvReferralItemMobileNumber;
                AppCompatTextView referralCodeTextView = holder.tvReferralCode;
                AppCompatTextView unlockTextView = holder.txtFormattedUnlockDate;
                nameTextView.setText(refereeTxnInfo.getName());

                // Collected and awaiting rewards are written with the same string resource and
                // space separator; only the value passed differs.
                ViewUtils.setTextWithSuffix(context.getString(2131888766), " ",
                        refereeTxnInfo.getCollectedRewards(),
                        collectedRewardsLabel);

                ViewUtils.setTextWithSuffix(context.getString(2131888766), " ",
                        refereeTxnInfo.getAwaitingRewards(),
                        pendingRewardsLabel);

                holder.pbProgressValue.setProgress(refereeTxnInfo.getProgressPercentage());

                referralMsisdnTextView.setText(refereeTxnInfo.getRefereeMsisdn());

                // An empty referral code sets empty text instead of hiding the view, so no earlier
                // text stays in it.
                if (!TextUtils.isEmpty(refereeTxnInfo.getReferralCode())) {
                    ViewUtils.setTextWithSuffix(context.getString(2131888400), " ",
                            refereeTxnInfo.getReferralCode(),
                            referralCodeTextView);
                } else {
                    referralCodeTextView.setText("");
                }

                // The unlock line appears only when a formatted unlock date exists. joinToBuilder
                // assembles the leading part, and the date is appended last.
                if (!TextUtils.isEmpty(refereeTxnInfo.getFormattedUnlockDate())) {
                    unlockTextView.setVisibility(View.VISIBLE);
                    unlockTextView.setText(String.valueOf(
                            StringFormatter.joinToBuilder("Yes", refereeTxnInfo.getFormattedUnlockAmount(), " ", context.getString(2131888689), " ")
                                    .append(refereeTxnInfo.getFormattedUnlockDate())));
                } else {
                    unlockTextView.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
            }
            // Every other kind treats the argument as a Throwable. A WorkerStoppedException first
            // records its stop reason on the ListenableWorker in arg1. Then, for any Throwable,
            // the future in arg2 is canceled without interrupting.
            default: {
                Throwable it = (Throwable) obj;
                if (it instanceof WorkerStoppedException) {
                    ListenableWorker worker = (ListenableWorker) arg1;
                    // compareAndSet writes the reason only while the field still holds -256, so
                    // the first recorded reason is kept and later stops leave it unchanged.
                    int stopReason = ((WorkerStoppedException) it).getReason();
                    // -256 marks a worker that has not been stopped yet
                    ((AtomicInteger) DeclaredMembers.fieldValue(ListenableWorker.class, worker, "mStopReason")).compareAndSet(-256, stopReason);
                }
                ((ListenableFuture) arg2).cancel(false);
                return Unit.INSTANCE;
            }
        }
    }
}
