/*
 * Routes each Retrofit result to one ResultCallback, with the type code choosing what happens to a
 * good body: cache it, pass it on unchanged, or store its access token first. A response that is
 * not 200, not successful or has a null body becomes an error body with code "-1" and a string
 * resource message. On a network failure, type 0 passes the Throwable on and every other type
 * sends that same error body.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.token.ResponseToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One Retrofit callback for three calls, chosen by type. Type 0 handles the roaming-rate response,
 * type 2 a plain fetch (the passport countries), and any other value handles the token response.
 */
public final class ApiCallback<T> implements Callback<T> {
    /**
     * Fixed at construction; onResponse treats 0 and 2 specially and sends every other value down
     * the token path.
     */
    public final int type;
    /**
     * Receives the outcome through success, onFailureBody, onThrowable or onException.
     */
    public final ResultCallback listener;

    public ApiCallback(ResultCallback resultCallback, int type) {
        this.type = type;
        this.listener = resultCallback;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
        // Only type 0 keeps the real Throwable; the other types replace it with the generic error
        // body, so the listener never sees the cause.
        switch (this.type) {
            case 0:
                ResultCallback resultCallback = this.listener;
                // The getClass calls act as null checks, so a null call or throwable throws
                // NullPointerException before the listener is reached.
                call.getClass();
                th.getClass();
                resultCallback.onThrowable(th);
                return;
            default:
                ResultCallback resultCallback2 = this.listener;
                call.getClass();
                th.getClass();
                resultCallback2.onFailureBody(new ResponseErrorBody("-1", MyYes4G.instance.getString(2131886414)));
                return;
        }
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        int type = this.type;
        ResultCallback resultCallback = this.listener;
        switch (type) {
            case 0:
                call.getClass();
                response.getClass();
                try {
                    // Needs status 200, a successful response and a non-null body. Otherwise it
                    // passes the generic error body to the listener.
                    if (response.code() == 200 && response.isSuccessful() && response.body() != null) {
                        MyYes4G myYes4G = MyYes4G.instance;
                        // The flag is cleared only when a good body arrives; on an error response
                        // it keeps its earlier value.
                        PrefUtils.saveBoolean(myYes4G, "is_need_to_call_roaming_rate_api", false);
                        MyYes4G myYes4G2 = MyYes4G.instance;
                        // Serialises the body back to JSON with the app's Gson and keeps it under
                        // roaming_rate_cache in the private preferences file
                        // myyes_default_yes_roam_cache; apply writes it in the background.
                        String json = myYes4G.getGson().toJson(response.body());
                        SharedPreferences.Editor edit = myYes4G2.getSharedPreferences("myyes_default_yes_roam_cache", Context.MODE_PRIVATE).edit();
                        edit.putString("roaming_rate_cache", json);
                        edit.apply();
                        // The listener is called only after the flag and the cache write have been
                        // queued.
                        resultCallback.success(response.body());
                        return;
                    }
                    resultCallback.onFailureBody(new ResponseErrorBody("-1", MyYes4G.instance.getString(2131886414)));
                    return;
                } catch (Exception e) {
                    MyYes4G myYes4G3 = MyYes4G.instance;
                    String json2 = myYes4G3.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = json2;
                    resultCallback.onException(errorInfo);
                    e.printStackTrace();
                    return;
                }
            case 2:
                // A plain fetch (the passport countries): the body on 200, else the generic error.
                if (response.code() == 200 && response.isSuccessful() && response.body() != null) {
                    resultCallback.success(response.body());
                    return;
                }
                resultCallback.onFailureBody(new ResponseErrorBody("-1", MyYes4G.instance.getString(2131886414)));
                return;
            default:
                call.getClass();
                response.getClass();
                // The token path has no try block, so an exception here goes back to Retrofit's
                // caller.
                if (response.code() == 200 && response.isSuccessful() && response.body() != null) {
                    MyYes4G myYes4G4 = MyYes4G.instance;
                    // The body must be a ResponseToken; any other type throws ClassCastException
                    // at this cast.
                    ResponseToken responseToken = (ResponseToken) response.body();
                    // The token is saved under apigw_token before success is called.
                    PrefUtils.saveString(myYes4G4, "apigw_token", responseToken != null ? responseToken.getAccessToken() : null);
                    resultCallback.success(response.body());
                    return;
                }
                resultCallback.onFailureBody(new ResponseErrorBody("-1", MyYes4G.instance.getString(2131886414)));
                return;
        }
    }
}
