/*
 * Holds a GoogleApi descriptor built once at class load, named "DynamicLinks.API", from a new
 * client key and GoogleApiClientBuilder; the constructor passes its arguments straight to
 * GoogleApi.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class DynamicLinksClient extends GoogleApi {
    public static final Api API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        GoogleApiClientBuilder clientBuilder = new GoogleApiClientBuilder();
        API = new Api("DynamicLinks.API", clientBuilder, clientKey);
    }

    public DynamicLinksClient(Context context, Api api, Api.ApiOptions apiOptions, GoogleApi.Settings settings) {
        super(context, api, apiOptions, settings);
    }
}
