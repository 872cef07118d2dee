/*
 * Routes one incoming value to the rewards activity, with the int type fixed at construction
 * choosing the handler: the session-logout and no-internet flags, referral details, fetched and
 * saved referral codes, the loading toggle, error bodies, throwables, and error info in the
 * default branch. Every branch does nothing for a null value. The referral-details branch either
 * clears a stored deep-link flag and opens the reminder screen, or inflates a bottom-anchored
 * summary dialog, looks up its nine views and fills in the counts. Every branch returns Unit
 * except the dialog path when a view is missing, which logs and returns null.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.runtime.MutableState;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import my.yes.myyes4g.activity.referralsandrewards.AjakAndEarnRewardsActivity;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.getajakreferralcode.ResponseGetAjakReferralCode;
import my.yes.myyes4g.webservices.response.ytlservice.referraldetails.ReferralsUserList;
import my.yes.myyes4g.webservices.response.ytlservice.referraldetails.ResponseReferralDetails;
import my.yes.myyes4g.webservices.response.ytlservice.saveajakcustomreferralcode.ResponseSaveAjakCustomReferralCode;

/**
 * One instance serves one handler for its whole life; invoke casts its value to the type that
 * handler expects, so a value of another type fails with ClassCastException.
 */
public final class AjakRewardsCallback implements Function1 {
    /**
     * Values 0 to 7 select the named branches; any other value, negative ones included, falls to
     * the default branch, which expects an ErrorInfo.
     */
    public final int type;
    public final AjakAndEarnRewardsActivity activity;

    public AjakRewardsCallback(AjakAndEarnRewardsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                AjakAndEarnRewardsActivity ajakAndEarnRewardsActivity = this.activity;
                // Any non-null Boolean, FALSE as well as TRUE, shows the logout dialog, and only
                // null is ignored; case 1 keeps the same rule for the no-internet dialog.
                if (((Boolean) obj) != null) {
                    ajakAndEarnRewardsActivity.showSessionLogoutDialog();
                }
                return Unit.INSTANCE;
            case 1:
                AjakAndEarnRewardsActivity ajakAndEarnRewardsActivity2 = this.activity;
                if (((Boolean) obj) != null) {
                    ajakAndEarnRewardsActivity2.showNoInternetDialog();
                }
                return Unit.INSTANCE;
            case 2:
                final AjakAndEarnRewardsActivity ajakAndEarnRewardsActivity3 = this.activity;
                if (((ResponseReferralDetails) obj) != null) {
                    // The flag is read from the MyYes preferences file and defaults to false, so
                    // with no stored value the summary dialog is built.
                    boolean z = ajakAndEarnRewardsActivity3.getSharedPreferences("MyYes", Context.MODE_PRIVATE).getBoolean("is_referrals_signup_deeplink_navigation", false);
                    final ResponseReferralDetails responseReferralDetails = (ResponseReferralDetails) obj;
                    if (z) {
                        // The flag is cleared before navigating, so only the first delivery after
                        // it was set opens the reminder and later deliveries build the dialog.
                        PrefUtils.removeValues(ajakAndEarnRewardsActivity3, "is_referrals_signup_deeplink_navigation");
                        ajakAndEarnRewardsActivity3.openSendReminder(responseReferralDetails);
                    } else {
                        // A new dialog is built on every delivery of details; nothing here keeps a
                        // reference to it beyond the click listeners.
                        final Dialog dialog = new Dialog(ajakAndEarnRewardsActivity3, 2131951943);
                        View inflate = ajakAndEarnRewardsActivity3.getLayoutInflater().inflate(2131558620, (ViewGroup) null, false);
                        // i4 holds the id of the lookup in progress and is advanced just before
                        // each lookup, so when one returns null the log at the end names that
                        // exact view; for example, if the image view is missing, i4 is 2131362684
                        // when the chain falls through.
                        int i4 = 2131362031;
                        MaterialButton materialButton = (MaterialButton) ViewFinder.find(inflate, 2131362031);
                        if (materialButton != null) {
                            i4 = 2131362684;
                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.find(inflate, 2131362684);
                            if (appCompatImageView != null) {
                                i4 = 2131363127;
                                LinearLayout linearLayout = (LinearLayout) ViewFinder.find(inflate, 2131363127);
                                if (linearLayout != null) {
                                    i4 = 2131363657;
                                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.find(inflate, 2131363657);
                                    if (appCompatTextView != null) {
                                        i4 = 2131363658;
                                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewFinder.find(inflate, 2131363658);
                                        if (appCompatTextView2 != null) {
                                            i4 = 2131363739;
                                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewFinder.find(inflate, 2131363739);
                                            if (appCompatTextView3 != null) {
                                                i4 = 2131363740;
                                                AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewFinder.find(inflate, 2131363740);
                                                if (appCompatTextView4 != null) {
                                                    i4 = 2131364130;
                                                    AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewFinder.find(inflate, 2131364130);
                                                    if (appCompatTextView5 != null) {
                                                        i4 = 2131364131;
                                                        AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewFinder.find(inflate, 2131364131);
                                                        if (appCompatTextView6 != null) {
                                                            // Content is set only after all nine views were
                                                            // found, so a partly bound dialog is never shown.
                                                            dialog.setContentView((ConstraintLayout) inflate);
                                                            Window window = dialog.getWindow();
                                                            if (window != null) {
                                                                // The window spans the
                                                                // full width and wraps its height.
                                                                window.setGravity(Gravity.BOTTOM);
                                                            }
                                                            Window window2 = dialog.getWindow();
                                                            if (window2 != null) {
                                                                window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                            }
                                                            // %02d pads each count to at least two digits and
                                                            // Locale.US keeps the digits ASCII: 7 becomes 07, 0
                                                            // becomes 00, and 123 stays 123.
                                                            appCompatTextView6.setText(String.format(java.util.Locale.US, "%02d", responseReferralDetails.getInvitedAccountsCount()));
                                                            appCompatTextView2.setText(String.format(java.util.Locale.US, "%02d", responseReferralDetails.getActiveAccountsCount()));
                                                            appCompatTextView4.setText(String.format(java.util.Locale.US, "%02d", responseReferralDetails.getCompletedAccountsCount()));
                                                            Collection<ReferralsUserList> collection = (Collection) responseReferralDetails.getSignedUpUserList();
                                                            // The button is hidden when the
                                                            // signed-up list is null or empty.
                                                            if (collection == null || collection.isEmpty()) {
                                                                materialButton.setVisibility(View.GONE);
                                                            }
                                                            // Both listeners receive this dialog; the button's
                                                            // listener also gets the activity and the same
                                                            // details response.
                                                            appCompatImageView.setOnClickListener(new DialogDismissListener4(dialog, 1));
                                                            materialButton.setOnClickListener(new ItemClickListener3(dialog, ajakAndEarnRewardsActivity3, responseReferralDetails, 0));
                                                            // Shown only after the counts, button visibility and
                                                            // listeners are in place.
                                                            dialog.show();
                                                            return Unit.INSTANCE;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached only when a lookup failed: the resource name of i4 is logged,
                        // null is returned instead of Unit, and the dialog is never shown.
                        ErrorLogger.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i4)));
                        return null;
                    }
                }
                // Reached for a null details value and after the deep-link path.
                return Unit.INSTANCE;
            case 3:
                AjakAndEarnRewardsActivity ajakAndEarnRewardsActivity4 = this.activity;
                ResponseGetAjakReferralCode responseGetAjakReferralCode = (ResponseGetAjakReferralCode) obj;
                // Three MutableState fields on the activity are updated together: the code text
                // through String.valueOf, the custom-code value, and isLoadingState set to TRUE.
                if (responseGetAjakReferralCode != null) {
                    ((MutableState) ajakAndEarnRewardsActivity4.inputTextState).setValue(String.valueOf(responseGetAjakReferralCode.getReferralCode()));
                    ((MutableState) ajakAndEarnRewardsActivity4.isExpandedState).setValue(responseGetAjakReferralCode.getCustomReferralCode());
                    ((MutableState) ajakAndEarnRewardsActivity4.isLoadingState).setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            case 4:
                AjakAndEarnRewardsActivity ajakAndEarnRewardsActivity5 = this.activity;
                ResponseSaveAjakCustomReferralCode responseSaveAjakCustomReferralCode = (ResponseSaveAjakCustomReferralCode) obj;
                // A saved custom code replaces the input text, sets isExpandedState to TRUE and
                // dismisses the activity's dialog when that field is set; a null response changes
                // nothing.
                if (responseSaveAjakCustomReferralCode != null) {
                    ((MutableState) ajakAndEarnRewardsActivity5.inputTextState).setValue(String.valueOf(responseSaveAjakCustomReferralCode.getCustomReferralCode()));
                    ((MutableState) ajakAndEarnRewardsActivity5.isExpandedState).setValue(Boolean.TRUE);
                    Dialog dialog2 = ajakAndEarnRewardsActivity5.dialog;
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }
                return Unit.INSTANCE;
            case 5:
                AjakAndEarnRewardsActivity ajakAndEarnRewardsActivity6 = this.activity;
                Boolean bool = (Boolean) obj;
                if (bool != null) {
                    // TRUE shows the loading dialog and FALSE dismisses it.
                    if (bool.booleanValue()) {
                        ajakAndEarnRewardsActivity6.showLoadingDialog();
                    } else {
                        ajakAndEarnRewardsActivity6.dismissLoadingDialog();
                    }
                }
                return Unit.INSTANCE;
            case 6:
                AjakAndEarnRewardsActivity ajakAndEarnRewardsActivity7 = this.activity;
                ResponseErrorBody responseErrorBody = (ResponseErrorBody) obj;
                if (responseErrorBody != null) {
                    // Both dialogs get the same display message; the save-failed flag alone
                    // decides between the input dialog and an info dialog.
                    if (responseErrorBody.isCustomReferralCodeSaveFailed()) {
                        ajakAndEarnRewardsActivity7.showInputDialog(responseErrorBody.getDisplayErrorMessage());
                    } else {
                        ajakAndEarnRewardsActivity7.showInfoDialog(responseErrorBody.getDisplayErrorMessage());
                    }
                }
                return Unit.INSTANCE;
            case 7:
                AjakAndEarnRewardsActivity ajakAndEarnRewardsActivity8 = this.activity;
                Throwable th = (Throwable) obj;
                // The throwable is passed to the activity's network error handling unchanged.
                if (th != null) {
                    ajakAndEarnRewardsActivity8.handleNetworkError(th);
                }
                return Unit.INSTANCE;
            // Every type outside 0 to 7 ends here; the exception and message are reported with the
            // activity's name as the tag.
            default:
                AjakAndEarnRewardsActivity ajakAndEarnRewardsActivity9 = this.activity;
                ErrorInfo errorInfo = (ErrorInfo) obj;
                if (errorInfo != null) {
                    ajakAndEarnRewardsActivity9.reportException(errorInfo.exception, "AjakAndEarnRewardsActivity", errorInfo.message);
                }
                return Unit.INSTANCE;
        }
    }
}
