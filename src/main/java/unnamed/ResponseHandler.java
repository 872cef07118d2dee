package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.fragment.dashboard.StateGetBannersDetails;
import my.yes.myyes4g.webservices.response.crmrnr.banner.ResponseGetBannerList;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.response.ytlservice.baseauth.ResponseBaseAuthAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of a session call, chosen by kind. Kind 18: the YOS basic auth, whose token is
 * kept under "yos_basic_auth_token" for the YOS requests. Kind 25: the banners of the new-numbers
 * screen's floating bubble (CrmRnRRepository.getBanners), handed to its BuyNewPlanViewModel. Kind 15 (through
 * ApiCallback): the passport countries, handed to the picker's PassportCountryViewModel.
 */
public final class ResponseHandler<T> implements Callback<T>, Function1<StateGetBannersDetails, Unit>, ResultCallback {
    public final Object target;
    public final int kind;

    public ResponseHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        ((Handler) this.target).onFailure(th);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Handler handler = (Handler) this.target;
        try {
            if (response.code() == 401) {
                handler.onUnauthorized();
                return;
            }
            if (response.code() == 200 && response.body() != null
                    && StringUtils.equalsIgnoreCase(((ResponseBaseAuthAPI) response.body()).getResponseCode(), "0", true)) {
                PrefUtils.saveString(MyYes4G.instance, "yos_basic_auth_token", ((ResponseBaseAuthAPI) response.body()).getBasicAuthToken());
                handler.onSuccess();
                return;
            }
            handler.onError();
        } catch (Exception e) {
            ErrorInfo info = new ErrorInfo();
            info.exception = e;
            info.message = MyYes4G.instance.getGson().toJson(response.body());
            handler.onErrorInfo(info);
        }
    }

    @Override
    public Unit invoke(StateGetBannersDetails state) {
        if (state instanceof StateGetBannersDetails.GET_BANNER_DETAILS) {
            ResponseGetBannerList bannerList = new ResponseGetBannerList();
            bannerList.setBannersList(((StateGetBannersDetails.GET_BANNER_DETAILS) state).getBannersDetails());
            ((BuyNewPlanViewModel) this.target).getCategoryResult().postValue(bannerList);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void success(Object obj) {
        ((PassportCountryViewModel) this.target).onCountries((my.yes.myyes4g.webservices.response.ytlservice.passportcountry.ResponsePassportCountry) obj);
    }

    @Override
    public void onFailureBody(my.yes.myyes4g.webservices.response.ResponseErrorBody errorBody) {
        ((PassportCountryViewModel) this.target).onError(errorBody.getDisplayErrorMessage());
    }
}
