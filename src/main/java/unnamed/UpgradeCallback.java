/*
 * Reacts to values posted for a PlanUpgradeTypePopup, with variant choosing the meaning of the
 * value. Variants cover the loading state, server error bodies, network exceptions, reported error
 * info, session logout, lost connection and the recontract-eligibility result. Every branch
 * ignores a null value and checks that popup.listener is not null before showing a dialog on it.
 * Only the eligibility branch, the default, starts an activity and dismisses the popup.
 */
package unnamed;

import android.content.Intent;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import my.yes.myyes4g.R;
import my.yes.myyes4g.activity.planupgrade.EarlyTerminationChargesActivity;
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionActivity;
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionWithDeviceAndPlanActivity;
import my.yes.myyes4g.model.PlanUpgradeAndConversion;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.checkrecontracteligibility.ResponseCheckRecontractEligibility;

public final class UpgradeCallback implements Function1<Object, Unit> {
    public final int variant;
    public final PlanUpgradeTypePopup popup;

    public UpgradeCallback(PlanUpgradeTypePopup popup, int variant) {
        this.variant = variant;
        this.popup = popup;
    }

    @Override
    public final Unit invoke(Object planPopUp) {
        int switching_field = this.variant;
        PlanUpgradeTypePopup popup = this.popup;
        switch (switching_field) {
            case 0: {
                // true shows the loading dialog and false dismisses it. A value that is not a
                // Boolean makes the cast throw.
                Boolean valueOf = (Boolean) planPopUp;
                if (valueOf != null) {
                    boolean booleanValue = valueOf;
                    BaseActivity baseActivity = popup.listener;
                    if (booleanValue) {
                        if (baseActivity != null) {
                            baseActivity.showLoadingDialog();
                        }
                    } else if (baseActivity != null) {
                        baseActivity.dismissLoadingDialog();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ResponseErrorBody errorBody = (ResponseErrorBody) planPopUp;
                if (errorBody != null) {
                    BaseActivity baseActivity2 = popup.listener;
                    if (baseActivity2 != null) {
                        // The body's display message is shown as given, with no fallback text.
                        baseActivity2.showInfoDialog(errorBody.getDisplayErrorMessage());
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Throwable throwable = (Throwable) planPopUp;
                if (throwable != null) {
                    // Unknown-host and timeout failures both show the no-internet dialog, and an
                    // SSL handshake failure shows the generic 500 message. Any other throwable is
                    // dropped with no dialog.
                    if (throwable instanceof UnknownHostException) {
                        BaseActivity baseActivity3 = popup.listener;
                        if (baseActivity3 != null) {
                            baseActivity3.showNoInternetDialog();
                        }
                    } else if (throwable instanceof SocketTimeoutException) {
                        BaseActivity baseActivity3 = popup.listener;
                        if (baseActivity3 != null) {
                            baseActivity3.showNoInternetDialog();
                        }
                    } else if (throwable instanceof SSLHandshakeException) {
                        BaseActivity baseActivity3 = popup.listener;
                        if (baseActivity3 != null) {
                            baseActivity3.showInfoDialog(baseActivity3.getString(R.string.something_went_wrong_error_500));
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                ErrorInfo errorInfo = (ErrorInfo) planPopUp;
                if (errorInfo != null) {
                    BaseActivity dialog = popup.listener;
                    if (dialog != null) {
                        // The exception is reported first, tagged with the popup's class name and
                        // the message, and then the generic 500 error is shown.
                        dialog.reportException(errorInfo.exception, PlanUpgradeTypePopup.class.getSimpleName(), errorInfo.message);
                    }
                    BaseActivity infoDialog = popup.listener;
                    if (infoDialog != null) {
                        infoDialog.showInfoDialog(infoDialog.getString(R.string.something_went_wrong_error_500));
                    }
                }
                return Unit.INSTANCE;
            }
            case 4:
                // Any non-null Boolean, false included, triggers the logout dialog, because only
                // null is checked.
                if ((Boolean) planPopUp != null) {
                    BaseActivity baseActivity4 = popup.listener;
                    if (baseActivity4 != null) {
                        baseActivity4.showSessionLogoutDialog();
                    }
                }
                return Unit.INSTANCE;
            case 5:
                // As with logout, both true and false show the no-internet dialog.
                if ((Boolean) planPopUp != null) {
                    BaseActivity baseActivity5 = popup.listener;
                    if (baseActivity5 != null) {
                        baseActivity5.showNoInternetDialog();
                    }
                }
                return Unit.INSTANCE;
            default: {
                PlanUpgradeAndConversion planPopUp0 = popup.planUpgrade;
                ResponseCheckRecontractEligibility eligibility = (ResponseCheckRecontractEligibility) planPopUp;
                if (eligibility != null) {
                    // ETC eligibility takes priority over the device choice. For example, an
                    // eligible result with planPlusDeviceSelected set to true opens
                    // EarlyTerminationChargesActivity with is_plan_only_upgrade false.
                    if (eligibility.getEtcRecontractEligible()) {
                        popup.startActivity(new Intent(popup.listener, EarlyTerminationChargesActivity.class)
                                .putExtra("etc_recontract_data", eligibility)
                                .putExtra("is_plan_only_upgrade", !popup.planPlusDeviceSelected)
                                .putExtra("plan_upgrade_and_conversion_data", planPopUp0));
                    } else if (popup.planPlusDeviceSelected) {
                        // Without ETC eligibility, the device-plus-plan flag alone chooses between
                        // the two upgrade screens, and both receive the same plan data extra.
                        popup.startActivity(new Intent(popup.listener, PlanUpgradeAndConversionWithDeviceAndPlanActivity.class)
                                .putExtra("plan_upgrade_and_conversion_data", planPopUp0));
                    } else {
                        popup.startActivity(new Intent(popup.listener, PlanUpgradeAndConversionActivity.class)
                                .putExtra("plan_upgrade_and_conversion_data", planPopUp0));
                    }
                    // The popup is dismissed only after an activity has been started, so a null
                    // eligibility leaves it open.
                    popup.dismiss();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
