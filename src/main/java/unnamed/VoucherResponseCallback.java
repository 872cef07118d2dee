/*
 * Handles the response of a voucher code assignment and refreshes the token when needed. A 401
 * whose body marks the token expired or invalid starts a token request with a new instance of this
 * class. When that token request succeeds, the new instance repeats assignVoucherCode with the
 * same three strings and the original callback. Other failures reach the callback as a
 * ResponseErrorBody with code -1. It carries the server's message when one can be read and the
 * no-connection text otherwise.
 */
package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.R;
import my.yes.myyes4g.repository.BaseRepository;
import my.yes.myyes4g.repository.DpmsRepository;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.dpms.DPMSErrorBody;
import my.yes.myyes4g.webservices.response.dpms.assignvouchercode.ResponseAssignVoucherCode;
import my.yes.myyes4g.webservices.response.token.ResponseToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VoucherResponseCallback implements ResultCallback, Callback {

    public final DpmsRepository repository;

    /**
     * The final receiver of every result; it is passed unchanged to the retried request.
     */
    public final ResultCallback callback;

    public final String first;

    public final String second;

    public final String third;

    public VoucherResponseCallback(DpmsRepository dpmsRepository, String str, String str2, String str3, ResultCallback resultCallback) {
        this.repository = dpmsRepository;
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.callback = resultCallback;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        // A transport failure of the assign call reaches the callback as the raw throwable.
        this.callback.onException(th);
    }

    @Override
    public void onException(Throwable th) {
        // Failures of the token request lose their details: the callback gets only the generic
        // no-connection error.
        MyYes4G myYes4G = MyYes4G.instance;
        myYes4G.getClass();
        this.callback.onError(new ResponseErrorBody("-1", myYes4G.getString(R.string.error_no_connection)));
    }

    @Override
    public void success(Object obj) {
        ResponseToken responseToken = (ResponseToken) obj;
        // The token is not passed on; the retry uses only the stored strings and callback.
        this.repository.assignVoucherCode(this.first, this.second, this.third, this.callback);
    }

    @Override
    public void onError(ResponseErrorBody responseErrorBody) {
        MyYes4G myYes4G = MyYes4G.instance;
        myYes4G.getClass();
        this.callback.onError(new ResponseErrorBody("-1", myYes4G.getString(R.string.error_no_connection)));
    }

    @Override
    public void onErrorBody(ErrorResponse errorResponse) {
        MyYes4G myYes4G = MyYes4G.instance;
        myYes4G.getClass();
        this.callback.onError(new ResponseErrorBody("-1", myYes4G.getString(R.string.error_no_connection)));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The raw body is read only when extractErrorString finds something; otherwise it stays
        // empty, and the JSON error parsing below is skipped.
        String readBody = app.extractErrorString(call, response) != null ? app.readBody(response) : "";
        ResultCallback resultCallback = this.callback;
        // Only a 401 that isTokenExpiredOrInvalid accepts triggers a retry; any other 401 falls
        // through to the error paths.
        if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(readBody)) {
            BaseRepository.requestToken(new VoucherResponseCallback(this.repository, this.first, this.second, this.third, resultCallback));
            return;
        }
        if (response.code() == 200 && response.isSuccessful() && response.body() != null) {
            Object body = response.body();
            body.getClass();
            // A 200 body whose success flag is false is treated as an error and continues below.
            if (((ResponseAssignVoucherCode) body).getSuccess()) {
                resultCallback.success(response.body());
                return;
            }
        }
        // A non-empty raw body is parsed as DPMSErrorBody JSON, and if parsing throws, the generic
        // text is used instead.
        if (readBody.length() > 0) {
            try {
                MyYes4G myYes4G = MyYes4G.instance;
                myYes4G.getClass();
                String message = ((DPMSErrorBody) myYes4G.getJsonParser().fromJson(DPMSErrorBody.class, readBody)).getMessage();
                resultCallback.onError(new ResponseErrorBody("-1", message));
                return;
            } catch (Exception e) {
                MyYes4G myYes4G = MyYes4G.instance;
                myYes4G.getClass();
                resultCallback.onError(new ResponseErrorBody("-1", myYes4G.getString(R.string.error_no_connection)));
                return;
            }
        }
        // Last, the body's own message is used when it is non-empty; with no body or an empty
        // message, the generic text is sent.
        if (response.body() != null) {
            ResponseAssignVoucherCode voucherResponse = (ResponseAssignVoucherCode) response.body();
            String message = voucherResponse != null ? voucherResponse.getMessage() : null;
            if (message != null && message.length() != 0) {
                ResponseAssignVoucherCode voucherResponse2 = (ResponseAssignVoucherCode) response.body();
                resultCallback.onError(new ResponseErrorBody("-1", voucherResponse2 != null ? voucherResponse2.getMessage() : null));
                return;
            }
        }
        MyYes4G myYes4G = MyYes4G.instance;
        myYes4G.getClass();
        resultCallback.onError(new ResponseErrorBody("-1", myYes4G.getString(R.string.error_no_connection)));
    }

    /**
     * Same as the other constructor, but takes the callback second.
     */
    public VoucherResponseCallback(DpmsRepository dpmsRepository, ResultCallback resultCallback, String str, String str2, String str3) {
        this.repository = dpmsRepository;
        this.callback = resultCallback;
        this.first = str;
        this.second = str2;
        this.third = str3;
    }
}
