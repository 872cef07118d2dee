// Stand-in for Urban Airship (com.urbanairship.android:urbanairship-core), which no registry here
// serves. Only the members the app calls; it keeps the user's choice and sends nothing.
package com.urbanairship;

import com.urbanairship.push.PushManager;

public class UAirship {
    private static final UAirship INSTANCE = new UAirship();
    private final PushManager pushManager = new PushManager();

    public static UAirship shared() {
        return INSTANCE;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
