package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.R;
import my.yes.myyes4g.model.dto.AddonPurchaseDTO;
import my.yes.myyes4g.model.dto.BillPaymentDTO;
import my.yes.myyes4g.model.dto.IncreaseCreditLimitDTO;
import my.yes.myyes4g.model.dto.PlanConversionDTO;
import my.yes.myyes4g.model.dto.ReloadPurchaseDTO;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;

/**
 * The retry of a purchase relayed by ApiCallback2, run once the token is renewed: built with the five
 * DTOs, the saved-card purchase order; built with the flag and four Strings, the add-on purchase with
 * the rewards balance. The same request goes out again with the same callback.
 */
public final class PurchaseRetry implements Handler {
    public final ResultCallback callback;
    public final YtlServiceRepository2 repository;
    public final Object[] args;
    public final boolean savedCard;

    public PurchaseRetry(ResultCallback callback, YtlServiceRepository2 repository, ReloadPurchaseDTO reload, AddonPurchaseDTO addon, BillPaymentDTO billPayment, IncreaseCreditLimitDTO increaseCreditLimit, PlanConversionDTO planConversion) {
        this.callback = callback;
        this.repository = repository;
        this.args = new Object[] {reload, addon, billPayment, increaseCreditLimit, planConversion};
        this.savedCard = true;
    }

    public PurchaseRetry(ResultCallback callback, YtlServiceRepository2 repository, Boolean flag, String addonName, String first, String second, String third) {
        this.callback = callback;
        this.repository = repository;
        this.args = new Object[] {addonName, flag, first, second, third};
        this.savedCard = false;
    }

    @Override
    public void run() {
        if (savedCard) {
            repository.createPurchaseWithSavedCard((ReloadPurchaseDTO) args[0], (AddonPurchaseDTO) args[1], (BillPaymentDTO) args[2], (IncreaseCreditLimitDTO) args[3], (PlanConversionDTO) args[4], callback);
        } else {
            repository.p((String) args[0], (Boolean) args[1], (String) args[2], (String) args[3], (String) args[4], callback);
        }
    }

    @Override
    public void onUnauthorized() {
        callback.onSessionExpired();
    }

    @Override
    public void onError() {
        onUnavailable();
    }

    @Override
    public void onUnavailable() {
        callback.onError(new ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.network_error_message)));
    }

    @Override
    public void onError(Throwable th) {
        callback.onFailure(th);
    }

    @Override
    public void onErrorInfo(ErrorInfo errorInfo) {
        callback.onErrorInfo(errorInfo);
    }
}
