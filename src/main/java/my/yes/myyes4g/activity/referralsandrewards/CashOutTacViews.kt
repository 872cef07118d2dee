package my.yes.myyes4g.activity.referralsandrewards

import unnamed.ActivityBinding4

// The cash-out TAC screen's layout (ActivityBinding4) under the names that screen gives its views.
val ActivityBinding4.root get() = rootView
val ActivityBinding4.actionContainer get() = first
val ActivityBinding4.resendButton get() = second
val ActivityBinding4.tacText get() = third
val ActivityBinding4.header get() = fourth
val ActivityBinding4.attemptsText get() = fifth
val ActivityBinding4.remainingCount get() = sixth
val ActivityBinding4.resendCountdown get() = seventh
val ActivityBinding4.errorText get() = eighth
val ActivityBinding4.displayMessage get() = ninth
