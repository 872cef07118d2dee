// Stand-in for Firebase Performance Monitoring's custom trace (com.google.firebase:firebase-perf),
// which no registry here serves. Only the members the app calls; it measures nothing.
package com.google.firebase.perf.metrics;

public class Trace {
    private final String name;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
    }

    public void stop() {
    }
}
