// Stand-in for Firebase Performance's OkHttp wrapper (com.google.firebase:firebase-perf), which no
// registry here serves. Only the member the app calls; it enqueues the call and measures nothing.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public class FirebasePerfOkHttpClient {
    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
