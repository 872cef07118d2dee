/*
 * Rewrites every outgoing OkHttp request so it carries a bearer token read from saved preferences
 * plus fixed client, content-type and channel headers, then passes the rebuilt request on down the
 * chain.
 */
package unnamed;

import java.io.IOException;

import kotlin.text.Regex;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.preferences.PrefUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthHeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request req = chain.request();
        Request.Builder requestBuilder = req.newBuilder();

        MyYes4G app = MyYes4G.instance;
        // header() replaces, rather than adds to, any existing header of the same name, so a
        // request never goes out with two Authorization values.
        requestBuilder.header("Authorization", "Bearer " + PrefUtils.readString(app, "apigw_token"));
        requestBuilder.header("User-Agent", "Android : 2.0.533");
        requestBuilder.header("Accept", "application/json");
        requestBuilder.header("channelId", "2");
        // Any exception while building portalAppKey is swallowed, so the request still goes out,
        // only without that header.
        try {

            if (!MyYes4G.Companion.getYtlServiceUrl().equalsIgnoreCase("https://openapi.carrier.example/mobileapp")) {
                requestBuilder.header("portalAppKey", TextCodec.encode(new Regex("[^a-zA-Z0-9]").replace("", ""), ""));
            } else {
                requestBuilder.header("portalAppKey", TextCodec.encode(new Regex("[^a-zA-Z0-9]").replace("", ""), ""));
            }
        }
        catch (Exception e){

        }

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
