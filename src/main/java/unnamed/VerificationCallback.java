/*
 * Result callback for a plan-conversion ID upload that reports to the view model through its
 * loading, verifyIdResult, failure, completed, error and myKadLiveData fields. Both branches of
 * every method do the same work, so kind does not change behavior. A successful upload with
 * response code 0 leads on to upgradeAndConvertPlan for the stored plan, with a
 * ResponseCallbackAdapter of kind 22 on the same view model; every other outcome sets loading to
 * false.
 */
package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.model.PlanUpgradeAndConversion;
import my.yes.myyes4g.viewmodel.PlanConversionIdUploadViewModel;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage;

public final class VerificationCallback implements ResultCallback {
    public final int kind;
    public final PlanConversionIdUploadViewModel viewModel;
    /**
     * The plan passed to upgradeAndConvertPlan once the ID upload succeeds.
     */
    public final PlanUpgradeAndConversion planUpgradeAndConversion;

    public VerificationCallback(PlanConversionIdUploadViewModel planConversionIdUploadViewModel, PlanUpgradeAndConversion planUpgradeAndConversion, int i) {
        kind = i;
        viewModel = planConversionIdUploadViewModel;
        this.planUpgradeAndConversion = planUpgradeAndConversion;
    }

    @Override
    public final void onVerifyIdFailed(ResponseErrorBody responseErrorBody) {
        // Loading is set to false first. The error body is then marked as a failed ID verification
        // and published, so observers of verifyIdResult can read that mark through
        // isYosVerifyIdFailed.
        BaseViewModel baseViewModel = viewModel;
        switch (kind) {
            case 0:
                baseViewModel.loading.j(Boolean.FALSE);
                responseErrorBody.setYosVerifyIdFailed(true);
                baseViewModel.verifyIdResult.j(responseErrorBody);
                return;
            default:
                baseViewModel.loading.j(Boolean.FALSE);
                responseErrorBody.setYosVerifyIdFailed(true);
                baseViewModel.verifyIdResult.j(responseErrorBody);
                return;
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        BaseViewModel baseViewModel = viewModel;
        switch (kind) {
            case 0:
                // Each terminal callback clears loading before it publishes its own result on a
                // separate field.
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.failure.j(th);
                return;
            default:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.failure.j(th);
                return;
        }
    }

    @Override
    public final void onCompleted() {
        BaseViewModel baseViewModel = viewModel;
        switch (kind) {
            case 0:
                baseViewModel.loading.j(Boolean.FALSE);
                // Completion publishes TRUE on completed and passes no response body.
                baseViewModel.completed.j(Boolean.TRUE);
                return;
            default:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.completed.j(Boolean.TRUE);
                return;
        }
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        BaseViewModel baseViewModel = viewModel;
        switch (kind) {
            case 0:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.error.j(errorInfo);
                return;
            default:
                baseViewModel.loading.j(Boolean.FALSE);
                baseViewModel.error.j(errorInfo);
                return;
        }
    }

    @Override
    public final void success(Object obj) {
        switch (kind) {
            case 0:
                ResponseUploadMyKadOrPassportImage responseUploadMyKadOrPassportImage = (ResponseUploadMyKadOrPassportImage) obj;
                // The response is published on myKadLiveData whatever its code, even when it is
                // null.
                viewModel.myKadLiveData.j(responseUploadMyKadOrPassportImage);
                // Code 0, compared without regard to case, counts as success. Loading is not
                // cleared on this path, and the follow-up upgrade call takes over.
                if (responseUploadMyKadOrPassportImage != null && StringUtils.equals(responseUploadMyKadOrPassportImage.getResponseCode(), "0", true)) {
                    MyYes4G.instance.getMobileSelfCareRepository().upgradeAndConvertPlan(this.planUpgradeAndConversion, new ResponseCallbackAdapter(viewModel, 22));
                    return;
                } else {
                    // A null response or any other code ends the flow here by clearing loading.
                    viewModel.loading.j(Boolean.FALSE);
                    return;
                }
            default:
                ResponseUploadMyKadOrPassportImage responseUploadMyKadOrPassportImage2 = (ResponseUploadMyKadOrPassportImage) obj;
                viewModel.myKadLiveData.j(responseUploadMyKadOrPassportImage2);
                if (responseUploadMyKadOrPassportImage2 != null && StringUtils.equals(responseUploadMyKadOrPassportImage2.getResponseCode(), "0", true)) {
                    MyYes4G.instance.getMobileSelfCareRepository().upgradeAndConvertPlan(this.planUpgradeAndConversion, new ResponseCallbackAdapter(viewModel, 22));
                    return;
                } else {
                    viewModel.loading.j(Boolean.FALSE);
                    return;
                }
        }
    }
}
