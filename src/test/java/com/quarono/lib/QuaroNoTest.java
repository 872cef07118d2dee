/*
 * Exercises the deep-link library's public calls under Robolectric against a StubServer that is
 * started once for the whole class, with QuaroNoApi.baseUrl pointed at it. Each test clears
 * QuaroNo.instance and then calls init, so library state does not carry over between tests, while
 * the server and its request log are shared by all of them. Asynchronous results come back through
 * await, which idles the main looper until a task's success or failure listener fires and turns a
 * failure into an AssertionError.
 */
package com.quarono.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;
import unnamed.QuaroNoApi;

/** The app's deep-link library against the stub link server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuaroNoTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.startAll();
        // This is set in @BeforeClass, ahead of every test's init call, so the library's requests
        // go to this server under /app/api/v1/.
        QuaroNoApi.baseUrl = server.url("/app/api/v1/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Each test is a fresh app process: the library is not yet initialized (earlier tests' apps are gone). */
    @Before
    public void uninitialized() {
        // Clearing the static instance keeps each test's init from seeing what a previous test's
        // init left behind.
        QuaroNo.instance = null;
    }

    @Test
    public void createdLinkResolvesToItsDestination() throws Exception {
        QuaroNo.init(RuntimeEnvironment.getApplication(), "test-key");
        Uri destination = Uri.parse("https://www.carrier.example/nativescreen?screen_name=roamingRate&country_name=Japan");

        // The created link's long URI must give back exactly the destination passed to setLink.
        DynamicLink link = await(QuaroNo.createDynamicLink().setLink(destination).setDomain("applink.example").build());
        assertTrue(QuaroNo.getDeviceId() != null && !QuaroNo.getDeviceId().isEmpty());
        assertEquals(destination, link.getLongUri());

        // Resolving the short URI returns the original destination and that same short link. An
        // unknown path resolves to null rather than to a failure, because await would throw on a
        // failure.
        QuaroNo.AppLinkData data = await(QuaroNo.getAppLinkDataFromUri(link.getUri()));
        assertEquals(destination, data.getLink());
        assertEquals(link.getUri(), data.getShortLink());
        assertNull(await(QuaroNo.getAppLinkDataFromUri(Uri.parse("https://applink.example/unknown"))));
    }

    @Test
    public void linkWithoutDomainStartsNoTask() {
        QuaroNo.init(RuntimeEnvironment.getApplication(), "test-key");
        // When no domain is set, build returns null instead of a task.
        assertNull(QuaroNo.createDynamicLink().setLink(Uri.parse("https://www.carrier.example/")).build());
    }

    @Test
    public void deferredLinkIsAskedForOnce() throws Exception {
        QuaroNo.init(RuntimeEnvironment.getApplication(), "test-key");
        Intent launch = new Intent(Intent.ACTION_MAIN);
        assertNull(await(QuaroNo.getAppLinkData(launch)));
        assertNull(await(QuaroNo.getAppLinkData(launch)));
        // The server log is shared by the whole class, so this count of 1 also relies on no other
        // test asking for app link data. Both calls with the same launch intent made a single
        // deferred-link request.
        assertEquals(1, server.log.stream().filter(r -> r.endsWith("/getAnyDeferredDeeplinks")).count());
    }

    /** Waits for a task, running the main looper where its listeners are posted. */
    @SuppressWarnings("unchecked")
    public static <T> T await(QuaroNo.QuaroNoTask<T> task) throws InterruptedException {
        // Slot 0 holds the result, slot 1 the exception and slot 2 a done marker. The marker is
        // kept apart because a successful result may itself be null, as in the unknown-link case.
        Object[] outcome = new Object[3];
        task.addOnSuccessListener(r -> { outcome[0] = r; outcome[2] = true; })
                .addOnFailureListener(e -> { outcome[1] = e; outcome[2] = true; });
        // This polls for up to 10 seconds and idles the main looper on each round, because the
        // listeners are posted there and run only when it is idled.
        for (long end = System.currentTimeMillis() + 10000; outcome[2] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A failure is rethrown with its cause before the done check, so the test reports the
        // task's exception rather than a timeout.
        if (outcome[1] != null) throw new AssertionError((Exception) outcome[1]);
        // outcome[2] is still null here only when the 10-second wait ran out.
        assertTrue("task finished", outcome[2] != null);
        return (T) outcome[0];
    }
}
