// Stand-in for Firebase Remote Config's (firebase-config, not served) public exception: a fetch refused because
// fetches are throttled until the given time. Only the members the app calls.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigFetchThrottledException extends Exception {
    public FirebaseRemoteConfigFetchThrottledException(long throttleEndTimeMillis) {
        super("Fetch was throttled until " + throttleEndTimeMillis + ".");
    }
}
