/*
 * Checks a purchase cycle through the repository and reports results to a PurchaseCallback. As a
 * Retrofit Callback it reads the response, and when the token has expired it passes a new instance
 * to BaseRepository.requestToken. As that token request's ResultCallback, its success reruns
 * checkPurchaseCycle with the same code and callback. Its error paths report code -1 with the
 * generic failure string.
 */
package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.R;
import my.yes.myyes4g.repository.BaseRepository;
import my.yes.myyes4g.repository.DpmsRepository;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.dpms.DPMSErrorBody;
import my.yes.myyes4g.webservices.response.dpms.checkpurchasecycle.ResponseCheckPurchaseCycle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PurchaseCycleCallback implements ResultCallback, Callback {
    public final PurchaseCallback callback;
    public final String purchaseCode;
    public final DpmsRepository repository;

    public PurchaseCycleCallback(DpmsRepository dpmsRepository, PurchaseCallback purchaseCallback, String str) {
        this.repository = dpmsRepository;
        this.callback = purchaseCallback;
        this.purchaseCode = str;
    }

    @Override
    public final void onError(ResponseErrorBody responseErrorBody) {
        MyYes4G myYes4G = MyYes4G.instance;
        ResponseErrorBody genericError = new ResponseErrorBody("-1", myYes4G.getString(R.string.gen_failure));
        this.callback.onError(genericError);
    }

    @Override
    public final void onFailure2(Throwable throwable) {
        MyYes4G myYes4G = MyYes4G.instance;
        ResponseErrorBody responseErrorBody = new ResponseErrorBody("-1", myYes4G.getString(R.string.gen_failure));
        this.callback.onError(responseErrorBody);
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onFault(ErrorInfo errorInfo) {
        MyYes4G myYes4G = MyYes4G.instance;
        ResponseErrorBody responseErrorBody = new ResponseErrorBody("-1", myYes4G.getString(R.string.gen_failure));
        this.callback.onError(responseErrorBody);
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // A transport failure passes the throwable through unchanged instead of mapping it to an
        // error body.
        this.callback.onFailure2(throwable);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        String readBodyString;
        String str = "";
        // The error body text is read only when an error body source exists, and otherwise it
        // stays empty, which later selects the body-message branch.
        if (StringJoiner.findErrorBodySource(call, response) != null) {
            readBodyString = StringJoiner.readBodyString(response);
        } else {
            readBodyString = str;
        }
        DpmsRepository dpmsRepository = this.repository;
        PurchaseCallback purchaseCallback = this.callback;
        // An expired token is refreshed first and the check is repeated afterwards
        if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(readBodyString)) {
            BaseRepository.requestToken(new PurchaseCycleCallback(dpmsRepository, this.purchaseCode, purchaseCallback));
        } else if (response.code() == 200 && response.isSuccessful() && response.body() != null && ((ResponseCheckPurchaseCycle) response.body()).getSuccess()) {
            purchaseCallback.success(response.body());
        } else {
            // With no error body text, the message comes from the parsed body. A null body or an
            // empty message yields the generic failure, and any other message is reported with
            // code -1.
            if (readBodyString.length() <= 0) {
                if (response.body() != null) {
                    ResponseCheckPurchaseCycle responseCheckPurchaseCycle = (ResponseCheckPurchaseCycle) response.body();
                    if (responseCheckPurchaseCycle != null) {
                        str = responseCheckPurchaseCycle.getMessage();
                    }
                    if (str == null || str.length() == 0) {
                        ResponseErrorBody responseErrorBody = new ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.gen_failure));
                        purchaseCallback.onError(responseErrorBody);
                        return;
                    }
                    ResponseCheckPurchaseCycle messageResponse = (ResponseCheckPurchaseCycle) response.body();
                    ResponseErrorBody messageError = new ResponseErrorBody("-1", messageResponse != null ? messageResponse.getMessage() : null);
                    purchaseCallback.onError(messageError);
                    return;
                }
                ResponseErrorBody genericError = new ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.gen_failure));
                purchaseCallback.onError(genericError);
                return;
            }
            // With error body text, the JSON is parsed as DPMSErrorBody and mapped to a code. Sold
            // out gives SOOKA001, otherwise a purchase limit gives SOOKA002, otherwise -1, so sold
            // out wins when both flags are set.
            try {
                MyYes4G myYes4G = MyYes4G.instance;
                DPMSErrorBody dpmsErrorBody = (DPMSErrorBody) myYes4G.getGson().fromJson(readBodyString, DPMSErrorBody.class);
                if (dpmsErrorBody.getSoldOut()) {
                    str = "SOOKA001";
                } else {
                    if (dpmsErrorBody.getPurchaseLimit()) {
                        str = "SOOKA002";
                    } else {
                        str = "-1";
                    }
                }
                purchaseCallback.onError(new ResponseErrorBody(str, dpmsErrorBody.getMessage()));
            } catch (Exception unused) {
                ResponseErrorBody parseError = new ResponseErrorBody("-1", MyYes4G.instance.getString(R.string.gen_failure));
                purchaseCallback.onError(parseError);
            }
        }
    }

    @Override
    public final void success(Object obj) {
        // Runs after a token refresh and repeats the original check, so a further 401 with an
        // expired token requests a token again.
        this.repository.checkPurchaseCycle(this.purchaseCode, this.callback);
    }

    /**
     * Sets the same fields as the other constructor, and the swapped parameter order only
     * separates the overloads.
     */
    public PurchaseCycleCallback(DpmsRepository dpmsRepository, String str, PurchaseCallback purchaseCallback) {
        this.repository = dpmsRepository;
        this.purchaseCode = str;
        this.callback = purchaseCallback;
    }
}
