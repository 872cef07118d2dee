package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.viewmodel.SupportingDocumentViewModel;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.getuniversitylist.ResponseGetUniversityList;
import my.yes.myyes4g.webservices.response.ytlservice.validatesupportingdocforplan.ResponseValidateSupportingDocRequiredForPlan;

/**
 * callbackId selects the request: 0 for the university list, any other value for the
 * supporting-document check.
 */
public final class ViewModelCallback implements ResultCallback {
	public final SupportingDocumentViewModel viewModel;
	public final int callbackId;

	public ViewModelCallback(SupportingDocumentViewModel viewModel, int callbackId) {
		this.callbackId = callbackId;
		this.viewModel = viewModel;
	}

	@Override
	public final void onError(ResponseErrorBody responseErrorBody) {
		int i = callbackId;
		BaseViewModel viewModel = this.viewModel;
		// Each outcome clears loading first, so the progress state stops whatever the result; both
		// ids act alike here.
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
		int i = callbackId;
		SupportingDocumentViewModel viewModel = this.viewModel;
		switch (i) {
			case 0:
				viewModel.loading.set(false);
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
		int i = callbackId;
		SupportingDocumentViewModel viewModel = this.viewModel;
		switch (i) {
			case 0:
				ResponseGetUniversityList object = (ResponseGetUniversityList) o;
				viewModel.loading.set(false);
				viewModel.supportingDocumentError.set(object);
				return;
			default:
				ResponseValidateSupportingDocRequiredForPlan response = (ResponseValidateSupportingDocRequiredForPlan) o;
				// A null response or one needing no document ends the flow; the response is posted
				// as is, possibly null.
				if ((response == null || !response.getSupportingDocRequired())) {
					viewModel.loading.set(false);
					viewModel.supportingDocumentState.set(response);
					return;
				} else {
					viewModel.getClass();
					MyYes4G myYes4G = MyYes4G.instance;
					myYes4G.getClass();
					// A document is required, so loading stays on and the university list is
					// fetched next; that result comes back through case 0 on the same view model.
					myYes4G.getYosRegistrationRepository().getUniversityList(new ViewModelCallback(viewModel, 0));
					return;
				}
		}
	}
}
