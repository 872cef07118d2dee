/*
 * Result callback for SIM registration requests that reports outcomes into a view model's
 * observable fields. The constructor taking the registration data first sets kind 0, which handles
 * an eKYC basic-auth response. The one taking the view model first sets kind 1, which handles
 * address master data. Every outcome except a kind 0 success that starts an OCR status fetch first
 * sets loading to false, then publishes the error body, throwable, fault info, completion flag or
 * result.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.model.SIMRegistrationData;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.baseauth.ResponseEKycBasicAuth;
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.DataList;
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterDataList;
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList;
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.ResponseMasterData;
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.YosFeatures;
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim;
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.SupplementaryInfo;

public final class SimRegistrationCallback implements ResultCallback {
    /**
     * Selects the handling in success, while the error, failure, fault and completion methods do
     * the same thing for both kinds.
     */
    public final int kind;
    public final SimRegistrationViewModel viewModel;
    /**
     * Read by both kinds, and kind 1 also writes the resolved state and city names back into it.
     */
    public final SIMRegistrationData registrationData;

    public SimRegistrationCallback(SIMRegistrationData registrationData, SimRegistrationViewModel simRegistrationViewModel) {
        // Kind 0 is chosen by putting the registration data first, and the other constructor's
        // reversed order gives kind 1.
        this.kind = 0;
        this.viewModel = simRegistrationViewModel;
        this.registrationData = registrationData;
    }

    @Override
    public final void onError(ResponseErrorBody responseErrorBody) {
        // Both kinds clear loading and then post the error body, the same pattern the other
        // failure callbacks follow with their own field.
        int i = this.kind;
        SimRegistrationViewModel simRegistrationViewModel = this.viewModel;
        switch (i) {
            case 0:
                simRegistrationViewModel.loading.setValue(Boolean.FALSE);
                simRegistrationViewModel.errorBody.setValue(responseErrorBody);
                return;
            default:
                simRegistrationViewModel.loading.setValue(Boolean.FALSE);
                simRegistrationViewModel.errorBody.setValue(responseErrorBody);
                return;
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        int i = this.kind;
        SimRegistrationViewModel simRegistrationViewModel = this.viewModel;
        switch (i) {
            case 0:
                simRegistrationViewModel.loading.setValue(Boolean.FALSE);
                simRegistrationViewModel.exception.setValue(throwable);
                return;
            default:
                simRegistrationViewModel.loading.setValue(Boolean.FALSE);
                simRegistrationViewModel.exception.setValue(throwable);
                return;
        }
    }

    @Override
    public final void onComplete() {
        // Completion posts true to completed after clearing loading, without touching any result
        // field.
        int i = this.kind;
        SimRegistrationViewModel simRegistrationViewModel = this.viewModel;
        switch (i) {
            case 0:
                simRegistrationViewModel.loading.setValue(Boolean.FALSE);
                simRegistrationViewModel.completed.setValue(Boolean.TRUE);
                return;
            default:
                simRegistrationViewModel.loading.setValue(Boolean.FALSE);
                simRegistrationViewModel.completed.setValue(Boolean.TRUE);
                return;
        }
    }

    @Override
    public final void onFault(ErrorInfo errorInfo) {
        int i = this.kind;
        SimRegistrationViewModel simRegistrationViewModel = this.viewModel;
        switch (i) {
            case 0:
                simRegistrationViewModel.loading.setValue(Boolean.FALSE);
                simRegistrationViewModel.errorInfo.setValue(errorInfo);
                return;
            default:
                simRegistrationViewModel.loading.setValue(Boolean.FALSE);
                simRegistrationViewModel.errorInfo.setValue(errorInfo);
                return;
        }
    }

    @Override
    public final void success(Object obj) {
        int i = this.kind;
        SIMRegistrationData registrationData = this.registrationData;
        SimRegistrationViewModel simRegistrationViewModel = this.viewModel;
        switch (i) {
            case 0:
                ResponseEKycBasicAuth responseEKycBasicAuth = (ResponseEKycBasicAuth) obj;
                // The feature set is read from the global server status when the response arrives,
                // not when the request was made.
                YosFeatures yosFeatures = AppConfig.serverStatus.getYosFeatures();
                // The restriction check only runs for single-line orders without an eSIM
                boolean restrictionApplies = false;
                // When the server feature flag is on, an eligible order does not publish the auth
                // response at all. Instead it starts an OCR status fetch whose
                // LiveDataResultCallback writes into ocrStatusResponse, and loading stays as it
                // is.
                if (yosFeatures.getYosEkycOcrFrRestrictionEnabled()) {
                    if (!registrationData.isESimSelectedByUser() && !registrationData.getMultiLineOrder()) {
                        restrictionApplies = true;
                    }
                }
                if (restrictionApplies) {
                    MyYes4G myYes4G = MyYes4G.instance;
                    myYes4G.getEkycServiceRepository().fetchOcrStatus(registrationData, true, new LiveDataResultCallback(simRegistrationViewModel, simRegistrationViewModel.ocrStatusResponse));
                    return;
                }
                // Otherwise, with the flag off, an eSIM choice or a multi-line order, the auth
                // response is published directly.
                simRegistrationViewModel.loading.setValue(Boolean.FALSE);
                simRegistrationViewModel.authResult.setValue(responseEKycBasicAuth);
                return;
            default:
                ResponseMasterData responseMasterData = (ResponseMasterData) obj;
                // loading is cleared before any parsing, so a null response or empty lists end the
                // request with only that change.
                simRegistrationViewModel.loading.setValue(Boolean.FALSE);
                if (responseMasterData != null) {
                    Collection<MasterDataList> masterDataCollection = responseMasterData.getMasterDataList();
                    if (masterDataCollection != null && !masterDataCollection.isEmpty()) {
                        List<MasterDataList> masterDataList = responseMasterData.getMasterDataList();
                        if (masterDataList != null) {
                            for (MasterDataList masterDataItem : masterDataList) {
                                String masterType = masterDataItem.getMasterType();
                                // Only master-data groups whose trimmed type matches
                                // GET_MASTER_STATES_WITH_CITY_LIST are searched, and a null type
                                // is passed on as null.
                                if (StringUtils.matches(masterType != null ? masterType.trim() : null, "GET_MASTER_STATES_WITH_CITY_LIST", true)) {
                                    List<MasterList> masterList = masterDataItem.getMasterList();
                                    if (masterList != null && !masterList.isEmpty()) {
                                        for (MasterList masterItem : masterList) {
                                            // Each state whose code matches the billing state
                                            // stores its name. The loops never break, so if
                                            // several match, the last one's name remains.
                                            if (StringUtils.matches(masterItem.getMasterCode(), registrationData.getBillingState(), true)) {
                                                registrationData.setBillingStateName(masterItem.getMasterValue());
                                                registrationData.getBillingStateName();
                                                List<DataList> dataListCollection = masterItem.getDataList();
                                                if (dataListCollection != null && !dataListCollection.isEmpty()) {
                                                    List<DataList> dataLists = masterItem.getDataList();
                                                    if (dataLists != null) {
                                                        for (DataList dataList : dataLists) {
                                                            // For a matching city its name is stored, and then
                                                            // the fiber bundle check decides which flag to
                                                            // raise.
                                                            if (StringUtils.matches(dataList.getMasterCode(), registrationData.getBillingCity(), true)) {
                                                                registrationData.setBillingCityName(dataList.getMasterValue());
                                                                registrationData.getBillingCityName();
                                                                if (registrationData.getVerifySimDetails() != null) {
                                                                    ResponseVerifySim verifySimDetails = registrationData.getVerifySimDetails();
                                                                    // For example, a fiber bundle with two supplementary
                                                                    // entries sets fiberBundleFound true and moves to
                                                                    // the next city. No fiber bundle, no verify details,
                                                                    // or a null or empty list sets
                                                                    // supplementaryInfoMissing true instead.
                                                                    if (verifySimDetails.getFiberBundle()) {
                                                                        List<SupplementaryInfo> supplementaryInfoList = registrationData.getVerifySimDetails().getSupplementaryInfoList();
                                                                        if (supplementaryInfoList != null && !supplementaryInfoList.isEmpty()) {
                                                                            simRegistrationViewModel.fiberBundleFound.setValue(Boolean.TRUE);
                                                                            // continue skips the supplementaryInfoMissing line
                                                                            // for this city only.
                                                                            continue;
                                                                        }
                                                                    }
                                                                }
                                                                // Reached for every matching city that did not take
                                                                // the fiber bundle path, even after an earlier city
                                                                // set fiberBundleFound, so both flags can end up
                                                                // true.
                                                                simRegistrationViewModel.supplementaryInfoMissing.setValue(Boolean.TRUE);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return;
        }
    }

    /**
     * Putting the view model first selects kind 1, the master-data handler.
     */
    public SimRegistrationCallback(SimRegistrationViewModel simRegistrationViewModel, SIMRegistrationData registrationData) {
        this.kind = 1;
        this.viewModel = simRegistrationViewModel;
        this.registrationData = registrationData;
    }
}
