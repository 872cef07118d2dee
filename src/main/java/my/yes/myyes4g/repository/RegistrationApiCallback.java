/*
 * Handles Retrofit responses for two registration-related calls, picked by an integer type: 0
 * expects a master-data response, and any other value expects a raw Gson JsonElement. Each
 * response leads to one of several paths. It may be reported to the ResultCallback as success,
 * error or exception. An auth 401 goes to BaseRepository.requestTokenAlt with a retry action of
 * the same type, and some "-1" responses start a retry coroutine on the IO dispatcher. The error
 * body is read once up front and reused by both the 401 check and the fallback error parse.
 * Transport failures go straight to the listener's failure method.
 */
package my.yes.myyes4g.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.response.BaseResponse;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.ResponseMasterData;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ErrorInfo;
import unnamed.RegistrationRetryAction;
import unnamed.ResultCallback;
import unnamed.RetryTask;
import unnamed.YosSimRegistrationRepository;

public final class RegistrationApiCallback implements Callback {
    /**
     * Selects the response shape and branch in onResponse: 0 for master data, anything else for
     * the JsonElement path. The value is also passed into RegistrationRetryAction, so a retry
     * keeps the same branch.
     */
    public final int type;
    /**
     * Repository handed on to retry tasks and coroutines; this callback only passes it along.
     */
    public final YosSimRegistrationRepository scope;
    public final ResultCallback listener;

    public RegistrationApiCallback(int type, ResultCallback listener, YosSimRegistrationRepository scope) {
        this.type = type;
        this.scope = scope;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Both switch branches call failure with the throwable unchanged, so network or conversion
        // failures are reported the same way for every type.
        ResultCallback listener = this.listener;
        switch (this.type) {
            case 1:
                listener.failure(t);
                return;
            default:
                listener.failure(t);
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        ResultCallback listener = this.listener;
        YosSimRegistrationRepository scope = this.scope;
        ResponseErrorBody responseErrorBody;
        switch (this.type) {
            default:
                try {
                    // OkHttp lets a response body be read only once, so the error text is captured
                    // here. The same string serves both the 401 test and the final
                    // ResponseErrorBody parse, and it stays empty when there is no error body.
                    String errorBody = "";
                    if (response.errorBody() != null) {
                        ResponseBody body = response.errorBody();
                        errorBody = body.string();
                    }
                    // The 401 test runs first. A 401 whose text isMyosAuthError does not accept
                    // falls through to the generic error parse at the end.
                    if (response.code() == 401 && BaseRepository.isMyosAuthError(errorBody)) {
                        // Nothing is reported to the listener here. The listener travels inside
                        // the RegistrationRetryAction (type 1) wrapped in RetryTask, and
                        // requestTokenAlt takes it from there.
                        BaseRepository.requestTokenAlt(new RetryTask(false, scope, new RegistrationRetryAction(1, listener, scope), 0));
                        return;
                    } else if (response.code() == 200 && response.body() != null) {
                        JsonElement paramMapBase = (JsonElement) response.body();
                        if (paramMapBase != null) {
                            if (paramMapBase instanceof JsonObject) {
                                // A JSON object in this branch never reaches success. It is read
                                // as a BaseResponse only to check whether it carries response code
                                // "-1" (ignoring case) together with an error code that
                                // isMyosCode735 accepts.
                                BaseResponse baseResponse = MyYes4G.instance.getGson().fromJson(paramMapBase, TypeToken.get(BaseResponse.class));
                                // Any other object, including one that deserializes to null,
                                // yields an error with code "-1" and the localized string
                                // resource. For example, a body with responseCode "0" ends up
                                // here.
                                if (baseResponse == null || !StringsKt.equals(baseResponse.getResponseCode(), "-1", true) || !BaseRepository.isMyosCode735(baseResponse.getErrorCode())) {
                                    Context context = MyYes4G.instance;
                                    String string = context.getString(2131886414);
                                    listener.error(new ResponseErrorBody("-1", string));
                                    return;
                                }
                                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                                // The coroutine runs in a fresh scope on the IO dispatcher, not
                                // tied to any lifecycle, and this method returns at once.
                                // GetAppCategoryRetry receives the repository and listener.
                                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetAppCategoryRetry(scope, listener, null));
                                return;
                            } else if (paramMapBase instanceof JsonArray) {
                                // An anonymous TypeToken subclass supplies the generic List type
                                // so Gson can read the array's elements.
                                Type type = new GetAppCategoryListType().getType();
                                List list = (List) MyYes4G.instance.getGson().fromJson(paramMapBase, TypeToken.get(type));
                                // An empty array counts as failure: [] gives the same "-1" error
                                // as an unexpected body, and only a list with at least one element
                                // reaches success.
                                if (list == null || list.isEmpty()) {
                                    Context context = MyYes4G.instance;
                                    String string = context.getString(2131886414);
                                    listener.error(new ResponseErrorBody("-1", string));
                                    return;
                                }
                                listener.success(list);
                                return;
                            } else {
                                Context context = MyYes4G.instance;
                                String string = context.getString(2131886414);
                                listener.error(new ResponseErrorBody("-1", string));
                                return;
                            }
                        } else {
                            Context context = MyYes4G.instance;
                            String string = context.getString(2131886414);
                            listener.error(new ResponseErrorBody("-1", string));
                            return;
                        }
                    } else {
                        // A non-200 status, a non-auth 401, or a 200 with no body all land here.
                        // The listener gets whatever Gson builds from the saved error text.
                        responseErrorBody = MyYes4G.instance.getGson().fromJson(errorBody, ResponseErrorBody.class);
                        listener.error(responseErrorBody);
                        return;
                    }
                } catch (Exception exception) {
                    // Any exception above, including from reading the error body or parsing JSON,
                    // is reported through exception with the response body re-serialized as the
                    // message.
                    String json = MyYes4G.instance.getGson().toJson((JsonElement) response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = exception;
                    errorInfo.message = json;
                    listener.exception(errorInfo);
                    exception.printStackTrace();
                    return;
                }
            case 0:
                try {
                    String errorBody = "";
                    if (response.errorBody() != null) {
                        ResponseBody body = response.errorBody();
                        errorBody = body.string();
                    }
                    if (response.code() == 401 && BaseRepository.isMyosAuthError(errorBody)) {
                        BaseRepository.requestTokenAlt(new RetryTask(false, scope, new RegistrationRetryAction(0, listener, scope), 0));
                        return;
                    } else if (response.code() == 200 && response.body() != null && StringsKt.equals(((ResponseMasterData) response.body()).getResponseCode(), "0", true)) {
                        // The fetch time is stored first, then apply writes the JSON to the
                        // private preferences file asynchronously. Success is called without
                        // waiting for that write.
                        PrefUtils.saveLong(MyYes4G.instance, "last_master_data_api_timestamp", System.currentTimeMillis());
                        Context context = MyYes4G.instance;
                        String json = MyYes4G.instance.getGson().toJson(response.body());
                        SharedPreferences.Editor editor = context.getSharedPreferences("MYYES_DEFAULT_MASTER_DATA_API_CACHE_PREFS", Context.MODE_PRIVATE).edit();
                        editor.putString("master_data_api_cache", json);
                        editor.apply();
                        listener.success(response.body());
                        return;
                    } else if (response.body() != null && StringsKt.equals(((ResponseMasterData) response.body()).getResponseCode(), "-1", true) && BaseRepository.isMyosCode735(((ResponseMasterData) response.body()).getErrorCode())) {
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetAllDataForAddressRetry(scope, listener, null));
                        return;
                    } else if (response.code() == 200 && response.body() != null && StringsKt.equals(((ResponseMasterData) response.body()).getResponseCode(), "-1", true)) {
                        // A 200 with code "-1" but a different error code is reported with the
                        // server's display message under code "-1".
                        listener.error(new ResponseErrorBody("-1", ((ResponseMasterData) response.body()).getDisplayResponseMessage()));
                        return;
                    } else {
                        responseErrorBody = MyYes4G.instance.getGson().fromJson(errorBody, ResponseErrorBody.class);
                        listener.error(responseErrorBody);
                        return;
                    }
                } catch (Exception exception) {
                    // Same exception reporting as the other branch, except that the master-data
                    // body is serialized without a cast.
                    String json = MyYes4G.instance.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = exception;
                    errorInfo.message = json;
                    listener.exception(errorInfo);
                    exception.printStackTrace();
                    return;
                }
        }
    }
}
