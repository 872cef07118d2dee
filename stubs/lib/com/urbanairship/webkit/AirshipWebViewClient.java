// Stand-in for Urban Airship's AirshipWebViewClient (urbanairship-core, not served here): the plain WebViewClient,
// without the Airship JavaScript bridge.
package com.urbanairship.webkit;

import android.webkit.WebViewClient;

public class AirshipWebViewClient extends WebViewClient {
}
