// Stand-in for Urban Airship (com.urbanairship.android:urbanairship-core), which no registry here
// serves. Only the members the app calls; it keeps the user's choice and sends nothing.
package com.urbanairship;

import android.content.pm.PackageManager;

import com.urbanairship.push.PushManager;

import my.yes.myyes4g.MyYes4G;

public class UAirship {
    private static final UAirship INSTANCE = new UAirship();
    private final PushManager pushManager = new PushManager();

    public static UAirship shared() {
        return INSTANCE;
    }

    /** The app's package manager. */
    public static PackageManager getPackageManager() {
        return MyYes4G.instance.getPackageManager();
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
