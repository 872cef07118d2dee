// Stand-in for Urban Airship's push manager (com.urbanairship.android:urbanairship-core), which no
// registry here serves. Only the members the app calls; it keeps the setting and sends nothing.
package com.urbanairship.push;

public class PushManager {
    private boolean userNotificationsEnabled;

    public boolean getUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }
}
