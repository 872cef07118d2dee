/*
 * One click listener shared by many screens: the constructor stores a target object and a type
 * code, and onClick casts the target to the class that code expects and runs that screen's action.
 * Most codes close an activity, dismiss a dialog or in-app message, or toggle a field's state. A
 * few open system settings, a web page or a payment flow. The target must match the code's class,
 * or the click throws ClassCastException. Codes 29 and above all go to the default branch.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.clevertap.android.sdk.inapp.fragment.CTInAppBaseFullHtmlFragment;
import com.clevertap.android.sdk.inapp.fragment.CTInAppNativeCoverFragment;
import com.clevertap.android.sdk.inapp.fragment.CTInAppNativeCoverImageFragment;
import com.clevertap.android.sdk.inapp.fragment.CTInAppNativeHalfInterstitialFragment;
import com.clevertap.android.sdk.inapp.fragment.CTInAppNativeHalfInterstitialImageFragment;
import com.clevertap.android.sdk.inapp.fragment.CTInAppNativeInterstitialImageFragment;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;


import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.activity.callsettings.CountryCodeActivity;
import my.yes.myyes4g.activity.idd.IddRateDetailsActivity;
import my.yes.myyes4g.activity.idd.IddRatesActivity;
import my.yes.myyes4g.activity.login.ForgotPasswordActivity;
import my.yes.myyes4g.activity.login.NewPreLoginActivity;
import my.yes.myyes4g.activity.notification.MessageDetailsActivity;
import my.yes.myyes4g.activity.payment.PaymentFailedActivity;
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity;
import my.yes.myyes4g.activity.planupgrade.DevicePlanPaymentTypeActivity;
import my.yes.myyes4g.activity.referralsandrewards.AjakAndEarnRewardsActivity;
import my.yes.myyes4g.activity.referralsandrewards.CashOutPaymentSuccessActivity;
import my.yes.myyes4g.activity.referralsandrewards.MyRewardsSeeHistoryActivity;
import my.yes.myyes4g.activity.rewards.MerchantListActivity;
import my.yes.myyes4g.activity.shop.MySubscriptionActivity;
import my.yes.myyes4g.activity.yescare.ContactUsActivity;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Chooses the branch onClick runs; it is set once, at construction.
     */
    public final int type;
    /**
     * Object the chosen branch acts on; its runtime class must match what that branch casts it to.
     */
    public final Object target;

    public ClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int i = this.type;

        Object obj = this.target;
        switch (i) {
            // Opens the system APN settings from the options fragment, which is found as the
            // adapter's listener. If starting the intent throws, for example when no activity
            // handles it, the trace is printed and an info dialog shows a string resource instead.
            case 0:
                MultiLinePlanAdapter holder = (MultiLinePlanAdapter) obj;
                final OptionsFragment optionsFragment = (OptionsFragment) holder.listener;
                try {
                    final Intent intent = new Intent(Settings.ACTION_APN_SETTINGS);
                    optionsFragment.hostActivity.startActivity(intent);
                } catch (final Exception e) {
                    e.printStackTrace();
                    optionsFragment.hostActivity.showInfoDialog(optionsFragment.getString(2131886186));
                }
                return;
            // Dismisses the activity's dialog if there is one; with a null dialog the click does
            // nothing.
            case 1:
                AjakAndEarnRewardsActivity activity = (AjakAndEarnRewardsActivity) obj;
                Dialog dialog = activity.dialog;
                if (dialog != null) dialog.dismiss();
                return;
            // Completes an in-app update only when the application object and its remote config
            // are both present; otherwise the click has no effect.
            case 2:
                BaseActivity baseActivity = (BaseActivity) obj;
                MyYes4G myYes4G = baseActivity.getAndroidMyYes4G();
                if (myYes4G != null) {
                    if (myYes4G.getRemoteConfig() != null) {
                        // Play's completeUpdate (R8 had inlined it over app-update's hidden service classes).
                        AppUpdateManagerFactory.create(baseActivity).completeUpdate();
                        return;
                    }
                    return;
                }
                return;
            // Only tells the HTML in-app fragment it was dismissed; unlike codes 4 to 8, it does
            // not finish the host activity.
            case 3:
                ((CTInAppBaseFullHtmlFragment) obj).didDismiss(null);
                return;
            // Codes 4 to 8 share one pattern for native in-app fragments: report the dismissal
            // with a null argument, then finish the hosting activity if the fragment is still
            // attached to one.
            case 4:
                CTInAppNativeCoverFragment fragment1 = (CTInAppNativeCoverFragment) obj;
                fragment1.didDismiss(null);
                Activity activity1 = fragment1.getActivity();
                if (activity1 != null) activity1.finish();
                return;
            case 5:
                CTInAppNativeCoverImageFragment fragment2 = (CTInAppNativeCoverImageFragment) obj;
                fragment2.didDismiss(null);
                Activity activity2 = fragment2.getActivity();
                if (activity2 != null) activity2.finish();
                return;
            case 6:
                CTInAppNativeHalfInterstitialFragment fragment3 = (CTInAppNativeHalfInterstitialFragment) obj;
                fragment3.didDismiss(null);
                Activity activity3 = fragment3.getActivity();
                if (activity3 != null) activity3.finish();
                return;
            case 7:
                CTInAppNativeHalfInterstitialImageFragment fragment4 = (CTInAppNativeHalfInterstitialImageFragment) obj;
                fragment4.didDismiss(null);
                Activity activity4 = fragment4.getActivity();
                if (activity4 != null) activity4.finish();
                return;
            case 8:
                CTInAppNativeInterstitialImageFragment fragment5 = (CTInAppNativeInterstitialImageFragment) obj;
                fragment5.didDismiss(null);
                Activity activity5 = fragment5.getActivity();
                if (activity5 != null) activity5.finish();
                return;
            // Sets RESULT_OK before finishing, so the launching screen gets a success result; the
            // default branch does the same for the payment success screen.
            case 9:
                CashOutPaymentSuccessActivity activity6 = (CashOutPaymentSuccessActivity) obj;
                activity6.setResult(Activity.RESULT_OK);
                activity6.finish();
                return;
            // Clears the field's text and refreshes its icon; with no attached EditText nothing
            // happens.
            case 10:
                InputValidator inputValidator = (InputValidator) obj;
                EditText editText = inputValidator.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) text.clear();
                    inputValidator.refreshIconState();
                    return;
                }
                return;
            case 11:
                ContactUsActivity activity7 = (ContactUsActivity) obj;
                activity7.finish();
                return;
            // Requests phone permissions. An exception is printed and passed to the host
            // activity's reportException with the fragment class's simple name and an empty
            // string, and the click then ends normally.
            case 12:
                FaultReportFragment fragment6 = (FaultReportFragment) obj;
                try {
                    fragment6.requestPhonePermissions();
                    return;
                } catch (final Exception e) {
                    e.printStackTrace();
                    fragment6.hostActivity.reportException(e, FaultReportFragment.class.getSimpleName(), "");
                    return;
                }
            case 13:
                Activity activity8 = (CountryCodeActivity) obj;
                activity8.finish();
                return;
            case 14:
                ((FormField) obj).handleClick();
                return;
            // Opens the FAQ address from the server status in a custom tab. String.valueOf turns a
            // null address into the text "null". Any exception, including a missing server status,
            // is caught and ignored.
            case 15:
                ContentFragment fragment7 = (ContentFragment) obj;
                try {
                    fragment7.hostActivity.openCustomTab(String.valueOf(AppConfig.serverStatus.getFaqUrl()), fragment7.getString(2131886460), false);
                    return;
                } catch (final Exception e3) {
                    return;
                }
            case 16:
                Activity activity9 = (ForgotPasswordActivity) obj;
                activity9.finish();
                return;
            // Treats the plan adapter's host as the device plan payment screen; the IPP credit
            // card flow opens only while that screen's isClickAllowed returns true.
            case 17:
                BankSelectionListener paymentTypeCallback = (BankSelectionListener) ((PlanListAdapter) obj).host;
                if (((DevicePlanPaymentTypeActivity) paymentTypeCallback).isClickAllowed()) {
                    ((DevicePlanPaymentTypeActivity) paymentTypeCallback).openIppCreditCard(false, null);
                    return;
                }
                return;
            case 18:
                Activity activity10 = (IddRateDetailsActivity) obj;
                activity10.finish();
                return;
            case 19:
                Activity activity11 = (IddRatesActivity) obj;
                activity11.finish();
                return;
            // Switches the date picker between its input modes. The confirm button is first
            // enabled only if the current selection is complete, and then the header toggle flips.
            // inputMode maps 1 to 0 and every other value to 1. The content description is
            // updated, and the picker fragment is restarted for the new mode.
            case 20:
                DatePickerHeaderToggle picker = (DatePickerHeaderToggle) obj;
                picker.confirmButton.setEnabled(picker.getDateSelector().isSelectionComplete());
                picker.headerToggleButton.toggle();
                picker.inputMode = picker.inputMode == 1 ? 0 : 1;
                picker.updateToggleContentDescription(picker.headerToggleButton);
                picker.startPickerFragment();
                return;
            case 21:
                Activity activity12 = (MerchantListActivity) obj;
                activity12.finish();
                return;
            case 22:
                Activity activity13 = (MessageDetailsActivity) obj;
                activity13.finish();
                return;
            // Hides the add-on note in this holder and sets the global AppConfig.hideAddonNote
            // flag, which other code can read.
            case 23:
                PlanUsageViewHolder holder2 = (PlanUsageViewHolder) obj;
                holder2.addonNoteContainer.setVisibility(View.GONE);
                AppConfig.hideAddonNote = true;
                return;
            case 24:
                Activity activity14 = (MyRewardsSeeHistoryActivity) obj;
                activity14.finish();
                return;
            case 25:
                Activity activity15 = (MySubscriptionActivity) obj;
                activity15.finish();
                return;
            case 26:
                Dialog dialog1 = ((NewPreLoginActivity) obj).getLoadingDialog2();
                if (dialog1 != null) dialog1.dismiss();
                return;
            case 27:
                PasswordToggleDelegate toggleDelegate = (PasswordToggleDelegate) obj;
                final EditText passwordField = toggleDelegate.editText;
                if (passwordField != null) {
                    boolean isPasswordHidden;
                    // The cursor end is read before the transformation changes and restored
                    // afterwards when it is non-negative; a value of -1 is left alone.
                    final int end = passwordField.getSelectionEnd();
                    EditText currentField = toggleDelegate.editText;
                    // The text counts as hidden only while the field uses
                    // PasswordTransformationMethod. Any other transformation, or none, counts as
                    // visible, so the click masks it.
                    if (currentField == null || !(currentField.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        isPasswordHidden = false;
                    } else {
                        isPasswordHidden = true;
                    }
                    if (!isPasswordHidden) {
                        toggleDelegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        toggleDelegate.editText.setTransformationMethod(null);
                    }
                    if (end >= 0) {
                        toggleDelegate.editText.setSelection(end);
                    }
                    toggleDelegate.refreshIconState();
                    return;
                }
                return;
            case 28:
                Activity activity16 = (PaymentFailedActivity) obj;
                activity16.finish();
                return;
            // Reached by code 29 and by every other unlisted value, so any unknown code casts the
            // target to PaymentSuccessActivity.
            default:
                Activity activity17 = (PaymentSuccessActivity) obj;
                activity17.setResult(Activity.RESULT_OK);
                activity17.finish();
                return;
        }
    }
}
