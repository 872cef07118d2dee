// Stand-in for Firebase Remote Config's (firebase-config, not served) public exception: the backend answered with
// an error status. Only the members the app calls; code is the library's error code (0 = unknown).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigServerException extends Exception {
    public FirebaseRemoteConfigServerException(int httpStatusCode, String detailMessage, int code) {
        super(detailMessage + " (HTTP " + httpStatusCode + ", code " + code + ")");
    }
}
