/*
 * Adapts three callback shapes onto target: a Retrofit Callback, a banner-state Function1 and a
 * ResultCallback, with kind deciding target's class. As a Retrofit callback, kind 3 turns the
 * response into success or a ResponseErrorBody for a ResultCallback target. Any other kind treats
 * target as a Handler and reads a ResponseBaseAuthAPI body, saving its token before reporting.
 * invoke posts banner lists to a BuyNewPlanViewModel target, and the ResultCallback methods split
 * kind 9 from every other kind.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.fragment.dashboard.StateGetBannersDetails;
import my.yes.myyes4g.webservices.response.crmrnr.banner.ResponseGetBannerList;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.viewmodel.AddLocationViewModel;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.networkoutage.getoutagedetails.ResponseOutageDetails;
import my.yes.myyes4g.webservices.response.ytlservice.baseauth.ResponseBaseAuthAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of a session call, chosen by kind. Kind 18: the YOS basic auth, whose token is
 * kept under "yos_basic_auth_token" for the YOS requests. Kind 25: the banners of the new-numbers
 * screen's floating bubble (CrmRnRRepository.getBanners), handed to its BuyNewPlanViewModel. Kind 15 (through
 * ApiCallback): the passport countries, handed to the picker's PassportCountryViewModel. Kind 3: the outages near
 * the last known position (asked for by MultiCallback2's answer to the outage service's token), handed to target,
 * the kind 9 answer of the location picker's AddLocationViewModel.
 */
public final class ResponseHandler<T> implements Callback<T>, Function1<StateGetBannersDetails, Unit>, ResultCallback {
    /**
     * Each method casts this to Handler, ResultCallback, BuyNewPlanViewModel, AddLocationViewModel
     * or PassportCountryViewModel, so an object that does not match kind throws ClassCastException
     * when used.
     */
    public final Object target;
    public final int kind;

    public ResponseHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        // For kind 3 the throwable is not passed on. Instead the target gets a ResponseErrorBody
        // with code "-1" and the app's string for that resource id, the same one a bad response
        // gets.
        if (this.kind == 3) {
            ((ResultCallback) this.target).onFailureBody(new ResponseErrorBody("-1", MyYes4G.instance.getString(2131886414)));
            return;
        }
        ((Handler) this.target).onFailure(th);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (this.kind == 3) {
            // Only a 200 with a non-null body counts as success; a 500, or a 200 with no body,
            // both yield the "-1" error body.
            if (response.code() == 200 && response.body() != null) {
                ((ResultCallback) this.target).success(response.body());
            } else {
                ((ResultCallback) this.target).onFailureBody(new ResponseErrorBody("-1", MyYes4G.instance.getString(2131886414)));
            }
            return;
        }
        Handler handler = (Handler) this.target;
        try {
            // A 401 is checked first, so an expired authorization reaches onUnauthorized instead
            // of onError, whatever the body holds.
            if (response.code() == 401) {
                handler.onUnauthorized();
                return;
            }
            // Success needs a 200, a body, and a response code equal to "0" by
            // StringUtils.equalsIgnoreCase; a 200 whose code is "1" falls through to onError.
            if (response.code() == 200 && response.body() != null
                    && StringUtils.equalsIgnoreCase(((ResponseBaseAuthAPI) response.body()).getResponseCode(), "0", true)) {
                // The token is stored before onSuccess, so anything the handler starts there
                // already finds it under that key.
                PrefUtils.saveString(MyYes4G.instance, "yos_basic_auth_token", ((ResponseBaseAuthAPI) response.body()).getBasicAuthToken());
                handler.onSuccess();
                return;
            }
            handler.onError();
        } catch (Exception e) {
            ErrorInfo info = new ErrorInfo();
            info.exception = e;
            // The body is kept as JSON for the error's message; a null body serializes to "null".
            info.message = MyYes4G.instance.getGson().toJson(response.body());
            handler.onErrorInfo(info);
        }
    }

    @Override
    public Unit invoke(StateGetBannersDetails state) {
        // Any other state is ignored; Unit is returned either way.
        if (state instanceof StateGetBannersDetails.GET_BANNER_DETAILS) {
            ResponseGetBannerList bannerList = new ResponseGetBannerList();
            bannerList.setBannersList(((StateGetBannersDetails.GET_BANNER_DETAILS) state).getBannersDetails());
            ((BuyNewPlanViewModel) this.target).getFloatingBubbleResult().postValue(bannerList);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void success(Object obj) {
        // Kind 9 is the only kind taken to AddLocationViewModel. Every other kind, 15 for example,
        // treats target as PassportCountryViewModel and obj as a ResponsePassportCountry.
        if (this.kind == 9) {
            ((AddLocationViewModel) this.target).onOutages((ResponseOutageDetails) obj);
            return;
        }
        ((PassportCountryViewModel) this.target).onCountries((my.yes.myyes4g.webservices.response.ytlservice.passportcountry.ResponsePassportCountry) obj);
    }

    @Override
    public void onFailureBody(my.yes.myyes4g.webservices.response.ResponseErrorBody errorBody) {
        if (this.kind == 9) {
            ((AddLocationViewModel) this.target).onOutageError(errorBody);
            // The passport picker gets only the body's display message, while kind 9 gets the
            // whole body.
            return;
        }
        ((PassportCountryViewModel) this.target).onError(errorBody.getDisplayErrorMessage());
    }
}
