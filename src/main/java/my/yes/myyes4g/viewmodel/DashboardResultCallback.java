/*
 * Routes the outcome of a dashboard-details request into a HomeDashboardViewModel's state holders,
 * with branch choosing between two behaviours. On success both branches set dashboardDetails to
 * true and pass the response to a coroutine in the view model's scope:
 * LoggedInAccountDashboardHandler for branch 0 and SelectedAccountDashboardHandler for any other
 * value. Every other callback clears loading first. Branch 0 passes the specific error, throwable
 * or fault through, while other branches turn all three into one generic GEN_001 error body.
 */
package my.yes.myyes4g.viewmodel;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails;

import unnamed.BaseViewModel;
import unnamed.ErrorInfo;
import unnamed.ResultCallback;

public final class DashboardResultCallback implements ResultCallback {
    /**
     * 0 selects the first case in every method and any other value selects the default case;
     * HomeDashboardViewModel.loadDashboard passes 1.
     */
    public final int branch;
    public final HomeDashboardViewModel owner;

    public DashboardResultCallback(HomeDashboardViewModel viewModel, int i) {
        this.branch = i;
        this.owner = viewModel;
    }

    @Override
    public void success(Object obj) {
        switch (this.branch) {
            case 0: {
                ResponseGetDashboardDetails responseDetails = (ResponseGetDashboardDetails) obj;
                HomeDashboardViewModel viewModel = this.owner;
                // Set before the handler coroutine is launched; the success path does not change
                // loading.
                viewModel.dashboardDetails.set(Boolean.TRUE);
                // Runs in viewModelScope, so the handler is cancelled if the view model is cleared
                // before it finishes.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new LoggedInAccountDashboardHandler(null, viewModel, responseDetails));
                return;
            }
            default: {
                ResponseGetDashboardDetails responseDetails = (ResponseGetDashboardDetails) obj;
                HomeDashboardViewModel viewModel = this.owner;
                viewModel.dashboardDetails.set(Boolean.TRUE);
                // Same as branch 0 except for the handler type, which receives the same view model
                // and response.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new SelectedAccountDashboardHandler(null, viewModel, responseDetails));
                return;
            }
        }
    }

    @Override
    public void onError(ResponseErrorBody responseBody) {
        switch (this.branch) {
            case 0: {
                BaseViewModel viewModel = this.owner;
                viewModel.loading.set(Boolean.FALSE);
                viewModel.errorBody.set(responseBody);
                break;
            }
            default: {
                BaseViewModel viewModel = this.owner;
                viewModel.loading.set(Boolean.FALSE);
                // Replaces whatever the server sent with a GEN_001 body that has an empty message,
                // so the screen always sees the same error.
                viewModel.errorBody.set(new ResponseErrorBody("GEN_001", ""));
                break;
            }
        }
    }

    @Override
    public void onNoResults() {
        // Both branches behave the same here.
        switch (this.branch) {
            case 0: {
                BaseViewModel viewModel = this.owner;
                viewModel.loading.set(Boolean.FALSE);
                viewModel.noResults.set(Boolean.TRUE);
                break;
            }
            default: {
                BaseViewModel viewModel = this.owner;
                viewModel.loading.set(Boolean.FALSE);
                viewModel.noResults.set(Boolean.TRUE);
                break;
            }
        }
    }

    @Override
    public void onFailure(Throwable th) {
        switch (this.branch) {
            case 0: {
                BaseViewModel viewModel = this.owner;
                viewModel.loading.set(Boolean.FALSE);
                viewModel.exception.set(th);
                break;
            }
            default: {
                BaseViewModel viewModel = this.owner;
                viewModel.loading.set(Boolean.FALSE);
                // A failure is reported as the generic error body, so exception is not set on this
                // branch.
                viewModel.errorBody.set(new ResponseErrorBody("GEN_001", ""));
                break;
            }
        }
    }

    @Override
    public void onFault(ErrorInfo errorInfo) {
        switch (this.branch) {
            case 0: {
                BaseViewModel viewModel = this.owner;
                viewModel.loading.set(Boolean.FALSE);
                viewModel.errorInfo.set(errorInfo);
                break;
            }
            default: {
                BaseViewModel viewModel = this.owner;
                viewModel.loading.set(Boolean.FALSE);
                // errorInfo is not set here; the fault becomes the same generic GEN_001 body.
                viewModel.errorBody.set(new ResponseErrorBody("GEN_001", ""));
                break;
            }
        }
    }
}
