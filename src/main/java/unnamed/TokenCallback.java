/*
 * Delivers a product-view request result to a RequestCallback. onResponse passes a 200 body to
 * success, answers a 401 whose body reports an expired or invalid token by requesting a new token
 * with a fresh TokenCallback, and reports every other outcome as a generic error with code -1.
 * When the token arrives, success repeats getProductViewByBundles with the same arguments and
 * callback.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.R;
import my.yes.myyes4g.repository.BaseRepository;
import my.yes.myyes4g.repository.YesShopRepository;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.token.ResponseToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TokenCallback implements ResultCallback, Callback {
    public final YesShopRepository credentialChecker;
    public final long rawRequester;
    public final List resourceFetcher;
    public final RequestCallback rsaCrypto;

    /**
     * Both constructors set the same four fields and differ only in parameter order.
     */
    public TokenCallback(YesShopRepository yesShopRepository, RequestCallback callback, long j, List list) {
        this.credentialChecker = yesShopRepository;
        this.rsaCrypto = callback;
        this.rawRequester = j;
        this.resourceFetcher = list;
    }

    public TokenCallback(YesShopRepository yesShopRepository, long j, List list, RequestCallback callback) {
        this.credentialChecker = yesShopRepository;
        this.rawRequester = j;
        this.resourceFetcher = list;
        this.rsaCrypto = callback;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(ResponseErrorBody errorVO) {
        // The error details are dropped; the callback gets code -1 with the app's generic
        // unable-to-process message.
        Context context = MyYes4G.instance;
        String string = context.getString(R.string.msg_unable_to_process_your_request_now);
        this.rsaCrypto.error(new ResponseErrorBody("-1", string));
    }

    @Override
    public final void onException(Throwable th) {
        Context context = MyYes4G.instance;
        String string = context.getString(R.string.msg_unable_to_process_your_request_now);
        this.rsaCrypto.error(new ResponseErrorBody("-1", string));
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        // A transport failure passes the original Throwable to exception instead of building an
        // error body.
        this.rsaCrypto.exception(th);
    }

    @Override
    public final void onHttpError(ErrorInfo error) {
        Context context = MyYes4G.instance;
        String string = context.getString(R.string.msg_unable_to_process_your_request_now);
        this.rsaCrypto.error(new ResponseErrorBody("-1", string));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // An empty string is used when ResponseHelpers.hasBody returns null, so the expiry check
        // still gets text.
        String hasBody = ResponseHelpers.hasBody(call, response) != null ? ResponseHelpers.readBody(response) : "";
        RequestCallback callback = this.rsaCrypto;
        if (response.code() != 401 || !BaseRepository.isTokenExpiredOrInvalid(hasBody)) {
            // A 401 that reports no expired token, a 500, or a 200 with a null body all end here.
            if (response.code() != 200 || !response.isSuccessful() || response.body() == null) {
                Context context = MyYes4G.instance;
                String string = context.getString(R.string.msg_unable_to_process_your_request_now);
                callback.error(new ResponseErrorBody("-1", string));
                return;
            }
            callback.success(response.body());
            return;
        }
        // Token expired: request a new one, then retry this call
        BaseRepository.requestToken(new TokenCallback(this.credentialChecker, this.rawRequester, this.resourceFetcher, callback));
    }

    @Override
    public final void success(Object obj) {
        ResponseToken responseToken = (ResponseToken) obj;
        this.credentialChecker.getProductViewByBundles(this.rawRequester, this.resourceFetcher, this.rsaCrypto);
    }
}
