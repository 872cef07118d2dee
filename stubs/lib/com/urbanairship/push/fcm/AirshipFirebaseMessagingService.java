// Stand-in for Urban Airship's FCM service (com.urbanairship.android:urbanairship-fcm), which no registry
// here serves: a plain FirebaseMessagingService; Airship's own push handling is not rebuilt.
package com.urbanairship.push.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;

public class AirshipFirebaseMessagingService extends FirebaseMessagingService {
}
