/*
 * Retrofit callback that also acts as a token-refresh listener. A 401 whose error text marks the
 * token as expired or invalid triggers a token request, with a new instance of this class as the
 * listener. That instance's success then requests the add-on list again through the repository. A
 * 200 with a body goes to the wrapped callback, and every other outcome is reported to it as a
 * generic error with code -1.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.repository.BaseRepository;
import my.yes.myyes4g.repository.YesShopRepository;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.token.ResponseToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TokenRefreshCallback3 implements ResultCallback, Callback {
    public final YesShopRepository repository;
    public final ExtraAccessoriesAddOnCallback callback;

    public TokenRefreshCallback3(YesShopRepository yesShopRepository,
                                 ExtraAccessoriesAddOnCallback apiResponseCallback2) {
        this.repository = yesShopRepository;
        this.callback = apiResponseCallback2;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull Throwable t) {
        callback.onException(t);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull final Response response) {
        // The error text is read only when an error is detected in the response.
        String errorMsg = "";
        if (ResponseUtils.findResponseError(call, response) != null) {
            errorMsg = ResponseUtils.getErrorMessage(response);
        }
        if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(errorMsg)) {
            // The token result goes to a new instance that holds the same repository and callback.
            BaseRepository.requestToken(new TokenRefreshCallback3(repository, callback));
        } else if (response.code() == 200 && response.isSuccessful() && response.body() != null) {
            callback.success(response.body());
        } else {
            Context context = MyYes4G.appContext;
            // The server's own error message is not passed on: the callback gets code -1 and one
            // fixed string resource. The error methods below do the same.
            callback.onApiError(new ResponseErrorBody("-1", context.getString(2131886414)));
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(@NonNull ErrorInfo errorInfo) {
        Context context = MyYes4G.appContext;
        callback.onApiError(new ResponseErrorBody("-1", context.getString(2131886414)));
    }

    @Override
    public void onException(@NonNull final Throwable e) {
        Context context = MyYes4G.appContext;
        callback.onApiError(new ResponseErrorBody("-1", context.getString(2131886414)));
    }

    @Override
    public void onApiError(@NonNull ResponseErrorBody responseErrorBody) {
        Context context = MyYes4G.appContext;
        this.callback.onApiError(new ResponseErrorBody("-1", context.getString(2131886414)));
    }

    @Override
    public void success(@NonNull final Object response) {
        // The cast requires a ResponseToken, but the token value is not used here. The flow
        // resumes by requesting the add-on list with the original callback.
        ResponseToken t = (ResponseToken) response;
        repository.getAddonList(callback);
    }

}
