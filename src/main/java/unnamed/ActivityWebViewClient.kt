package unnamed

import my.yes.myyes4g.activity.payment.SmartWebviewActivity

/** The web view screen's popup window's pages (kind 3): handled as the screen's own pages are. */
class ActivityWebViewClient(activity: SmartWebviewActivity, val kind: Int) : SmartWebViewClient(activity)
