package my.yes.myyes4g.activity.networktestdrive

import unnamed.ActivityBinding4

// The eligibility form (ActivityBinding4) under the names the test drive screen gives its views.
val ActivityBinding4.fullNameField get() = second
val ActivityBinding4.emailField get() = third
val ActivityBinding4.idNumberField get() = fourth
val ActivityBinding4.mobileNumberField get() = fifth
val ActivityBinding4.submitComposeView get() = sixth
val ActivityBinding4.contentLayout get() = seventh
val ActivityBinding4.toolbar get() = eighth
val ActivityBinding4.statusText get() = ninth
