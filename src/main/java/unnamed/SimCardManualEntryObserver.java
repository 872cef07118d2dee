/*
 * Routes the SIM card manual entry screen's observed values to handlers. Each instance is built
 * with the screen and a variant number, and invoke casts its payload to the type that variant
 * expects, calls the matching handler and returns Unit. Variants 0 to 5 handle the no-internet
 * flag, an entry item's binding, the loading flag, a verify-SIM error body, a network failure and
 * an error report; any other variant treats the payload as the verify-SIM response. That handler
 * records the verification in the screen's registration data and opens the next activation screen
 * with the screen's manual-entry request code.
 */
package unnamed;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.net.SocketTimeoutException;
import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import my.yes.myyes4g.activity.buyplan.MultipleLineChooseYourNumberActivity;
import my.yes.myyes4g.activity.simactivation.KopiSimPlanSelectionActivity;
import my.yes.myyes4g.activity.simactivation.IdUploadActivity;
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity;
import my.yes.myyes4g.activity.simactivation.SimActivationSuccessActivity;
import my.yes.myyes4g.activity.simactivation.SimCardManualEntryActivity;
import my.yes.myyes4g.model.SIMRegistrationData;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.MultilineOrderDetail;
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim;

public final class SimCardManualEntryObserver implements Function1 {
    // Selects which observer this instance acts as
    public final int variant;
    /**
     * The screen that every handler reads from and acts on.
     */
    public final SimCardManualEntryActivity activity;


    /**
     * Both fields are final, so an instance keeps one handler for its whole life.
     */
    public SimCardManualEntryObserver(SimCardManualEntryActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object payload) {
        // Each case casts the payload, so a variant must only receive values of its handler's
        // type; any variant other than 0 to 5 goes to the verify-SIM result.
        switch (this.variant) {
            case 0:
                return onNoInternet(activity, (Boolean) payload);
            case 1:
                return bindEntryItem((ItemSimCardManualEntryBinding) payload, activity);
            case 2:
                return onLoadingChanged(activity, (Boolean) payload);
            case 3:
                return onVerifySimError(activity, (ResponseErrorBody) payload);
            case 4:
                return onNetworkError((Throwable) payload, activity);
            case 5:
                return reportError(activity, (ErrorInfo) payload);
            default:
                return onVerifySimResult(activity, (ResponseVerifySim) payload);
        }
    }

    /**
     * Does nothing unless the response is non-null with validSIM set. Otherwise it stores the
     * response in the screen's registration data and opens at most one next screen, always passing
     * the registration data under sim_registration_data.
     */
    private Unit onVerifySimResult(SimCardManualEntryActivity activity, ResponseVerifySim responseVerifySim) {
        if (responseVerifySim != null && responseVerifySim.getValidSIM()) {
            SIMRegistrationData simRegistrationData = activity.simRegistrationData;
            // Every screen opened below uses this request code, so its result returns to this
            // screen under the same code.
            final int i = activity.getManualEntryRequestCode();
            simRegistrationData.setVerifySimDetails(responseVerifySim);
            simRegistrationData.setShopeeFreeTrialSim(responseVerifySim.getEnableSaveCreditCard());

            // Tracked for every valid SIM, before the branches choose where to go.
            String screenName = activity.getString(2131886754);
            screenName.getClass();
            activity.trackScreenView(screenName);

            Collection<MultilineOrderDetail> multilineOrderDetails;
            // The multi-line chooser opens only for a MYOS order that is ready to activate,
            // flagged multi-line, and has a non-null, non-empty detail list.
            if (StringUtils.equalsIgnoreCase(responseVerifySim.getOrderType(), "MYOS", true) && StringUtils.equalsIgnoreCase(responseVerifySim.getSimActivationStatus(), "READY_TO_ACTIVATE", true) && responseVerifySim.getMultiLineOrder()
                    && (multilineOrderDetails = (Collection) responseVerifySim.getMultilineOrderDetails()) != null && !multilineOrderDetails.isEmpty()) {
                Intent putExtra = new Intent(activity, MultipleLineChooseYourNumberActivity.class).putExtra("sim_registration_data", simRegistrationData);
                putExtra.getClass();
                activity.startActivityForResult(putExtra, i);
            }
            else if (StringUtils.equalsIgnoreCase(responseVerifySim.getOrderType(), "MYOS", true) && StringUtils.equalsIgnoreCase(responseVerifySim.getSimActivationStatus(), "READY_TO_ACTIVATE", true) && responseVerifySim.getQuickSell()
                    && !responseVerifySim.getNumberSelectionRequired()) {
                // A MYOS ready-to-activate quick sell that needs no number selection; a multi-line
                // order with an empty detail list also lands here if it is such a quick sell.
                Intent putExtra2 = new Intent(activity, NumberSelectionActivity.class).putExtra("sim_registration_data", simRegistrationData);
                putExtra2.getClass();
                activity.startActivityForResult(putExtra2, i);
            }
            else if (StringUtils.equalsIgnoreCase(responseVerifySim.getOrderType(), "", true) && StringUtils.equalsIgnoreCase(responseVerifySim.getSimActivationStatus(), "READY_TO_ACTIVATE", true)) {
                simRegistrationData.setKopiSimFlow(true);
                if (SessionManager.isKopiSimEnabled()) {
                    Intent intent = new Intent(activity, KopiSimPlanSelectionActivity.class);
                    intent.putExtra("sim_registration_data", simRegistrationData);
                    intent.getClass();
                    activity.startActivityForResult(intent, i);
                }
                else {
                    Intent parcelableArgs = new Intent(activity, IdUploadActivity.class).putExtra("sim_registration_data", simRegistrationData);
                    parcelableArgs.getClass();
                    activity.startActivityForResult(parcelableArgs, i);
                }
            }

            else if (!StringUtils.equalsIgnoreCase(responseVerifySim.getOrderType(), "MYOS", true) && !StringUtils.equalsIgnoreCase(responseVerifySim.getOrderType(), "NONYOS", true) && !StringUtils.equalsIgnoreCase(responseVerifySim.getOrderType(), "", true)
                    || !StringUtils.equalsIgnoreCase(responseVerifySim.getSimActivationStatus(), "READY_TO_ACTIVATE", true)) {
                // Reached when the order type is none of MYOS, NONYOS or empty, or the status is
                // not READY_TO_ACTIVATE. Only an ACTIVATED status opens a screen here: for
                // example, MOBILESELFCARE with READY_TO_ACTIVATE, or MYOS with ACTIVATED, opens
                // nothing.
                if (StringUtils.equalsIgnoreCase(responseVerifySim.getOrderType(), "", true) && StringUtils.equalsIgnoreCase(responseVerifySim.getSimActivationStatus(), "ACTIVATED", true)) {
                    Intent parcelableArgs = new Intent(activity, SimActivationSuccessActivity.class).putExtra("sim_registration_data", simRegistrationData);
                    parcelableArgs.getClass();
                    activity.startActivityForResult(parcelableArgs, i);
                }

                else if ((StringUtils.equalsIgnoreCase(responseVerifySim.getOrderType(), "MOBILESELFCARE", true) || StringUtils.equalsIgnoreCase(responseVerifySim.getOrderType(), "", true)) && StringUtils.equalsIgnoreCase(responseVerifySim.getSimActivationStatus(), "ACTIVATED", true)) {
                    Intent putExtra3 = new Intent(activity, SimActivationSuccessActivity.class).putExtra("sim_registration_data", simRegistrationData);
                    putExtra3.getClass();
                    activity.startActivityForResult(putExtra3, i);
                }
            }

            else {
                // Reached only with status READY_TO_ACTIVATE and order type MYOS or NONYOS, since
                // the empty type is taken earlier. Examples are NONYOS when ready, and a ready
                // MYOS order that matched neither the multi-line nor the quick-sell case.
                Intent putExtra4 = new Intent(activity, NumberSelectionActivity.class).putExtra("sim_registration_data", simRegistrationData);
                putExtra4.getClass();
                activity.startActivityForResult(putExtra4, i);
            }
        }
        return Unit.INSTANCE;
    }



    /**
     * On a non-null body it does two separate steps: it tracks one screen view chosen by error
     * code, then shows one dialog. A null body does nothing.
     */
    public static Unit onVerifySimError(SimCardManualEntryActivity activity, ResponseErrorBody it) {
        if (it != null) {
            if (StringUtils.equalsIgnoreCase(it.getErrorCode(), "MYOS204", true) || StringUtils.equalsIgnoreCase(it.getErrorCode(), "MSCARE204", true)) {
                String screenName = activity.getString(2131886751);
                screenName.getClass();
                activity.trackScreenView(screenName);
            } else if (StringUtils.equalsIgnoreCase(it.getErrorCode(), "MYOS303", true) || StringUtils.equalsIgnoreCase(it.getErrorCode(), "MSCARE303", true)) {
                String screenName = activity.getString(2131886753);
                screenName.getClass();
                activity.trackScreenView(screenName);

            } else if (!StringUtils.equalsIgnoreCase(it.getErrorCode(), "-1", true)) {
                // Any other code is appended to the name: for example, MYOS500 tracks the name
                // followed by " (MYOS500)". Only -1 tracks the bare name.
                String screenName = activity.getString(2131886752) + " (" + it.getErrorCode() + ")";
                activity.trackScreenView(screenName);
            }

            else {
                String screenName = activity.getString(2131886752);
                screenName.getClass();
                activity.trackScreenView(screenName);
            }


            // These six codes get a titled dialog whose single button runs a ScreenCallback on the
            // screen. Every other code, -1 included, gets the plain info dialog with the same
            // display message.
            if (StringUtils.equalsIgnoreCase(it.getErrorCode(), "MSCARE525", true) || StringUtils.equalsIgnoreCase(it.getErrorCode(), "MSCARE298", true) || StringUtils.equalsIgnoreCase(it.getErrorCode(), "MYOS298", true) || StringUtils.equalsIgnoreCase(it.getErrorCode(), "MYOS711", true) || StringUtils.equalsIgnoreCase(it.getErrorCode(), "298", true) || StringUtils.equalsIgnoreCase(it.getErrorCode(), "MSCARE711", true)) {
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
                alertDialogBuilder.title = activity.getString(2131886460);
                alertDialogBuilder.message = it.getDisplayErrorMessage();
                alertDialogBuilder.positiveText = activity.getString(2131888173);
                alertDialogBuilder.positiveListener = new ScreenCallback(activity, 12);
                alertDialogBuilder.show();
            } else {
                activity.showInfoDialog(it.getDisplayErrorMessage());
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * A timeout also tracks a screen view before the failure is handed on. Every non-null
     * throwable reaches handleNetworkError, and null does nothing.
     */
    public static Unit onNetworkError(Throwable it, SimCardManualEntryActivity simCardManualEntryActivity) {
        if (it != null) {
            if (it instanceof SocketTimeoutException) {
                String screenName = simCardManualEntryActivity.getString(2131886755);
                screenName.getClass();
                simCardManualEntryActivity.trackScreenView(screenName);
            }
            simCardManualEntryActivity.handleNetworkError(it);
        }
        return Unit.INSTANCE;
    }

    /**
     * Passes the error's exception and message on, tagged with the screen's class name; null does
     * nothing.
     */
    public static Unit reportError(SimCardManualEntryActivity activity, ErrorInfo error) {
        if (error != null) {
            activity.reportException(error.exception, "SimCardManualEntryActivity", error.message);
        }
        return Unit.INSTANCE;
    }

    /**
     * Wires one entry item: a MultiTextWatcher goes on the input's edit text and an
     * ActionClickListener on the submit button, both built around this binding.
     */
    public static Unit bindEntryItem(ItemSimCardManualEntryBinding bind, SimCardManualEntryActivity simCardManualEntryActivity) {
        bind.getClass();
        bind.textInput.getEditText().addTextChangedListener(new MultiTextWatcher(bind, 22));
        bind.submitButton.setOnClickListener(new ActionClickListener(10, simCardManualEntryActivity, bind));
        return Unit.INSTANCE;
    }

    /**
     * Showing the loading dialog starts the session timer and dismissing it stops the timer, so
     * the two stay paired; null changes nothing.
     */
    public static Unit onLoadingChanged(SimCardManualEntryActivity simCardManualEntryActivity, Boolean loading) {
        if (loading != null) {
            if (loading) {
                simCardManualEntryActivity.showLoadingDialog();

                simCardManualEntryActivity.startSessionTimer();
            } else {
                simCardManualEntryActivity.dismissLoadingDialog();
                simCardManualEntryActivity.stopSessionTimer();
            }
        }
        return Unit.INSTANCE;
    }





    /**
     * Any non-null value, false included, shows the no-internet dialog; only null is ignored.
     */
    public static Unit onNoInternet(SimCardManualEntryActivity simCardManualEntryActivity, Boolean noInternet) {
        if (noInternet != null) {
            simCardManualEntryActivity.showNoInternetDialog();
        }
        return Unit.INSTANCE;
    }


}
