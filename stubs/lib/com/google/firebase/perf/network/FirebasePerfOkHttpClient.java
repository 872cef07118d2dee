// Stand-in for Firebase Performance's OkHttp wrapper (com.google.firebase:firebase-perf), which no
// registry here serves. Only the members the app calls; they run the call as given and measure nothing.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
