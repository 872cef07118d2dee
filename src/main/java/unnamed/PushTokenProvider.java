/*
 * Contract for a push provider: its type, minimum SDK, support, availability and token request.
 */
package unnamed;

public interface PushTokenProvider {
    com.clevertap.android.sdk.pushnotification.PushType getPushType();

    int minSDKSupportVersionCode();

    boolean isSupported();

    boolean isAvailable();

    void requestToken();
}
