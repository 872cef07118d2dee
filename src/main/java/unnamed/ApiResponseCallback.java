/*
 * Handles the Retrofit reply to a store order details request and retries it once a token has been
 * refreshed. onResponse passes a 200 reply whose body has a true status to the wrapped callback's
 * success. A 401 whose error text BaseRepository judges an expired or invalid token builds a
 * second instance with the same username, request time and password and asks BaseRepository for a
 * token; that instance's success then repeats getStoreOrderDetails. Transport failures reach the
 * wrapped callback's onThrowable, and the other failure paths report code "-1" with one fixed
 * string resource.
 */
package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.repository.BaseRepository;
import my.yes.myyes4g.repository.YesShopPreLoginBannerRepository;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.token.ResponseToken;
import my.yes.myyes4g.webservices.response.yesshop.DRSErrorBody;
import my.yes.myyes4g.webservices.response.yesshop.storeorderdetails.ResponseStoreOrderDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ApiResponseCallback implements ResultCallback, Callback {
    public final YesShopPreLoginBannerRepository repository;
    public final String username;
    public final long requestTime;
    public final String password;
    /**
     * Receives results and errors, and is also the callback handed to the repeated request after a
     * token refresh.
     */
    public final ResultCallback callback;

    /**
     * Sets the same fields as the constructor further down, which takes the callback last; the 401
     * retry uses that one.
     */
    public ApiResponseCallback(YesShopPreLoginBannerRepository repository, ResultCallback callback, String username, long requestTime, String password) {
        this.repository = repository;
        this.callback = callback;
        this.username = username;
        this.requestTime = requestTime;
        this.password = password;
    }

    @Override
    public void onFailureBody(ResponseErrorBody errorBody) {
        // The received error body is dropped, so the caller only ever sees code "-1" with the
        // fixed string resource.
        String message = MyYes4G.instance.getString(2131886414);
        ResponseErrorBody errorBody1 = new ResponseErrorBody("-1", message);
        this.callback.onApiError(errorBody1);
    }

    @Override
    public void onThrowable(Throwable throwable) {
        // getClass() makes a null throwable fail with NullPointerException before anything is
        // reported.
        throwable.getClass();
        String code = "-1";
        String message = MyYes4G.instance.getString(2131886414);
        ResponseErrorBody errorBody = new ResponseErrorBody(code, message);
        this.callback.onApiError(errorBody);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onException(ErrorInfo errorInfo) {
        ResponseErrorBody errorBody;
        errorInfo.getClass();
        String code = "-1";
        String message = MyYes4G.instance.getString(2131886414);
        errorBody = new ResponseErrorBody(code, message);
        this.callback.onApiError(errorBody);
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        call.getClass();
        throwable.getClass();
        ResultCallback callback = this.callback;
        // Network or conversion failures are passed on as the throwable itself rather than turned
        // into a ResponseErrorBody.
        callback.onThrowable(throwable);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String string;

        // An absent error body gives an empty string, which later selects the plain generic-error
        // branch instead of JSON parsing.
        if (StringJoiner.errorBodyOf(call, response) == null) {
            string = "";
        } else {
            string = StringJoiner.errorString(response);
        }

        ResultCallback callback = this.callback;

        // A 401 is retried only when its error text marks the token as expired or invalid; any
        // other 401 falls through to the branches below.
        if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(string)) {
            // Fetch a fresh token, then repeat the request
            ApiResponseCallback callback1 = new ApiResponseCallback(this.repository, this.username, this.requestTime, this.password, callback);
            BaseRepository.requestToken(callback1);
        } else if (response.code() == 200 && response.isSuccessful() && response.body() != null) {
            // Even a 200 reply counts as a failure when the body's status flag is false.
            boolean status = ((ResponseStoreOrderDetails)response.body()).getStatus();
            if (status) {
                callback.success(response.body());

            } else {
                String errorCode = "-1";
                String message = MyYes4G.instance.getString(2131886414);
                ResponseErrorBody callback2 = new ResponseErrorBody(errorCode, message);

                callback.onApiError(callback2);
            }

        } else if (string.length() <= 0) {
            String errorCode = "-1";
            String message = MyYes4G.instance.getString(2131886414);
            ResponseErrorBody callback1 = new ResponseErrorBody(errorCode, message);
            callback.onApiError(callback1);
        } else {
            try {
                // A parse or cast failure is caught below and reported the same way, so a
                // malformed error body never escapes as an exception.
                Object obj = MyYes4G.instance.getGson().fromJson(string, DRSErrorBody.class);

                DRSErrorBody drsErrorBody = (DRSErrorBody) obj;

                // Either status value ends in the same generic error.
                boolean status = drsErrorBody.getStatus();
                if (!status) {
                    String message = MyYes4G.instance.getString(2131886414);
                    ResponseErrorBody callback2 = new ResponseErrorBody("-1", message);
                    callback.onApiError(callback2);

                } else {
                    String message = MyYes4G.instance.getString(2131886414);
                    ResponseErrorBody callback1 = new ResponseErrorBody("-1", message);
                    callback.onApiError(callback1);

                }
            } catch (Exception e) {
                String message = MyYes4G.instance.getString(2131886414);
                ResponseErrorBody callback2 = new ResponseErrorBody("-1", message);
                callback.onApiError(callback2);
            }
        }

    }

    @Override
    public void success(Object data) {
        // The token is not read here; the cast only throws ClassCastException if data is some
        // other type.
        ResponseToken token = (ResponseToken)data;
        String password = this.password;
        ResultCallback callback = this.callback;

        // The wrapped callback, not this instance, is handed to the repeated request.
        this.repository.getStoreOrderDetails(this.username, this.requestTime, password, callback);
    }

    public ApiResponseCallback(YesShopPreLoginBannerRepository repository, String username, long requestTime, String password, ResultCallback callback) {
        this.repository = repository;
        this.username = username;
        this.requestTime = requestTime;
        this.password = password;
        this.callback = callback;
    }
}
