/*
 * Exposes two methods to JavaScript in the dashboard's WebView and hands each request to the
 * dashboard fragment through its views. Both ignore their string argument and do nothing when the
 * fragment has no binding.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import my.yes.myyes4g.fragment.dashboard.DashboardFragment;

public final class ChatbotJsBridge {
    public final DashboardFragment host;

    public ChatbotJsBridge(DashboardFragment dashboardFragment, Context context) {
        this.host = dashboardFragment;
    }

    @JavascriptInterface
    public final void closeChatbotWebView(String string) {
        BuyNewPlanBinding binding2 = this.host.getBinding();
        View constraintLayout;
        if (binding2 != null && (constraintLayout = binding2.webContainer) != null) {
            // JavaScript interface calls arrive off the UI thread, so the work is posted to a view
            // instead of run here; DashboardViewRunnable with code 2 is queued on webContainer.
            constraintLayout.post(new DashboardViewRunnable(this.host, 2));
        }
    }

    @JavascriptInterface
    public final void refreshChatbotWebViewOnInternetRestored(String string) {
        BuyNewPlanBinding binding2 = this.host.getBinding();
        if (binding2 != null) {
            // Code 3 is posted on the wvBot view so it runs on that view's thread.
            binding2.wvBot.post(new DashboardViewRunnable(host, 3));
        }
    }
}
