/*
 * Carries the shared fields that Gson writes into eKYC request bodies, and builds an authorization
 * value as a side effect of setting the request id. The other setters only store their values.
 * setRequestId hashes a fixed key and the id with MD5, formats the result twice with ByteFormatter
 * and saves it to app preferences, so each new request id replaces the stored token.
 */
package my.yes.myyes4g.webservices.request.ytlservice;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.preferences.PrefUtils;

import unnamed.ByteFormatter;
import com.google.gson.annotations.SerializedName;

public class BaseRequestEKycService {
    /**
     * Used twice in the digest: fed alone first, then again inside the hashed body.
     */
    private static final String SECRET_KEY = "EKYC_SECRET_PLACEHOLDER";
    @SerializedName(value = "appVersion")
    private String appVersion;

    @SerializedName(value = "clientRequestId")
    private String clientRequestId;

    @SerializedName(value = "locale")
    private String locale;


    @SerializedName(value = "requestId")
    private String requestId;

    @SerializedName(value = "sessionId")
    private String sessionId;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setClientRequestId(String clientRequestId) {
        this.clientRequestId = clientRequestId;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }


    // Also derives the eKYC authorization token from the request id and stores it in the preferences.
    public void setRequestId(String str) {
        this.requestId = str;
        MyYes4G app = MyYes4G.instance;

        String messageDigest = null;
        try {
            final byte[] defaultBytes = SECRET_KEY.getBytes();
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            // Bytes added here come before the body passed to digest(), so the hash covers the key
            // bytes followed by the body.
            algorithm.update(defaultBytes);
            // With id "R1" the body is "ekycapp:" + key + ":R1".
            String body = "ekycapp" + ":" + SECRET_KEY + ":" + str;
            byte messageDigestBytes[] = algorithm.digest(body.getBytes());

            messageDigest = ByteFormatter.encodeToString(messageDigestBytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        String data = "ekycapp" + ":" + messageDigest;
        final String authString = "BASIC " + ByteFormatter.encodeToString(data.getBytes());
        PrefUtils.saveString(app, "ekyc_authorization_token", authString);

    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
