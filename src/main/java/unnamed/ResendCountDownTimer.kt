package unnamed

/**
 * The name TACLoginActivity (kind 9), RefreshStateObserver (kind 8) and DashboardFragment give CountdownTimerTask.
 */
typealias ResendCountDownTimer = CountdownTimerTask
