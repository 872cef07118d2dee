/*
 * Holds the home dashboard's observable state and starts the calls that fill it. loadDashboard
 * raises loading and asks the account repository for the selected account's dashboard details, and
 * a DashboardResultCallback in branch 1 writes the outcome back into this view model. resetState
 * clears most holders, and autoLogin logs a logged-in session in again from stored preferences.
 * loadQuickAccessMenu runs QuickAccessMenuLoader in viewModelScope. Results reach the screen only
 * through the holders, never as return values.
 */
package my.yes.myyes4g.viewmodel;

import java.security.GeneralSecurityException;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.text.Regex;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.preferences.PrefUtils;

import unnamed.BaseViewModel;
import unnamed.MutableStateHolder;
import unnamed.SessionManager;
import unnamed.TextCodec;

public final class HomeDashboardViewModel extends BaseViewModel {
    public final MutableStateHolder accountDetails = new MutableStateHolder();
    public final MutableStateHolder dashboardStatus = new MutableStateHolder();
    public final MutableStateHolder quickAccessMenu = new MutableStateHolder();
    public final MutableStateHolder serviceList = new MutableStateHolder();
    public final MutableStateHolder notificationList = new MutableStateHolder();
    public final MutableStateHolder balanceInfo = new MutableStateHolder();

    /**
     * The shared SessionManager instance; loadDashboard reads the selected account from it on each
     * call.
     */
    public final SessionManager dashboardRequest;
    public final MutableStateHolder dashboardDetails = new MutableStateHolder();
    public final MutableStateHolder quickAccessLiveData = new MutableStateHolder();
    public final MutableStateHolder promoBanners = new MutableStateHolder();
    public final MutableStateHolder planDetails = new MutableStateHolder();

    public final MutableStateHolder accountSwitchState = new MutableStateHolder();
    /**
     * Refers to the same holder object, not a copy, so a value set through one name is seen
     * through the other; billSummaryView and usageSummaryView below work the same way.
     */
    public final MutableStateHolder accountSwitchStateView = accountSwitchState;

    public final MutableStateHolder billSummary = new MutableStateHolder();
    public final MutableStateHolder billSummaryView = billSummary;

    public final MutableStateHolder usageSummary = new MutableStateHolder();
    public final MutableStateHolder usageSummaryView = usageSummary;

    public HomeDashboardViewModel() {
        SessionManager sessionManager = SessionManager.getInstance();
        this.dashboardRequest = sessionManager;
    }

    public final void loadDashboard() {
        loading.set(Boolean.TRUE);
        // Branch 1 makes success use the selected-account handler and makes errors the generic
        // GEN_001 body. getSelectedAccount() must return an account here, because reading msisdn
        // from null throws.
        MyYes4G.instance.getAccountRepository().getDashboardDetails(dashboardRequest.getSelectedAccount().msisdn, new DashboardResultCallback(this, 1));
    }

    /**
     * Sets the dashboard holders and the inherited loading, error, noResults and pendingResult
     * holders to null. billSummary and usageSummary are not reset and keep their values.
     */
    public final void resetState() {
        quickAccessMenu.set(null);
        accountDetails.set(null);
        dashboardStatus.set(null);
        quickAccessMenu.set(null);
        serviceList.set(null);
        notificationList.set(null);
        balanceInfo.set(null);
        dashboardDetails.set(null);
        quickAccessLiveData.set(null);
        promoBanners.set(null);
        planDetails.set(null);
        errorBody.set(null);
        loading.set(null);
        exception.set(null);
        errorInfo.set(null);
        noResults.set(null);
        pendingResult.set(null);
        accountSwitchState.set(null);
    }

    /**
     * Does nothing unless SessionManager reports a logged-in session. When it does, it records the
     * password authentication type and logs in with the stored yesid value and an encoding of the
     * stored user_ac value. Each of the three outcome lambdas clears loading, and only the two
     * failure lambdas publish anything.
     */
    public final void autoLogin() {
        try {
            // Keeps the checked exception of the encoder call catchable here
            if (false) {
                throw (GeneralSecurityException) null;
            }
            if (SessionManager.isLoggedIn()) {
                MyYes4G instance = MyYes4G.instance;
                PrefUtils.saveString(instance, "authentication_type", "password");
                MyYes4G instance2 = MyYes4G.instance;
                String hashKey = PrefUtils.readString(instance2, "yesid");
                // Removes every character outside A-Z, a-z and 0-9 from the fixed literal; the
                // result becomes the first argument to TextCodec.encode.
                Regex nonAlnumRegex = new Regex("[^a-zA-Z0-9]");
                String cleanedValue = nonAlnumRegex.replace(";v7c#Pb0}rx;", "");
                MyYes4G instance3 = MyYes4G.instance;
                String readString = PrefUtils.readString(instance3, "user_ac");
                String hashedValue = TextCodec.encode(cleanedValue, readString);
                loading.set(Boolean.TRUE);
                MyYes4G instance4 = MyYes4G.instance;
                // The success lambda ignores the response. Each lambda returns Unit because the
                // repository takes Kotlin function types.
                instance4.getLoginRepository().callLoginAPI(hashKey, hashedValue,
                        response -> { loading.set(Boolean.FALSE); return kotlin.Unit.INSTANCE; },
                        errorBody -> { loading.set(Boolean.FALSE); this.errorBody.set(errorBody); return kotlin.Unit.INSTANCE; },
                        th -> { loading.set(Boolean.FALSE); exception.set(th); return kotlin.Unit.INSTANCE; });
            }
        } catch (GeneralSecurityException e) {
            // If the encoder throws, loading has not yet been raised, and no error reaches
            // observers; the exception is only printed.
            e.printStackTrace();
        }
    }

    /**
     * fast and recover are passed straight to the loader, which stops if the view model is
     * cleared.
     */
    public final void loadQuickAccessMenu(boolean fast, boolean recover) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new QuickAccessMenuLoader(fast, recover, this, null));
    }
}
