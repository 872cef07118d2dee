/*
 * Routes the results of network calls to view models. A callback built for the supporting document
 * view model handles each outcome itself, keyed by callbackId. One built for another host gets a
 * ResultCallback from answerFor and passes each outcome to the superclass, which reads it through
 * getAnswer. In the supporting document flow, a successful check that says a document is needed
 * starts the university list request with a new callback.
 */
package unnamed;

import kotlin.Unit;
import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.viewmodel.SupportingDocumentViewModel;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.ResponseGetTargetConversionPlanList;
import my.yes.myyes4g.webservices.response.ytlservice.getuniversitylist.ResponseGetUniversityList;
import my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress.ResponseValidateCustomerAndBillingAddress;
import my.yes.myyes4g.webservices.response.ytlservice.validatesupportingdocforplan.ResponseValidateSupportingDocRequiredForPlan;

/**
 * callbackId selects the request: 0 for the university list, any other value for the
 * supporting-document check. The other screens' view models get their answers through their own
 * callbacks (see answerFor).
 */
public final class ViewModelCallback extends ResultForwarder {
	public final SupportingDocumentViewModel viewModel;
	public final int callbackId;
	/**
	 * Set once by the constructor; null means the supporting document branches handle every
	 * callback.
	 */
	private final ResultCallback answer;

	public ViewModelCallback(SupportingDocumentViewModel viewModel, int callbackId) {
		this.callbackId = callbackId;
		this.viewModel = viewModel;
		this.answer = null;
	}

	/**
	 * This form leaves viewModel null and takes its answer from answerFor.
	 */
	public ViewModelCallback(Object host, int callbackId) {
		this.callbackId = callbackId;
		this.viewModel = null;
		this.answer = answerFor(host, callbackId);
	}

	/**
	 * The plan conversion payment's calls (1 the FPX banks, 2 the pending payment's status, 3 the
	 * price, 4 the conversion order), the multi-line order's check again (4), the plan upgrade's
	 * target plans (18) and the picked plan's recontract check (29).
	 */
	private static ResultCallback answerFor(Object host, int callbackId) {
		// Payment selection answers ids 1 to 4 by wrapping one of its results with answerTo; any
		// other id leaves the switch and ends at the final null.
		if (host instanceof PaymentSelectionViewModel) {
			PaymentSelectionViewModel vm = (PaymentSelectionViewModel) host;
			switch (callbackId) {
				case 1:
					return vm.answerTo(vm.getWalletResult());
				case 2:
					return vm.answerTo(vm.getPriceResult());
				case 3:
					return vm.answerTo(vm.getErrorResult());
				case 4:
					return vm.answerTo(vm.getSubmitResult());
			}
		} else if (host instanceof ConfirmOrderViewModel && callbackId == 4) {
			ConfirmOrderViewModel vm = (ConfirmOrderViewModel) host;
			// Each outcome first clears the loading flag, then stores the validation response,
			// error body or throwable in its own holder through setValue.
			return new ResultCallback() {
				@Override
				public void success(Object obj) {
					vm.isLoading().setValue(false);
					vm.getValidateResult().setValue((ResponseValidateCustomerAndBillingAddress) obj);
				}

				@Override
				public void onError(ResponseErrorBody errorBody) {
					vm.isLoading().setValue(false);
					vm.getErrorEvent().setValue(errorBody);
				}

				@Override
				public void onFailure(Throwable th) {
					vm.isLoading().setValue(false);
					vm.getFailureEvent().setValue(th);
				}
			};
		} else if (host instanceof PlanUpgradeAndConversionViewModel && callbackId == 18) {
			PlanUpgradeAndConversionViewModel vm = (PlanUpgradeAndConversionViewModel) host;
			// Unlike the other branches, this one uses postValue, posting the loading flag and
			// then the target plan list.
			return vm.new Outcome(obj -> {
				vm.getLoadingState().postValue(false);
				vm.getAccessoriesState().postValue((ResponseGetTargetConversionPlanList) obj);
				return Unit.INSTANCE;
			});
		} else if (host instanceof EarlyTerminationChargesViewModel && callbackId == 29) {
			return new EarlyTerminationChargesViewModel.EtcCallback((EarlyTerminationChargesViewModel) host);
		}
		// Reached for any host type or id not matched above.
		return null;
	}

	@Override
	protected ResultCallback getAnswer() {
		return answer;
	}

	@Override
	public final void onError(ResponseErrorBody responseErrorBody) {
		// A non-null answer sends the error to the superclass; otherwise id 0 and every other id
		// do the same thing, clearing loading and storing the error body, and the methods below
		// follow the same split.
		if (answer != null) {
			super.onError(responseErrorBody);
			return;
		}
		int i = callbackId;
		BaseViewModel viewModel = this.viewModel;
		switch (i) {
			case 0:
				viewModel.loading.set(false);
				viewModel.errorBody.set(responseErrorBody);
				return;
			default:
				viewModel.loading.set(false);
				viewModel.errorBody.set(responseErrorBody);
				return;
		}
	}

	@Override
	public final void onFailure(Throwable throwable) {
		if (answer != null) {
			super.onFailure(throwable);
			return;
		}
		int i = callbackId;
		BaseViewModel viewModel = this.viewModel;
		switch (i) {
			case 0:
				viewModel.loading.set(false);
				viewModel.exception.set(throwable);
				return;
			default:
				viewModel.loading.set(false);
				viewModel.exception.set(throwable);
				return;
		}
	}

	@Override
	public final void onComplete() {
		if (answer != null) {
			super.onComplete();
			return;
		}
		int i = callbackId;
		SupportingDocumentViewModel viewModel = this.viewModel;
		switch (i) {
			case 0:
				viewModel.loading.set(false);
				// Completion clears loading and sets completed to true for any id.
				viewModel.completed.set(true);
				return;
			default:
				viewModel.loading.set(false);
				viewModel.completed.set(true);
				return;
		}
	}

	@Override
	public final void onResult(ErrorInfo errorInfo) {
		if (answer != null) {
			super.onResult(errorInfo);
			return;
		}
		int i = callbackId;
		BaseViewModel viewModel = this.viewModel;
		switch (i) {
			case 0:
				viewModel.loading.set(false);
				viewModel.errorInfo.set(errorInfo);
				return;
			default:
				viewModel.loading.set(false);
				viewModel.errorInfo.set(errorInfo);
				return;
		}
	}

	@Override
	public final void success(Object o) {
		if (answer != null) {
			super.success(o);
			return;
		}
		int i = callbackId;
		SupportingDocumentViewModel viewModel = this.viewModel;
		switch (i) {
			case 0:
				// Id 0 is the university list request, and its response is stored in
				// supportingDocumentError.
				ResponseGetUniversityList object = (ResponseGetUniversityList) o;
				viewModel.loading.set(false);
				viewModel.supportingDocumentError.set(object);
				return;
			default:
				ResponseValidateSupportingDocRequiredForPlan response = (ResponseValidateSupportingDocRequiredForPlan) o;
				// A null response, or one that needs no document, ends the flow: loading is
				// cleared and the response is stored.
				if ((response == null || !response.getSupportingDocRequired())) {
					viewModel.loading.set(false);
					viewModel.supportingDocumentState.set(response);
					return;
				} else {
					viewModel.getClass();
					MyYes4G myYes4G = MyYes4G.instance;
					myYes4G.getClass();
					// Otherwise loading stays set while the university list is fetched through the
					// application instance's registration repository; that response comes back to
					// this class under id 0.
					myYes4G.getYosRegistrationRepository().getUniversityList(new ViewModelCallback(viewModel, 0));
					return;
				}
		}
	}
}
